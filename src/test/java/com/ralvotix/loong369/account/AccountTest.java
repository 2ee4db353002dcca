/*
 * Drives the app's account flows end to end under Robolectric against the shop server of
 * ShopTestBase: start screen with agreement and update offer, tabs that need login, register,
 * login, password reset and change, settings screens, profile editing and an expired login. JUnit
 * runs the base class @Before first, so each test sees the server back in its seed state before
 * fresh() runs. Tests type into fields, click views, then use waitUntil or settle until the app's
 * requests and toasts have come back. Checks look both at the screens and at the rows the server
 * stored. Shared routes come from main(), loginScreen() and setting().
 */
package com.ralvotix.loong369.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.ShopTestBase;
import com.ralvotix.loong369.ui.AgreementDialog;
import com.ralvotix.loong369.ui.LaunchActivity;
import com.ralvotix.loong369.ui.MainActivity;
import com.ralvotix.loong369.ui.UserAgreementActivity;
import com.ralvotix.loong369.ui.cart.CartFragment;
import com.ralvotix.loong369.ui.home.HomeFragment;
import com.ralvotix.loong369.ui.mine.AboutActivity;
import com.ralvotix.loong369.ui.mine.CancellationActivity;
import com.ralvotix.loong369.ui.mine.ChangePasswordActivity;
import com.ralvotix.loong369.ui.mine.MineFragment;
import com.ralvotix.loong369.ui.mine.PersonalInfoActivity;
import com.ralvotix.loong369.ui.mine.SettingActivity;
import com.ralvotix.loong369.ui.mine.login.ForgetPasswordActivity;
import com.ralvotix.loong369.ui.mine.login.LoginActivity;
import com.ralvotix.loong369.ui.mine.login.RegisterActivity;
import com.ralvotix.loong369.ui.sort.SortFragment;
import com.ralvotix.loong369.utils.SpUtils;
import com.ralvotix.loong369.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

public class AccountTest extends ShopTestBase {

    /**
     * The Robolectric application, used to read preferences and to install a package into its
     * package manager.
     */
    private Application app;

    @Before
    public void fresh() {
        app = RuntimeEnvironment.getApplication();
        // MainActivity.page is static and would keep an earlier test's value within the same
        // process, so every test sets it back to 1.
        MainActivity.page = 1;
    }

    // ---- job 1: splash, home tab, agreement once, update offer

    @Test
    public void startShowsHomeAgreementOnceAndUpdateOffer() {
        // With "Launch" already set, the splash is expected to open MainActivity directly rather
        // than the guide.
        SpUtils.putString(app, "Launch", "1");
        LaunchActivity launch = start(LaunchActivity.class);
        // Lets the splash's three seconds of looper time pass so it starts its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = next(launch, MainActivity.class);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        assertEquals(HomeFragment.class, shown(main).getClass());

        AgreementDialog dialog = agreement();
        WebView web = dialog.findViewById(R.id.webView);
        // The agreement text arrives from the server and is loaded with loadDataWithBaseURL; it
        // must contain the content of single "3".
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(single("3")));
        // Accepting closes the dialog and saves "Agreement" as "1", which keeps it from showing
        // again.
        click(dialog.findViewById(R.id.button));
        assertFalse(dialog.isShowing());
        assertEquals("1", SpUtils.getString(app, "Agreement"));

        // The update offer comes only after the agreement and takes its title and message from the
        // server's apk record.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog offer = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("版本更新", offer.getTitle().toString());
        assertTrue(offer.getMessage().toString().contains("新增直播回放"));

        // getShownDialogs lists every dialog shown during the test, so a count of 1 proves the
        // second MainActivity showed none.
        start(MainActivity.class);
        settle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AgreementDialog).count());
    }

    @Test
    public void cancellingAgreementClosesAppAndSameVersionOffersNoUpdate() {
        // The server's apk version_num is set to 13, which the test expects to match the app, so
        // no update alert follows.
        server.setApk("version_num", "13");
        MainActivity main = start(MainActivity.class);
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Cancelling finishes MainActivity and leaves "Agreement" unset, which reads back as "".
        click(agreement().findViewById(R.id.cancel));
        assertTrue(main.isFinishing());
        assertTrue(SpUtils.getString(app, "Agreement").isEmpty());
    }

    // ---- job 2: tabs

    @Test
    public void tabsSwitchAndCartAndMineNeedLogin() {
        // main() saves the agreement as accepted first, so no dialog covers the tabs.
        MainActivity main = main();
        tab(main, R.id.rb_sort);
        assertEquals(SortFragment.class, shown(main).getClass());
        // Without a login, both the cart and mine tabs start LoginActivity instead of showing
        // their fragment.
        tab(main, R.id.rb_cart);
        next(main, LoginActivity.class);
        tab(main, R.id.rb_my);
        next(main, LoginActivity.class);

        // login() goes through its own LoginActivity, so a new MainActivity is started to check
        // the tabs again.
        login();
        main = main();
        tab(main, R.id.rb_cart);
        assertEquals(CartFragment.class, shown(main).getClass());
        tab(main, R.id.rb_my);
        assertEquals(MineFragment.class, shown(main).getClass());
        tab(main, R.id.rb_home);
        assertEquals(HomeFragment.class, shown(main).getClass());
        // Once logged in, switching tabs opens no other screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---- job 3: register

    @Test
    public void registerWithCodeAndInviteLogsIn() {
        LoginActivity login = loginScreen();
        click(login, R.id.register);
        RegisterActivity reg = next(login, RegisterActivity.class);
        String phone = "13912345678";
        type(reg, R.id.invite, "LX8800");
        type(reg, R.id.phone, phone);
        click(reg, R.id.getCode);
        waitUntil(() -> "验证码已发送，请注意查收".equals(toast()));
        // server.lastCode returns the code the server issued for this phone, which the test types
        // in as a user would.
        type(reg, R.id.code, server.lastCode(phone));
        type(reg, R.id.password, "abc123");
        type(reg, R.id.newpassword, "abc123");
        // The agreement link opens UserAgreementActivity with title 用户协议 and single "2".
        click(reg, R.id.xieyi);
        assertAgreement(next(reg, UserAgreementActivity.class), "用户协议", "2");

        // The agreement box must be ticked, or register refuses with a toast, as the next test
        // shows.
        click(reg, R.id.select);
        click(reg, R.id.button);
        waitUntil(reg::isFinishing);
        next(reg, MainActivity.class);
        JsonObject user = server.user(phone);
        // The invite code typed above must end up as inviter_id 1 on the new user's row.
        assertEquals("1", user.get("inviter_id").getAsString());
        assertTrue(UserManager.getInstance().isLogin());
        MainActivity main = main();
        tab(main, R.id.rb_my);
        // The mine tab shows the nickname the server gave the new user.
        waitUntil(() -> texts(main.findViewById(R.id.frame)).contains(user.get("nickname").getAsString()));
    }

    @Test
    public void registerRefusalsShowTheirMessages() {
        LoginActivity login = loginScreen();
        click(login, R.id.register);
        RegisterActivity reg = next(login, RegisterActivity.class);
        type(reg, R.id.invite, "LX8800");
        type(reg, R.id.phone, PHONE);
        type(reg, R.id.code, "000000");
        type(reg, R.id.password, "abc123");
        type(reg, R.id.newpassword, "abc123");
        click(reg, R.id.button);
        // This refusal comes before any request, so no wait is needed.
        assertEquals("请仔细阅读并同意用户协议", toast());
        click(reg, R.id.select);
        click(reg, R.id.button);
        // "000000" was never issued, so the server answers with its wrong-code message.
        waitUntil(() -> "验证码错误".equals(toast()));

        // settle after the code arrives lets the send request finish before the real code is
        // typed.
        click(reg, R.id.getCode);
        waitUntil(() -> server.lastCode(PHONE) != null);
        settle();
        type(reg, R.id.code, server.lastCode(PHONE));
        click(reg, R.id.button);
        // The seed phone already exists, so even a valid code gets the already-registered message;
        // the screen stays open and no login is saved.
        waitUntil(() -> "该手机号已注册".equals(toast()));
        assertFalse(reg.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }

    // ---- job 4: login

    @Test
    public void loginCarriesTokenAndWrongPasswordShowsMessage() {
        LoginActivity login = loginScreen();
        type(login, R.id.user, PHONE);
        type(login, R.id.password, "wrong1");
        click(login, R.id.button);
        // A wrong password shows the server's message and saves no token.
        waitUntil(() -> "密码错误".equals(toast()));
        assertFalse(UserManager.getInstance().isLogin());

        type(login, R.id.password, PASSWORD);
        click(login, R.id.button);
        waitUntil(login::isFinishing);
        // After login the token is also set as OkGo's common "auth-token" header, so later
        // requests carry it.
        assertEquals(UserManager.getInstance().getToken(), OkGo.getInstance().getCommonHeaders().headersMap.get("auth-token"));
        MainActivity main = next(login, MainActivity.class);
        tab(main, R.id.rb_my);
        waitUntil(() -> texts(main.findViewById(R.id.frame)).contains(server.user(PHONE).get("nickname").getAsString()));
    }

    // ---- job 5: forget password

    @Test
    public void forgetPasswordThenLoginWithNewOne() {
        LoginActivity login = loginScreen();
        click(login, R.id.forgetPassword);
        // The reset screen needs no login; it is opened from the login screen.
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.phone, PHONE);
        click(forget, R.id.getCode);
        waitUntil(() -> server.lastCode(PHONE) != null);
        // settle lets the code request finish before the code is typed.
        settle();
        type(forget, R.id.code, server.lastCode(PHONE));
        type(forget, R.id.password, "654321");
        type(forget, R.id.newpassword, "654321");
        click(forget, R.id.button);
        waitUntil(() -> "找回密码成功".equals(toast()));

        // After the reset the original login screen is still open and accepts the new password.
        type(login, R.id.user, PHONE);
        type(login, R.id.password, "654321");
        click(login, R.id.button);
        waitUntil(login::isFinishing);
        assertTrue(UserManager.getInstance().isLogin());
    }

    // ---- job 6: settings screens

    @Test
    public void settingsOpenInfoPasswordAboutAndCancellation() {
        SettingActivity setting = setting();
        click(setting, R.id.personal_info);
        PersonalInfoActivity info = next(setting, PersonalInfoActivity.class);
        // The id field shows the phone masked, keeping its first three and last four digits:
        // 13800138000 becomes 138****8000.
        assertEquals("138****8000", text(info, R.id.id));
        click(setting, R.id.change_password);
        // The change password screen shows the full logged-in phone.
        assertEquals(PHONE, text(next(setting, ChangePasswordActivity.class), R.id.phone));

        click(setting, R.id.about);
        AboutActivity about = next(setting, AboutActivity.class);
        click(about, R.id.user_agreement);
        assertAgreement(next(about, UserAgreementActivity.class), "用户协议", "2");
        click(about, R.id.privacy_agreement);
        assertAgreement(next(about, UserAgreementActivity.class), "隐私协议", "3");

        click(setting, R.id.cancellation);
        CancellationActivity cancel = next(setting, CancellationActivity.class);
        settle();
        click(cancel, R.id.button);
        // With no chat app package installed, the button only shows a toast.
        assertEquals("QQ不可用", toast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing a PackageInfo with just that package name makes the same button start a chat
        // intent with the URI checked below.
        shadowOf(app.getPackageManager()).installPackage(qq);
        click(cancel, R.id.button);
        Intent chat = shadowOf(cancel).getNextStartedActivity();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800800888", chat.getDataString());
    }

    // ---- job 7: change password

    @Test
    public void changePasswordWithCodeThenLoginWithNewOne() {
        SettingActivity setting = setting();
        click(setting, R.id.change_password);
        ChangePasswordActivity change = next(setting, ChangePasswordActivity.class);
        // No phone is typed: the code goes to the logged-in user's phone.
        click(change, R.id.getCode);
        waitUntil(() -> "验证码已发送，请注意查收".equals(toast()));
        type(change, R.id.code, server.lastCode(PHONE));
        type(change, R.id.password, "778899");
        type(change, R.id.newpassword, "778899");
        click(change, R.id.button);
        waitUntil(change::isFinishing);
        assertEquals("修改密码成功", toast());

        // Logging out clears the login; then the old password is refused and the new one is
        // accepted.
        click(setting, R.id.logout);
        assertFalse(UserManager.getInstance().isLogin());
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.user, PHONE);
        type(login, R.id.password, PASSWORD);
        click(login, R.id.button);
        waitUntil(() -> "密码错误".equals(toast()));
        type(login, R.id.password, "778899");
        click(login, R.id.button);
        waitUntil(login::isFinishing);
    }

    @Test
    public void changePasswordWithWrongCodeShowsMessage() {
        SettingActivity setting = setting();
        click(setting, R.id.change_password);
        ChangePasswordActivity change = next(setting, ChangePasswordActivity.class);
        type(change, R.id.code, "000000");
        type(change, R.id.password, "778899");
        type(change, R.id.newpassword, "778899");
        click(change, R.id.button);
        waitUntil(() -> "验证码错误".equals(toast()));
        assertFalse(change.isFinishing());
        // The stored pwd keeps its seed value, so a wrong code changed nothing on the server.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", server.user(PHONE).get("pwd").getAsString());
    }

    // ---- job 8: personal info

    @Test
    public void personalInfoUploadsAvatarAndSavesProfile() throws IOException {
        // has_birthday "0" leaves the birthday unset, so the picker starts with its prompt text
        // and stays enabled.
        server.set("users", "phone", PHONE, "has_birthday", "0");
        SettingActivity setting = setting();
        click(setting, R.id.personal_info);
        PersonalInfoActivity info = next(setting, PersonalInfoActivity.class);
        assertEquals("138****8000", text(info, R.id.id));
        assertEquals("龙行天下", text(info, R.id.nickname));
        assertEquals("选择出生日期", text(info, R.id.birthday));

        // Permissions are granted first, and the test then expects take photo to start an activity
        // at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(info, R.id.img);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo));
        Intent pick = shadowOf(info).getNextStartedActivity();
        // A tiny file is written and returned as the activity result's Uri; settle waits for its
        // upload.
        File png = new File(app.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        settle();

        type(info, R.id.nickname, "新昵称");
        click(info, R.id.nv);
        click(info, R.id.birthday);
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        // DatePicker months start at 0, so month 0, day 15 shows as 2000-01-15.
        find(root, DatePicker.class).updateDate(2000, 0, 15);
        // The first Button in the dialog's view tree is taken as its confirm button.
        click(find(root, Button.class));
        assertEquals("2000-01-15", text(info, R.id.birthday));
        click(info, R.id.button);
        waitUntil(() -> "保存成功".equals(toast()));
        settle();

        JsonObject user = server.user(PHONE);
        assertEquals("新昵称", user.get("nickname").getAsString());
        // Tapping nv before saving stores sex 2 on the server.
        assertEquals(2, user.get("sex").getAsInt());
        // The server names uploaded files with the "up_" prefix, so the avatar points at the new
        // upload.
        assertTrue(user.get("avatar").getAsString().startsWith("up_"));
        click(setting, R.id.personal_info);
        PersonalInfoActivity again = next(setting, PersonalInfoActivity.class);
        assertEquals("新昵称", text(again, R.id.nickname));
        assertEquals("2000-01-15", text(again, R.id.birthday));
        // Once a birthday is saved, the reopened screen disables the birthday field.
        assertFalse(again.findViewById(R.id.birthday).isEnabled());
        assertEquals(R.mipmap.icon_info_select_t, shadowOf(((android.widget.ImageView) again.findViewById(R.id.nv_select)).getDrawable()).getCreatedFromResId());
    }

    // ---- job 9: 888

    @Test
    public void expiredLoginClearsItAndOpensLogin() {
        SettingActivity setting = setting();
        click(setting, R.id.personal_info);
        PersonalInfoActivity info = next(setting, PersonalInfoActivity.class);
        settle();
        // reset returns the server to its seed state, so the token the app still holds is no
        // longer known there.
        server.reset();
        click(info, R.id.button);
        // The save request's rejection is handled as an expired login: the token, the auth-token
        // header and the user info are cleared, and LoginActivity opens.
        waitUntil(() -> !UserManager.getInstance().isLogin());
        assertEquals("", OkGo.getInstance().getCommonHeaders().headersMap.get("auth-token"));
        assertNull(UserManager.getInstance().getUserInfo());
        next(info, LoginActivity.class);
    }

    // ---- helpers

    private MainActivity main() {
        // Saving the agreement as accepted before the start keeps the agreement dialog from
        // showing.
        SpUtils.putString(app, "Agreement", "1");
        return start(MainActivity.class);
    }

    /** The login screen as the mine tab opens it when nobody is logged in. */
    private LoginActivity loginScreen() {
        MainActivity main = main();
        tab(main, R.id.rb_my);
        return next(main, LoginActivity.class);
    }

    /** Logs in and opens settings from the mine tab, once the user info is saved. */
    private SettingActivity setting() {
        // login() ends on its own MainActivity, so a new one is started here to reach the mine
        // tab.
        login();
        MainActivity main = main();
        tab(main, R.id.rb_my);
        click(main, R.id.set);
        SettingActivity setting = next(main, SettingActivity.class);
        // Waits until the user info loaded by the main screen is saved, so the screens opened from
        // settings can read it.
        waitUntil(() -> UserManager.getInstance().getUserInfo() != null);
        return setting;
    }

    /** A RadioButton has no click listener of its own: checking it is what the user's tap does. */
    private static void tab(MainActivity main, int id) {
        // idle runs the fragment switch that checking the button posts, before shown() looks.
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the one fragment in R.id.frame that is not hidden; fails if none or two are shown.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.frame && !f.isHidden()) {
                assertNull("two tabs shown", visible);
                visible = f;
            }
        }
        assertNotNull(visible);
        return visible;
    }

    /**
     * Returns the first AgreementDialog shown during the test, or fails.
     */
    private static AgreementDialog agreement() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AgreementDialog) {
                return (AgreementDialog) d;
            }
        }
        throw new AssertionError("no agreement dialog");
    }

    /**
     * Finds the server's "singles" row whose s_id matches and returns its content, so checks
     * compare against what the server serves.
     */
    private static String single(String id) {
        for (com.google.gson.JsonElement e : server.table("singles")) {
            if (e.getAsJsonObject().get("s_id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("content").getAsString();
            }
        }
        throw new AssertionError("no single " + id);
    }

    /**
     * Checks the screen title, waits for the web view to be loaded, then checks it holds that
     * single's content.
     */
    private static void assertAgreement(UserAgreementActivity screen, String title, String id) {
        assertEquals(title, text(screen, R.id.title));
        WebView web = screen.findViewById(R.id.webView);
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(single(id)));
    }

}
