/*
 * Shows one live-shopping session chosen by the "id" intent extra: its detail, its goods list and
 * a paged comment list with replies. initView asks LivePresenter for the detail and initAttr asks
 * for the first comment page; the presenter answers through the LiveView callbacks, which fill the
 * shared lists and notify the adapters. The session status picks the player: a running stream goes
 * to AliyunRenderView and starts once prepared, and any other status except not started plays the
 * recording in NiceVideoPlayer. pageNum, isPull and isLoading are shared by the scroll listener,
 * the comment callbacks and addEvaluateSuccess so comment pages are requested one at a time.
 */
package com.ralvotix.loong369.ui.home.live;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.CommentBean;
import com.ralvotix.loong369.bean.LiveDetailBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.presenter.LivePresenter;
import com.ralvotix.loong369.ui.adapter.CommentAdapter1;
import com.ralvotix.loong369.ui.adapter.LiveAdapter;
import com.ralvotix.loong369.ui.home.goods.GoodsDetailsActivity;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.utils.UserManager;
import com.ralvotix.loong369.views.AliyunRenderView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播
 */
public class LiveActivity extends ToolsActivity
        implements LiveAdapter.OnItemClickListener, CommentAdapter1.OnItemClickListener,
        LivePresenter.LiveView {
    private LivePresenter livePresenter;
    private AliyunRenderView aliyunRenderView;
    private NiceVideoPlayer videoPlayer;
    /**
     * button shows the session status text and colour set in getLiveDetailSuccess.
     */
    private TextView button, goods_title, user_name, title, button1, button2;
    private RecyclerView recyclerView, recyclerView1;
    private LinearLayoutManager linearLayoutManager, linearLayoutManager1;
    private LiveAdapter liveAdapter;
    private List<LiveDetailBean.Goods> list = new ArrayList<>();
    /**
     * id is the session id sent with every presenter call; top_id is the comment being replied to,
     * set in onItemViewClick and read by the reply button.
     */
    private String id, status, top_id;

    /**
     * evaluate takes a top-level comment, huifu a reply typed inside the evaluate_ll panel, which
     * a tap on evaluate_ll_w closes.
     */
    private EditText evaluate, huifu;
    private LinearLayout evaluate_ll, evaluate_ll_w;

    //评论列表适配器
    private CommentAdapter1 commentAdapter;
    /**
     * Backs commentAdapter; it is cleared only when a result arrives while pageNum is 1.
     */
    private List<CommentBean.DataBean> list1 = new ArrayList<>();

    /**
     * isLoading is true between a comment page request and its result; isPull turns false once a
     * page returns fewer than 10 items; pageNum is the last page requested, starting at 1.
     */
    private boolean isLoading;
    private boolean isPull = true;
    private int pageNum = 1;

    @Override
    public int setLayout() {
        return R.layout.activity_live;
    }

    @Override
    public void initVar() {
        livePresenter = new LivePresenter(this, this);
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initView() {
        aliyunRenderView = findViewById(R.id.aliyunRenderView);
        videoPlayer = findViewById(R.id.videoPlayer);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView1 = findViewById(R.id.recyclerView1);
        user_name = findViewById(R.id.user_name);
        button = findViewById(R.id.button);
        goods_title = findViewById(R.id.goods_title);
        evaluate = findViewById(R.id.evaluate);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        huifu = findViewById(R.id.huifu);
        evaluate_ll = findViewById(R.id.evaluate_ll);
        evaluate_ll_w = findViewById(R.id.evaluate_ll_w);
        title = findViewById(R.id.title);
        // equals is called on the stored business value, so it must not be null here.
        if (UserManager.getInstance().getBusiness().equals("b")) {
            title.setText("商家直购详情");
        } else {
            title.setText("星海直购详情");
        }
        // The surface type is set before getLiveDetailSuccess gives the player a data source.
        aliyunRenderView.setSurfaceType(AliyunRenderView.SurfaceType.SURFACE_VIEW);
        // The result arrives in getLiveDetailSuccess.
        livePresenter.getLiveDetail(id);
    }

    @Override
    public void initAttr() {
        // The goods adapter shares list, so appending to list and notifying is enough to refresh
        // it.
        liveAdapter = new LiveAdapter(this, list);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.transparent_10_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(liveAdapter);
        liveAdapter.setOnItemClickListener(this);


        commentAdapter = new CommentAdapter1(this, list1);
        linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView1.setLayoutManager(linearLayoutManager1);
        recyclerView1.setAdapter(commentAdapter);
        // The scroll listener requests comment pages 2 onward.
        recyclerView1.addOnScrollListener(loadingMoreListener);
        commentAdapter.setOnItemClickListener(this);
        livePresenter.getEvaluateList(id, pageNum);
    }

    @Override
    public void initAction() {
        // Playback errors are only printed; nothing retries or changes the screen.
        aliyunRenderView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                System.out.println("Code:" + errorInfo.getCode());
                System.out.println("Extra:" + errorInfo.getExtra());
                System.out.println("Msg:" + errorInfo.getMsg());
            }
        });
        // prepare() in getLiveDetailSuccess does not start playback; it starts here once the
        // source is ready.
        aliyunRenderView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                aliyunRenderView.start();
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed first, so whitespace-only input counts as empty and only shows
                // the toast.
                if (TextUtils.isEmpty(evaluate.getText().toString().trim())) {
                    ToastUtil.showMessage("评论内容为空");
                } else {
                    // "0" for both trailing arguments marks a top-level comment; a reply passes
                    // the chosen comment's id in both.
                    livePresenter.addEvaluate(id, evaluate.getText().toString().trim(), "0", "0");
                }
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(huifu.getText().toString().trim())) {
                    ToastUtil.showMessage("评论内容为空");
                } else {
                    // Without a chosen comment the reply tap sends nothing and shows nothing.
                    if (!TextUtils.isEmpty(top_id)) {
                        livePresenter.addEvaluate(id, huifu.getText().toString().trim(), top_id, top_id);
                    }
                }
            }
        });
        evaluate_ll_w.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the panel clears the reply text and hides the keyboard but keeps top_id.
                evaluate_ll.setVisibility(View.GONE);
                huifu.setText("");
                InputMethodManager imm = (InputMethodManager) huifu.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(huifu.getWindowToken(), 0);
            }
        });
    }

    @Override
    public void getLiveDetailSuccess(LiveDetailBean bean) {
        // The detail, its live and goods parts and the live status must be non-null, since each is
        // used without a check.
        LiveDetailBean.Live live = bean.getData().getLive();
        LiveDetailBean.Record record = bean.getData().getRecord();
        List<LiveDetailBean.Goods> goods = bean.getData().getGoods();
        user_name.setText(live.getTitle());
        goods_title.setText("直播产品（" + goods.size() + "）");

        // Status "1" shows not started and sets up no player; "2" shows live and streams the FLV
        // URL; any other value is treated as ended and plays the record's play URL.
        if (live.getStatus().equals("1")) {
            button.setText("未开播");
            button.setBackgroundResource(R.drawable.layout_all_b7_x_bg);
        } else if (live.getStatus().equals("2")) {
            aliyunRenderView.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
            button.setText("直播中");
            button.setBackgroundResource(R.drawable.layout_all_ffa_x_bg);
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(live.getFlv_url());
            //阿里云
            aliyunRenderView.setDataSource(urlSource);
            aliyunRenderView.prepare();
        } else {
            // A failure while setting up the replay, such as a missing record, is printed so the
            // goods list below still fills.
            try {
                aliyunRenderView.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                button.setText("已结束");
                button.setBackgroundResource(R.drawable.layout_all_f94_x_bg);
                videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE); // or NiceVideoPlayer.TYPE_IJK
                videoPlayer.setUp(record.getPlay_url(), null);
                TxVideoPlayerController controller = new TxVideoPlayerController(this);
                controller.setTitle(live.getTitle());
                controller.setImage(R.color.black);
                videoPlayer.setController(controller);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        // Goods are appended, not replaced; initView requests the detail once, so the list holds
        // one session's goods.
        list.addAll(goods);
        liveAdapter.notifyDataSetChanged();
    }

    @Override
    public void addEvaluateSuccess(ResultBean bean) {
        // After a comment or reply posts, the panel closes, both inputs clear and page 1 is
        // fetched again so the new entry appears.
        evaluate_ll.setVisibility(View.GONE);
        huifu.setText("");
        evaluate.setText("");

        // With pageNum back at 1 the next result clears list1 before adding, instead of appending
        // to the old pages.
        pageNum = 1;
        isPull = true;
        commentAdapter.setFootView(0);
        livePresenter.getEvaluateList(id, pageNum);
        // Set after the request so the scroll listener asks for no other page until
        // getEvaluateListSuccess runs.
        isLoading = true;
        InputMethodManager imm = (InputMethodManager) huifu.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(huifu.getWindowToken(), 0);

    }

    @Override
    public void getEvaluateListSuccess(CommentBean bean) {
        try {
            // isLoading is cleared first, so a result that throws later still lets the scroll
            // listener request again. Example: page 1 with 10 items fills list1 and keeps isPull
            // true; page 2 with 4 items sets isPull false, footer 1, and appends to give 14.
            isLoading = false;
            if (bean.getData().size() < 10) {
                isPull = false;
                commentAdapter.setFootView(1);
            }
            if (pageNum == 1) {
                list1.clear();
            }
            list1.addAll(bean.getData());
            commentAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, String id) {
        // A goods item opens its detail screen, passing the goods id under "id".
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, String type, String id) {

    }

    @Override
    public void onItemViewClick(View view, String id) {
        // A reply tap on a comment remembers its id, opens the reply panel and raises the keyboard
        // on huifu.
        top_id = id;
        evaluate_ll.setVisibility(View.VISIBLE);
        showInputTips(huifu);
    }

    @Override
    protected void onDestroy() {
        // The Aliyun player is stopped and released, its reference dropped, then the
        // NiceVideoPlayer is released through its manager.
        super.onDestroy();
        aliyunRenderView.stop();
        aliyunRenderView.release();
        aliyunRenderView = null;
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the player manager reports it handled the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    RecyclerView.OnScrollListener loadingMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only an idle list that cannot scroll further down counts as the bottom. Footer 1 is
            // set on each arrival and replaced with 0 only when another page is requested: after a
            // full first page, reaching the bottom raises pageNum to 2 and requests it.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滚动
                if (!recyclerView.canScrollVertically(1)) {
                    //滚动到底部
                    Log.d("TAG", "到达底部");
                    commentAdapter.setFootView(1);
                    if (!isLoading) {
                        if (isPull) {
                            pageNum++;
                            commentAdapter.setFootView(0);
                            livePresenter.getEvaluateList(id, pageNum);
                            isLoading = true;
                        }
                    }
                } else if (!recyclerView.canScrollVertically(-1)) {
                    //滑到顶部
                    Log.d("TAG", "到顶了");
                }
            }
        }
    };

    /**
     * 显示软键盘
     */
    private void showInputTips(EditText text) {
        // The view is made focusable in touch mode before requestFocus so focus can land, then the
        // input method is asked to show the keyboard for it.
        text.setFocusable(true);
        text.setFocusableInTouchMode(true);
        text.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(text, 0);
    }

}
