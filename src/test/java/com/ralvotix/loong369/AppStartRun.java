/*
 * Walks the app from its launcher and prints each screen's visible texts instead of asserting
 * them. It starts LaunchActivity, lets three seconds of looper time pass, expects GuideActivity
 * and moves its pager to the last page. It then clicks that page's start view, expects
 * MainActivity and lets three real seconds pass so its requests can answer before printing.
 */
package com.ralvotix.loong369;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.ralvotix.loong369.ui.GuideActivity;
import com.ralvotix.loong369.ui.GuideFragment;
import com.ralvotix.loong369.ui.LaunchActivity;
import com.ralvotix.loong369.ui.MainActivity;
import com.ralvotix.loong369.ui.adapter.FragmentAdapter;

import org.junit.Test;

import java.time.Duration;

/**
 * Not a test: starts the app from its launcher and prints what each screen shows (the README's start command,
 * with -Dloong369.server pointing at a running shop server).
 */
public class AppStartRun extends ShopTestBase {

    @Test
    public void startFromLauncher() {
        LaunchActivity launch = start(LaunchActivity.class);
        // A condition that is already true makes waitUntil idle the main looper exactly once.
        waitUntil(() -> true);
        show(launch);
        // Advances the main looper's clock by three seconds so tasks delayed that long run before
        // the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        GuideActivity guide = next(launch, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        waitUntil(() -> pager.getAdapter() != null);
        System.out.println("guide pages: " + pager.getAdapter().getCount());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        show(guide);
        // Takes the fragment shown on the current page from the adapter; click fails if its start
        // view is hidden or disabled.
        click(((GuideFragment) ((FragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())).start);
        MainActivity main = next(guide, MainActivity.class);
        // waitUntil keeps idling the main looper and sleeping until three wall-clock seconds have
        // passed, giving network replies time to arrive.
        long end = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > end);
        show(main);
    }

    /**
     * Prints a header with the activity's class name, then each non-empty visible text in the
     * window, one per line.
     */
    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        System.out.println(texts(activity.getWindow().getDecorView()));
    }
}
