/*
 * Runs a camera live-broadcast screen with the Alivc live pusher and a paged comment list for the
 * user's own room. initAttr builds the push config, creates the pusher and hooks the surface
 * callback. When the surface first appears, preview starts once the permissions are granted.
 * Preview start asks the presenter for the room, and getMyLiveSuccess stores its id, loads the
 * first comment page and wires the start/stop button. Refresh, posting, scrolling and the list
 * callback share pageNum, isLoading and isPull to drive paging. initAttr must run before
 * initAction, which dereferences the pusher it creates.
 */
package com.ralvotix.loong369.ui.home.live;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alivc.live.pusher.AlivcAudioAACProfileEnum;
import com.alivc.live.pusher.AlivcFpsEnum;
import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePushStatsInfo;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcQualityModeEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.SurfaceStatus;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.CommentBean;
import com.ralvotix.loong369.bean.MyLiveBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.presenter.MyLivePresenter;
import com.ralvotix.loong369.ui.adapter.CommentAdapter1;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的直播间
 */

public class MyLiveActivity extends ToolsActivity implements View.OnClickListener, MyLivePresenter.MyLiveView,
        SurfaceHolder.Callback, CommentAdapter1.OnItemClickListener {
    /**
     * Wraps the same list instance held in `list`, so changes to that list followed by
     * notifyDataSetChanged are what refresh the view.
     */
    private CommentAdapter1 commentAdapter;
    private LinearLayoutManager linearLayoutManager;

    private SurfaceView surfaceView;
    private TextView name, button, shuaxin, title;
    private RelativeLayout pinlun;
    private RecyclerView recyclerView;
    private TextView liuyan;
    private TextView button1, button2;
    private EditText evaluate;
    private ImageView mImg, guan;
    private MyLivePresenter livePresenter;
    /**
     * Backing data for the adapter: cleared when page 1 arrives and appended to for later pages.
     */
    private List<CommentBean.DataBean> list = new ArrayList<>();
    /**
     * True while a comment-page request is outstanding; in this class only getEvaluateListSuccess
     * clears it, and while it is set, reaching the bottom requests no further page.
     */
    private boolean isLoading;
    /**
     * Whether more pages may exist; cleared when a page comes back with fewer than 10 items and
     * set again on refresh or after posting.
     */
    private boolean isPull = true;
    /**
     * One-based page index sent to getEvaluateList; reset to 1 on refresh and after posting, and
     * incremented by the scroll listener.
     */
    private int pageNum = 1;
    /**
     * l_id is the room id from getMyLiveSuccess and gates every comment action; top_id is the
     * comment chosen for a reply in onItemViewClick.
     */
    private String l_id, top_id, id;
    private EditText huifu;
    private LinearLayout evaluate_ll;
    private LinearLayout evaluate_ll_w;



    private AlivcLivePusher mAlivcLivePusher;

    private AlivcLivePushConfig mAlivcLivePushConfig;


    /**
     * Tracks the preview surface lifecycle so that only the first creation starts the preview.
     */
    private SurfaceStatus mSurfaceStatus = SurfaceStatus.UNINITED;

    /**
     * This is the callback registered on surfaceView in initAttr; the activity's own
     * SurfaceHolder.Callback methods below do nothing.
     */
    SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Only the first creation starts preview. A creation after a destroy just marks
            // RECREATED and does not restart the preview here.
            if (mSurfaceStatus == SurfaceStatus.UNINITED) {
                mSurfaceStatus = SurfaceStatus.CREATED;

                if (mAlivcLivePusher != null) {
                    // IllegalArgumentException and IllegalStateException from the preview call are
                    // caught and dropped without logging, so the screen stays open without a
                    // preview.
                    try {
                        // When any of the three permissions is missing, preview waits for
                        // onRequestPermissionsResult to start it instead.
                        if (!checkPermission()) {
                            requestPermissions();//请求权限
                        } else {
                            //开始预览
                            mAlivcLivePusher.startPreviewAysnc(surfaceView);
                        }
                    } catch (IllegalArgumentException e) {
                        e.toString();
                    } catch (IllegalStateException e) {
                        e.toString();
                    }
                }
            } else if (mSurfaceStatus == SurfaceStatus.DESTROYED) {
                mSurfaceStatus = SurfaceStatus.RECREATED;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Each size change overwrites the state with CHANGED. A later destroy then create
            // therefore goes CHANGED to DESTROYED to RECREATED.
            mSurfaceStatus = SurfaceStatus.CHANGED;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mSurfaceStatus = SurfaceStatus.DESTROYED;
        }
    };
    @Override
    public void initVar() {
        // The activity is passed both as the context and as the MyLiveView that receives the
        // success callbacks below.
        livePresenter = new MyLivePresenter(this, this);
    }

    @Override
    public void initView() {
        surfaceView = findViewById(R.id.surfaceView);
        name = findViewById(R.id.name);
        button = findViewById(R.id.button);
        recyclerView = findViewById(R.id.recyclerView);
        pinlun = findViewById(R.id.pinlun);
        liuyan = findViewById(R.id.liuyan);
        evaluate = findViewById(R.id.evaluate);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        shuaxin = findViewById(R.id.shuaxin);
        guan = findViewById(R.id.guan);
        huifu = findViewById(R.id.huifu);
        evaluate_ll = findViewById(R.id.evaluate_ll);
        evaluate_ll_w = findViewById(R.id.evaluate_ll_w);
        title = findViewById(R.id.title);
        mImg = findViewById(R.id.mImg);
        // Shows the title-bar icon that initAction wires to switch cameras.
        mImg.setVisibility(View.VISIBLE);
        title.setText("我的直播间");
        mImg.setImageResource(R.mipmap.xaingji);

    }

    /**
     * Reads surfaceView and recyclerView, so initView must already have run.
     */
    @Override
    public void initAttr() {
        //1.初始化推送配置文件
        mAlivcLivePushConfig = new AlivcLivePushConfig();
        //1.1设置分辨率
        mAlivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_540P);
        //设置帧率
        mAlivcLivePushConfig.setFps(AlivcFpsEnum.FPS_20);
        //1.2开启码率控制
        mAlivcLivePushConfig.setEnableBitrateControl(true);
        //1.3设置预览方向为竖屏
        mAlivcLivePushConfig.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT);
        //1.6设置音频规格
        mAlivcLivePushConfig.setAudioProfile(AlivcAudioAACProfileEnum.AAC_LC);
        mAlivcLivePushConfig.setEnableBitrateControl(true);
        // Resolution-first quality mode together with auto resolution lets the pusher adapt output
        // on top of the 540p, 20 fps base set above.
        mAlivcLivePushConfig.setQualityMode(AlivcQualityModeEnum.QM_RESOLUTION_FIRST);
        mAlivcLivePushConfig.setEnableAutoResolution(true);
        //2.初始化SDK
        mAlivcLivePusher = new AlivcLivePusher();

        // The pusher must be initialised with this config before any preview or push call is made
        // on it.
        mAlivcLivePusher.init(this, mAlivcLivePushConfig);

        surfaceView.getHolder().addCallback(mCallback);

        commentAdapter = new CommentAdapter1(this, list);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(commentAdapter);
        // Bottom-of-list detection in loadingMoreListener drives loading of the next page.
        recyclerView.addOnScrollListener(loadingMoreListener);
        commentAdapter.setOnItemClickListener(this);

    }

    @Override
    public void initAction() {
        liuyan.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        shuaxin.setOnClickListener(this);
        guan.setOnClickListener(this);
        evaluate_ll_w.setOnClickListener(this);

        mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches between front and back camera on the live pusher.
                mAlivcLivePusher.switchCamera();
            }
        });

        // Of these callbacks only onPreviewStarted does any work; the rest are empty.
        mAlivcLivePusher.setLivePushInfoListener(new AlivcLivePushInfoListener() {


            @Override
            public void onPreviewStarted(AlivcLivePusher alivcLivePusher) {
                // Fetching the room waits for preview to start, so l_id stays empty until preview
                // runs and the request succeeds. Until then every comment action shows the
                // room-fetch-failed toast.
                livePresenter.getMyLive();
            }

            @Override
            public void onPreviewStoped(AlivcLivePusher alivcLivePusher) {

            }

            @Override
            public void onPushStarted(AlivcLivePusher alivcLivePusher) {
            }

            @Override
            public void onPushPauesed(AlivcLivePusher alivcLivePusher) {

            }

            @Override
            public void onPushResumed(AlivcLivePusher alivcLivePusher) {
            }

            @Override
            public void onPushStoped(AlivcLivePusher alivcLivePusher) {
            }

            @Override
            public void onPushRestarted(AlivcLivePusher alivcLivePusher) {

            }

            @Override
            public void onFirstFramePreviewed(AlivcLivePusher alivcLivePusher) {

            }

            @Override
            public void onDropFrame(AlivcLivePusher alivcLivePusher, int i, int i1) {

            }

            @Override
            public void onAdjustBitRate(AlivcLivePusher alivcLivePusher, int i, int i1) {

            }

            @Override
            public void onAdjustFps(AlivcLivePusher alivcLivePusher, int i, int i1) {

            }

            @Override
            public void onPushStatistics(AlivcLivePusher alivcLivePusher, AlivcLivePushStatsInfo alivcLivePushStatsInfo) {

            }

            @Override
            public void onFirstAVFramePushed(AlivcLivePusher alivcLivePusher) {

            }
        });
        // The error, network and background-music listeners registered from here on have empty
        // bodies, so these events are ignored.
        mAlivcLivePusher.setLivePushErrorListener(new AlivcLivePushErrorListener() {

            @Override
            public void onSystemError(AlivcLivePusher alivcLivePusher, AlivcLivePushError alivcLivePushError) {

            }

            @Override
            public void onSDKError(AlivcLivePusher alivcLivePusher, AlivcLivePushError alivcLivePushError) {

            }
        });
        mAlivcLivePusher.setLivePushNetworkListener(new AlivcLivePushNetworkListener() {

            @Override
            public void onConnectFail(AlivcLivePusher alivcLivePusher) {

            }

            @Override
            public void onReconnectStart(AlivcLivePusher alivcLivePusher) {

            }

            @Override
            public void onReconnectFail(AlivcLivePusher alivcLivePusher) {

            }

            @Override
            public void onReconnectSucceed(AlivcLivePusher alivcLivePusher) {

            }

            @Override
            public void onSendDataTimeout(AlivcLivePusher alivcLivePusher) {

            }

            @Override
            public void onConnectionLost(AlivcLivePusher alivcLivePusher) {

            }

            @Override
            public String onPushURLAuthenticationOverdue(AlivcLivePusher alivcLivePusher) {
                // Returns null, so no replacement push URL is supplied when authentication of the
                // push URL expires.
                return null;
            }

            @Override
            public void onSendMessage(AlivcLivePusher alivcLivePusher) {

            }

            @Override
            public void onNetworkPoor(AlivcLivePusher alivcLivePusher) {

            }

            @Override
            public void onNetworkRecovery(AlivcLivePusher alivcLivePusher) {

            }

            @Override
            public void onPacketsLost(AlivcLivePusher alivcLivePusher) {

            }
        });
        mAlivcLivePusher.setLivePushBGMListener(new AlivcLivePushBGMListener() {
            /**
             * 背景音乐打开失败回调函数。
             */
            @Override
            public void onOpenFailed() {

            }

            /**
             * 背景音乐下载超时回调函数。
             */
            @Override
            public void onDownloadTimeout() {

            }

            /**
             * 背景音乐数据统计回调函数。
             * @param currentMs 当前音乐流的播放进度
             * @param durationMs 音乐流总时长
             */
            @Override
            public void onProgress(long currentMs, long durationMs) {

            }

            /**
             * 背景音乐播放停止回调函数。
             */
            @Override
            public void onStoped() {

            }
            /**
             * 背景音乐播放开始回调函数。
             */
            @Override
            public void onStarted() {

            }
            /**
             * 背景音乐播放暂停回调函数。
             */
            @Override
            public void onPaused() {

            }
            /**
             * 背景音乐播放恢复回调函数。
             */
            @Override
            public void onResumed() {

            }
            /**
             * 背景音乐播放完成回调函数。
             */
            @Override
            public void onCompleted() {

            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Posts a top-level comment; both parent ids are sent as "0".
            case R.id.button1://发表评论
                if (TextUtils.isEmpty(l_id)) {
                    ToastUtil.showMessage("直播间获取失败");
                    return;
                }
                // Text is trimmed before the check, so whitespace-only input is rejected with the
                // empty-comment toast.
                if (TextUtils.isEmpty(evaluate.getText().toString().trim())) {
                    ToastUtil.showMessage("评论内容为空");
                    return;
                }
                livePresenter.addEvaluate(l_id, evaluate.getText().toString().trim(), "0", "0");
                break;
            case R.id.guan:
                pinlun.setVisibility(View.GONE);
                break;
            case R.id.evaluate_ll_w:
                // Tapping the reply overlay closes it, discards the draft reply and hides the
                // keyboard.
                evaluate_ll.setVisibility(View.GONE);
                huifu.setText("");
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) huifu.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(huifu.getWindowToken(), 0);
                break;
            case R.id.button2://回复
                if (TextUtils.isEmpty(l_id)) {
                    ToastUtil.showMessage("直播间获取失败");
                    return;
                }
                if (TextUtils.isEmpty(huifu.getText().toString().trim())) {
                    ToastUtil.showMessage("评论内容为空");
                    return;
                }
                // A reply with no comment selected through onItemViewClick returns silently, with
                // no toast.
                if (TextUtils.isEmpty(top_id)) {
                    return;
                }
                // The selected comment id is passed as both parent arguments of the reply.
                livePresenter.addEvaluate(l_id, huifu.getText().toString().trim(), top_id, top_id);
                break;
            case R.id.shuaxin://刷新
                if (TextUtils.isEmpty(l_id)) {
                    ToastUtil.showMessage("直播间获取失败");
                    return;
                }
                // Restarts paging from page 1. Setting isLoading stops the scroll listener from
                // firing a second request while this one is outstanding.
                pageNum = 1;
                isPull = true;
                commentAdapter.setFootView(0);
                isLoading = true;
                livePresenter.getEvaluateList(l_id, pageNum);
                break;
            case R.id.liuyan://留言
                // Toggles the comment panel; the close button in the `guan` case only hides it.
                if (pinlun.getVisibility() == View.VISIBLE) {
                    pinlun.setVisibility(View.GONE);
                } else {
                    pinlun.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the pusher and nulls the field so the null checks elsewhere in the activity
        // skip it.
        if (mAlivcLivePusher != null) {
            mAlivcLivePusher.destroy();//销毁
            mAlivcLivePusher = null;
        }
    }

    @Override
    public void getMyLiveSuccess(MyLiveBean myLiveBean) {
        // Stores the room id that every comment action checks before sending.
        l_id = myLiveBean.getData().getL_id();
        name.setText(myLiveBean.getData().getTitle());
        // Uses the current pageNum, which is 1 unless the user has already refreshed or scrolled.
        livePresenter.getEvaluateList(l_id, pageNum);
        // The push button gets its listener only here, so pushing cannot start before the room's
        // push URL is known.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declared outside the try so the catch can tell whether starting or stopping
                // failed and pick the right toast.
                boolean pushing = false;
                try {
                    pushing = mAlivcLivePusher.isPushing();
                    if (!pushing) {
                        // On success the label and background switch to the stop state; if
                        // startPush throws, they keep their previous look.
                        mAlivcLivePusher.startPush(myLiveBean.getData().getPush_url());
                        button.setText("停止直播");
                        button.setBackgroundResource(R.drawable.layout_all_b7_x_bg);
                    } else {
                        mAlivcLivePusher.stopPush();
                        button.setText("开始直播");
                        button.setBackgroundResource(R.drawable.layout_all_f94_x_bg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage(pushing ? "停止直播失败" : "开始直播失败");
                }
            }
        });


    }

    @Override
    public void addEvaluateSuccess(ResultBean resultBean) {
        // A successful post or reply closes the reply panel, clears both inputs and reloads from
        // page 1 so the new comment appears.
        evaluate_ll.setVisibility(View.GONE);
        huifu.setText("");
        evaluate.setText("");
        pageNum = 1;
        isPull = true;
        commentAdapter.setFootView(0);
        if (!TextUtils.isEmpty(l_id)) {
            livePresenter.getEvaluateList(l_id, pageNum);
        } else {
            ToastUtil.showMessage("直播间获取失败");
        }
        // Set even when l_id is empty and no request was sent. In that case scroll-driven loading
        // stays blocked until a list response arrives.
        isLoading = true;
        InputMethodManager imm = (InputMethodManager) huifu.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(huifu.getWindowToken(), 0);
    }



    @Override
    public void getEvaluateListSuccess(CommentBean commentBean) {
        // Any exception here, such as null data, is only printed; isLoading has already been
        // cleared by then.
        try {
            isLoading = false;
            // A short page marks the end. For example, page 3 returning 7 items sets isPull false
            // and shows footer 1, so bottom scrolls load nothing until a refresh. A full page of
            // 10 keeps paging on, and a following empty page then ends it.
            if (commentBean.getData().size() < 10) {
                //没有数据了 停止上拉加载
                isPull = false;
                commentAdapter.setFootView(1);
            }
            // Page 1 replaces the list, while later pages are appended after existing items.
            if (pageNum == 1) {
                list.clear();
            }
            list.addAll(commentBean.getData());
            commentAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the next comment page when scrolling settles at the bottom of the list.
     */
    RecyclerView.OnScrollListener loadingMoreListener = new RecyclerView.OnScrollListener() {
        @Override //RecyclerView滑动状态的监听
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) { //滑动停止
                // canScrollVertically(1) being false means the list is at its bottom edge.
                if (!recyclerView.canScrollVertically(1)) {
                    Log.d("TAG", "到达底部");
                    // The footer switches to state 1 on every bottom hit and goes back to 0 only
                    // if another page is actually requested below.
                    commentAdapter.setFootView(1);
                    //是否正在加载 是否有更多
                    if (!isLoading && isPull) {
                        if (!TextUtils.isEmpty(l_id)) {
                            pageNum++;
                            commentAdapter.setFootView(0);
                            livePresenter.getEvaluateList(l_id, pageNum);
                            isLoading = true;
                        } else {
                            ToastUtil.showMessage("直播间获取失败");
                        }
                    }
                } else if (!recyclerView.canScrollVertically(-1)) {
                    Log.d("TAG", "到顶了");
                }
            }
        }
    };

    @Override
    public void onItemClick(View view, String id, String top_id) {
    }

    @Override
    public void onItemViewClick(View view, String id) {
        // Remembers the tapped comment as the reply target and opens the reply input for it.
        top_id = id;
        evaluate_ll.setVisibility(View.VISIBLE);
        //弹出输入框 并获取焦点 显示键盘
        showInputTips(huifu);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_my_live;
    }

    /**
     * These activity-level surface callbacks are empty; surface handling lives in mCallback.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //监听授权结果
        if (requestCode == Constants.REQUEST_PERMISSION_CODE) {
            boolean granted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                } else {
                    granted = false;
                    break;
                }
            }

            if (!granted) {
                ToastUtil.showMessage("该功能需要授权方可使用");
            } else {
                //可以继续完成操作
                mAlivcLivePusher.startPreviewAysnc(surfaceView);
            }
        }
    }

    /**
     * Asks for camera, storage and microphone under Constants.REQUEST_PERMISSION_CODE, the code
     * that onRequestPermissionsResult matches on.
     */
    private void requestPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        };
        // Calls the framework's two-argument requestPermissions, not this private no-argument
        // overload.
        requestPermissions(permissions, Constants.REQUEST_PERMISSION_CODE);
    }

    /**
     * Returns true only when all three of the permissions requested above are already granted.
     */
    private boolean checkPermission() {
        boolean cameraFlag = false;
        boolean storageFlag = false;
        boolean audioFlag = false;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            cameraFlag = true;
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            storageFlag = true;
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            audioFlag = true;
        }
        return cameraFlag && storageFlag && audioFlag;
    }

    /**
     * Makes the field focusable in touch mode and focuses it before asking for the keyboard; the
     * input method shows the keyboard for the focused view.
     */
    private void showInputTips(EditText headEditText) {
        //让输入框获取焦点
        headEditText.setFocusable(true);
        headEditText.setFocusableInTouchMode(true);
        headEditText.requestFocus();
        //弹出软键盘
        InputMethodManager inputManager = (InputMethodManager) headEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(headEditText, 0);
    }
}
