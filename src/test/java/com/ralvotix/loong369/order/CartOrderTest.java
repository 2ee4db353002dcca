/*
 * Drives the shop's cart, checkout, address book, order list, order detail, after-sale and
 * evaluation screens under Robolectric against the server held by ShopTestBase, and checks both
 * the shown views and the rows the server stores. Each test logs in through main or myOrders, taps
 * its way to a screen, and reads results back through server.cart, server.orders and
 * server.addresses for PHONE. Money is compared in fen: line prices a cart line from the server's
 * SKU table and yuan formats it as shown, so totals come from server data rather than from the
 * adapter's own figures. Loaded lists are expected to hold one adapter item beyond their rows,
 * which is why counts are written as n + 1.
 */
package com.ralvotix.loong369.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.ShopTestBase;
import com.ralvotix.loong369.bean.CartListBean;
import com.ralvotix.loong369.ui.MainActivity;
import com.ralvotix.loong369.ui.adapter.FragmentAdapter;
import com.ralvotix.loong369.ui.cart.CartFragment;
import com.ralvotix.loong369.ui.home.goods.UserEvaluateActivity;
import com.ralvotix.loong369.ui.mine.MineFragment;
import com.ralvotix.loong369.ui.mine.SettingActivity;
import com.ralvotix.loong369.ui.mine.address.AddressActivity;
import com.ralvotix.loong369.ui.mine.address.AddressManagementActivity;
import com.ralvotix.loong369.ui.mine.order.EvaluateActivity;
import com.ralvotix.loong369.ui.mine.order.InvoiceActivity;
import com.ralvotix.loong369.ui.mine.order.LogisticsActivity;
import com.ralvotix.loong369.ui.mine.order.MoreActivity;
import com.ralvotix.loong369.ui.mine.order.MyOrderActivity;
import com.ralvotix.loong369.ui.mine.order.OrderActivity;
import com.ralvotix.loong369.ui.mine.order.OrderDetailsActivity;
import com.ralvotix.loong369.ui.mine.order.PayActivity;
import com.ralvotix.loong369.ui.mine.order.RefundActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class CartOrderTest extends ShopTestBase {

    /**
     * The first page shows 10 cart lines, and flinging to the end loads the rest, so the list
     * reaches all 12 lines the server holds, each count plus one extra item.
     */
    @Test
    public void cartPagesSelectsTotalsAndDeletes() {
        MainActivity main = main(R.id.rb_cart);
        RecyclerView rv = cartList(main);
        View cart = fragment(main, CartFragment.class).getView();
        assertEquals(10 + 1, rv.getAdapter().getItemCount());
        rv.fling(0, 8000);
        // Runs main-looper tasks scheduled within the next three seconds, so work the fling posted
        // with a delay gets to run before settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        assertEquals(12 + 1, rv.getAdapter().getItemCount());
        assertEquals(12, server.cart(PHONE).size());

        click(row(rv, 0).findViewById(R.id.select));
        click(row(rv, 11).findViewById(R.id.select));
        // Rows 0 and 11 come from different pages, so the total covers lines from both loads; for
        // example, lines of 3980 and 1500 fen show as ￥54.80.
        assertEquals(yuan(line(rv, 0) + line(rv, 11)), texts(cart.findViewById(R.id.total_money)).trim());
        // After all_img the expected total is summed from server prices over all 12 positions.
        click(cart.findViewById(R.id.all_img));
        long all = 0;
        for (int i = 0; i < 12; i++) {
            all += line(rv, i);
        }
        assertEquals(yuan(all), texts(cart.findViewById(R.id.total_money)).trim());

        // The second all_img tap is relied on to leave only rows 0 and 1 marked after the row taps
        // below, as the server count of 10 afterwards confirms.
        click(cart.findViewById(R.id.administration));
        click(cart.findViewById(R.id.all_img));
        // The ids are read before deleting because positions 0 and 1 hold other lines once the
        // list reloads.
        String gone0 = cId(rv, 0), gone1 = cId(rv, 1);
        click(row(rv, 0).findViewById(R.id.select));
        click(row(rv, 1).findViewById(R.id.select));
        click(cart.findViewById(R.id.delete));
        yes();
        settle();
        assertEquals("成功移出购物车", toast());
        assertEquals(10, server.cart(PHONE).size());
        // byId returns null when no row carries the id, so these asserts prove both lines are
        // gone.
        assertEquals(null, byId(server.cart(PHONE), "c_id", gone0));
        assertEquals(null, byId(server.cart(PHONE), "c_id", gone1));
        assertEquals(10 + 1, rv.getAdapter().getItemCount());
    }

    /**
     * After server.reset() the reload on reselecting the cart tab ends in the login-first toast;
     * once logged in again, paging must still reach 12 lines plus one.
     */
    @Test
    public void cartLoadsTheNextPageAfterAFailedReload() {
        MainActivity main = main(R.id.rb_cart);
        RecyclerView rv = cartList(main);
        server.reset();
        click(main.findViewById(R.id.rb_home));
        click(main.findViewById(R.id.rb_cart));
        settle();
        assertEquals("请先登录", toast());
        login();
        rv.fling(0, 8000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        assertEquals(12 + 1, rv.getAdapter().getItemCount());
    }

    /**
     * Two selected cart lines are settled on the second address; the test expects one new order
     * per line, each with status "1" and ua_id "2", both lines gone from the cart, and the order
     * screen still open after payment is cancelled.
     */
    @Test
    public void checkoutCreatesOrdersForThePickedAddressAndPaymentEndsUnpaid() {
        MainActivity main = main(R.id.rb_cart);
        RecyclerView rv = cartList(main);
        String c0 = cId(rv, 0), c1 = cId(rv, 1);
        long total = line(rv, 0) + line(rv, 1);
        click(row(rv, 0).findViewById(R.id.select));
        click(row(rv, 1).findViewById(R.id.select));
        click(fragment(main, CartFragment.class).getView().findViewById(R.id.settlement));
        OrderActivity order = next(main, OrderActivity.class);
        settle();
        // The piece count is the sum of the server's num for each chosen line, so nums of 2 and 1
        // would give "共3件".
        int count = num(c0) + num(c1);
        // The count and price views are found through the submit button's parent, not by id on the
        // activity.
        View bar = (View) order.findViewById(R.id.button).getParent();
        assertEquals("共" + count + "件", text(bar, R.id.num));
        assertEquals(yuan(total), text(bar, R.id.price));
        assertEquals("广东省深圳市南山区科技园路1号", text(order, R.id.address));

        RecyclerView lines = order.findViewById(R.id.recyclerView);
        assertEquals(2, lines.getAdapter().getItemCount());
        click(row(lines, 0).findViewById(R.id.invoice));
        assertEquals("开具发票", text(next(order, InvoiceActivity.class), R.id.title));

        click(order, R.id.address_ll);
        Intent pickAddress = shadowOf(order).getNextStartedActivity();
        // The captured intent is started as a real AddressManagementActivity so that its result
        // can be fed back into OrderActivity through receiveResult.
        AddressManagementActivity addresses = start(AddressManagementActivity.class, pickAddress);
        settle();
        // Row 1 is the second seeded address, ua_id 2, which the created orders must carry.
        click(row(addresses.findViewById(R.id.recyclerView), 1));
        assertTrue(addresses.isFinishing());
        shadowOf(order).receiveResult(pickAddress, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("上海市上海市浦东新区世纪大道100号", text(order, R.id.address));

        click(order, R.id.weixin);
        click(order, R.id.paid);
        click(order, R.id.button);
        settle();
        yes();
        waitUntil(() -> "您取消了支付".equals(toast()));
        assertFalse(order.isFinishing());
        List<JsonObject> made = new ArrayList<>();
        for (JsonElement o : server.orders(PHONE)) {
            // Seeded orders are taken to have ids up to 12, so any id above that was created by
            // this checkout.
            if (o.getAsJsonObject().get("o_id").getAsInt() > 12) {
                made.add(o.getAsJsonObject());
            }
        }
        assertEquals(2, made.size());
        for (JsonObject o : made) {
            assertEquals("1", o.get("status").getAsString());
            assertEquals("2", o.get("ua_id").getAsString());
        }
        assertEquals(10, server.cart(PHONE).size());
        assertEquals(null, byId(server.cart(PHONE), "c_id", c0));
        assertEquals(null, byId(server.cart(PHONE), "c_id", c1));
    }

    /**
     * Adds, edits, makes default and deletes an address from the settings screen; the list starts
     * with the two seeded addresses, ua_id 1 and 2.
     */
    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() {
        MainActivity main = main(R.id.rb_my);
        click(fragment(main, MineFragment.class).getView().findViewById(R.id.set));
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.address);
        // It is built through a controller so that mc.pause().resume() can make the list reload
        // after each editor closes.
        ActivityController<AddressManagementActivity> mc =
                Robolectric.buildActivity(AddressManagementActivity.class, shadowOf(setting).getNextStartedActivity()).setup();
        AddressManagementActivity manage = mc.get();
        settle();
        RecyclerView rv = manage.findViewById(R.id.recyclerView);
        assertEquals(2, rv.getAdapter().getItemCount());

        click(manage, R.id.add);
        AddressActivity add = next(manage, AddressActivity.class);
        type(add, R.id.name, "李四");
        type(add, R.id.phone, "13912345678");
        click(add, R.id.region);
        // Three wheel picks choose indexes 0, 0 and 3 for province, city and district, giving the
        // region text asserted next.
        pick(0);
        pick(0);
        pick(3);
        assertEquals("北京市 北京市 海淀区", text(add, R.id.region));
        type(add, R.id.address_detail, "中关村大街1号");
        click(add, R.id.button);
        waitUntil(add::isFinishing);
        // The new address gets ua_id 3, after the two seeded ids, and is_default stays 0 because
        // default_ll was not tapped.
        JsonObject made = address("3");
        assertEquals("海淀区", made.get("a_name").getAsString());
        assertEquals("110108", made.get("a_code").getAsString());
        assertEquals(0, made.get("is_default").getAsInt());
        mc.pause().resume();
        settle();
        assertEquals(3, rv.getAdapter().getItemCount());

        click(row(rv, 2));
        AddressActivity edit = next(manage, AddressActivity.class);
        settle();
        assertEquals("李四", text(edit, R.id.name));
        type(edit, R.id.address_detail, "中关村大街2号");
        // Marking this address default also clears is_default on address 1, as the asserts after
        // saving show.
        click(edit, R.id.default_ll);
        click(edit, R.id.button);
        waitUntil(edit::isFinishing);
        assertEquals("中关村大街2号", address("3").get("address_detail").getAsString());
        assertEquals(1, address("3").get("is_default").getAsInt());
        assertEquals(0, address("1").get("is_default").getAsInt());
        mc.pause().resume();
        settle();
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.is_default).getVisibility());

        // Row 0 is address 1 here; after it is deleted, two rows remain.
        click(row(rv, 0).findViewById(R.id.delete));
        yes();
        settle();
        assertEquals("删除成功", toast());
        assertEquals(null, address("1"));
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    /**
     * Checks that each tab from 1 to 7 lists the orders whose status equals its index, with tab 7
     * also taking status 8 rows shown as "已退款". It then runs one row action on tabs 1, 2, 3 and 5
     * and checks the server row that action changed.
     */
    @Test
    public void orderTabsListTheirOrdersAndRowActionsReachTheServer() {
        MyOrderActivity orders = myOrders();
        // Index 0 is blank because the loop starts at tab 1; every row on a tab must show that
        // tab's label as its status.
        String[] labels = {"", "待付款", "待发货", "待收货", "待评价", "已完成", "已取消", "售后"};
        for (int tab = 1; tab < labels.length; tab++) {
            RecyclerView rv = tab(orders, tab);
            int n = ordersIn(tab);
            assertEquals(labels[tab], n + 1, rv.getAdapter().getItemCount());
            for (int i = 0; i < n; i++) {
                String status = text(row(rv, i), R.id.status);
                assertTrue(status, status.equals(labels[tab]) || tab == 7 && status.equals("已退款"));
            }
        }

        RecyclerView unpaid = tab(orders, 1);
        click(row(unpaid, 0).findViewById(R.id.quxiao));
        yes();
        settle();
        assertEquals("订单已取消", toast());
        // Order 2 is the first unpaid row; cancelling it sets status 6 and leaves one unpaid row
        // plus the extra item.
        assertEquals("6", order("2").get("status").getAsString());
        assertEquals(1 + 1, unpaid.getAdapter().getItemCount());
        click(row(unpaid, 0).findViewById(R.id.fukuan));
        PayActivity pay = next(orders, PayActivity.class);
        // pay_money is in fen, so 12345 would be shown as "123.45".
        assertEquals(String.format("%.2f", order("1").get("pay_money").getAsLong() / 100.0), text(pay, R.id.price));
        click(pay, R.id.button);
        waitUntil(() -> "您取消了支付".equals(toast()));
        // Cancelling the payment leaves order 1 at status 1.
        assertEquals("1", order("1").get("status").getAsString());

        click(row(tab(orders, 2), 0).findViewById(R.id.tixing));
        settle();
        assertEquals("已提醒商家发货", toast());
        // Order 12 is the first row of tab 2; reminding the seller stamps remind_at on it.
        assertTrue(order("12").has("remind_at"));

        RecyclerView sent = tab(orders, 3);
        click(row(sent, 0).findViewById(R.id.queren));
        yes();
        settle();
        // Confirming receipt moves order 5 to status 4 and off tab 3, leaving one row plus the
        // extra item.
        assertEquals("4", order("5").get("status").getAsString());
        assertEquals(1 + 1, sent.getAdapter().getItemCount());

        RecyclerView done = tab(orders, 5);
        click(row(done, 0).findViewById(R.id.shanchu));
        yes();
        settle();
        assertEquals("订单已删除", toast());
        assertEquals(null, order("8"));
        // With its only order deleted, tab 5 holds zero items, not the extra item that lists with
        // rows carry.
        assertEquals(0, done.getAdapter().getItemCount());
    }

    /**
     * Opens MyOrderActivity on page 1, recreates it, and looks up the page fragment under the
     * "android:switcher:<pager id>:1" tag to show that the rebuilt page still lists every status-1
     * order.
     */
    @Test
    public void orderTabsKeepTheirStatusWhenTheScreenIsRebuilt() {
        login();
        ActivityController<MyOrderActivity> controller =
                Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("page", 1)).setup();
        settle();
        controller.recreate();
        settle();
        RecyclerView unpaid = controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":1").getView().findViewById(R.id.recyclerView);
        assertEquals(ordersIn(1) + 1, unpaid.getAdapter().getItemCount());
    }

    /**
     * Opens order 5 from tab 3, compares the header, address and goods with its server row, then
     * checks that the logistics screen shows the first parcel's mailNo and every route remark.
     */
    @Test
    public void orderDetailShowsOrderAndAddressAndLogisticsShowsTheRoute() {
        MyOrderActivity orders = myOrders();
        click(row(tab(orders, 3), 0));
        OrderDetailsActivity detail = next(orders, OrderDetailsActivity.class);
        settle();
        JsonObject o = order("5");
        assertEquals("订单状态：待收货", text(detail, R.id.status));
        // endsWith and startsWith allow for label text around the values.
        assertTrue(text(detail, R.id.order_no).endsWith(o.get("order_no").getAsString()));
        assertTrue(text(detail, R.id.name_phone).startsWith("王龙"));
        assertTrue(text(detail, R.id.address).endsWith("科技园路1号"));
        assertTrue(texts(detail.findViewById(R.id.recyclerView)).contains(o.get("goods_name").getAsString()));

        click(detail, R.id.chakan);
        LogisticsActivity logistics = next(detail, LogisticsActivity.class);
        settle();
        assertEquals(o.get("goods_name").getAsString(), text(logistics, R.id.title1));
        RecyclerView routes = logistics.findViewById(R.id.recyclerView);
        String shown = texts(row(routes, 0));
        JsonObject parcel = o.getAsJsonArray("express").get(0).getAsJsonObject();
        assertTrue(shown.contains(parcel.get("mailNo").getAsString()));
        for (JsonElement step : parcel.getAsJsonArray("routes")) {
            assertTrue(shown.contains(step.getAsJsonObject().get("remark").getAsString()));
        }
    }

    /**
     * Order 12 from tab 2 goes through MoreActivity to the refund form. An empty reason is
     * refused, then a filled form sets the order to status 7 with an after record of type "1", its
     * reason, its remark and one picture.
     */
    @Test
    public void afterSaleRequestFromMoreReachesTheServer() throws IOException {
        MyOrderActivity orders = myOrders();
        click(row(tab(orders, 2), 0));
        OrderDetailsActivity detail = next(orders, OrderDetailsActivity.class);
        settle();
        click(row(detail.findViewById(R.id.recyclerView), 0).findViewById(R.id.quxiao));
        MoreActivity more = next(detail, MoreActivity.class);
        click(more, R.id.tuikuan);
        RefundActivity refund = next(more, RefundActivity.class);
        assertEquals("申请退款", text(refund, R.id.title));
        click(refund, R.id.button);
        assertEquals("退款原因不能为空", toast());

        click(refund, R.id.yuanyin);
        // Option index 2 gives the reason text "不想要了3".
        pick(2);
        assertEquals("不想要了3", text(refund, R.id.yuanyin));
        type(refund, R.id.explain, "尺码不合适");
        addPhoto(refund);
        click(refund, R.id.button);
        waitUntil(refund::isFinishing);
        JsonObject after = order("12").getAsJsonObject("after");
        assertEquals("7", order("12").get("status").getAsString());
        assertEquals("1", after.get("type").getAsString());
        assertEquals("不想要了3", after.get("reason").getAsString());
        assertEquals("尺码不合适", after.get("remark").getAsString());
        assertEquals(1, after.getAsJsonArray("pics").size());

        // The same MoreActivity also opens RefundActivity for return-and-refund, which is told
        // apart by its title.
        click(more, R.id.tuihuo);
        assertEquals("退款退货", text(next(more, RefundActivity.class), R.id.title));
    }

    /**
     * Order 7 sits on tab 4. The star rating is checked before the text, and a refused attempt
     * leaves status 4; a full submission moves it to 5, and the text then appears in the first row
     * of the goods' evaluation list.
     */
    @Test
    public void evaluationWithStarsTextAndPhotoShowsInTheGoodsEvaluations() throws IOException {
        MyOrderActivity orders = myOrders();
        click(row(tab(orders, 4), 0).findViewById(R.id.pingjia));
        EvaluateActivity evaluate = next(orders, EvaluateActivity.class);
        settle();
        JsonObject o = order("7");
        assertEquals(o.get("goods_name").getAsString(), text(evaluate, R.id.title1));
        click(evaluate, R.id.rightBut);
        assertEquals("星级评价不能为空", toast());
        ((android.widget.RatingBar) evaluate.findViewById(R.id.andRatingBar)).setRating(4);
        click(evaluate, R.id.rightBut);
        settle();
        assertEquals("请填写评价内容", toast());
        assertEquals("4", order("7").get("status").getAsString());

        type(evaluate, R.id.content, "做工精细，很满意");
        addPhoto(evaluate);
        click(evaluate, R.id.rightBut);
        waitUntil(evaluate::isFinishing);
        assertEquals("5", order("7").get("status").getAsString());

        UserEvaluateActivity list = start(UserEvaluateActivity.class,
                new Intent().putExtra("id", o.get("g_id").getAsString()));
        settle();
        assertTrue(texts(row(list.findViewById(R.id.recyclerView), 0)).contains("做工精细，很满意"));
    }

    /**
     * Settlement with nothing selected shows a toast and starts no activity. With both seeded
     * addresses moved to user 99, the order screen has no address and refuses to submit, so all 12
     * cart lines stay.
     */
    @Test
    public void checkoutNeedsASelectionAndAnAddress() {
        MainActivity main = main(R.id.rb_cart);
        CartFragment cart = fragment(main, CartFragment.class);
        click(cart.getView().findViewById(R.id.settlement));
        assertEquals("未选择商品", toast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        server.set("addresses", "ua_id", "1", "user_id", "99");
        server.set("addresses", "ua_id", "2", "user_id", "99");
        click(row(cartList(main), 0).findViewById(R.id.select));
        click(cart.getView().findViewById(R.id.settlement));
        OrderActivity order = next(main, OrderActivity.class);
        settle();
        assertEquals("请先添加收货地址", toast());
        click(order, R.id.button);
        assertEquals("未选择地址", toast());
        assertEquals(12, server.cart(PHONE).size());
    }

    @Test
    public void addressEditorRefusesMissingFields() {
        AddressActivity add = start(AddressActivity.class);
        click(add, R.id.button);
        assertEquals("收货人不能为空", toast());
        type(add, R.id.name, "李四");
        type(add, R.id.phone, "1391234");
        click(add, R.id.button);
        assertEquals("手机格式不正确", toast());
        type(add, R.id.phone, "13912345678");
        click(add, R.id.button);
        assertEquals("请选择所在地区", toast());
        click(add, R.id.region);
        pick(1);
        pick(0);
        pick(0);
        click(add, R.id.button);
        assertEquals("详细地址不能为空", toast());
        assertEquals(2, server.addresses(PHONE).size());
    }

    // ---- helpers

    private static MainActivity main(int tab) {
        // Logs in, opens MainActivity and switches to the bottom tab whose radio button id is
        // given.
        login();
        MainActivity main = start(MainActivity.class);
        ((RadioButton) main.findViewById(tab)).performClick();
        settle();
        return main;
    }

    private static MyOrderActivity myOrders() {
        MainActivity main = main(R.id.rb_my);
        // The mine tab's more button is the way into MyOrderActivity.
        click(fragment(main, MineFragment.class).getView().findViewById(R.id.more));
        MyOrderActivity orders = next(main, MyOrderActivity.class);
        settle();
        return orders;
    }

    private static RecyclerView cartList(MainActivity main) {
        settle();
        return fragment(main, CartFragment.class).getView().findViewById(R.id.recyclerView);
    }

    /** Picks the tab's label and returns its order list once loaded. */
    private static RecyclerView tab(MyOrderActivity orders, int tab) {
        click(row(orders.findViewById(R.id.menuLabel), tab));
        settle();
        // The label's position in menuLabel is taken to be its page index in the pager, so the
        // same number picks both.
        ViewPager pager = orders.findViewById(R.id.viewPager);
        return ((FragmentAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recyclerView);
    }

    private static String text(View view, int id) {
        return texts(view.findViewById(id)).trim();
    }

    private static CartListBean.DataBean cartLine(RecyclerView rv, int position) {
        // Reads the bean straight from CartAdapter's list, so a position must refer to a line that
        // is already loaded.
        return (CartListBean.DataBean) ((com.ralvotix.loong369.ui.adapter.CartAdapter) rv.getAdapter()).list.get(position);
    }

    private static String cId(RecyclerView rv, int position) {
        return cartLine(rv, position).getC_id();
    }

    /**
     * An id that is not in the server's cart fails the test instead of returning zero.
     */
    private static int num(String cId) {
        for (JsonElement c : server.cart(PHONE)) {
            if (c.getAsJsonObject().get("c_id").getAsString().equals(cId)) {
                return c.getAsJsonObject().get("num").getAsInt();
            }
        }
        throw new AssertionError("no cart line " + cId);
    }

    /** The server's price of the shown cart line: its SKU's unit price times its count, in fen. */
    private static long line(RecyclerView rv, int position) {
        // The loop has no break, so the last cart row with this c_id wins; an unknown c_id leaves
        // gpId null, no SKU matches, and the test fails with "no sku null".
        String cId = cId(rv, position), gpId = null;
        for (JsonElement c : server.cart(PHONE)) {
            if (c.getAsJsonObject().get("c_id").getAsString().equals(cId)) {
                gpId = c.getAsJsonObject().get("gp_id").getAsString();
            }
        }
        for (JsonElement k : server.table("skus")) {
            if (k.getAsJsonObject().get("gp_id").getAsString().equals(gpId)) {
                // For example, a unit price of 1990 fen with num 2 gives 3980.
                return k.getAsJsonObject().get("price").getAsLong() * num(cId);
            }
        }
        throw new AssertionError("no sku " + gpId);
    }

    private static String yuan(long fen) {
        // Dividing by 100.0 keeps the fen, so 3980 formats as "￥39.80".
        return String.format("￥%.2f", fen / 100.0);
    }

    private static int ordersIn(int tab) {
        int n = 0;
        for (JsonElement o : server.orders(PHONE)) {
            String s = o.getAsJsonObject().get("status").getAsString();
            // The tab number equals the order status, so tab 3 counts status "3"; tab 7 also
            // counts status "8".
            n += s.equals(String.valueOf(tab)) || tab == 7 && s.equals("8") ? 1 : 0;
        }
        return n;
    }

    private static JsonObject order(String id) {
        return byId(server.orders(PHONE), "o_id", id);
    }

    private static JsonObject address(String id) {
        return byId(server.addresses(PHONE), "ua_id", id);
    }

    /**
     * Compares each row's key as a string and returns null when nothing matches, which callers use
     * to assert that a row is gone.
     */
    private static JsonObject byId(Iterable<JsonElement> rows, String key, String id) {
        for (JsonElement r : rows) {
            if (r.getAsJsonObject().get(key).getAsString().equals(id)) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    /** Taps the photo grid's add cell, chooses the gallery and answers it with one picture. */
    private static void addPhoto(Activity activity) throws IOException {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // The add cell is the grid's last item, so its index is the count minus one.
        click(row(grid, grid.getAdapter().getItemCount() - 1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_take_photo));
        // Tapping the option starts an activity whose intent is captured, so that same request can
        // be answered below.
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        // A small file is written under the cache dir so the returned file Uri points at real
        // content.
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // One picture plus the add cell gives two items.
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
