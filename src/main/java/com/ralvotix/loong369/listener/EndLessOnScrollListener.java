/*
 * Drives paging for a RecyclerView laid out by a LinearLayoutManager. On each scroll it rereads
 * the counts, and once the list end is visible it calls onLoadMore with the next page number. It
 * then blocks repeat calls until the item count grows.
 */
package com.ralvotix.loong369.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager mLinearLayoutManager;

    // 当前页，首次加载更多时为1
    private int currentPage = 0;

    // 已经加载出来的Item的数量
    private int totalItemCount;

    // 主要用来存储上一个totalItemCount
    private int previousTotal = 0;

    // 在屏幕上可见的item数量
    private int visibleItemCount;

    private int firstVisibleItem;

    // 在数据加载中将其设置为true
    private boolean loading = true;

    public EndLessOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        if (loading) {
            // The flag clears only when the item count passes the last recorded total: for
            // example, 20 growing to 40 sets previousTotal to 40. A load that adds nothing leaves
            // the flag set, so no further pages are requested.
            if (totalItemCount > previousTotal) {
                // 说明数据已经加载结束
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // 滑到底部时加载下一页
        if (!loading && (totalItemCount - visibleItemCount) <= firstVisibleItem){
            // Reached when the last item is on screen: with 40 items and 8 children visible, this
            // happens once firstVisibleItem reaches 32.
            currentPage++;
            onLoadMore(currentPage);
            // 设置正在加载更多Item标志为true
            loading = true;
        }


    }

    /**
     * 在Activity中实现该方法，加载更多Item
     * @param currentPage
     */
    public abstract void onLoadMore(int currentPage);
}
