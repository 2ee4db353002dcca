/*
 * Robolectric tests of the want-to-buy features against the stub server's "wants" table. They
 * cover browsing wants by category with paging from the home menu, dialling and replying with a
 * goods number from a detail screen, publishing a want with a category and photo, the my-wants
 * tabs by status, and editing and deleting from my-wants details. They also cover reload after
 * returning or rebuilding and the checks on missing input. Shared helpers wait for frames and rows
 * to be laid out, find each pager page's list, fill the publish form, pick a category and photo,
 * and look up a row in the server table.
 */
package com.ralvotix.loong369.want;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.ShopTestBase;
import com.ralvotix.loong369.ui.MainActivity;
import com.ralvotix.loong369.ui.adapter.FragmentAdapter;
import com.ralvotix.loong369.ui.home.want.WantActivity;
import com.ralvotix.loong369.ui.home.want.WantDetailActivity;
import com.ralvotix.loong369.ui.mine.login.LoginActivity;
import com.ralvotix.loong369.ui.mine.want.FabuWantToBuyActivity;
import com.ralvotix.loong369.ui.mine.want.MyWantToBuyActivity;
import com.ralvotix.loong369.ui.mine.want.WantDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class WantTest extends ShopTestBase {

    @Test
    public void homeWantsByCategoryOverPagesThenDetailDialsConfNumberAndReplies() {
        MainActivity main = loggedInMain();
        // Row 5 of the home menu opens the wants screen.
        click(framedRow(main.findViewById(R.id.homeMenu), 5));
        WantActivity want = next(main, WantActivity.class);
        ViewPager pager = want.findViewById(R.id.viewPager);
        // The stub has six categories, so six pages are expected once the adapter is set.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);
        RecyclerView tabs = want.findViewById(R.id.menuLabel);
        // One frame lets the tab list bind its labels before their text is read.
        frame();
        // (?s) lets . match newlines, so this only fixes the order of the first two tab labels in
        // the joined text.
        assertTrue(texts(tabs).matches("(?s)数码家电\n.*美妆护肤\n.*"));

        RecyclerView digital = page(pager, 0);
        // Counts in this file run one above the data rows shown (see 10 + 1 below). 11 is the
        // first page, and scrolling near the end loads more until 13.
        waitUntil(() -> digital.getAdapter().getItemCount() == 11);
        digital.smoothScrollToPosition(10);
        // The frame inside the wait keeps the smooth scroll and the next-page request moving.
        waitUntil(() -> {
            frame();
            return digital.getAdapter().getItemCount() == 13;
        });
        // Row 11 exists only after the second page arrived.
        assertTrue(texts(framedRow(digital, 11)).contains("二手手机 8+128G"));

        // A tab click must move the pager to the same index.
        click(framedRow(tabs, 1));
        assertEquals(1, pager.getCurrentItem());
        RecyclerView beauty = page(pager, 1);
        waitUntil(() -> beauty.getAdapter().getItemCount() == 2);
        click(framedRow(beauty, 0));
        WantDetailActivity detail = next(want, WantDetailActivity.class);
        waitUntil(() -> text(detail, R.id.title).equals("面霜小样"));
        assertEquals("美妆护肤", text(detail, R.id.fenlei_tv));
        assertEquals("99.00元", text(detail, R.id.price_tv));

        // The click is repeated until an activity starts, since the service phone may still be
        // loading when the detail first shows.
        waitUntil(() -> {
            detail.findViewById(R.id.lxkf).performClick();
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent uses a tel: URI with the stub's service number, so nothing is called
        // directly.
        assertEquals("tel:4008008888", dial.getDataString());

        // Replying with goods number SP0002 must store that goods' id "2" as reply_g_id on want
        // 13.
        type(detail, R.id.bianhao, "SP0002");
        click(detail, R.id.fasong);
        waitUntil(() -> "发送成功".equals(toast()));
        assertEquals("2", want("up_id", "13").get("reply_g_id").getAsString());
    }

    @Test
    public void publishWantWithPhotoThenItShowsUnderMyWants() throws IOException {
        MainActivity main = loggedInMain();
        click(main, R.id.rb_my);
        click(main, R.id.fabu);
        FabuWantToBuyActivity fabu = next(main, FabuWantToBuyActivity.class);
        // fill types price 88.5, which must be stored as 8850, so the price is kept in hundredths.
        fill(fabu, "二手单反相机");
        pickPhoto(fabu);
        pickCategory(fabu, "数码家电");
        click(fabu, R.id.button);
        waitUntil(fabu::isFinishing);
        assertEquals("发布成功", toast());
        JsonObject w = want("goods_name", "二手单反相机");
        assertEquals("1", w.get("gc_id").getAsString());
        // 88.5 typed becomes 8850 stored.
        assertEquals(8850, w.get("price").getAsInt());
        assertEquals(3, w.get("num").getAsInt());
        assertEquals("1", w.get("status").getAsString());
        // The pic field holds the name the upload returned, which starts with "up_".
        assertTrue(w.get("pic").getAsString().startsWith("up_"));

        click(main, R.id.mWant);
        MyWantToBuyActivity my = next(main, MyWantToBuyActivity.class);
        RecyclerView all = page(my.findViewById(R.id.viewPager), 0);
        // After publishing, the all tab lists five items by the count used here, and the new want
        // is in row 0.
        waitUntil(() -> all.getAdapter().getItemCount() == 5);
        assertTrue(texts(framedRow(all, 0)).contains("二手单反相机\n发布人：王龙\n"));
    }

    /** The my-wants screen, opened from the mine tab of a logged-in main screen. */
    private ActivityController<MyWantToBuyActivity> myWants() {
        MainActivity main = loggedInMain();
        click(main, R.id.rb_my);
        click(main, R.id.mWant);
        // Building the controller from main's started intent, instead of using next, lets the
        // tests pause, resume and recreate the screen.
        return Robolectric.buildActivity(MyWantToBuyActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    @Test
    public void myWantsByStatusThenDetailEditKeepsCategoryAndDeleteRemoves() {
        ActivityController<MyWantToBuyActivity> controller = myWants();
        MyWantToBuyActivity my = controller.get();
        ViewPager pager = my.findViewById(R.id.viewPager);
        RecyclerView tabs = my.findViewById(R.id.mWant);
        // Expected names per tab: the all tab then one tab per status, each with one want of the
        // logged-in user.
        String[][] shown = {{"折叠屏手机", "羊毛大衣", "实木茶几"}, {"折叠屏手机"}, {"羊毛大衣"}, {"实木茶几"}};
        for (int i = 0; i < shown.length; i++) {
            click(framedRow(tabs, i));
            RecyclerView list = page(pager, i);
            int n = shown[i].length;
            // The expected count is the names plus one, as elsewhere in this file.
            waitUntil(() -> list.getAdapter().getItemCount() == n + 1);
            StringBuilder rows = new StringBuilder();
            for (int j = 0; j < n; j++) {
                rows.append(texts(framedRow(list, j)));
            }
            for (String name : shown[i]) {
                assertTrue(rows.toString().contains(name));
            }
        }

        // Row 0 of tab 3 is 实木茶几, whose details show the status 未通过.
        click(framedRow(page(pager, 3), 0));
        WantDetailsActivity details = next(my, WantDetailsActivity.class);
        waitUntil(() -> text(details, R.id.title).equals("实木茶几"));
        assertEquals("未通过", text(details, R.id.status));
        assertEquals("家居日用", text(details, R.id.fenlei_tv));
        assertEquals("1500.00元", text(details, R.id.price_tv));

        click(details, R.id.fabu);
        FabuWantToBuyActivity edit = next(details, FabuWantToBuyActivity.class);
        // The edit form shows the stored price 150000 back as 1500.00, and saving it untouched
        // keeps 150000.
        assertEquals("1500.00", text(edit, R.id.price));
        type(edit, R.id.goods_name, "实木茶几 1.2米");
        // The phone is typed again before saving.
        type(edit, R.id.phone, PHONE);
        click(edit, R.id.button);
        waitUntil(edit::isFinishing);
        JsonObject w = want("up_id", "18");
        assertEquals("实木茶几 1.2米", w.get("goods_name").getAsString());
        // No category is picked during the edit, yet gc_id must stay 5.
        assertEquals("5", w.get("gc_id").getAsString());
        assertEquals(150000, w.get("price").getAsInt());

        click(details, R.id.delete);
        // Delete asks for confirmation first, and only the positive button removes the row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(details::isFinishing);
        assertNull(want("up_id", "18"));
        // Pausing and resuming makes my-wants reload, after which the refused tab is empty.
        controller.pause().resume();
        RecyclerView refused = page(pager, 3);
        waitUntil(() -> refused.getAdapter().getItemCount() == 0);
    }

    @Test
    public void myWantsReturnFromDetailShowsTheFirstPageOnce() {
        // Giving wants 1 to 8 to user 1 makes the all tab longer than one page: 10 + 1 at first,
        // 11 + 1 after swiping up loads the rest.
        for (String id : new String[] {"1", "2", "3", "4", "5", "6", "7", "8"}) {
            server.set("wants", "up_id", id, "user_id", "1");
        }
        ActivityController<MyWantToBuyActivity> controller = myWants();
        RecyclerView all = page(controller.get().findViewById(R.id.viewPager), 0);
        waitUntil(() -> all.getAdapter().getItemCount() == 10 + 1);
        swipeUp(all);
        waitUntil(() -> all.getAdapter().getItemCount() == 11 + 1);

        click(framedRow(all, 0));
        next(controller.get(), WantDetailsActivity.class);
        // Coming back from details must reload only the first page, so 10 + 1 and not the first
        // page added on top of the loaded list.
        controller.pause().resume();
        settle();
        assertEquals(10 + 1, all.getAdapter().getItemCount());
    }

    @Test
    public void myWantsTabsKeepTheirStatusWhenTheScreenIsRebuilt() {
        ActivityController<MyWantToBuyActivity> controller = myWants();
        settle();
        controller.recreate();
        settle();
        // After recreate the pager's fragments are found by the tag FragmentPagerAdapter gives
        // them, "android:switcher:<pager id>:<position>", here position 1.
        RecyclerView review = controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":1").getView().findViewById(R.id.recyclerView);
        // The rebuilt tab 1 must still filter by its status: one row plus one.
        waitUntil(() -> review.getAdapter().getItemCount() == 1 + 1);
        assertTrue(texts(framedRow(review, 0)).contains("折叠屏手机"));
    }

    @Test
    public void replyAsksForNumberLoginAndAKnownGoodsNumber() {
        // No login here, so the reply first checks the number and then the session.
        WantDetailActivity detail = start(WantDetailActivity.class, new Intent().putExtra("id", "13"));
        waitUntil(() -> text(detail, R.id.title).length() > 0);
        // An empty number is refused with a toast before any request.
        click(detail, R.id.fasong);
        assertEquals("编号不能为空", toast());
        type(detail, R.id.bianhao, "SP0002");
        click(detail, R.id.fasong);
        // With a number but no session the screen sends the user to login.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        login();
        // An unknown goods number is refused and stores no reply on want 13.
        type(detail, R.id.bianhao, "SP9999");
        click(detail, R.id.fasong);
        waitUntil(() -> "商品编号不存在".equals(toast()));
        assertFalse(want("up_id", "13").has("reply_g_id"));
    }

    @Test
    public void publishRefusesMissingCategoryOrPhoto() {
        login();
        FabuWantToBuyActivity fabu = start(FabuWantToBuyActivity.class);
        fill(fabu, "旧书");
        click(fabu, R.id.button);
        assertEquals("分类不能为空", toast());
        pickCategory(fabu, "母婴玩具");
        click(fabu, R.id.button);
        assertEquals("图片不能为空", toast());
        assertNull(want("goods_name", "旧书"));
    }

    private static MainActivity loggedInMain() {
        login();
        return start(MainActivity.class);
    }

    /**
     * Fifty milliseconds of main looper time let posted layout and scroll work run.
     */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The laid-out row at a position of a list. */
    private static View framedRow(RecyclerView list, int position) {
        frame();
        list.scrollToPosition(position);
        frame();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Works only after the page's fragment has created its view.
     */
    private static RecyclerView page(ViewPager pager, int position) {
        return ((FragmentAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Price 88.5 and number 3 here are what the publish test expects as 8850 and 3 on the server.
     */
    private static void fill(Activity form, String goodsName) {
        type(form, R.id.goods_name, goodsName);
        type(form, R.id.price, "88.5");
        type(form, R.id.number, "3");
        type(form, R.id.content, "九成新即可");
        type(form, R.id.name, "王龙");
        type(form, R.id.phone, PHONE);
    }

    /** Opens the category picker until it lists the categories, then picks one. */
    private static void pickCategory(Activity form, String name) {
        // Categories load asynchronously, so the picker is reopened and dismissed until it lists
        // the name. In the dialog's root, child 1 is the NumberPicker and child 2 is the confirm
        // button.
        waitUntil(() -> {
            click(form, R.id.fenlei);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            NumberPicker picker = (NumberPicker) root.getChildAt(1);
            // A picker without displayed values counts as listing nothing yet.
            List<String> names = picker.getDisplayedValues() == null ? List.of() : Arrays.asList(picker.getDisplayedValues());
            if (!names.contains(name)) {
                dialog.dismiss();
                return false;
            }
            // The name's index in the displayed values is set as the picker's value.
            picker.setValue(names.indexOf(name));
            click(root.getChildAt(2));
            return true;
        });
        // The form shows the chosen category once the dialog is confirmed.
        assertEquals(name, text(form, R.id.fenlei));
    }

    /** Grants the camera and storage, chooses the album and answers the picker with a photo, then waits for the upload. */
    private static void pickPhoto(Activity form) throws IOException {
        // With both permissions granted, the photo click goes on to the chooser dialog without a
        // permission prompt.
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(form, R.id.pic);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo));
        Intent pick = shadowOf(form).getNextStartedActivity();
        File photo = new File(form.getCacheDir(), "want.png");
        // Writing a real 8x8 PNG gives the form a file it can decode and upload.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult hands the form the picked file's URI as if the picker had answered.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageView pic = form.findViewById(R.id.pic);
        // The image appears once the form has handled the result, which is used here as the sign
        // of the upload.
        waitUntil(() -> pic.getDrawable() != null);
    }

    /**
     * Linear scan of the stub's "wants" table comparing the field as a string. It returns the
     * first match, or null when none matches.
     */
    private static JsonObject want(String field, String value) {
        for (JsonElement e : server.table("wants")) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
