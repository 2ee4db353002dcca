/*
 * Drives the "Mine" profile tab: it binds the profile, order-count and account views, then asks
 * MinePresenter for user info, order counts and account figures, and the presenter's callbacks
 * write the results into those views. The same three requests are repeated on swipe refresh, on
 * every onResume and whenever the fragment is shown again after being hidden. One click handler
 * opens each feature screen, and most entries first require a logged-in user. Two toggles switch a
 * stored "b"/"c" mode, which sets the purchase labels, re-adds the HTTP common headers and reloads
 * the user info.
 */
package com.ralvotix.loong369.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.AccountBean;
import com.ralvotix.loong369.bean.OrderNumBean;
import com.ralvotix.loong369.bean.UserInfoBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.ProjectRequest;
import com.ralvotix.loong369.presenter.MinePresenter;
import com.ralvotix.loong369.ui.home.jifen.JiFenOrderActivity;
import com.ralvotix.loong369.ui.home.live.MyLiveActivity;
import com.ralvotix.loong369.ui.mine.commission.CommissionActivity;
import com.ralvotix.loong369.ui.mine.coupon.CouponActivity;
import com.ralvotix.loong369.ui.mine.integral.MyIntegralActivity;
import com.ralvotix.loong369.ui.mine.login.LoginActivity;
import com.ralvotix.loong369.ui.mine.order.MyOrderActivity;
import com.ralvotix.loong369.ui.mine.want.FabuWantToBuyActivity;
import com.ralvotix.loong369.ui.mine.want.MyWantToBuyActivity;
import com.ralvotix.loong369.ui.tools.BaseFragment;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.utils.UserManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.youth.banner.Banner;

/**
 * Implements MinePresenter.MineView so that the presenter created in initView delivers its results
 * and failures to the callbacks below.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, MinePresenter.MineView {
    private LinearLayout         set;
    private ImageView            mine_head_img;
    private TextView             name;
    private TextView             id;
    private TextView             dfk_num;
    /**
     * Created in initView with this fragment as its view; initListener, onResume and
     * onHiddenChanged all call it, so it must exist before any of them run.
     */
    private MinePresenter        minePresenter;
    private TextView             dfh_num;
    private TextView             dsh_num;
    private TextView             dpj_num;
    private RelativeLayout       dfk;
    private RelativeLayout       dfh;
    private RelativeLayout       dsh;
    private RelativeLayout       dpj;
    private TextView             more;
    private RelativeLayout       fabu;
    private LinearLayout         friend;
    private LinearLayout         commission;
    private LinearLayout         coupon;
    private LinearLayout         collect;
    private LinearLayout         integral;
    private LinearLayout         user_c;
    private LinearLayout         user_b;
    private ImageView            c_select;
    private ImageView            b_select;
    private TextView             commission_num;
    private TextView             coupon_num;
    private TextView             collect_num;
    private TextView             integral_num;
    private SwipeRefreshLayout   srlayout;
    private NestedScrollView     nestedScroll;
    private TextView             friend_num;
    private RelativeLayout       wdpj;
    private RelativeLayout       jifen;
    private RelativeLayout       mhsh;
    private RelativeLayout       zw;
    private RelativeLayout       mWant;
    private LinearLayout         business;
    private Banner               banner;
    private RelativeLayout       live;
    private LinearLayout         invitationFriend;
    private LinearLayout         shop_status_ll;
    private TextView             fbqg;
    private TextView             wdqg;
    private TextView             text_mhsh;
    private RelativeLayout       foot;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void initView(View view) {
        minePresenter = new MinePresenter(this,getActivity());
        set = view.findViewById(R.id.set);
        mine_head_img = view.findViewById(R.id.mine_head_img);
        name = view.findViewById(R.id.name);
        id = view.findViewById(R.id.id);
        dfk_num = view.findViewById(R.id.dfk_num);
        dfh_num = view.findViewById(R.id.dfh_num);
        dsh_num = view.findViewById(R.id.dsh_num);
        dpj_num = view.findViewById(R.id.dpj_num);
        invitationFriend = view.findViewById(R.id.invitationFriend);
        fbqg = view.findViewById(R.id.fbqg);
        wdqg = view.findViewById(R.id.wdqg);
        text_mhsh = view.findViewById(R.id.text_mhsh);
        jifen = view.findViewById(R.id.jifen);
        fabu = view.findViewById(R.id.fabu);
        mWant = view.findViewById(R.id.mWant);
        business = view.findViewById(R.id.business);
        foot = view.findViewById(R.id.foot);
        live = view.findViewById(R.id.live);
        zw = view.findViewById(R.id.zw);
        mhsh = view.findViewById(R.id.mhsh);
        wdpj = view.findViewById(R.id.wdpj);
        integral = view.findViewById(R.id.integral);
        collect = view.findViewById(R.id.collect);
        coupon = view.findViewById(R.id.coupon);
        commission = view.findViewById(R.id.commission);
        friend = view.findViewById(R.id.friend);


        integral_num = view.findViewById(R.id.integral_num);
        collect_num = view.findViewById(R.id.collect_num);
        coupon_num = view.findViewById(R.id.coupon_num);
        commission_num = view.findViewById(R.id.commission_num);
        friend_num = view.findViewById(R.id.friend_num);


        dfk = view.findViewById(R.id.dfk);
        dfh = view.findViewById(R.id.dfh);
        dsh = view.findViewById(R.id.dsh);
        dpj = view.findViewById(R.id.dpj);
        more = view.findViewById(R.id.more);
        user_c = view.findViewById(R.id.user_c);
        user_b = view.findViewById(R.id.user_b);
        c_select = view.findViewById(R.id.c_select);
        b_select = view.findViewById(R.id.b_select);
        srlayout = view.findViewById(R.id.srlayout);
        shop_status_ll = view.findViewById(R.id.shop_status_ll);
        nestedScroll = view.findViewById(R.id.nestedScroll);
    }

    @Override
    public void initListener() {
        set.setOnClickListener(this);
        mine_head_img.setOnClickListener(this);
        jifen.setOnClickListener(this);
        fabu.setOnClickListener(this);
        mWant.setOnClickListener(this);
        business.setOnClickListener(this);
        foot.setOnClickListener(this);
        live.setOnClickListener(this);
        mhsh.setOnClickListener(this);
        wdpj.setOnClickListener(this);
        integral.setOnClickListener(this);
        collect.setOnClickListener(this);
        coupon.setOnClickListener(this);
        commission.setOnClickListener(this);
        friend.setOnClickListener(this);
        dfk.setOnClickListener(this);
        dfh.setOnClickListener(this);
        dsh.setOnClickListener(this);
        dpj.setOnClickListener(this);
        more.setOnClickListener(this);
        user_c.setOnClickListener(this);
        user_b.setOnClickListener(this);
        invitationFriend.setOnClickListener(this);
        // The first load is started from here, right after the listeners are set; onResume sends
        // the same three requests.
        minePresenter.getUsetInfo();
        minePresenter.getOrderNum();
        minePresenter.getAccount();
        // A refresh sends all three requests again, but only userInfoSuccess, fail and loginFail
        // stop the spinner; the order-count and account callbacks do not.
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                minePresenter.getUsetInfo();
                minePresenter.getOrderNum();
                minePresenter.getAccount();
            }
        });
        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Pull-to-refresh is enabled only when the scroll view is at its very top; at
                // scrollY 1 or more it is disabled, so a downward drag inside scrolled content
                // scrolls the page and does not start a refresh.
                if (scrollY == 0) {
                    srlayout.setEnabled(true);
                } else {
                    srlayout.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Most entries check UserManager.isLogin() first and simply return when nobody is logged
        // in, so the tap does nothing and no login screen opens.
        switch (v.getId()) {
            case R.id.set:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.business:
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                startActivity(new Intent(mContext, BusinessSettlementActivity.class));
                break;
            // The avatar opens the login screen only for a logged-out user; for a logged-in user
            // the tap does nothing.
            case R.id.mine_head_img:
                if (UserManager.getInstance().isLogin()) {

                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.dfk:
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                // The four order shortcuts pass page 1 to 4 to MyOrderActivity, while "more" below
                // passes no page extra and leaves the choice to that activity.
                startActivity(new Intent(mContext, MyOrderActivity.class).putExtra("page", 1));
                break;
            case R.id.dfh:
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                startActivity(new Intent(mContext, MyOrderActivity.class).putExtra("page", 2));
                break;
            case R.id.dsh:
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                startActivity(new Intent(mContext, MyOrderActivity.class).putExtra("page", 3));
                break;
            case R.id.dpj:
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                startActivity(new Intent(mContext, MyOrderActivity.class).putExtra("page", 4));
                break;
            case R.id.more:
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                startActivity(new Intent(mContext, MyOrderActivity.class));
                break;
            case R.id.fabu:
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                startActivity(new Intent(mContext, FabuWantToBuyActivity.class));
                break;

            case R.id.mhsh:
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                startActivity(new Intent(mContext, MyArticleActivity.class));
                break;
            case R.id.jifen:
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                startActivity(new Intent(mContext, JiFenOrderActivity.class));
                break;
            case R.id.mWant:
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                startActivity(new Intent(mContext, MyWantToBuyActivity.class));
                break;
            case R.id.live:
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                startActivity(new Intent(mContext, MyLiveActivity.class));
                break;
            case R.id.wdpj:
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                startActivity(new Intent(mContext, MyEvaluateActivity.class));
                break;
            case R.id.friend:
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                startActivity(new Intent(mContext, FriendActivity.class));
                break;
            case R.id.collect:
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                startActivity(new Intent(mContext, CollectActivity.class));
                break;
            case R.id.coupon:
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                startActivity(new Intent(mContext, CouponActivity.class));
                break;
            case R.id.commission:
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                startActivity(new Intent(mContext, CommissionActivity.class));
                break;
            case R.id.integral:
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                startActivity(new Intent(mContext, MyIntegralActivity.class));
                break;
            case R.id.foot:
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                startActivity(new Intent(mContext, FootActivity.class));
                break;
            case R.id.user_b:
                // The "b" mode is saved first, then the selection icons are swapped, the request
                // headers from ProjectRequest are added to OkGo's common headers for later
                // requests, and the user info is fetched again so userInfoSuccess reapplies the
                // labels for the new mode.
                UserManager.getInstance().saveBusiness("b");
                b_select.setImageResource(R.mipmap.icon_info_select_t);
                c_select.setImageResource(R.mipmap.icon_info_select_f);
                HttpHeaders headers = new ProjectRequest().getHttpHeader();
                OkGo.getInstance().addCommonHeaders(headers);
                minePresenter.getUsetInfo();

                break;
            case R.id.user_c:
                // Same sequence as user_b, but it saves "c" and marks the c option as selected.
                UserManager.getInstance().saveBusiness("c");
                b_select.setImageResource(R.mipmap.icon_info_select_f);
                c_select.setImageResource(R.mipmap.icon_info_select_t);
                HttpHeaders headers2 = new ProjectRequest().getHttpHeader();
                OkGo.getInstance().addCommonHeaders(headers2);
                minePresenter.getUsetInfo();
                break;
            case R.id.invitationFriend:
                // Unlike most entries, the invite screen opens without a login check.
                startActivity(new Intent(mContext, InvitationFriendActivity.class));
                break;
        }
    }

    @Override
    public void userInfoSuccess(UserInfoBean userInfoBean) {
        // The bean is stored in UserManager before the views are filled, so screens such as
        // InvitationFriendActivity read this newest copy.
        UserManager.getInstance().saveUserInfo(userInfoBean);
        // An avatar value that contains "http" is used as it is; any other value is treated as
        // relative and prefixed with URL_BASE_IMG, so "/a.png" becomes URL_BASE_IMG + "/a.png".
        if (userInfoBean.getData().getAvatar().contains("http")) {
            UserManager.getInstance().setImage(userInfoBean.getData().getAvatar(), mine_head_img, 5);
        } else {
            UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + userInfoBean.getData().getAvatar(), mine_head_img, 5);
        }
        name.setText(userInfoBean.getData().getNickname());
        id.setText("账号：" + MyUtils.settingphone(userInfoBean.getData().getPhone()));
        // Type 1 hides the invite entry with INVISIBLE, which keeps its space in the layout; every
        // other type shows it.
        if (userInfoBean.getData().getType() == 1) {
            invitationFriend.setVisibility(View.INVISIBLE);
        } else {
            invitationFriend.setVisibility(View.VISIBLE);
        }

        // Only type 3 gets the shop panel, the live entry and the b/c toggle, and hides the
        // business entry and zw; every other type gets the reverse, with zw set INVISIBLE so it
        // keeps its space.
        if (userInfoBean.getData().getType() == 3) {
            shop_status_ll.setVisibility(View.VISIBLE);
            business.setVisibility(View.GONE);
            live.setVisibility(View.VISIBLE);
            zw.setVisibility(View.GONE);
            // Only the exact string "b" selects the b icons and labels; any other stored value
            // falls through to the c labels.
            if (UserManager.getInstance().getBusiness().equals("b")) {
                b_select.setImageResource(R.mipmap.icon_info_select_t);
                c_select.setImageResource(R.mipmap.icon_info_select_f);
                fbqg.setText("统一采购");
                wdqg.setText("我的采购");
                text_mhsh.setText("华美世界");
            } else {
                b_select.setImageResource(R.mipmap.icon_info_select_f);
                c_select.setImageResource(R.mipmap.icon_info_select_t);
                fbqg.setText("发布求购");
                wdqg.setText("我的求购");
                text_mhsh.setText("美好生活");
            }
        } else {
            shop_status_ll.setVisibility(View.GONE);
            business.setVisibility(View.VISIBLE);
            live.setVisibility(View.GONE);
            zw.setVisibility(View.INVISIBLE);
        }
        srlayout.setRefreshing(false);
    }

    @Override
    public void orderNumSuccess(OrderNumBean orderNumBean) {
        OrderNumBean.DataBean data = orderNumBean.getData();
        // Each badge is hidden when its count is 0 and otherwise shows the number; for example,
        // order_pay 3 shows "3". The "" + turns the int into text, because setText(int) would
        // treat the number as a string resource id.
        if (data.getOrder_pay() == 0) {
            dfk_num.setVisibility(View.GONE);
        } else {
            dfk_num.setVisibility(View.VISIBLE);
            dfk_num.setText("" + data.getOrder_pay());
        }

        if (data.getOrder_send() == 0) {
            dfh_num.setVisibility(View.GONE);
        } else {
            dfh_num.setVisibility(View.VISIBLE);
            dfh_num.setText("" + data.getOrder_send());
        }
        if (data.getOrder_confirm() == 0) {
            dsh_num.setVisibility(View.GONE);
        } else {
            dsh_num.setVisibility(View.VISIBLE);
            dsh_num.setText("" + data.getOrder_confirm());
        }
        if (data.getOrder_evaluate() == 0) {
            dpj_num.setVisibility(View.GONE);
        } else {
            dpj_num.setVisibility(View.VISIBLE);
            dpj_num.setText("" + data.getOrder_evaluate());
        }


    }

    @Override
    public void accountSuccess(AccountBean accountBean) {
        try {
            AccountBean.DataBean data = accountBean.getData();
            // All five fields are set in one try block, so an exception on any of them skips the
            // fields after it and is swallowed without a message.
            integral_num.setText(data.getCredits());
            collect_num.setText(data.getCollect_count());
            // card_balance is parsed as an integer and divided by 100 with integer division, so
            // "1250" shows 12; a value that is not numeric throws NumberFormatException, and
            // commission_num and friend_num then keep their old text.
            coupon_num.setText(Integer.valueOf(data.getCard_balance())/100 + "");
            commission_num.setText(data.getBalance());
            friend_num.setText(data.getFriend_count());
        } catch (Exception e) {

        }

    }

    @Override
    public void fail(String message) {
        // Any presenter failure shows the message as a toast and stops the refresh spinner.
        ToastUtil.showMessage(message);
        srlayout.setRefreshing(false);
    }

    @Override
    public void loginFail() {
        // A failed login check opens the login screen and resets the header and the four order
        // badges to the logged-out state; the account figures and the b/c panel keep whatever they
        // last showed.
        startActivity(new Intent(getActivity(), LoginActivity.class));
        srlayout.setRefreshing(false);
        mine_head_img.setImageResource(R.mipmap.want_head);
        name.setText("未登录");
        id.setText("账号：");
        dfk_num.setVisibility(View.GONE);
        dfh_num.setVisibility(View.GONE);
        dsh_num.setVisibility(View.GONE);
        dpj_num.setVisibility(View.GONE);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when this fragment becomes visible again after being hidden, which onResume does
        // not report when fragments are shown and hidden inside one activity. It reloads all three
        // sets of data and reapplies only the two purchase labels from the saved mode; text_mhsh
        // is updated later by userInfoSuccess.
        if (!hidden) {
            minePresenter.getUsetInfo();
            minePresenter.getOrderNum();
            minePresenter.getAccount();

            if (UserManager.getInstance().getBusiness().equals("b")) {
                fbqg.setText("统一采购");
                wdqg.setText("我的采购");
            } else {
                fbqg.setText("发布求购");
                wdqg.setText("我的求购");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume sends the three requests again, so data changed on a screen opened from
        // here appears when the user comes back.
        minePresenter.getUsetInfo();
        minePresenter.getOrderNum();
        minePresenter.getAccount();

    }
}
