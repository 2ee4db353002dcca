/*
 * Smoke tests that every screen comes up against the stub server once a user is logged in. One
 * test starts each activity with extras of the kinds its callers send, lets pending work run, and
 * checks that it stays open with visible content. The other switches the main screen's tabs,
 * expecting exactly one visible child of the frame after each switch, then shows each dialog in
 * turn. The intent helper builds string extras from key/value pairs.
 */
package com.ralvotix.loong369.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.ShopTestBase;
import com.ralvotix.loong369.bean.OrderDetailBean;
import com.ralvotix.loong369.ui.home.*;
import com.ralvotix.loong369.ui.home.goods.*;
import com.ralvotix.loong369.ui.home.jifen.*;
import com.ralvotix.loong369.ui.home.live.*;
import com.ralvotix.loong369.ui.home.video.*;
import com.ralvotix.loong369.ui.home.want.*;
import com.ralvotix.loong369.ui.mine.*;
import com.ralvotix.loong369.ui.mine.address.*;
import com.ralvotix.loong369.ui.mine.commission.*;
import com.ralvotix.loong369.ui.mine.coupon.*;
import com.ralvotix.loong369.ui.mine.integral.*;
import com.ralvotix.loong369.ui.mine.login.*;
import com.ralvotix.loong369.ui.mine.order.*;
import com.ralvotix.loong369.ui.mine.want.*;
import com.ralvotix.loong369.ui.sort.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Every screen opens as its callers start it, every tab and dialog shows, against the stub server. */
public class ScreensTest extends ShopTestBase {

    /**
     * Pairs alternate key then value: with("id", "1", "status", "1") gives two string extras, and
     * with() gives an empty intent. An odd count fails on extras[i + 1]. Extras that are not
     * strings (ints, lists, the order bean) are put on the intent directly in the table below.
     */
    private static Intent with(String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    @Test
    public void everyActivityOpensWithItsCallersExtras() {
        // Logging in first lets screens that need a session load their data instead of sending the
        // user away.
        login();
        // The one order bean, with o_id "3", goes as the "data" extra to both MoreActivity and
        // RefundActivity.
        OrderDetailBean.Order order = new OrderDetailBean.Order();
        order.setO_id("3");
        // Each row pairs an activity class with the intent it is started with. Extra types follow
        // what the screen reads, for example an int "type" 2 for the agreement, an int "page" 2
        // for my orders and a string list "list" of "1" and "2" for the order screen.
        Object[][] screens = {
                {ArticleDetailsActivity.class, with("id", "1", "status", "1")},
                {CommentActivity.class, with("id", "1", "status", "1")},
                {UserAgreementActivity.class, new Intent().putExtra("type", 2)},
                {AddCelebrityActivity.class, with()},
                {CelebrityActivity.class, with("status", "1")},
                {SearchActivity.class, with("search", "手机")},
                {SearchEditActivity.class, with()},
                {WebVideoActivity.class, with("id", "1", "status", "1")},
                {GoodsDetailsActivity.class, with("id", "1")},
                {SnapUpActivity.class, with()},
                {UserEvaluateActivity.class, with("id", "1")},
                {JiFenOrderActivity.class, with()},
                {JiFenOrderDetailsActivity.class, with("id", "1")},
                {JiFengActivity.class, with("id", "1")},
                {JiFengListActivity.class, with()},
                {LiveActivity.class, with("id", "1")},
                {LiveListActivity.class, with()},
                {LiveVideoActivity.class, with("id", "1")},
                {MyLiveActivity.class, with()},
                {VideoDetailsActivity.class, with("id", "1")},
                {VideoListActivity.class, with()},
                {WantActivity.class, with()},
                {WantDetailActivity.class, with("id", "1")},
                {AboutActivity.class, with()},
                {BusinessSettlementActivity.class, with()},
                {CancellationActivity.class, with()},
                {ChangePasswordActivity.class, with()},
                {CollectActivity.class, with()},
                {FootActivity.class, with()},
                {FriendActivity.class, with()},
                {InvitationFriendActivity.class, with()},
                {MyArticleActivity.class, with()},
                {MyEvaluateActivity.class, with()},
                {PersonalInfoActivity.class, with()},
                {SettingActivity.class, with()},
                {AddressManagementActivity.class, new Intent().putExtra("select", 1)},
                {AddressActivity.class, with("ua_id", "1")},
                {CommissionActivity.class, with()},
                {WithdrawalActivity.class, with("total", "1288.50")},
                {CouponActivity.class, with()},
                {MyIntegralActivity.class, with()},
                {ForgetPasswordActivity.class, with()},
                {RegisterActivity.class, with()},
                {EvaluateActivity.class, with("id", "5")},
                {InvoiceActivity.class, with()},
                {LogisticsActivity.class, with("id", "3")},
                {MoreActivity.class, new Intent().putExtra("data", order)},
                {MyOrderActivity.class, new Intent().putExtra("page", 2)},
                {OrderActivity.class, new Intent().putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("1", "2")))},
                {OrderDetailsActivity.class, with("id", "1")},
                {PayActivity.class, with("id", "1", "price", "100")},
                {RefundActivity.class, new Intent().putExtra("data", order).putExtra("status", 1)},
                {FabuWantToBuyActivity.class, with()},
                {MyWantToBuyActivity.class, with()},
                {WantDetailsActivity.class, with("id", "1", "status", "1")},
                {ClassificationActivity.class, with("id", "11", "label", "")},
        };
        for (Object[] screen : screens) {
            // The table holds plain Objects, so the class cast is unchecked.
            @SuppressWarnings("unchecked")
            Activity activity = start((Class<? extends Activity>) screen[0], (Intent) screen[1]);
            // Settling lets each screen's stub requests answer before its state is checked.
            settle();
            String name = activity.getClass().getSimpleName();
            // A screen that rejects its extras or its data would be finishing by now, and the name
            // in the message identifies it.
            assertFalse(name + " closed", activity.isFinishing());
            ViewGroup content = activity.findViewById(android.R.id.content);
            // isShown holds only when the first content child and all its ancestors are visible,
            // so an empty or hidden layout fails.
            assertTrue(name + " shows nothing", content.getChildCount() > 0 && content.getChildAt(0).isShown());
        }
    }

    @Test
    public void everyTabAndDialogShows() {
        login();
        MainActivity main = start(MainActivity.class);
        settle();
        FrameLayout frame = main.findViewById(R.id.frame);
        // Home comes last, so every tab is entered from another one, including the return to the
        // start tab.
        for (int tab : new int[]{R.id.rb_sort, R.id.rb_cart, R.id.rb_my, R.id.rb_home}) {
            click(main, tab);
            settle();
            // Counting visible children of the frame checks that a tab switch hides the previous
            // tab's fragment rather than stacking them, so exactly 1 must be visible.
            int shown = 0;
            for (int i = 0; i < frame.getChildCount(); i++) {
                shown += frame.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
            }
            assertEquals(1, shown);
        }
        // GoodsDetailsDialog is built on a started GoodsDetailsActivity rather than on main. The
        // picture and video dialogs get target files in the cache directory.
        Dialog[] dialogs = {
                new AgreementDialog(main),
                new ScreenDialog(main, "", "", "", ""),
                new ScreenDialog1(main, "", "", "", ""),
                new GoodsDetailsDialog(start(GoodsDetailsActivity.class, with("id", "1")), "1", "goods_1.png"),
                new SelectPicDialog(main, main, new File(main.getCacheDir(), "p.jpg"), 1),
                new SelectVideoDialog(main, main, new File(main.getCacheDir(), "v.mp4"), 1),
        };
        for (Dialog dialog : dialogs) {
            dialog.show();
            settle();
            // Comparing with the latest dialog by identity makes sure this show call, not an
            // earlier dialog, produced what is showing.
            assertTrue(dialog.getClass().getSimpleName(), ShadowDialog.getLatestDialog() == dialog && dialog.isShowing());
            // Dismissing before the next one keeps each check to a single open dialog.
            dialog.dismiss();
        }
    }
}
