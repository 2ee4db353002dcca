package com.ralvotix.loong369.want;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.ShopTestBase;
import com.ralvotix.loong369.ui.adapter.FragmentAdapter;
import com.ralvotix.loong369.ui.home.want.WantActivity;

import org.junit.Test;

import java.time.Duration;

public class WantProbeTest extends ShopTestBase {
    @Test
    public void probe() {
        WantActivity want = start(WantActivity.class);
        ViewPager pager = want.findViewById(R.id.viewPager);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);
        RecyclerView l = ((FragmentAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerView);
        waitUntil(() -> l.getAdapter().getItemCount() == 11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        System.out.println("PROBE h=" + l.getHeight() + " children=" + l.getChildCount() + " canDown=" + l.canScrollVertically(1) + " pagerH=" + pager.getHeight());
        l.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView r, int s) { System.out.println("PROBE state " + s + " canDown=" + r.canScrollVertically(1)); }
        });
        l.smoothScrollToPosition(10);
        for (int i = 0; i < 40; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        System.out.println("PROBE after state=" + l.getScrollState() + " canDown=" + l.canScrollVertically(1) + " count=" + l.getAdapter().getItemCount());
    }
}
