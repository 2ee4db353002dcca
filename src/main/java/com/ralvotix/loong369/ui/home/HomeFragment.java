/*
 * Builds a shop home screen from a banner carousel, a twelve-entry menu grid, a vertical list of
 * goods sections, up to three promotion slots and a horizontal goods list. initView picks menu
 * titles and icons from the user's business flag, starts four HomePresenter requests, then binds
 * views to adapters over the shared lists. Results arrive through the HomeView callbacks, which
 * refill those lists in place and notify the adapters. Pull-to-refresh and onHiddenChanged rerun
 * the same requests, and onHiddenChanged also rebuilds the menu. Taps on menus, goods, promotions
 * and links start other activities, with ids passed as intent extras.
 */
package com.ralvotix.loong369.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.BannerBean;
import com.ralvotix.loong369.bean.CollectListBean;
import com.ralvotix.loong369.bean.GoodsIndexBean;
import com.ralvotix.loong369.bean.SnapUpBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.entity.HomeMenu;
import com.ralvotix.loong369.presenter.HomePresenter;
import com.ralvotix.loong369.ui.adapter.HomeLikeAdapter;
import com.ralvotix.loong369.ui.adapter.HomeListAdapter;
import com.ralvotix.loong369.ui.adapter.HomeMenuAdapter;
import com.ralvotix.loong369.ui.home.goods.GoodsDetailsActivity;
import com.ralvotix.loong369.ui.home.goods.SnapUpActivity;
import com.ralvotix.loong369.ui.home.jifen.JiFengListActivity;
import com.ralvotix.loong369.ui.home.live.LiveListActivity;
import com.ralvotix.loong369.ui.home.video.VideoListActivity;
import com.ralvotix.loong369.ui.home.want.WantActivity;
import com.ralvotix.loong369.ui.sort.ClassificationActivity;
import com.ralvotix.loong369.ui.tools.BaseFragment;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.utils.UserManager;
import com.ralvotix.loong369.views.MDGridRvDividerDecoration;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for plain views, all three adapters and the banner, and as the
 * presenter's view, so every callback below runs on this one instance and shares its fields.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, HomeMenuAdapter.OnItemClickListener, HomeListAdapter.OnItemClickListener, HomeLikeAdapter.OnItemClickListener, OnBannerListener, HomePresenter.HomeView {
    private HomePresenter homePresenter;

    private Banner banner;

    private HomeMenuAdapter homeMenuAdapter;
    private HomeListAdapter homeListAdapter;
    private HomeLikeAdapter homeLikeAdapter;
    private RecyclerView homeMenu, recyclerView, like;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager, likeManager;
    /**
     * Each list is created once here and handed to its adapter in initView, so the callbacks must
     * clear and refill it rather than assign a new list.
     */
    private List<HomeMenu> menuList = new ArrayList<>();
    private List<GoodsIndexBean.DataBean> goodsList = new ArrayList<>();
    private List<CollectListBean.DataBean> likeList = new ArrayList<>();
    private TextView snap_up_more, search;
    private NestedScrollView nestedScroll;
    private SwipeRefreshLayout srlayout;
    /**
     * Icons for the default menu, matched by index with menuTitle_list1; all four menu arrays must
     * keep twelve entries because initView loops over this array's length and indexes the rest.
     */
    private int[] menuImg_list = new int[]{R.mipmap.ic_select, R.mipmap.ic_new, R.mipmap.ic_aotelaisi,
            R.mipmap.ic_secondhand_market, R.mipmap.ic_points_mall, R.mipmap.ic_want_to_buy,
            R.mipmap.ic_celebrity, R.mipmap.ic_xinruixianfeng, R.mipmap.ic_pinpai,
            R.mipmap.ic_video_center, R.mipmap.ic_global_information, R.mipmap.ic_live_broadcast};
    /**
     * Icons for the business "b" menu, paired with menuTitle_list2 despite the suffix; it differs
     * from menuImg_list only at index 5.
     */
    private int[] menuImg_list1 = new int[]{R.mipmap.ic_select, R.mipmap.ic_new, R.mipmap.ic_aotelaisi,
            R.mipmap.ic_secondhand_market, R.mipmap.ic_points_mall, R.mipmap.ic_sj,
            R.mipmap.ic_celebrity, R.mipmap.ic_xinruixianfeng, R.mipmap.ic_pinpai,
            R.mipmap.ic_video_center, R.mipmap.ic_global_information, R.mipmap.ic_live_broadcast};
    private String[] menuTitle_list1 = new String[]{"精选商品", "最新商品", "奥特莱斯", "二手商城", "积分商城", "用户求购",
            "美好生活", "名人专栏", "名品推介", "视频中心", "全球资讯", "星河直购"};
    private String[] menuTitle_list2 = new String[]{"品牌直定", "最新商品", "奥特莱斯", "二手商城", "积分商城", "商家采购",
            "华美世界", "品牌专栏", "品牌推介", "视频中心", "内部参考", "商家直购"};
    private ImageView activity_img1, activity_img2, activity_img3;
    private TextView activity_price1, activity_price2, activity_price3;
    private LinearLayout activity1, activity2, activity3, activity_ll;
    /**
     * Raw lists rebuilt on each bannerSuccess call, holding the full image URLs and one empty
     * title per banner image.
     */
    private List list_path = new ArrayList();
    private List list_title = new ArrayList();

    private RelativeLayout myPatient, patientVisit, patientTransfer, patientRegister;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void initView(View contentView) {
        // The presenter is created first because the menu loop and the four requests below both
        // need it or the business flag.
        homePresenter = new HomePresenter(this, getActivity());
        menuList.clear();
        // The flag is compared with equals, so getBusiness() must not return null here or in the
        // refresh and onHiddenChanged paths.
        String business = UserManager.getInstance().getBusiness();
        // For example, with business "b" index 5 gets menuTitle_list2[5] and menuImg_list1[5]; any
        // other value takes menuTitle_list1[5] and menuImg_list[5].
        for (int i = 0; i < menuImg_list.length; i++) {
            HomeMenu homeMenu = new HomeMenu();
            if (business.equals("b")) {
                homeMenu.title = menuTitle_list2[i];
                homeMenu.icon = menuImg_list1[i];
            } else {
                homeMenu.title = menuTitle_list1[i];
                homeMenu.icon = menuImg_list[i];
            }
            menuList.add(homeMenu);
        }
        // Banner code "5" is requested for business "b" and "4" otherwise; the same choice is
        // repeated in onRefresh and onHiddenChanged, so all three must change together.
        if (business.equals("b")) {
            homePresenter.getBanner("5");
        } else {
            homePresenter.getBanner("4");
        }
        // These requests start before the views below are looked up, so the callbacks rely on
        // results arriving after initView returns; a result delivered earlier would find srlayout,
        // banner and the adapters still null.
        homePresenter.getGoodsIndex();
        homePresenter.getActivityList();
        homePresenter.getGoodsLovely();

        srlayout = contentView.findViewById(R.id.srlayout);
        banner = contentView.findViewById(R.id.banner);
        homeMenu = contentView.findViewById(R.id.homeMenu);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        like = contentView.findViewById(R.id.like);
        snap_up_more = contentView.findViewById(R.id.snap_up_more);
        nestedScroll = contentView.findViewById(R.id.nestedScroll);

        activity_img1 = contentView.findViewById(R.id.activity_img1);
        activity_img2 = contentView.findViewById(R.id.activity_img2);
        activity_img3 = contentView.findViewById(R.id.activity_img3);

        activity_price1 = contentView.findViewById(R.id.activity_price1);
        activity_price2 = contentView.findViewById(R.id.activity_price2);
        activity_price3 = contentView.findViewById(R.id.activity_price3);

        activity_ll = contentView.findViewById(R.id.activity_ll);
        activity1 = contentView.findViewById(R.id.activity1);
        activity2 = contentView.findViewById(R.id.activity2);
        activity3 = contentView.findViewById(R.id.activity3);

        search = contentView.findViewById(R.id.search);


        homeMenuAdapter = new HomeMenuAdapter(getActivity(), menuList);
        // Six columns, so the twelve menu entries are laid out in a grid under the divider
        // decoration.
        gridLayoutManager = new GridLayoutManager(getActivity(), 6, GridLayoutManager.VERTICAL, false);
        homeMenu.addItemDecoration(new MDGridRvDividerDecoration(getActivity()));
        homeMenu.setLayoutManager(gridLayoutManager);
        homeMenu.setAdapter(homeMenuAdapter);
        homeMenuAdapter.setOnItemClickListener(this);
        // Nested scrolling is turned off on each inner list so the enclosing NestedScrollView does
        // all the scrolling.
        homeMenu.setNestedScrollingEnabled(false);

        homeListAdapter = new HomeListAdapter(getActivity(), goodsList);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.transparent_30_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(homeListAdapter);
        homeListAdapter.setOnItemClickListener(this);
        recyclerView.setNestedScrollingEnabled(false);

        homeLikeAdapter = new HomeLikeAdapter(mContext, likeList);
        // Horizontal layout with a horizontal divider drawable gives spacing between items in a
        // sideways list.
        likeManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        DividerItemDecoration dividerItem = new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL);
        dividerItem.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.transparent_10_divider));
        like.addItemDecoration(dividerItem);
        like.setLayoutManager(likeManager);
        like.setAdapter(homeLikeAdapter);
        homeLikeAdapter.setOnItemClickListener(this);
        like.setNestedScrollingEnabled(false);

        // Refresh repeats the four loads from initView. The spinner is cleared in
        // goodsIndexSuccess and getGoodsLovelySuccess, whichever arrives first, or in fail.
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reads the flag again on every refresh, so a changed business value picks the
                // matching banner code.
                if (UserManager.getInstance().getBusiness().equals("b")) {
                    homePresenter.getBanner("5");
                } else {
                    homePresenter.getBanner("4");
                }
                homePresenter.getGoodsIndex();
                homePresenter.getActivityList();
                homePresenter.getGoodsLovely();
            }
        });

        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Pull-to-refresh is enabled only when the scroll view is at its top; otherwise a
                // downward drag scrolls the content back up instead of starting a refresh.
                if (scrollY == 0) {
                    srlayout.setEnabled(true);
                } else {
                    srlayout.setEnabled(false);
                }
            }
        });

    }

    @Override
    public void initListener() {
        // Only these two views use the fragment's onClick; the menu, goods and promotion taps go
        // through adapter listeners or per-slot listeners.
        snap_up_more.setOnClickListener(this);
        search.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.snap_up_more://更多活动
                getActivity().startActivity(new Intent(getActivity(), SnapUpActivity.class));
                break;
            case R.id.search://搜索
                getActivity().startActivity(new Intent(getActivity(), SearchEditActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, int subPosition, String id) {
        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void onImgClick(View view, int position) {
        // Shows only the tapped position as a toast.
        ToastUtil.showMessage("" + position);
    }

    @Override
    public void onMoreClick(View view, int position, String label) {
        // Passes the section's label under the key "id", while the menu entries send their codes
        // under "label".
        Intent intent = new Intent(getActivity(), ClassificationActivity.class);
        intent.putExtra("id", label);
        startActivity(intent);
    }

    @Override
    public void onItemMenuClick(View view, int position) {
        UserManager.getInstance().getBusiness();
        // Positions follow menuList order, which is the same for both business values, so each
        // position opens the same screen whichever title set is shown; the case comments use the
        // default titles.
        switch (position) {
            case 0://精选商品
                // Positions 0 to 3 open ClassificationActivity and differ only in the label code
                // sent; 6, 7, 8 and 10 open CelebrityActivity with different status codes.
                startActivity(new Intent(getActivity(), ClassificationActivity.class).putExtra("label", "1"));
                break;
            case 1://最新商品
                startActivity(new Intent(getActivity(), ClassificationActivity.class).putExtra("label", "4"));
                break;
            case 2://奥特莱斯
                startActivity(new Intent(getActivity(), ClassificationActivity.class).putExtra("label", "2"));
                break;
            case 3://二手商城
                startActivity(new Intent(getActivity(), ClassificationActivity.class).putExtra("label", "3"));
                break;
            case 4://积分商城
                startActivity(new Intent(getActivity(), JiFengListActivity.class));
                break;
            case 5://用户求购
                startActivity(new Intent(getActivity(), WantActivity.class));
                break;
            case 6://美好生活
                startActivity(new Intent(getActivity(), CelebrityActivity.class).putExtra("status", "5"));
                break;
            case 7://名人专栏
                startActivity(new Intent(getActivity(), CelebrityActivity.class).putExtra("status", "1"));
                break;
            case 8://名品推介
                startActivity(new Intent(getActivity(), CelebrityActivity.class).putExtra("status", "2"));
                break;
            case 9://视频中心
                startActivity(new Intent(mContext, VideoListActivity.class));
                break;
            case 10://全球资讯
                startActivity(new Intent(getActivity(), CelebrityActivity.class).putExtra("status", "4"));
                break;
            case 11://直播列表
                startActivity(new Intent(getActivity(), LiveListActivity.class));
                break;
        }

    }


    @Override
    public void bannerSuccess(BannerBean bean) {
        // Any exception while reading the data or configuring the banner is caught and printed,
        // leaving the banner as it was.
        try {
            list_title.clear();
            list_path.clear();
            // One empty title is added per image so the title list stays the same length as the
            // URL list.
            for (int i = 0; i < bean.getData().size(); i++) {
                list_title.add("");
                // Each picture path is relative and gets the image base URL prefixed.
                list_path.add(RequestAddress.URL_BASE_IMG + bean.getData().get(i).getPic());
            }
            banner.setBannerStyle(5);
            // 设置图片加载器
            banner.setImageLoader(new MyLoader());
            // 设置图片集合
            banner.setImages(list_path);
            // 设置banner动画效果
            banner.setBannerAnimation(Transformer.Default);
            // 设置标题集合（当banner样式有显示title时）
            banner.setBannerTitles(list_title);
            // 设置banner样式
            banner.setBannerStyle(0);
            // 设置轮播时间，默认是3000
            banner.setDelayTime(5000);
            // 设置是否为自动轮播，默认是true
            banner.isAutoPlay(true);
            // 设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(6);
            // 设置点击监听
            banner.setOnBannerListener(this).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears and refills the list the adapter was built with, then stops the refresh spinner.
     */
    @Override
    public void goodsIndexSuccess(GoodsIndexBean bean) {
        goodsList.clear();
        goodsList.addAll(bean.getData());
        homeListAdapter.notifyDataSetChanged();
        srlayout.setRefreshing(false);
    }

    @Override
    public void activityListSuccess(SnapUpBean bean) {
        // The list is captured by the slot click listeners below, so each slot keeps reading the
        // data from the call that set it.
        List<SnapUpBean.DataBean> list = bean.getData();
        // Up to three slots are filled from the first three items; for example, with two items
        // slots one and two are shown and slot three is made INVISIBLE, keeping its space, while
        // an empty list hides the whole row with GONE.
        if (list.size() > 0) {
            activity_ll.setVisibility(View.VISIBLE);
            activity1.setVisibility(View.VISIBLE);
            UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + list.get(0).getPic(), activity_img1, 3);
            activity_price1.setText("￥" + MyUtils.getPrice(list.get(0).getPrice()));
            // Each call replaces the slot's listener, so a tap always uses the latest list.
            activity1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appending "000" to the end time turns seconds into milliseconds before
                    // comparing with the clock; for example, "120" becomes 120000. A non-numeric
                    // value makes Long.valueOf throw NumberFormatException.
                    if (Long.valueOf(list.get(0).getEnd_at() + "000") < System.currentTimeMillis()) {
                        ToastUtil.showMessage("活动已结束");
                    } else {
                        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                        intent.putExtra("id", list.get(0).getG_id());
                        // Unlike the goods list taps, promotion taps send status 1 and both times,
                        // parsed as given without the "000" suffix.
                        intent.putExtra("status", 1);
                        intent.putExtra("startTime", Long.valueOf(list.get(0).getStart_at()));
                        intent.putExtra("stopTime", Long.valueOf(list.get(0).getEnd_at()));
                        startActivity(intent);
                    }
                }
            });
            // The second and third slots repeat the first slot's logic with index 1 and 2; a
            // change to one slot's extras or expiry test has to be copied to the others.
            if (list.size() > 1) {
                activity2.setVisibility(View.VISIBLE);
                UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + list.get(1).getPic(), activity_img2, 3);
                activity_price2.setText("￥" + MyUtils.getPrice(list.get(1).getPrice()));
                activity2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Long.valueOf(list.get(1).getEnd_at() + "000") < System.currentTimeMillis()) {
                            ToastUtil.showMessage("活动已结束");
                        } else {
                            Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                            intent.putExtra("id", list.get(1).getG_id());
                            intent.putExtra("status", 1);
                            intent.putExtra("startTime", Long.valueOf(list.get(1).getStart_at()));
                            intent.putExtra("stopTime", Long.valueOf(list.get(1).getEnd_at()));
                            startActivity(intent);
                        }
                    }
                });
                if (list.size() > 2) {
                    activity3.setVisibility(View.VISIBLE);
                    UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + list.get(2).getPic(), activity_img3, 3);
                    activity_price3.setText("￥" + MyUtils.getPrice(list.get(2).getPrice()));
                    activity3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Long.valueOf(list.get(2).getEnd_at() + "000") < System.currentTimeMillis()) {
                                ToastUtil.showMessage("活动已结束");
                            } else {
                                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                                intent.putExtra("id", list.get(2).getG_id());
                                intent.putExtra("status", 1);
                                intent.putExtra("startTime", Long.valueOf(list.get(2).getStart_at()));
                                intent.putExtra("stopTime", Long.valueOf(list.get(2).getEnd_at()));
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    activity3.setVisibility(View.INVISIBLE);
                }
            } else {
                activity2.setVisibility(View.INVISIBLE);
                activity3.setVisibility(View.INVISIBLE);
            }
        } else {
            // When the list is empty only the container is hidden; the individual slot
            // visibilities are left as they were.
            activity_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void getGoodsLovelySuccess(CollectListBean bean) {
        // Same refill pattern as goodsIndexSuccess; whichever of the two arrives first stops the
        // spinner.
        likeList.clear();
        likeList.addAll(bean.getData());
        homeLikeAdapter.notifyDataSetChanged();
        srlayout.setRefreshing(false);
    }

    @Override
    public void fail(String message) {
        // Shows the message and stops the spinner so a failed refresh does not leave it running.
        ToastUtil.showMessage(message);
        srlayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(View view, int position, String id) {
        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void loginFail() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again; the menu is rebuilt and the four
        // requests rerun so a changed business flag and fresh data both take effect.
        if (!hidden) {
            menuList.clear();
            String business = UserManager.getInstance().getBusiness();
            for (int i = 0; i < menuImg_list.length; i++) {
                HomeMenu homeMenu = new HomeMenu();
                if (business.equals("b")) {
                    homeMenu.title = menuTitle_list2[i];
                    homeMenu.icon = menuImg_list1[i];
                } else {
                    homeMenu.title = menuTitle_list1[i];
                    homeMenu.icon = menuImg_list[i];
                }
                menuList.add(homeMenu);
            }
            // The adapter already holds menuList, so refilling it in place and notifying is enough.
            homeMenuAdapter.notifyDataSetChanged();
            if (business.equals("b")) {
                homePresenter.getBanner("5");
            } else {
                homePresenter.getBanner("4");
            }
            homePresenter.getGoodsIndex();
            homePresenter.getActivityList();
            homePresenter.getGoodsLovely();
        }
    }

    @Override
    public void OnBannerClick(int position) {
    }

    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Loads through Glide tied to the host activity rather than the context argument; path
            // is one of the URL strings from list_path.
            Glide.with(getActivity()).load(path.toString()).into(imageView);
        }
    }
}
