/*
 * Exercises the home tab, search, category grid, goods detail, spec dialog and flash-sale screens
 * under Robolectric against the shared test server, checking both the views and the stored rows.
 * Data loads are awaited with waitUntil on a visible condition. Helpers such as floorGoods and
 * specDialog wait for their own precondition before clicking. Intents are read with
 * getNextStartedActivity, which removes the one it returns, so each click's intent is checked
 * before the next click. Countdowns are tested by idling the main looper for a set time and
 * comparing texts, including after the screen is destroyed.
 */
package com.ralvotix.loong369.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.ShopTestBase;
import com.ralvotix.loong369.ui.MainActivity;
import com.ralvotix.loong369.ui.home.CelebrityActivity;
import com.ralvotix.loong369.ui.home.SearchActivity;
import com.ralvotix.loong369.ui.home.SearchEditActivity;
import com.ralvotix.loong369.ui.home.goods.GoodsDetailsActivity;
import com.ralvotix.loong369.ui.home.goods.SnapUpActivity;
import com.ralvotix.loong369.ui.home.goods.UserEvaluateActivity;
import com.ralvotix.loong369.ui.home.jifen.JiFengListActivity;
import com.ralvotix.loong369.ui.home.live.LiveListActivity;
import com.ralvotix.loong369.ui.home.video.VideoListActivity;
import com.ralvotix.loong369.ui.home.want.WantActivity;
import com.ralvotix.loong369.ui.mine.login.LoginActivity;
import com.ralvotix.loong369.ui.mine.order.OrderActivity;
import com.ralvotix.loong369.ui.sort.ClassificationActivity;
import com.ralvotix.loong369.ui.sort.SortFragment;
import com.ralvotix.loong369.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class HomeGoodsTest extends ShopTestBase {

    /**
     * The 12 home menu positions map in order to the screens in the array below. Each click is
     * checked only by the intent it starts, and only position 0 is then opened for real.
     */
    @Test
    public void homeTabPagesBannerOpensMenuScreensShowsFloorsAndOpensGoods() {
        MainActivity main = main();
        RecyclerView floors = main.findViewById(R.id.recyclerView), like = main.findViewById(R.id.like);
        // The floors, the 10 liked goods and the activity block load separately, so all three are
        // waited for together.
        waitUntil(() -> rows(floors) == 6 && rows(like) == 10 && main.findViewById(R.id.activity_ll).getVisibility() == View.VISIBLE);
        settle();
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        // After 5 seconds of main-looper time with no input, the banner must stand at page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, banner.getCurrentItem());

        RecyclerView menu = main.findViewById(R.id.homeMenu);
        Class<?>[] screens = {ClassificationActivity.class, ClassificationActivity.class, ClassificationActivity.class,
                ClassificationActivity.class, JiFengListActivity.class, WantActivity.class, CelebrityActivity.class,
                CelebrityActivity.class, CelebrityActivity.class, VideoListActivity.class, CelebrityActivity.class, LiveListActivity.class};
        for (int i = 0; i < screens.length; i++) {
            click(row(menu, i));
            // getNextStartedActivity removes the intent it returns, so each iteration reads only
            // the intent of its own click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(row(menu, 0));
        ClassificationActivity chosen = next(main, ClassificationActivity.class);
        assertEquals("精选商品", text(chosen, R.id.title));
        waitUntil(() -> rows(chosen.findViewById(R.id.recyclerView)) == 10);

        // The first activity slot shows its price and opens goods 17 with status 1.
        assertEquals("￥139.00", text(main, R.id.activity_price1));
        click(main, R.id.activity1);
        Intent snap = shadowOf(main).getNextStartedActivity();
        assertEquals("17", snap.getStringExtra("id"));
        assertEquals(1, snap.getIntExtra("status", 0));

        // A floor row reads as floor number and name, an English label and the more link, followed
        // by each goods name and price.
        assertTrue(texts(row(floors, 0)).startsWith("1F  数码家电\n(DIGITAL)\n更多\n星耀X1 5G手机\n￥1999.00"));
        assertTrue(shown(like).startsWith("海苔脆片\n￥19.90"));
        click(row(like, 0));
        assertEquals("22", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
        // The second floor's more link starts its screen with id 2.
        click(row(floors, 1).findViewById(R.id.more));
        assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
        GoodsDetailsActivity detail = floorGoods(main);
        waitUntil(() -> text(detail, R.id.title).equals("星耀X1 5G手机"));
    }

    @Test
    public void searchKeepsHistoryListsMatchesSortsAndFilters() {
        MainActivity main = main();
        click(main, R.id.search);
        SearchEditActivity edit = next(main, SearchEditActivity.class);
        type(edit, R.id.search, " 手机 ");
        click(edit, R.id.button);
        SearchActivity result = next(edit, SearchActivity.class);
        assertEquals("手机\n", texts(edit.findViewById(R.id.labels)));
        SearchEditActivity again = start(SearchEditActivity.class);
        assertEquals("手机\n", texts(again.findViewById(R.id.labels)));

        RecyclerView goods = result.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(goods) == 10);
        // Sorting by volume puts the X1 first. The first and second price clicks order the list
        // oppositely, and after the second the price label carries an up arrow.
        click(result, R.id.volume);
        settle();
        assertEquals("星耀X1 5G手机", first(goods));
        click(result, R.id.price);
        waitUntil(() -> first(goods).equals("华星S9 折叠屏手机"));
        click(result, R.id.price);
        waitUntil(() -> first(goods).equals("悦动C2 老人手机"));
        assertEquals("价格↑", text(result, R.id.price));

        click(result, R.id.screen);
        ViewGroup brands = ShadowDialog.getLatestDialog().findViewById(R.id.labels1);
        ViewGroup labels = ShadowDialog.getLatestDialog().findViewById(R.id.labels2);
        // Brand and label chips load into the filter dialog after it opens: 6 brands and 4 labels,
        // none selected at first.
        waitUntil(() -> brands.getChildCount() == 6 && labels.getChildCount() == 4);
        assertFalse(brands.getChildAt(0).isSelected() || labels.getChildAt(0).isSelected());
        // Brand 1, label 2 and a price range of 1000 to 2000 together leave a single goods, and
        // the footer shows its end text.
        filter(1, 2, "1000", "2000");
        waitUntil(() -> rows(goods) == 1);
        assertEquals("青禾Air 5G手机", first(goods));
        assertEquals("到底了", text(result, R.id.foot_text));

        // Clearing the history empties it in the open screen and in a newly started one, so the
        // stored list is cleared too.
        click(again, R.id.deleteRecord);
        assertEquals("", texts(again.findViewById(R.id.labels)));
        assertEquals("", texts(start(SearchEditActivity.class).findViewById(R.id.labels)));
    }

    @Test
    public void sortTabShowsLevelsAndOpensPagedSortedFilteredCategoryGrid() {
        MainActivity main = main();
        click(main.rb_sort);
        View sort = fragment(main, SortFragment.class).getView();
        RecyclerView menu = sort.findViewById(R.id.sortMenu), seconds = sort.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(menu) == 6 && rows(seconds) == 3);
        assertTrue(shown(menu).startsWith("数码家电\n美妆护肤\n食品生鲜\n"));
        assertEquals("手机\n电脑\n家电\n", shown(seconds));
        click(row(menu, 1));
        assertEquals("面部护理\n彩妆\n", shown(seconds));
        click(row(menu, 0));
        // A second-level child opens the goods grid with its category id, 11 for the first child
        // of the first category.
        click(row(seconds, 0).findViewById(R.id.name));
        ClassificationActivity grid = next(main, ClassificationActivity.class);
        assertEquals("11", grid.getIntent().getStringExtra("id"));
        assertEquals("分类", text(grid, R.id.title));

        RecyclerView goods = grid.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(goods) == 10);
        // One swipe loads the second page, taking 10 goods to 12, and the footer then shows its
        // end text.
        swipeUp(goods);
        waitUntil(() -> rows(goods) == 12);
        assertEquals("到底了", text(grid, R.id.foot_text));

        // Changing the sort brings the count back to 10, so the list is reloaded from its first
        // page.
        click(grid, R.id.price);
        waitUntil(() -> rows(goods) == 10 && first(goods).equals("华星S9 折叠屏手机"));
        click(grid, R.id.screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup brands = dialog.findViewById(R.id.labels1), labels = dialog.findViewById(R.id.labels2);
        waitUntil(() -> brands.getChildCount() == 6 && labels.getChildCount() == 4);
        assertFalse(brands.getChildAt(0).isSelected() || labels.getChildAt(0).isSelected());
        // Brand 0 with no label and blank prices leaves 4 goods.
        filter(0, -1, "", "");
        waitUntil(() -> rows(goods) == 4);
        assertEquals("星耀X1 5G手机", first(goods));
        click(row(goods, 0));
        assertEquals("1", shadowOf(grid).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void sortTabWithNoCategoriesShowsEmptyLists() {
        for (JsonElement c : server.table("categories")) {
            server.set("categories", "gc_id", c.getAsJsonObject().get("gc_id").getAsString(), "parent_id", "-1");
        }
        MainActivity main = main();
        click(main.rb_sort);
        settle();
        View sort = fragment(main, SortFragment.class).getView();
        assertEquals(0, rows(sort.findViewById(R.id.sortMenu)) + rows(sort.findViewById(R.id.recyclerView)));
    }

    @Test
    public void goodsDetailShowsGoodsRecordsFootprintListsEvaluationsAndCollects() {
        login();
        GoodsDetailsActivity detail = floorGoods(main());
        // The title and the evaluation count arrive from separate loads, so both are waited for.
        waitUntil(() -> text(detail, R.id.title).equals("星耀X1 5G手机") && text(detail, R.id.pinjia_num).equals("用户评价（12）"));
        settle();
        assertEquals("￥ 1999.00", text(detail, R.id.price));
        assertEquals("编号：SP0001", text(detail, R.id.goods_no));
        assertEquals("1999.0积分", text(detail, R.id.credit));
        assertEquals(2, ((ViewPager) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        assertEquals(2, rows(detail.findViewById(R.id.recyclerView)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.evaluate).getVisibility());
        assertTrue(has(server.rows("footprints", PHONE), "1"));

        assertEquals(1, detail.isCollect);
        click(detail, R.id.collect);
        waitUntil(() -> detail.isCollect == 0);
        assertEquals("取消收藏成功", toast());
        assertFalse(has(server.rows("collects", PHONE), "1"));
        assertEquals(R.mipmap.ic_collect, icon(detail.findViewById(R.id.collect_img)));
        click(detail, R.id.collect);
        waitUntil(() -> detail.isCollect == 1);
        assertTrue(has(server.rows("collects", PHONE), "1"));
        assertEquals(R.mipmap.ic_collect_t, icon(detail.findViewById(R.id.collect_img)));

        // The full evaluation list shows 11 items first and 13 after one swipe.
        click(detail, R.id.more);
        UserEvaluateActivity evaluations = next(detail, UserEvaluateActivity.class);
        RecyclerView list = evaluations.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list) == 11);
        assertTrue(texts(row(list, 0)).contains("质量不错"));
        swipeUp(list);
        waitUntil(() -> rows(list) == 13);
    }

    @Test
    public void specDialogPricesEachSkuAddsToCartAndBuysNow() {
        login();
        GoodsDetailsActivity detail = floorGoods(main());
        Dialog dialog = specDialog(detail, R.id.add);
        assertEquals("价 格：￥1999.00", ((TextView) dialog.findViewById(R.id.price)).getText().toString());
        assertEquals("曜石黑 8+128G", ((TextView) dialog.findViewById(R.id.guige)).getText().toString());
        RecyclerView specs = dialog.findViewById(R.id.recyclerView);
        assertEquals("颜色\n曜石黑\n月光白\n", texts(row(specs, 0)));
        click(spec(specs, 1, 1));
        assertEquals("价 格：￥2499.00", ((TextView) dialog.findViewById(R.id.price)).getText().toString());
        click(spec(specs, 0, 1));
        assertEquals("月光白 12+256G", ((TextView) dialog.findViewById(R.id.guige)).getText().toString());
        click(dialog.findViewById(R.id.collect));
        waitUntil(() -> detail.isCollect == 0);
        assertFalse(has(server.rows("collects", PHONE), "1"));
        assertEquals(R.mipmap.ic_collect, icon(dialog.findViewById(R.id.collect_img)));
        click(dialog.findViewById(R.id.jia));
        // The cart is counted just before adding, so the new line shows as a cart one longer and
        // as the newest c_id.
        int lines = server.cart(PHONE).size();
        click(dialog.findViewById(R.id.add));
        waitUntil(detail::isFinishing);
        assertEquals("已加入购物车", toast());
        JsonArray cart = server.cart(PHONE);
        assertEquals(lines + 1, cart.size());
        JsonObject line = newest(cart);
        assertEquals("2", line.get("num").getAsString());
        assertEquals(sku("1", "月光白 12+256G"), line.get("gp_id").getAsString());

        // Buying now with the default SKU also creates a cart line. That line's c_id is the only
        // entry in the list extra handed to OrderActivity.
        GoodsDetailsActivity again = floorGoods(main());
        Dialog buy = specDialog(again, R.id.buy);
        click(buy.findViewById(R.id.buy));
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        OrderActivity order = next(again, OrderActivity.class);
        JsonObject buyLine = newest(server.cart(PHONE));
        assertEquals(sku("1", "曜石黑 8+128G"), buyLine.get("gp_id").getAsString());
        assertEquals(Arrays.asList(buyLine.get("c_id").getAsString()), order.getIntent().getStringArrayListExtra("list"));
        waitUntil(() -> shown(order.findViewById(R.id.recyclerView)).contains("星耀X1 5G手机"));

        // Changing the hash_key of the black 12+256G SKU makes that combination fail: adding it
        // shows the unknown-error toast and the cart keeps its length.
        server.set("skus", "gp_id", sku("1", "曜石黑 12+256G"), "hash_key", "");
        GoodsDetailsActivity third = floorGoods(main());
        Dialog miss = specDialog(third, R.id.add);
        int before = server.cart(PHONE).size();
        click(spec(miss.findViewById(R.id.recyclerView), 1, 1));
        click(miss.findViewById(R.id.add));
        assertEquals("未知错误", toast());
        settle();
        assertEquals(before, server.cart(PHONE).size());
    }

    @Test
    public void snapUpListShowsCountdownsAndOpensRunningGoodsOnly() {
        MainActivity main = main();
        click(main, R.id.snap_up_more);
        SnapUpActivity snap = next(main, SnapUpActivity.class);
        RecyclerView list = snap.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list) == 6);
        assertTrue(texts(row(list, 0)).matches("补水保湿面霜\n￥139.00\n距离结束：\n\\d\\d:\\d\\d:\\d\\d\n(?s).*"));
        assertTrue(texts(row(list, 3)).startsWith("坚果礼盒\n￥108.00\n距离开始：\n0"));
        assertEquals(View.GONE, row(list, 4).findViewById(R.id.time_tv).getVisibility());
        assertTrue(texts(row(list, 4)).contains("已结束"));
        String left = ((TextView) row(list, 0).findViewById(R.id.time_tv)).getText().toString();
        // Three seconds of main-looper time must change the running countdown text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(left.equals(((TextView) row(list, 0).findViewById(R.id.time_tv)).getText().toString()));

        // The ended row refuses with a toast and starts nothing. The running row opens the detail
        // in its activity layout, with the normal price block hidden and a countdown to the end.
        click(row(list, 4));
        assertEquals("活动已结束", toast());
        assertNull(shadowOf(snap).getNextStartedActivity());
        click(row(list, 0));
        GoodsDetailsActivity detail = next(snap, GoodsDetailsActivity.class);
        waitUntil(() -> text(detail, R.id.title).equals("补水保湿面霜"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.activity).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.price_ll).getVisibility());
        assertEquals("距结束：", text(detail, R.id.type));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(detail, R.id.time).matches("\\d\\d:\\d\\d:\\d\\d"));

        // A second list screen is destroyed after loading, and its countdown text must then stay
        // the same across 3 idle seconds.
        ActivityController<SnapUpActivity> again = Robolectric.buildActivity(SnapUpActivity.class).setup();
        RecyclerView list2 = again.get().findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list2) == 6);
        TextView running = row(list2, 0).findViewById(R.id.time_tv);
        again.pause().stop().destroy();
        left = running.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(left, running.getText().toString());
    }

    @Test
    public void flashSaleDetailStopsItsCountdownsWhenClosed() {
        login();
        MainActivity main = main();
        click(main, R.id.snap_up_more);
        SnapUpActivity snap = next(main, SnapUpActivity.class);
        RecyclerView list = snap.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list) == 6);
        click(row(list, 0));
        ActivityController<GoodsDetailsActivity> controller =
                Robolectric.buildActivity(GoodsDetailsActivity.class, shadowOf(snap).getNextStartedActivity()).setup();
        GoodsDetailsActivity detail = controller.get();
        waitUntil(() -> text(detail, R.id.title).equals("补水保湿面霜"));
        // The toast is reset so the wait below is met by the collect toast and not by an older
        // one.
        ShadowToast.reset();
        click(detail, R.id.collect);
        waitUntil(() -> toast() != null);
        settle();
        controller.pause().stop().destroy();
        String left = text(detail, R.id.time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(left, text(detail, R.id.time));
    }

    @Test
    public void searchRefusesBlankWordAndHistoryKeepsTenNewestWithoutRepeats() {
        SearchEditActivity edit = start(SearchEditActivity.class);
        type(edit, R.id.search, "  ");
        click(edit, R.id.button);
        assertEquals("搜索内容为空", toast());
        assertNull(shadowOf(edit).getNextStartedActivity());
        for (int i = 1; i <= 11; i++) {
            type(edit, R.id.search, "w" + i);
            click(edit, R.id.button);
        }
        click(((ViewGroup) edit.findViewById(R.id.labels)).getChildAt(0));
        assertEquals("w2", shadowOf(edit).getNextStartedActivity().getStringExtra("search"));
        assertEquals("w3\nw4\nw5\nw6\nw7\nw8\nw9\nw10\nw11\nw2\n", texts(edit.findViewById(R.id.labels)));
        assertEquals(10, SpUtils.getList(edit, "SeachRecord").size());
    }

    @Test
    public void collectWithoutLoginOpensLoginAndStockRefusalsAreShown() {
        GoodsDetailsActivity detail = start(GoodsDetailsActivity.class, new Intent().putExtra("id", "8"));
        waitUntil(() -> text(detail, R.id.title).equals("悦动C2 老人手机"));
        assertEquals("用户评价（0）", text(detail, R.id.pinjia_num));
        assertEquals(View.GONE, detail.findViewById(R.id.evaluate).getVisibility());
        click(detail, R.id.collect);
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        Dialog dialog = specDialog(detail, R.id.add);
        // Both add and buy refuse with the stock toast, while the detail stays open and starts
        // nothing.
        click(dialog.findViewById(R.id.add));
        assertEquals("库存不足", toast());
        click(dialog.findViewById(R.id.buy));
        assertEquals("库存不足", toast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(detail.isFinishing());

        login();
        GoodsDetailsActivity phone = start(GoodsDetailsActivity.class, new Intent().putExtra("id", "1"));
        Dialog many = specDialog(phone, R.id.add);
        // 99 taps on jia raise the quantity from 1 to 100. Adding is then refused with the stock
        // toast, and the cart keeps its length.
        for (int i = 0; i < 99; i++) {
            click(many.findViewById(R.id.jia));
        }
        int lines = server.cart(PHONE).size();
        // The same stock text was toasted above, so the toast is reset to make the wait meet only
        // the new refusal.
        ShadowToast.reset();
        click(many.findViewById(R.id.add));
        waitUntil(() -> "库存不足".equals(toast()));
        assertEquals(lines, server.cart(PHONE).size());
        assertFalse(phone.isFinishing());
    }

    // ---- helpers

    private static MainActivity main() {
        // Stores Agreement as 1 and resets the static page to 1 before MainActivity starts. It
        // returns at once without settling, so callers wait for what they need.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "Agreement", "1");
        MainActivity.page = 1;
        return start(MainActivity.class);
    }

    /** Taps the first goods of the home tab's first floor and shows its detail. */
    private static GoodsDetailsActivity floorGoods(MainActivity main) {
        RecyclerView floors = main.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(floors) > 0);
        // Each floor row holds its own goods list, and this taps that inner list's row 0.
        click(row(row(floors, 0).findViewById(R.id.recyclerView), 0));
        return next(main, GoodsDetailsActivity.class);
    }

    /** Opens the spec dialog through the detail's add or buy button, once the details and its SKU are loaded. */
    private static Dialog specDialog(GoodsDetailsActivity detail, int button) {
        waitUntil(() -> text(detail, R.id.title).length() > 0);
        click(detail, button);
        // The dialog counts as ready once its guige text is filled, which is awaited before
        // returning.
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitUntil(() -> ((TextView) dialog.findViewById(R.id.guige)).getText().length() > 0);
        return dialog;
    }

    private static View spec(RecyclerView specs, int group, int item) {
        // group picks the spec group row and item picks the chip inside that row's labels.
        return ((ViewGroup) row(specs, group).findViewById(R.id.labels)).getChildAt(item);
    }

    /** Picks brand and price label by position (-1 none) and types the price range in the open filter dialog, then confirms. */
    private static void filter(int brand, int label, String min, String max) {
        // brand must be a valid chip position, while label -1 skips the label chip. The dialog
        // must be closed after the confirm click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup brands = dialog.findViewById(R.id.labels1), labels = dialog.findViewById(R.id.labels2);
        waitUntil(() -> brands.getChildCount() == 6 && labels.getChildCount() == 4);
        click(brands.getChildAt(brand));
        if (label >= 0) {
            click(labels.getChildAt(label));
        }
        ((EditText) dialog.findViewById(R.id.minPrice)).setText(min);
        ((EditText) dialog.findViewById(R.id.maxPrice)).setText(max);
        click(dialog.findViewById(R.id.button));
        assertFalse(dialog.isShowing());
    }

    private static int rows(View list) {
        // Counts every adapter item, with none taken off.
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** What the view shows once it has been laid out. */
    private static String shown(View view) {
        // 50 ms of main-looper time lets pending layout and binding run before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return texts(view);
    }

    private static String first(RecyclerView list) {
        return ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString();
    }

    private static int icon(ImageView view) {
        // Returns the resource id the ImageView's drawable was created from, which is compared
        // with mipmap ids to tell which icon is showing.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Scans the rows and compares each g_id as text. An empty array gives false.
     */
    private static boolean has(JsonArray rows, String gId) {
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().get("g_id").getAsString().equals(gId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the row with the largest c_id, and on a tie the earlier row stays. An empty array
     * gives null, and for c_ids 5, 9 and 7 the row with 9 is returned.
     */
    private static JsonObject newest(JsonArray rows) {
        JsonObject last = null;
        for (JsonElement e : rows) {
            if (last == null || e.getAsJsonObject().get("c_id").getAsLong() > last.get("c_id").getAsLong()) {
                last = e.getAsJsonObject();
            }
        }
        return last;
    }

    /**
     * Finds a SKU's gp_id by goods id and SKU name in the server's skus table, and fails the test
     * if no row matches.
     */
    private static String sku(String gId, String name) {
        for (JsonElement e : server.table("skus")) {
            JsonObject k = e.getAsJsonObject();
            if (k.get("g_id").getAsString().equals(gId) && k.get("sku_name").getAsString().equals(name)) {
                return k.get("gp_id").getAsString();
            }
        }
        throw new AssertionError("no sku " + name);
    }
}
