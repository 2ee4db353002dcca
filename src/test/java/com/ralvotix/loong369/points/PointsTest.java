/*
 * Exercises the points mall, points exchange, points orders and the points balance screens under
 * Robolectric against ShopTestBase's server, and checks both the views and the server's users,
 * credit_orders and account_logs rows. The tests poll with waitUntil for counts and texts before
 * they assert. tabList waits until a pager page has a view before reading its list, and pickSpec
 * drives the spec dialog by child position. The seed data assumed is a 5000-point balance, six
 * credit orders and lists paged ten at a time.
 */
package com.ralvotix.loong369.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.ShopTestBase;
import com.ralvotix.loong369.ui.adapter.FragmentAdapter;
import com.ralvotix.loong369.ui.home.jifen.JiFenOrderActivity;
import com.ralvotix.loong369.ui.home.jifen.JiFenOrderDetailsActivity;
import com.ralvotix.loong369.ui.home.jifen.JiFengActivity;
import com.ralvotix.loong369.ui.home.jifen.JiFengListActivity;
import com.ralvotix.loong369.ui.mine.address.AddressManagementActivity;
import com.ralvotix.loong369.ui.mine.integral.MyIntegralActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


public class PointsTest extends ShopTestBase {

    /**
     * The mall shows 4 categories, a 3-page banner and a first page of 10 goods; scrolling loads 2
     * more and shows the end text, and choosing category 1 narrows the list to 3 goods, the second
     * of which opens its detail.
     */
    @Test
    public void mallShowsCategoriesBannerAndPagedGoodsOfTheChosenCategory() {
        JiFengListActivity mall = start(JiFengListActivity.class);
        RecyclerView menu = mall.findViewById(R.id.fenleiRecyler), goods = mall.findViewById(R.id.recyclerView);
        waitUntil(() -> goods.getAdapter().getItemCount() == 10);
        settle();
        assertEquals(4, menu.getAdapter().getItemCount());
        // The banner's ViewPager is its first child, which is where the page count is read.
        ViewPager banner = (ViewPager) ((ViewGroup) mall.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        // the category bar has its own divider, the goods grid only the grid's
        assertEquals(1, menu.getItemDecorationCount());
        assertEquals(1, goods.getItemDecorationCount());

        row(goods, 0);
        swipeUp(goods);
        waitUntil(() -> goods.getAdapter().getItemCount() == 12);
        assertEquals("到底了", text(mall, R.id.foot_text));

        click(row(menu, 1));
        waitUntil(() -> goods.getAdapter().getItemCount() == 3);
        assertTrue(texts(goods).contains("数据线"));
        click(row(goods, 1));
        JiFengActivity detail = next(mall, JiFengActivity.class);
        waitUntil(() -> text(detail, R.id.title).equals("充电头"));
        assertEquals("318积分", text(detail, R.id.price));
    }

    /**
     * Exchanges two units of spec 1 at 637 points each for address 2. The balance drops from 5000
     * to 3726, a seventh credit order is stored, and the log entry records 1274, which is 2 × 637.
     */
    @Test
    public void exchangeWithCountSpecAndPickedAddressLowersBalanceAndCreatesOrder() {
        login();
        JiFengActivity detail = start(JiFengActivity.class, new Intent().putExtra("id", "1"));
        waitUntil(() -> text(detail, R.id.address).equals("广东省深圳市南山区科技园路1号") && text(detail, R.id.title).equals("保温杯"));
        click(detail, R.id.jia);
        assertEquals("2", text(detail, R.id.num));
        pickSpec(detail, 1);
        assertEquals("礼盒款", text(detail, R.id.guige));
        // The price shows the chosen spec's points per unit, not multiplied by the count of 2.
        assertEquals("637积分", text(detail, R.id.price));

        click(detail, R.id.address);
        Intent pick = shadowOf(detail).getNextStartedActivity();
        AddressManagementActivity addresses = start(AddressManagementActivity.class, pick);
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        click(row(list, 1));
        assertTrue(addresses.isFinishing());
        // RESULT_OK is passed directly rather than read from the address list's result code.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals("上海市上海市浦东新区世纪大道100号", text(detail, R.id.address));

        click(detail, R.id.buy);
        waitUntil(detail::isFinishing);
        assertEquals("兑换成功", toast());
        next(detail, JiFenOrderActivity.class);
        assertEquals(5000 - 2 * 637, server.user(PHONE).get("credits").getAsInt());
        JsonArray orders = server.rows("credit_orders", PHONE);
        JsonObject made = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(7, orders.size());
        assertEquals("2", made.get("gip_id").getAsString());
        assertEquals("2", made.get("ua_id").getAsString());
        assertEquals(2, made.get("num").getAsInt());
        JsonArray log = server.rows("account_logs", PHONE);
        JsonObject last = log.get(log.size() - 1).getAsJsonObject();
        assertEquals("积分兑换：保温杯", last.get("desc").getAsString());
        assertEquals(1274, last.get("num").getAsInt());
    }

    /**
     * With the balance set to 300, a buy with no spec is refused, and a buy with spec 0 is refused
     * for too few points; credits stay at 300 and the six seeded orders stay unchanged.
     */
    @Test
    public void exchangeNeedsSpecAndEnoughPoints() {
        login();
        server.set("users", "user_id", "1", "credits", "300");
        JiFengActivity detail = start(JiFengActivity.class, new Intent().putExtra("id", "1"));
        settle();
        waitUntil(() -> !text(detail, R.id.address).isEmpty() && !text(detail, R.id.title).isEmpty());
        click(detail, R.id.buy);
        assertEquals("请选择规格", toast());

        pickSpec(detail, 0);
        click(detail, R.id.buy);
        waitUntil(() -> "积分不足".equals(toast()));
        assertFalse(detail.isFinishing());
        assertEquals(300, server.user(PHONE).get("credits").getAsInt());
        assertEquals(6, server.rows("credit_orders", PHONE).size());
    }

    /**
     * The all tab shows six orders, and confirming the third row marks it done and hides its
     * button. Tab 2 then lists the one order still awaiting receipt, and confirming it from its
     * detail screen gives four orders with status "3".
     */
    @Test
    public void orderTabsListByStatusAndListAndDetailConfirmReceipt() {
        login();
        JiFenOrderActivity orders = start(JiFenOrderActivity.class);
        ViewPager pager = orders.findViewById(R.id.viewPager);
        RecyclerView all = tabList(pager, 0);
        waitUntil(() -> all.getAdapter().getItemCount() == 6 + 1);
        assertTrue(texts(row(all, 2)).contains("待收货"));
        click(row(all, 2).findViewById(R.id.queren));
        yes();
        waitUntil(() -> texts(row(all, 2)).contains("已完成"));
        assertEquals(View.GONE, row(all, 2).findViewById(R.id.queren).getVisibility());

        RecyclerView menu = orders.findViewById(R.id.menuLabel);
        click(row(menu, 2));
        assertEquals(2, pager.getCurrentItem());
        RecyclerView waiting = tabList(pager, 2);
        waitUntil(() -> waiting.getAdapter().getItemCount() == 1 + 1);
        String shown = texts(waiting);
        assertTrue(shown.contains("待收货") && !shown.contains("待发货") && !shown.contains("已完成"));

        click(row(waiting, 0));
        JiFenOrderDetailsActivity detail = next(orders, JiFenOrderDetailsActivity.class);
        waitUntil(() -> text(detail, R.id.status).equals("订单状态：待收货"));
        assertTrue(text(detail, R.id.order_no).contains("JF"));
        click(detail, R.id.queren);
        Dialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The detail screen asks through an AlertDialog, so its positive button is fetched from
        // the latest one.
        click(((android.app.AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> text(detail, R.id.status).equals("订单状态：已完成"));
        assertEquals(View.GONE, detail.findViewById(R.id.queren).getVisibility());
        int done = 0;
        for (com.google.gson.JsonElement o : server.rows("credit_orders", PHONE)) {
            done += o.getAsJsonObject().get("status").getAsString().equals("3") ? 1 : 0;
        }
        // Two of the four done orders come from the confirmations in this test.
        assertEquals(4, done);
    }

    /**
     * The balance reads 5000, and the log pages from 10 to 12 entries; the entry at position 11,
     * the last loaded, is a -100 exchange.
     */
    @Test
    public void myPointsShowsBalanceAndPagedLog() {
        login();
        MyIntegralActivity mine = start(MyIntegralActivity.class);
        waitUntil(() -> text(mine, R.id.integral_num).equals("5000"));
        RecyclerView log = tabList(mine.findViewById(R.id.viewPager), 0);
        waitUntil(() -> log.getAdapter().getItemCount() == 10 + 1);
        swipeUp(log);
        waitUntil(() -> log.getAdapter().getItemCount() == 12 + 1);
        log.scrollToPosition(11);
        String oldest = texts(row(log, 11));
        assertTrue(oldest, oldest.contains("积分兑换商品") && oldest.contains("-100"));
    }

    /**
     * Stopping and restarting the screen must reset the log to its first page of 10, after which
     * paging must reach 12 again.
     */
    @Test
    public void myPointsLogStartsOverWhenTheScreenComesBack() {
        login();
        ActivityController<MyIntegralActivity> screen = Robolectric.buildActivity(MyIntegralActivity.class).setup();
        RecyclerView log = tabList(screen.get().findViewById(R.id.viewPager), 0);
        waitUntil(() -> log.getAdapter().getItemCount() == 10 + 1);
        swipeUp(log);
        waitUntil(() -> log.getAdapter().getItemCount() == 12 + 1);
        screen.pause().stop().restart().start().resume();
        settle();
        // The page fragment is looked up again under its pager tag for position 0, and its list is
        // read fresh.
        Fragment shown = screen.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        RecyclerView again = shown.getView().findViewById(R.id.recyclerView);
        assertEquals(10 + 1, again.getAdapter().getItemCount());
        swipeUp(again);
        waitUntil(() -> again.getAdapter().getItemCount() == 12 + 1);
    }

    /**
     * Income lists 8 entries, the eighth being +140; expenditure lists 2, -260 and then -180.
     */
    @Test
    public void myPointsIncomeAndExpenditureTabsListOnlyTheirEntries() {
        login();
        MyIntegralActivity mine = start(MyIntegralActivity.class);
        ViewPager pager = mine.findViewById(R.id.viewPager);
        click(mine, R.id.income);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView income = tabList(pager, 1);
        waitUntil(() -> income.getAdapter().getItemCount() == 8 + 1);
        assertTrue(texts(row(income, 7)).contains("+140"));
        click(mine, R.id.expenditure);
        RecyclerView spent = tabList(pager, 2);
        waitUntil(() -> spent.getAdapter().getItemCount() == 2 + 1);
        String first = texts(row(spent, 0)), second = texts(row(spent, 1));
        assertTrue(first + second, first.contains("-260") && second.contains("-180"));
    }

    // ---- helpers

    /** The list of the pager's page, once the page's view is built. */
    private static RecyclerView tabList(ViewPager pager, int page) {
        FragmentAdapter adapter = (FragmentAdapter) pager.getAdapter();
        // getItem must return the same fragment on each call for this wait to end, since a new
        // instance would have no view.
        waitUntil(() -> adapter.getItem(page).getView() != null);
        return adapter.getItem(page).getView().findViewById(R.id.recyclerView);
    }

    /** Picks the option in the spec picker and confirms. */
    private static void pickSpec(Activity detail, int option) {
        click(detail, R.id.guige);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The dialog's content holds one root layout whose second child is the NumberPicker and
        // whose third is the confirm button, so a change to that layout breaks this helper.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) root.getChildAt(1)).setValue(option);
        click((Button) root.getChildAt(2));
    }
}
