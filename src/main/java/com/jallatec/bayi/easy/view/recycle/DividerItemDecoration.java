/*
 * Draws a divider drawable after each RecyclerView child, either below it for vertical lists or to
 * its right for horizontal ones. getItemOffsets reserves a gap as thick as the drawable's
 * intrinsic size. onDraw then paints into that gap using the same orientation switch. Orientation
 * is checked once through setOrientation.
 */
package com.jallatec.bayi.easy.view.recycle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.bayi.easy.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    public Drawable divider;
    public int orientation;

    /**
     * Orientation must be LinearLayoutManager's HORIZONTAL or VERTICAL; any other value throws.
     */
    public DividerItemDecoration(Context context, int orientation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.divider = context.getResources().getDrawable(R.drawable.line_divider, null);
        }
        setOrientation(orientation);
    }

    /**
     * Each child gets a strip starting at its right edge plus its right margin and spanning the
     * padded height. For example, with right 200, rightMargin 8 and intrinsic width 2, the bounds
     * are x 208 to 210.
     */
    public void drawHorizontal(Canvas canvas, RecyclerView recyclerView) {
        int top = recyclerView.getPaddingTop();
        int bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int right = child.getRight() + layoutParams.rightMargin;
            this.divider.setBounds(right, top, right + this.divider.getIntrinsicWidth(), bottom);
            this.divider.draw(canvas);
        }
    }

    /**
     * Each child gets a strip starting at its bottom plus its bottom margin and spanning the
     * padded width. For example, with bottom 300, bottomMargin 4 and intrinsic height 1, the
     * bounds are y 304 to 305.
     */
    public void drawVertical(Canvas canvas, RecyclerView recyclerView) {
        int left = recyclerView.getPaddingLeft();
        int right = recyclerView.getWidth() - recyclerView.getPaddingRight();
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int bottom = layoutParams.bottomMargin + child.getBottom();
            this.divider.setBounds(left, bottom, right, this.divider.getIntrinsicHeight() + bottom);
            this.divider.draw(canvas);
        }
    }

    /**
     * The item's bottom is inset by the divider height (vertical) or its right side by the divider
     * width (horizontal). That reserves the exact space onDraw fills, so dividers do not overlap
     * the next item.
     */
    @Override
    public void getItemOffsets(Rect rect, int itemPosition, RecyclerView recyclerView) {
        if (this.orientation == LinearLayoutManager.VERTICAL) {
            rect.set(0, 0, 0, this.divider.getIntrinsicHeight());
        } else {
            rect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
        }
    }

    /**
     * Uses the same orientation test as getItemOffsets, so the drawn strip always lands in the
     * reserved gap.
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView) {
        if (this.orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(canvas, recyclerView);
        } else {
            drawHorizontal(canvas, recyclerView);
        }
    }

    /**
     * Accepts only the two LinearLayoutManager constants. Anything else throws, leaving the stored
     * orientation unchanged.
     */
    public void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }
}
