/*
 * Gives every grid cell the same padding of 2.5dp on each side, so two neighbours end 5dp apart
 * and the outer edges get 2.5dp.
 */
package com.ralvotix.loong369.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing around the cells of a grid: 5dp between neighbours.
 */
public class MDGridRvDividerDecoration extends RecyclerView.ItemDecoration {

    private final int half;

    public MDGridRvDividerDecoration(Context context) {
        // Rounded to whole pixels: density 2 gives 5px per side and 10px between cells; density 3
        // gives round(7.5) = 8px.
        half = Math.round(context.getResources().getDisplayMetrics().density * 2.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(half, half, half, half);
    }
}
