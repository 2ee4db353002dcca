/*
 * Robolectric tests for the user tab of the main screen and the screens it opens: orders,
 * commission balance and logs, withdrawals, coupons and the shop application. Each test logs in as
 * the default phone or a second account, reaches its screen through the tab or directly, and
 * checks view text against what the test server holds. After an action it also checks the rows or
 * user fields that the action changed. The private helpers at the end walk the shared routes, such
 * as opening the tab, reaching the withdrawal form or filling in the application, and they lay out
 * list rows so their text can be read.
 */
package com.ralvotix.loong369.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.ShopTestBase;
import com.ralvotix.loong369.ui.MainActivity;
import com.ralvotix.loong369.ui.adapter.FragmentAdapter;
import com.ralvotix.loong369.ui.home.jifen.JiFenOrderActivity;
import com.ralvotix.loong369.ui.home.live.MyLiveActivity;
import com.ralvotix.loong369.ui.mine.BusinessSettlementActivity;
import com.ralvotix.loong369.ui.mine.CollectActivity;
import com.ralvotix.loong369.ui.mine.FootActivity;
import com.ralvotix.loong369.ui.mine.FriendActivity;
import com.ralvotix.loong369.ui.mine.InvitationFriendActivity;
import com.ralvotix.loong369.ui.mine.MineFragment;
import com.ralvotix.loong369.ui.mine.MyArticleActivity;
import com.ralvotix.loong369.ui.mine.MyEvaluateActivity;
import com.ralvotix.loong369.ui.mine.SettingActivity;
import com.ralvotix.loong369.ui.mine.commission.CommissionActivity;
import com.ralvotix.loong369.ui.mine.commission.WithdrawalActivity;
import com.ralvotix.loong369.ui.mine.coupon.CouponActivity;
import com.ralvotix.loong369.ui.mine.integral.MyIntegralActivity;
import com.ralvotix.loong369.ui.mine.login.LoginActivity;
import com.ralvotix.loong369.ui.mine.order.MyOrderActivity;
import com.ralvotix.loong369.ui.mine.want.FabuWantToBuyActivity;
import com.ralvotix.loong369.ui.mine.want.MyWantToBuyActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

public class MineTest extends ShopTestBase {
    /**
     * A second account that has no shop yet, used for the shop application tests.
     */
    private static final String FRIEND = "13900000002";

    @Before
    public void homeTab() {
        // page is a static field of MainActivity; it is set before every test so each test starts
        // from the same value.
        MainActivity.page = 1;
    }

    @Test
    public void mineTabShowsUserOrdersAndFiguresOpensEntriesAndSwitchesMode() {
        login();
        MainActivity main = start(MainActivity.class);
        View mine = mineTab(main);
        // The tab loads in steps, so the test waits until the name, the commission and the last
        // order badge have all arrived.
        waitUntil(() -> show(mine, R.id.name).equals("龙行天下") && show(mine, R.id.commission_num).equals("1288.50")
                && mine.findViewById(R.id.dpj_num).getVisibility() == View.VISIBLE);
        assertEquals("账号：138****8000", show(mine, R.id.id));
        // Each badge holds the count of the user's orders in one status, from 1 to 4 in the order
        // listed, and the count is worked out from the server's own rows.
        int[] badges = {R.id.dfk_num, R.id.dfh_num, R.id.dsh_num, R.id.dpj_num};
        for (int i = 0; i < 4; i++) {
            int status = i + 1;
            long n = server.orders(PHONE).asList().stream().filter(o -> o.getAsJsonObject().get("status").getAsString().equals("" + status)).count();
            assertEquals(String.valueOf(n), show(mine, badges[i]));
        }
        assertEquals("5000", show(mine, R.id.integral_num));
        assertEquals("10", show(mine, R.id.coupon_num));
        assertEquals("4", show(mine, R.id.friend_num));
        assertEquals(String.valueOf(server.rows("collects", PHONE).size()), show(mine, R.id.collect_num));
        // An account that already has a shop shows the shop status block and hides the shop
        // application entry.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.shop_status_ll).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.business).getVisibility());

        // The four order shortcuts open the orders screen with page 1 to 4, in the same order as
        // the badges.
        int[] orderTabs = {R.id.dfk, R.id.dfh, R.id.dsh, R.id.dpj};
        for (int i = 0; i < 4; i++) {
            click(mine.findViewById(orderTabs[i]));
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(MyOrderActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i + 1, intent.getIntExtra("page", 0));
        }
        // The pager index equals the page extra, so the third shortcut (page 3) lands on index 3.
        click(mine.findViewById(R.id.dsh));
        MyOrderActivity orders = next(main, MyOrderActivity.class);
        assertEquals(3, ((ViewPager) orders.findViewById(R.id.viewPager)).getCurrentItem());
        // Each pair maps an entry view on the tab to the activity it must start.
        Object[][] entries = {{R.id.set, SettingActivity.class}, {R.id.more, MyOrderActivity.class},
                {R.id.fabu, FabuWantToBuyActivity.class}, {R.id.mWant, MyWantToBuyActivity.class},
                {R.id.mhsh, MyArticleActivity.class}, {R.id.jifen, JiFenOrderActivity.class}, {R.id.live, MyLiveActivity.class},
                {R.id.wdpj, MyEvaluateActivity.class}, {R.id.friend, FriendActivity.class}, {R.id.collect, CollectActivity.class},
                {R.id.coupon, CouponActivity.class}, {R.id.commission, CommissionActivity.class},
                {R.id.integral, MyIntegralActivity.class}, {R.id.foot, FootActivity.class},
                {R.id.invitationFriend, InvitationFriendActivity.class}};
        for (Object[] e : entries) {
            click(mine.findViewById((Integer) e[0]));
            assertEquals(((Class<?>) e[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // Switching to mode b sets the shared OkGo header to-x to "b", changes the labels and
        // filters the want-to-buy list.
        click(mine.findViewById(R.id.user_b));
        waitUntil(() -> show(mine, R.id.text_mhsh).equals("华美世界"));
        assertEquals("b", OkGo.getInstance().getCommonHeaders().headersMap.get("to-x"));
        assertEquals("统一采购", show(mine, R.id.fbqg));
        assertEquals("我的采购", show(mine, R.id.wdqg));
        click(mine.findViewById(R.id.mWant));
        // In mode b the want-to-buy list holds the bulk tea entry.
        assertTrue(wants(next(main, MyWantToBuyActivity.class)).contains("茶叶批发 50斤"));

        // Switching back to mode c sets the header to "c", and the mode b entry drops out of the
        // list.
        click(mine.findViewById(R.id.user_c));
        waitUntil(() -> show(mine, R.id.text_mhsh).equals("美好生活"));
        assertEquals("c", OkGo.getInstance().getCommonHeaders().headersMap.get("to-x"));
        assertEquals("发布求购", show(mine, R.id.fbqg));
        click(mine.findViewById(R.id.mWant));
        String wants = wants(next(main, MyWantToBuyActivity.class));
        assertTrue(wants.contains("折叠屏手机"));
        assertFalse(wants.contains("茶叶批发"));
    }

    @Test
    public void mineTabNeedsLoginAndAnExpiredLoginResetsIt() {
        MainActivity main = start(MainActivity.class);
        // Without a login, the tab sends the user to the login screen.
        click(main.rb_my);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login();
        MainActivity again = start(MainActivity.class);
        View mine = mineTab(again);
        waitUntil(() -> show(mine, R.id.name).equals("龙行天下"));
        // The tab's pending work is allowed to finish before the server is reset, so a late reply
        // cannot overwrite the reset state.
        settle();
        // After the reset, the login the app still holds is no longer recognised.
        server.reset();
        // Clears earlier launches so the check below sees only the login screen opened after the
        // reset.
        shadowOf(again).clearNextStartedActivities();
        click(again.rb_home);
        // Leaving the tab and returning reloads the user, which finds the login expired and clears
        // the tab back to its logged-out state.
        click(again.rb_my);
        waitUntil(() -> show(mine, R.id.name).equals("未登录"));
        assertEquals("账号：", show(mine, R.id.id));
        assertEquals(View.GONE, mine.findViewById(R.id.dfk_num).getVisibility());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commissionShowsBalanceAndBothLogs() {
        CommissionActivity commission = fromMineTab(R.id.commission, CommissionActivity.class);
        waitUntil(() -> text(commission, R.id.money).equals("1288.50"));
        ViewPager pager = commission.findViewById(R.id.viewPager);
        // Page 0 holds the commission log and page 1 holds where the commission came from.
        RecyclerView logs = list(pager, 0), sources = list(pager, 1);
        waitUntil(() -> logs.getAdapter().getItemCount() == 10 && sources.getAdapter().getItemCount() == 10);
        // Only the amount and type are compared: "+42.50" is 6 characters, plus the newline and 4
        // more, which makes 11.
        assertEquals("+42.50\n推广佣金", rowTexts(logs, 0).substring(0, 11));
        assertEquals("-37.50\n佣金提现", rowTexts(logs, 2).substring(0, 11));
        assertEquals("50.00\n小雨\n确认收货后60天\n", rowTexts(sources, 0));

        // Tapping the balance block moves the pager to page 1 and switches which label is shown.
        click(commission, R.id.balanace_ll);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, commission.findViewById(R.id.balanace_label).getVisibility());
        assertEquals(View.INVISIBLE, commission.findViewById(R.id.withdrawal_label).getVisibility());
    }

    @Test
    public void commissionTabsKeepTheirListsWhenTheScreenIsRecreated() {
        login();
        // setup then recreate rebuilds the activity, so its fragments come back from saved state.
        ActivityController<CommissionActivity> controller = Robolectric.buildActivity(CommissionActivity.class).setup();
        controller.recreate();
        CommissionActivity commission = controller.get();
        // This is the tag that FragmentPagerAdapter gives page 1, so this finds the restored
        // fragment, not a new one.
        Fragment sources = commission.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        RecyclerView list = sources.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // The restored page keeps its title and still loads its own list.
        assertEquals("佣金来源", ((TextView) sources.getView().findViewById(R.id.text)).getText().toString());
        assertEquals("50.00\n小雨\n确认收货后60天\n", rowTexts(list, 0));
    }

    @Test
    public void withdrawalToBankCardLowersBalanceAndAlipayChoiceSwitchesForm() {
        WithdrawalActivity draw = withdrawal();
        // The total shown is the balance read from the commission screen.
        assertEquals("当前佣金额1288.50元    (", text(draw, R.id.withdrawal_total));
        type(draw, R.id.withdrawal_et, "19.99");
        click(draw, R.id.button);
        waitUntil(() -> "提现成功".equals(toast()));
        // The balance is kept in cents: 1288.50 is 128850, and withdrawing 19.99 takes off 1999.
        assertEquals(128850 - 1999, server.user(PHONE).get("balance").getAsLong());
        // The new draw row stores the card number and holder name that the form was pre-filled
        // with.
        JsonArray draws = server.rows("draws", PHONE);
        JsonObject last = draws.get(draws.size() - 1).getAsJsonObject();
        assertEquals("6225880000001234", last.get("bank_account").getAsString());
        assertEquals("王龙", last.get("name").getAsString());

        // The screen keeps the total it was given, so an amount now above the balance reaches the server.
        type(draw, R.id.withdrawal_et, "1280");
        click(draw, R.id.button);
        waitUntil(() -> "提现金额超过可提现余额".equals(toast()));
        // 1280.00 is 128000 cents, more than the 126851 left, so the server refuses and the
        // balance stays at 126851.
        assertEquals(126851, server.user(PHONE).get("balance").getAsLong());

        // Choosing the other payment method shows its form and hides the bank card form.
        click(draw, R.id.zhifubao_label);
        assertEquals(View.VISIBLE, draw.findViewById(R.id.zhifubao).getVisibility());
        assertEquals(View.GONE, draw.findViewById(R.id.yinhangka).getVisibility());
        // This send is made while the other form is showing and adds no draw row.
        type(draw, R.id.withdrawal_et, "10");
        click(draw, R.id.button);
        click(draw, R.id.yinhangka_label);
        assertEquals(View.VISIBLE, draw.findViewById(R.id.yinhangka).getVisibility());
        assertEquals(View.GONE, draw.findViewById(R.id.zhifubao).getVisibility());
        // The draw count is expected to match the count taken after the first withdrawal.
        assertEquals(draws.size(), server.rows("draws", PHONE).size());
    }

    @Test
    public void withdrawalRefusesAmountsAboveTotalOrMissingCard() {
        WithdrawalActivity draw = withdrawal();
        // One cent over the shown total is refused on the screen, before any request is sent.
        type(draw, R.id.withdrawal_et, "1288.51");
        click(draw, R.id.button);
        assertEquals("提现金额不能超过当前佣金", toast());
        type(draw, R.id.withdrawal_et, "1");
        // A valid amount with an empty card number is refused next.
        type(draw, R.id.bank_account, "");
        click(draw, R.id.button);
        assertEquals("卡号不能为空", toast());
        type(draw, R.id.bank_account, "6222");
        // 0.005 is below the one-cent minimum.
        type(draw, R.id.withdrawal_et, "0.005");
        click(draw, R.id.button);
        assertEquals("提现金额不能小于0.01", toast());
        // All three attempts are refused, so the single row counted must already have been stored.
        assertEquals(1, server.rows("draws", PHONE).size());
    }

    @Test
    public void couponsListAndReceiveOne() {
        CouponActivity coupons = fromMineTab(R.id.coupon, CouponActivity.class);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        // The coupon list is expected to hold six rows once loaded.
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        // Row 1 is a coupon that takes 30 off orders of at least 300 and still offers the claim
        // button.
        assertEquals("￥\n30.00\n满300减30元\n领取\n", rowTexts(list, 1));
        click(laidOutRow(list, 1).findViewById(R.id.botton));
        waitUntil(() -> "优惠券领取成功".equals(toast()));
        // Row 1 is stored as coupon c_id "2".
        assertTrue(server.rows("coupon_draws", PHONE).toString().contains("\"c_id\":\"2\""));

        // The coupon in row 0 is already claimed, so the server refuses it.
        click(laidOutRow(list, 0).findViewById(R.id.botton));
        waitUntil(() -> "您已领取过该优惠券".equals(toast()));
        // The two rows are the coupon claimed before this test plus the one claimed above.
        assertEquals(2, server.rows("coupon_draws", PHONE).size());
    }

    @Test
    public void shopApplicationUploadsPhotosAndThenReadsUnderReview() throws IOException {
        BusinessSettlementActivity apply = applyScreen();
        // The phone field is filled with the logged-in account's number.
        assertEquals(FRIEND, text(apply, R.id.phone));
        fillApplication(apply);
        click(apply, R.id.getCode);
        waitUntil(() -> "验证码已发送，请注意查收".equals(toast()));
        // The code that the server recorded for this phone is read back and typed in.
        type(apply, R.id.yzm, server.lastCode(FRIEND));
        click(apply, R.id.fabu);
        waitUntil(() -> "提交成功，请等待审核！".equals(toast()));
        assertEquals(View.VISIBLE, apply.findViewById(R.id.shenhe_ll).getVisibility());
        JsonObject sent = server.table("shop_applies").get(0).getAsJsonObject();
        assertEquals("小雨的店", sent.get("shop_name").getAsString());
        // Choosing the second type option (index 1) is stored as type "3".
        assertEquals("3", sent.get("type").getAsString());
        // The category stored by id must be the one whose name the form shows.
        assertEquals(text(apply, R.id.fenlei1), category(sent.get("gc_id").getAsString()));
        // Each photo group keeps one uploaded file name, stored with the up_ prefix.
        for (String k : new String[]{"pic1", "pic2", "pic3"}) {
            assertTrue(sent.getAsJsonArray(k).get(0).getAsString().startsWith("up_"));
        }
        // Submitting marks the user's shop status as "1".
        assertEquals("1", server.user(FRIEND).get("shop_status").getAsString());

        // Opening the screen again shows the under-review block at once, with its waiting hint.
        BusinessSettlementActivity again = start(BusinessSettlementActivity.class);
        waitUntil(() -> again.findViewById(R.id.shenhe_ll).getVisibility() == View.VISIBLE);
        assertEquals("您已提交申请，请耐心等待", text(again, R.id.hint));
    }

    @Test
    public void shopApplicationWithWrongCodeShowsServerMessage() throws IOException {
        BusinessSettlementActivity apply = applyScreen();
        // Submitting an empty form fails on the first field that is checked, the shop name.
        click(apply, R.id.fabu);
        assertEquals("店铺名称不能为空", toast());
        fillApplication(apply);
        click(apply, R.id.getCode);
        // Waits until a code exists, so a wrong one can be chosen that cannot clash with it.
        waitUntil(() -> server.lastCode(FRIEND) != null);
        settle();
        // Any code other than the one sent will do: "000000", unless that was sent, in which case
        // "111111".
        type(apply, R.id.yzm, server.lastCode(FRIEND).equals("000000") ? "111111" : "000000");
        click(apply, R.id.fabu);
        waitUntil(() -> "验证码错误".equals(toast()));
        assertEquals(View.GONE, apply.findViewById(R.id.shenhe_ll).getVisibility());
        // A rejected code leaves the under-review block hidden and the shop status at "0".
        assertEquals("0", server.user(FRIEND).get("shop_status").getAsString());
    }

    // ---- helpers

    private static View mineTab(MainActivity main) {
        // Selecting the tab first makes sure its fragment is shown before its view is read.
        click(main.rb_my);
        return fragment(main, MineFragment.class).getView();
    }

    private static String show(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Logs in as the default phone, opens the user tab, then taps one entry and returns the
     * activity it started.
     */
    private static <T extends Activity> T fromMineTab(int entry, Class<T> type) {
        login();
        MainActivity main = start(MainActivity.class);
        View mine = mineTab(main);
        // The name must be loaded and not the logged-out label, or the entry could lead to the
        // login screen instead.
        waitUntil(() -> show(mine, R.id.name).length() > 0 && !show(mine, R.id.name).equals("未登录"));
        // Clears launches made while the tab loaded, so next returns the activity started by this
        // tap.
        shadowOf(main).clearNextStartedActivities();
        click(mine.findViewById(entry));
        return next(main, type);
    }

    private static WithdrawalActivity withdrawal() {
        CommissionActivity commission = fromMineTab(R.id.commission, CommissionActivity.class);
        waitUntil(() -> text(commission, R.id.money).equals("1288.50"));
        click(commission, R.id.withdrawal);
        WithdrawalActivity draw = next(commission, WithdrawalActivity.class);
        // The bank name arriving shows that the saved card details have loaded into the form.
        waitUntil(() -> text(draw, R.id.bank_name).equals("招商银行深圳分行"));
        return draw;
    }

    private static BusinessSettlementActivity applyScreen() {
        login(FRIEND);
        MainActivity main = start(MainActivity.class);
        View mine = mineTab(main);
        // For the second account the shop application entry is visible, because it has no shop
        // yet.
        waitUntil(() -> mine.findViewById(R.id.business).getVisibility() == View.VISIBLE && show(mine, R.id.name).equals("小雨"));
        shadowOf(main).clearNextStartedActivities();
        click(mine.findViewById(R.id.business));
        BusinessSettlementActivity apply = next(main, BusinessSettlementActivity.class);
        settle();
        // A new applicant must not see the under-review block.
        assertEquals(View.GONE, apply.findViewById(R.id.shenhe_ll).getVisibility());
        return apply;
    }

    /** Fills names, picks the second category and 批发商, and uploads one photo into each of the three groups. */
    private static void fillApplication(BusinessSettlementActivity apply) throws IOException {
        type(apply, R.id.goods_name, "小雨的店");
        type(apply, R.id.email, "xy@example.com");
        type(apply, R.id.name, "小雨");
        click(apply, R.id.fenlei1);
        // pick(1) chooses the second option in the picker that the click opened.
        pick(1);
        assertFalse(text(apply, R.id.fenlei1).isEmpty());
        click(apply, R.id.type);
        pick(1);
        assertEquals("批发商", text(apply, R.id.type));
        // Granting camera and storage here lets the photo dialog open the picker without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int[] groups = {R.id.recyclerView1, R.id.recyclerView2, R.id.recyclerView3};
        // Each of the three groups gets one photo through the same dialog and picker path.
        for (int g : groups) {
            RecyclerView grid = apply.findViewById(g);
            // Row 0 is the cell that opens the photo dialog.
            click(laidOutRow(grid, 0));
            Dialog dialog = ShadowDialog.getLatestDialog();
            click(dialog.findViewById(R.id.btn_take_photo));
            ShadowActivity.IntentForResult picker = shadowOf(apply).getNextStartedActivityForResult();
            // The request code the picker is expected to be started with.
            assertEquals(10101, picker.requestCode);
            // A small file in the cache directory, named per group so the three do not share a
            // file.
            File photo = new File(apply.getCacheDir(), "photo" + g + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
            }
            // Returns the file as the picker's result, as if the user had chosen it.
            shadowOf(apply).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // Two rows means the new photo has been added next to the add cell.
            waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        }
    }

    /**
     * Finds a category name by its id in the server's categories table.
     */
    private static String category(String id) {
        for (Object c : server.table("categories")) {
            if (((JsonObject) c).get("gc_id").getAsString().equals(id)) {
                return ((JsonObject) c).get("name").getAsString();
            }
        }
        // Returns null when no category has that id.
        return null;
    }

    private static RecyclerView list(ViewPager pager, int page) {
        // Takes the fragment for that page straight from the pager's adapter and returns its list.
        return ((FragmentAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.recyclerView);
    }

    /** The row at position, laid out. */
    private static View laidOutRow(RecyclerView list, int position) {
        // The list gets an exact 1080 by 4000 size and is laid out so its rows are bound; without
        // this the view holder lookup below finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Fails with the position when that row was not laid out.
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }

    private static String rowTexts(RecyclerView list, int position) {
        return texts(laidOutRow(list, position));
    }

    /** What the first tab of my want-to-buy list shows once loaded. */
    private static String wants(MyWantToBuyActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        RecyclerView list = list(pager, 0);
        // The adapter can be missing until the page is set up, so both are checked before reading
        // rows.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        StringBuilder out = new StringBuilder();
        // Joins the text of every row, so callers can check that an entry appears anywhere in the
        // list.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.append(rowTexts(list, i));
        }
        return out.toString();
    }
}
