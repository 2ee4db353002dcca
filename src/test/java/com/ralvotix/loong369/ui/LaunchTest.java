/*
 * Robolectric tests of the app's opening flow against the stub server. On a first start the launch
 * screen swaps its logo for a banner image, then the guide pager offers one page per banner, and
 * the start button on its last page stores "Launch" = "1" through SpUtils and leads to the main
 * screen. Banners moved to bp_id "0" on the server shrink or empty the guide. Once that flag is
 * stored before launch, the launch screen goes straight to main.
 */
package com.ralvotix.loong369.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.ShopTestBase;
import com.ralvotix.loong369.utils.SpUtils;

import org.junit.Test;

import java.time.Duration;

public class LaunchTest extends ShopTestBase {

    @Test
    public void firstStartShowsLaunchBannerThenGuideThenMain() {
        LaunchActivity launch = start(LaunchActivity.class);
        // The banner image becoming visible while logo_ll is gone shows the banner took the logo's
        // place.
        waitUntil(() -> launch.findViewById(R.id.img).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, launch.findViewById(R.id.logo_ll).getVisibility());

        // Moving the main looper clock three seconds forward runs the launch screen's delayed
        // hand-off to the guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        GuideActivity guide = next(launch, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        waitUntil(() -> pager.getAdapter() != null);
        // The stub's three banners give three guide pages.
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        // Idling lets page 2's fragment build its view, so its start field is set before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View startButton = ((GuideFragment) ((com.ralvotix.loong369.ui.adapter.FragmentAdapter) pager.getAdapter()).getItem(2)).start;
        assertEquals(View.VISIBLE, startButton.getVisibility());
        click(startButton);
        // The start click must have stored the flag before main opens.
        assertEquals("1", SpUtils.getString(guide, "Launch"));
        next(guide, MainActivity.class);
    }

    @Test
    public void guideWithoutBannersGoesOnToMain() {
        // With banners 11, 12 and 13 all set to bp_id "0" the guide has no page, so it finishes by
        // itself and must still store the flag.
        for (String id : new String[] {"11", "12", "13"}) {
            server.set("banners", "b_id", id, "bp_id", "0");
        }
        GuideActivity guide = start(GuideActivity.class);
        waitUntil(guide::isFinishing);
        assertEquals("1", SpUtils.getString(guide, "Launch"));
        next(guide, MainActivity.class);
    }

    @Test
    public void guideWithOneBannerShowsItsStartButton() {
        // Only banner 11 stays, so the single page at index 0 carries the start button.
        for (String id : new String[] {"12", "13"}) {
            server.set("banners", "b_id", id, "bp_id", "0");
        }
        GuideActivity guide = start(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        waitUntil(() -> pager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        click(((GuideFragment) ((com.ralvotix.loong369.ui.adapter.FragmentAdapter) pager.getAdapter()).getItem(0)).start);
        next(guide, MainActivity.class);
    }

    @Test
    public void laterStartGoesStraightToMain() {
        LaunchActivity launch = Robolectric_start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Only the started intent is checked here, so main itself is never built.
        Intent intent = shadowOf(launch).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    /**
     * Writes the flag through the application context before starting, so the launch screen sees a
     * returning user.
     */
    private static LaunchActivity Robolectric_start() {
        SpUtils.putString(org.robolectric.RuntimeEnvironment.getApplication(), "Launch", "1");
        return start(LaunchActivity.class);
    }
}
