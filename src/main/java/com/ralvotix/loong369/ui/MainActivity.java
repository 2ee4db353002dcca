/*
 * Hosts the app's four bottom tabs (home, sort, cart, mine) as fragments stacked in one
 * FrameLayout, switched by a RadioGroup whose listener hides every created fragment and then shows
 * or adds the chosen one. The static page field records the current tab, and onResume uses it to
 * re-select that tab, falling back to home when no token is stored. The cart and mine tabs send
 * logged-out users to LoginActivity instead. MainPresenter reports back through userInfoSuccess,
 * on every resume, and getApkSuccess, once from initAttr, which compares the server version with
 * the installed one. A second back press within two seconds exits the process.
 */
package com.ralvotix.loong369.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.ApkBean;
import com.ralvotix.loong369.bean.UserInfoBean;
import com.ralvotix.loong369.net.ProjectRequest;
import com.ralvotix.loong369.presenter.MainPresenter;
import com.ralvotix.loong369.ui.cart.CartFragment;
import com.ralvotix.loong369.ui.home.HomeFragment;
import com.ralvotix.loong369.ui.mine.MineFragment;
import com.ralvotix.loong369.ui.mine.login.LoginActivity;
import com.ralvotix.loong369.ui.sort.SortFragment;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.SpUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.utils.UserManager;
import com.lzy.okgo.OkGo;

import update.UpdateAppUtils;

public class MainActivity extends ToolsActivity implements MainPresenter.MainView {

    /**
     * Current tab shared as a static across instances: 1 home, 2 sort, 3 cart, 4 mine, the same
     * numbers that onCheckedChanged writes and onResume reads.
     */
    public static int page = 1;
    /**
     * Each fragment field stays null until its tab is first shown; after that the same instance is
     * only hidden and shown, never replaced.
     */
    private Fragment HomeFm = null;
    private Fragment SortFm = null;
    private Fragment CartFm = null;
    private Fragment MineFm = null;
    public RadioGroup rg;
    public RadioButton rb_home;
    public RadioButton rb_sort;
    public RadioButton rb_cart;
    public RadioButton rb_my;
    private FrameLayout fl;

    private MainPresenter mainPresenter;

    @Override
    public void initVar() {
        mainPresenter = new MainPresenter(this, this);
    }

    @Override
    public void initView() {

        rb_home = findViewById(R.id.rb_home);
        rb_sort = findViewById(R.id.rb_sort);
        rb_cart = findViewById(R.id.rb_cart);
        rb_my = findViewById(R.id.rb_my);

        fl = findViewById(R.id.frame);
        rg = findViewById(R.id.rg);
    }

    @Override
    public void initAttr() {
        // The listener is attached before home is checked, so the setChecked call below fires it,
        // which adds HomeFragment and sets page to 1; rg, rb_home and mainPresenter must already
        // be set by initView and initVar.
        rg.setOnCheckedChangeListener(new RadioGroupOnCheckedChangeListener());
        rb_home.setChecked(true);
        // The version check runs once here, not on every resume.
        mainPresenter.getApk();

    }

    @Override
    public void initAction() {
        // The agreement dialog appears when the stored flag is missing, empty or "0"; any other
        // stored value skips it.
        String agreement = SpUtils.getString(this, "Agreement");
        if (TextUtils.isEmpty(agreement) || agreement.equals("0")) {
            new AgreementDialog(this).show();
        }


    }

    @Override
    public void userInfoSuccess(UserInfoBean bean) {
        // The user info is saved before the OkGo common headers are rebuilt, so the new header set
        // is built after the stored user data has changed.
        UserManager.getInstance().saveUserInfo(bean);
        OkGo.getInstance().addCommonHeaders(new ProjectRequest().getHttpHeader());
    }

    @Override
    public void getApkSuccess(ApkBean bean) {
        int apk_code = bean.getData().getVersion_num();
        String apk_describe = bean.getData().getContent();
        String apkurl = bean.getData().getApk_path();
        // An empty apk path ends the check with a toast and neither updates nor deletes anything.
        if (TextUtils.isEmpty(apkurl)) {
            ToastUtil.showMessage("未获取到更新信息");
        } else {
            // getPackageInfo returns null if the lookup throws.
            int lcVersionCode = getPackageInfo(this).versionCode;

            // For example, a server version_num of 12 against a local versionCode of 11 opens the
            // update dialog; a value of 11 or lower deletes any previously downloaded apk instead.
            if (apk_code > lcVersionCode) {
                MainActivity.checkUpdate(apkurl, apk_describe);

            } else {
                UpdateAppUtils.getInstance().deleteInstalledApk();
            }
        }
    }

    /**
     * Looks up this app's own package info; any exception is printed and null is returned.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * 检查更新
     *
     * @param apkUrl
     */
    public static void checkUpdate(String apkUrl, String updateContent) {
        // Configures the UpdateAppUtils singleton with the download URL, a fixed title and the
        // server-supplied text, then starts the update.
        UpdateAppUtils.getInstance()
                .apkUrl(apkUrl)
                .updateTitle("版本更新")
                .updateContent(updateContent)
                .update();
    }


    @Override
    public int setLayout() {
        return R.layout.activity_main;
    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows the hint.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            long secondTime = System.currentTimeMillis();
            // With a hint at t=10000, a press at 11500 (gap 1500) exits, while a press at 12500
            // (gap 2500) shows the hint again and moves firstTime to 12500.
            if (secondTime - firstTime > 2000) {
                ToastUtil.showMessage("再按一次退出程序");
                firstTime = secondTime;
                return true;
            } else {
                // This ends the whole process rather than just finishing the activity.
                System.exit(0);

            }
        }

        // Keys other than back, and nothing else, reach the default handling.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // User info is requested again each time the activity comes to the front.
        mainPresenter.getUsetInfo();

        // Without a token every tab except sort falls back to home; for example, page 4 after a
        // logout becomes 1.
        if (page != 2 && TextUtils.isEmpty(SpUtils.getString(this, "Token", ""))) {
            page = 1;
        }
        if (page == 1) {
            // If this button was not already checked, setChecked fires the listener, which hides
            // the others and creates the fragment, so the null check below then only shows it and
            // does not add it a second time.
            rb_home.setChecked(true);
            if (HomeFm == null) {
                HomeFm = new HomeFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.frame, HomeFm).commit();
            } else {
                getSupportFragmentManager().beginTransaction().show(HomeFm).commit();
            }


        } else if (page == 2) {
            rb_sort.setChecked(true);
            if (SortFm == null) {
                SortFm = new SortFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.frame, SortFm).commit();
            } else {
                getSupportFragmentManager().beginTransaction().show(SortFm).commit();
            }
        } else if (page == 3) {
            rb_cart.setChecked(true);

            if (CartFm == null) {
                CartFm = new CartFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.frame, CartFm).commit();
            } else {
                getSupportFragmentManager().beginTransaction().show(CartFm).commit();
            }
        } else if (page == 4) {
            rb_my.setChecked(true);
            if (MineFm == null) {
                MineFm = new MineFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.frame, MineFm).commit();
            } else {
                getSupportFragmentManager().beginTransaction().show(MineFm).commit();
            }
        }
    }

    /**
     * Handles every tab change, whether from a tap or from setChecked calls in initAttr and
     * onResume.
     */
    private final class RadioGroupOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        public RadioGroupOnCheckedChangeListener() {

        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Every existing fragment is hidden first, so exactly one ends up visible after the
            // switch below.
            if (null != HomeFm) {
                getSupportFragmentManager().beginTransaction().hide(HomeFm).commit();
            }
            if (null != SortFm) {
                getSupportFragmentManager().beginTransaction().hide(SortFm).commit();
            }
            if (null != CartFm) {
                getSupportFragmentManager().beginTransaction().hide(CartFm).commit();
            }
            if (null != MineFm) {
                getSupportFragmentManager().beginTransaction().hide(MineFm).commit();
            }
            switch (checkedId) {
                case R.id.rb_home:// 首页
                    page = 1;

                    if (null != HomeFm) {
                        getSupportFragmentManager().beginTransaction().show(HomeFm).commit();
                    } else {
                        HomeFm = new HomeFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame, HomeFm).commit();
                    }

                    break;
                case R.id.rb_sort:  // 分类

                    page = 2;

                    if (null != SortFm) {
                        getSupportFragmentManager().beginTransaction().show(SortFm).commit();
                    } else {
                        SortFm = new SortFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame, SortFm).commit();
                    }

                    break;
                case R.id.rb_cart: // 购物车

                    // A logged-out user is sent to login and page is left unchanged, so when this
                    // activity resumes, onResume re-checks the previous tab; for example, tapping
                    // cart from home ends with home selected again.
                    if (!UserManager.getInstance().isLogin()) {
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        return;
                    }
                    page = 3;

                    if (null != CartFm) {
                        getSupportFragmentManager().beginTransaction().show(CartFm).commit();
                    } else {
                        CartFm = new CartFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame, CartFm).commit();
                    }
                    break;
                case R.id.rb_my:// 我的

                    // Same login gate as the cart tab; page stays at its previous value when the
                    // user is not logged in.
                    if (!UserManager.getInstance().isLogin()) {
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        return;
                    }
                    page = 4;

                    if (null != MineFm) {
                        getSupportFragmentManager().beginTransaction().show(MineFm).commit();
                    } else {
                        MineFm = new MineFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame, MineFm).commit();
                    }
                    break;
            }
        }
    }

}
