/*
 * Shows one product's details screen. It reads the product id, sale type and sale window from the
 * launching Intent, then asks GoodsDetailsPresenter for three things: the details, the review list
 * and the review count. The presenter answers through the GoodsDetailsView callbacks, which fill
 * the banner, prices, credits, picture list and first review. Pull-to-refresh sends the same three
 * requests again. Tapping collect sends an add or cancel request, and its success reloads the
 * details so isCollect and the icon match the server. For status 1 a CountDownTimer counts down to
 * the sale's start or end.
 */
package com.ralvotix.loong369.ui.home.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.EvaluateListBean;
import com.ralvotix.loong369.bean.GoodsDetailsBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.presenter.GoodsDetailsPresenter;
import com.ralvotix.loong369.ui.adapter.GoodsDetailsPicAdapter;
import com.ralvotix.loong369.ui.adapter.ItemUserEvaluateAdapter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.utils.UserManager;
import com.ralvotix.loong369.views.EmptyRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import per.wsj.library.AndRatingBar;

public class GoodsDetailsActivity extends ToolsActivity implements View.OnClickListener, OnBannerListener, GoodsDetailsPicAdapter.OnItemClickListener, GoodsDetailsPresenter.GoodsDetailsView {

    private Banner banner;
    /**
     * Parallel to list_title: index i of both lists describes the same banner picture, and both
     * are rebuilt from scratch on every details response.
     */
    private List list_path = new ArrayList<>();//设置图片集合
    private List list_title = new ArrayList<>();//设置标题集合

    private String id;//商品id
    /**
     * Set from each details response and read by onClick to choose between the add request and the
     * cancel request.
     */
    public int isCollect;//0未收藏 1已收藏
    public int status;//0普通商品 1秒杀商品
    /**
     * Held in seconds: the code appends "000" to the decimal text to get milliseconds, and an
     * absent extra leaves 0.
     */
    private Long startTime;//开始时间
    private Long stopTime;//结束时间

    public GoodsDetailsPresenter goodsDetailsPresenter;

    private LinearLayout collect;
    private SwipeRefreshLayout swipeRefresh;//刷新
    private ImageView collect_img,img;//收藏图片，评价头像
    private NestedScrollView nestedScroll;
    private RelativeLayout activity;//活动标识
    private LinearLayout price_ll;//普通价格展示样式
    private TextView price_zz,price_y,price,type,time,title,credit,add,buy,goods_no,more,name,content,evaluate_time,pinjia_num;//活动价格(折扣价)，原价，价格，倒计时状态，倒计时，标题，积分，加入购物车，立即购买，商品编号，更多评价，评价用户昵称，用户评价内容，评价时间，评价个数
    private AndRatingBar andRatingBar;

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private ItemUserEvaluateAdapter itemUserEvaluateAdapter;
    private LinearLayout evaluate;
    private RecyclerView recyclerView;
    private EmptyRecyclerView recyclerView1;

    /**
     * The same list object is shared with goodsDetailsPicAdapter, so it is refilled in place
     * rather than reassigned; a new list would no longer reach the adapter.
     */
    private List<GoodsDetailsBean.DataBean2> list = new ArrayList<>();
    private GoodsDetailsPicAdapter goodsDetailsPicAdapter;

    /**
     * Holds the one running countdown so it can be cancelled when a newer details response arrives
     * and in onDestroy.
     */
    private CountDownTimer timer;


    @Override
    public int setLayout() {
        return R.layout.activity_goods_details;
    }

    @Override
    public void initVar() {
        // Passed unchanged to every presenter request and to the review screen, and null if the
        // extra is absent.
        id = getIntent().getStringExtra("id");//商品id
        status = getIntent().getIntExtra("status",0);//0普通商品 1秒杀商品
        startTime = getIntent().getLongExtra("startTime",0L);//开始时间
        stopTime = getIntent().getLongExtra("stopTime",0L);//结束时间
        // initAttr sends requests through this presenter, so initVar has to run before initAttr.
        goodsDetailsPresenter = new GoodsDetailsPresenter(this,this);
    }

    @Override
    public void initView() {

        add = findViewById(R.id.add);//加入购物车
        buy = findViewById(R.id.buy);//立即购买
        more = findViewById(R.id.more);//更多评价
        collect = findViewById(R.id.collect);//收藏
        collect_img = findViewById(R.id.collect_img);//收藏图片
        swipeRefresh = findViewById(R.id.swipeRefresh);//刷新
        nestedScroll = findViewById(R.id.nestedScroll);//滚动
        activity = findViewById(R.id.activity);//活动标识
        price_ll = findViewById(R.id.price_ll);//普通价格展示样式
        credit = findViewById(R.id.credit);//积分
        img = findViewById(R.id.img);//头像
        andRatingBar = findViewById(R.id.andRatingBar);//评分
        name = findViewById(R.id.name);//评价用户昵称
        evaluate_time = findViewById(R.id.evaluate_time);//评价时间
        content = findViewById(R.id.content);//用户评价内容
        evaluate = findViewById(R.id.evaluate);//用户评价

        banner = findViewById(R.id.banner);//轮播图
        price_zz = findViewById(R.id.price_zz);//价格（折扣价）
        price_y = findViewById(R.id.price_y);//价格（原价）
        price = findViewById(R.id.price);//价格（无折扣）
        type = findViewById(R.id.type);//倒计时状态
        time = findViewById(R.id.time);//时间
        title = findViewById(R.id.title);//标题
        goods_no = findViewById(R.id.goods_no);//商品编号
        pinjia_num = findViewById(R.id.pinjia_num);//用户评价个数
        recyclerView = findViewById(R.id.recyclerView);//商品图片列表
        recyclerView1 = findViewById(R.id.recyclerView1);//用户评价图片列表
    }

    @Override
    public void initAttr() {

        // Exactly one price block shows: the sale block for status 1, the plain price block for
        // any other value.
        if(status==1){
            activity.setVisibility(View.VISIBLE);//有活动显示
            price_ll.setVisibility(View.GONE);
        }else {
            price_ll.setVisibility(View.VISIBLE);//无活动显示
            activity.setVisibility(View.GONE);
        }

        goodsDetailsPicAdapter = new GoodsDetailsPicAdapter(this, list);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(goodsDetailsPicAdapter);
        goodsDetailsPicAdapter.setOnItemClickListener(this);
        // Turned off so the picture list does not scroll on its own and the outer NestedScrollView
        // scrolls it with the page.
        recyclerView.setNestedScrollingEnabled(false);

        goodsDetailsPicAdapter = new GoodsDetailsPicAdapter(this, list);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(goodsDetailsPicAdapter);
        goodsDetailsPicAdapter.setOnItemClickListener(this);
        recyclerView.setNestedScrollingEnabled(false);

        add.setOnClickListener(this);//加入购物车
        buy.setOnClickListener(this);//立即购买
        more.setOnClickListener(this);//更多评价
        collect.setOnClickListener(this);//收藏

        // The three requests are independent, and each answer arrives through its own success
        // callback in any order.
        goodsDetailsPresenter.getGoodsDetails(id);
        goodsDetailsPresenter.getEvaluateList(id);
        goodsDetailsPresenter.getEvaluateCount(id);
    }

    @Override
    public void initAction() {

        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //v.getChildAt(0)相当于ScrollView的唯一子控件
                //v.getChildAt(0).getMeasuredHeight() 也就是子控件的高度
                //v.getMeasuredHeight()表示屏幕可视区域的高度
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // Fires only when scrollY equals the content height minus the viewport height,
                    // i.e. at the exact bottom. For example, content 3000 and viewport 1200
                    // trigger at scrollY 1800.
                    recyclerView.scrollToPosition(list.size()-1);
                }
            }});

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The spinner is turned off in goodsDetailsSuccess, and in evaluateListSuccess
                // when a review exists.
                goodsDetailsPresenter.getGoodsDetails(id);
                goodsDetailsPresenter.getEvaluateList(id);
                goodsDetailsPresenter.getEvaluateCount(id);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.collect://收藏
                // 0 sends the add request, and any other value sends the cancel request.
                if(isCollect==0){
                    goodsDetailsPresenter.addCollect(id);
                }else {
                    try {
                        // Builds the body {"g_ids":[id]}, sent as UTF-8 JSON.
                        JSONObject jsonObject = new JSONObject();//外层的object
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(id);
                        jsonObject.put("g_ids",jsonArray);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));//将json转为string格式
                        goodsDetailsPresenter.cancelCollect(body);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.more://更多评价
                // The review screen gets the same product id.
                intent = new Intent(this, UserEvaluateActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
                break;

        }
    }
    @Override
    public void OnBannerClick(int position) {
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void goodsDetailsSuccess(GoodsDetailsBean goodsDetailsBean) {//请求成功讲数据填充进去

        // All three price views show the same MyUtils.getPrice text, and the visible block decides
        // whether one plain price or the sale pair appears.
        price_zz.setText("￥ "+ MyUtils.getPrice(goodsDetailsBean.getData().getPrice()));
        price.setText("￥ "+ MyUtils.getPrice(goodsDetailsBean.getData().getPrice()));
        price_y.setText("￥ "+ MyUtils.getPrice(goodsDetailsBean.getData().getPrice()));
        // Draws the original price with a line through it.
        price_y.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        title.setText(goodsDetailsBean.getData().getGoods_name());

        // Refreshing this on every response keeps the next collect tap sending the matching
        // request.
        isCollect = goodsDetailsBean.getData().getHas_collect();//获取是否收藏
        if(isCollect==0){//是否收藏
            collect_img.setImageResource(R.mipmap.ic_collect);
        }else {
            collect_img.setImageResource(R.mipmap.ic_collect_t);
        }

        goods_no.setText("编号："+goodsDetailsBean.getData().getGoods_no());
        System.out.println(""+goodsDetailsBean.getData().getMoney_to_credits().floatValue()*Float.valueOf(goodsDetailsBean.getData().getPrice()).floatValue());
        // Credits are floor(ratio × price / 100). For example, ratio 10 and price "250" give 25.0,
        // shown as "25.0积分" because Math.floor returns a double. A price that is not a number
        // throws NumberFormatException here.
        credit.setText(Math.floor(goodsDetailsBean.getData().getMoney_to_credits().floatValue()*Float.valueOf(goodsDetailsBean.getData().getPrice()).floatValue()/100)+"积分");//value=货币积分兑换比例*购买价格/100

        // clear plus addAll keeps the adapter's list object, and notifyDataSetChanged then redraws
        // it.
        list.clear();
        list.addAll(goodsDetailsBean.getData().getPic_detail());
        goodsDetailsPicAdapter.notifyDataSetChanged();
        try {
            //轮播图
            list_title.clear();
            list_path.clear();
            // Each banner entry adds its name as the title and the image base address plus its
            // path as the URL, at matching indexes.
            for (int i = 0; i < goodsDetailsBean.getData().getPic_banner().size(); i++) {
                list_title.add(goodsDetailsBean.getData().getPic_banner().get(i).getPic_name());
                list_path.add(RequestAddress.URL_BASE_IMG + goodsDetailsBean.getData().getPic_banner().get(i).getPic());
            }
            //设置banner样式
            banner.setBannerStyle(5);
            //设置图片加载器
            banner.setImageLoader(new MyLoader());
            //设置图片集合
            banner.setImages(list_path);
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.Default);
            //设置标题集合（当banner样式有显示title时）
            banner.setBannerTitles(list_title);
            //设置banner样式（不显示指示器）
            banner.setBannerStyle(0);
            //设置轮播间隔
            banner.setDelayTime(5000);
            //设置是否为自动轮播
            banner.isAutoPlay(true);
            //设置指示器位置
            banner.setIndicatorGravity(6);
            //设置点击事件
            banner.setOnBannerListener(this);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        }catch (Exception e){
            // Any failure while building the banner is only printed, and the countdown and button
            // setup below still run.
            e.printStackTrace();
        }


        if (status == 1) {
            // Stays at 1000 ms only in the ended case, where the time view is hidden anyway.
            Long timeLength = 1000L;
            // Appending "000" multiplies the seconds value by 1000, so 120 becomes 120000 ms,
            // which is then compared with the current time.
            if (Long.valueOf(startTime + "000") > System.currentTimeMillis()) {//距开始
                type.setText("距开始：");
                timeLength = Long.valueOf(startTime + "000") - System.currentTimeMillis();

            } else if (Long.valueOf(startTime + "000") < System.currentTimeMillis() && Long.valueOf(stopTime + "000") > System.currentTimeMillis()) {//距结束
                // Reached only while now lies strictly between start and stop, so the countdown
                // runs to the stop time. A now exactly equal to the start falls through to
                // "ended".
                type.setText("距结束：");
                timeLength = Long.valueOf(stopTime + "000") - System.currentTimeMillis();
            } else {//已结束
                // The timer below still starts here, but its ticks go to a hidden view.
                type.setText("已结束");
                time.setVisibility(View.GONE);
            }
            // The timer ticks once per second, and getGapTime formats the remaining milliseconds
            // for display. The timer of an earlier details response stops first.
            if (timer != null) {
                timer.cancel();
            }
            // onFinish does nothing, so when the start time is reached the label is not switched
            // to the end countdown until the details are reloaded.
            timer = new CountDownTimer(timeLength, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    time.setText(MyUtils.getGapTime(millisUntilFinished));//获取距离时间
                }
                @Override
                public void onFinish() {
                }
            };
            System.out.println(timeLength);
            timer.start();
        }

        // Stops the pull-to-refresh spinner once the details are shown.
        swipeRefresh.setRefreshing(false);

        // These replace the activity listener set in initAttr; onClick has no case for add or buy,
        // so before the first response those taps do nothing. Both buttons open the same dialog
        // with the id and the main picture from the latest response.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GoodsDetailsDialog(GoodsDetailsActivity.this,id,goodsDetailsBean.getData().getPic()).show();
            }
        });

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GoodsDetailsDialog(GoodsDetailsActivity.this,id,goodsDetailsBean.getData().getPic()).show();
            }
        });

    }

    @Override
    public void addCollectSuccess(ResultBean resultBean) {
        ToastUtil.showMessage("添加收藏成功");
        // Reloading the details brings back the new has_collect value, which updates isCollect and
        // the icon.
        goodsDetailsPresenter.getGoodsDetails(id);
    }

    @Override
    public void cancelCollectSuccess(ResultBean resultBean) {
        ToastUtil.showMessage("取消收藏成功");
        // Same reload as after adding, so the icon returns to the not-collected state from server
        // data.
        goodsDetailsPresenter.getGoodsDetails(id);
    }

    @Override
    public void evaluateListSuccess(EvaluateListBean evaluateListBean) {
        // With no reviews the whole review block is hidden, and otherwise only the first review is
        // shown.
        if(evaluateListBean.getData().size()<1){//评价标识
            evaluate.setVisibility(View.GONE);
        }else {
            evaluate.setVisibility(View.VISIBLE);
            EvaluateListBean.DataBean dataBean = evaluateListBean.getData().get(0);
            UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG+dataBean.getAvatar(),img,0);
            andRatingBar.setRating(dataBean.getStar());
            name.setText(dataBean.getNickname());
            // create_at is in seconds, so "000" turns it into milliseconds before formatting as
            // yyyy-MM-dd.
            evaluate_time.setText(MyUtils.stampToDate(dataBean.getCreate_at()+"000", "yyyy-MM-dd"));
            content.setText(dataBean.getContent());
            // Only this branch stops the spinner, so a product with no reviews relies on
            // goodsDetailsSuccess for that.
            swipeRefresh.setRefreshing(false);
            // Pictures arrive as one comma-joined string. An empty string splits into [""], which
            // is what the next check detects.
            List<String> list = new ArrayList<>(Arrays.asList(dataBean.getPics().split(",")));
            // When the review has no pictures, no adapter is set, so a grid from an earlier
            // response stays on screen.
            if(!TextUtils.isEmpty(list.get(0))) {
                itemUserEvaluateAdapter = new ItemUserEvaluateAdapter(this, list);
                // Lays out the review pictures four per row.
                gridLayoutManager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
                recyclerView1.setLayoutManager(gridLayoutManager);
                recyclerView1.setAdapter(itemUserEvaluateAdapter);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Cancelling stops onTick from writing to the views after the activity is destroyed.
            timer.cancel();
        }
    }

    @Override
    public void evaluateCountSuccess(ResultBean resultBean) {
        // The count from the separate count request is shown in parentheses after the heading.
        pinjia_num.setText("用户评价（"+resultBean.getData().getCount()+"）");//评价个数
    }

    /**
     * The banner calls this loader for each entry of list_path to fill its picture views.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path is one of the full URLs built in goodsDetailsSuccess, loaded by Glide into the
            // banner's view under this activity's lifecycle.
            Glide.with(GoodsDetailsActivity.this).load(path.toString()).into(imageView);
        }
    }
}
