/*
 * A PullRefreshView that holds a RecyclerView and decides when the list sits at its top or bottom,
 * so pull-to-refresh and pull-up can begin. It caches the first and last visible adapter
 * positions. These are refreshed on each ACTION_DOWN and through refreshVisibleItem. isReachTop
 * and isReachBottom combine the cached positions with the pixel position of the first or last
 * child. Adapter, layout manager, decorations and animator are passed straight to the inner
 * RecyclerView.
 */
package com.jallatec.bayi.easy.view.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.main.view.recycle.RecyclerScrollListener;

public class PullRefreshRecyclerView extends PullRefreshView {
    public boolean enabled;
    /**
     * Adapter positions cached by getVisibleItem. Both stay 0 until it first runs with a supported
     * layout manager.
     */
    public int firstVisiblePosition;
    public int lastVisiblePosition;
    public RecyclerView recyclerView;
    public ScrollListener scrollListener;

    public interface ScrollListener {
        void onScrolled(int dy);
    }

    public PullRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.enabled = true;
        this.recyclerView = new RecyclerView(context);
        // Without clipping, items can scroll under the list's padding instead of being cut at it.
        this.recyclerView.setClipToPadding(false);
        addView(this.recyclerView, new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.recyclerView.addOnScrollListener(new RecyclerScrollListener(this));
    }

    /**
     * A public static entry point to the private getVisibleItem, so code outside the class can
     * refresh the cached positions.
     */
    public static void refreshVisibleItem(PullRefreshRecyclerView pullRefreshRecyclerView) {
        pullRefreshRecyclerView.getVisibleItem();
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so grids are taken by the first branch. With
     * no layout manager or any other type, both cached positions stay as they were.
     */
    private void getVisibleItem() {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                this.lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                this.firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                this.lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                this.firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // With spans, the last position is the largest per-span last and the first is the
                // smallest per-span first. For example, lasts [7, 9, 8] give 9 and firsts [0, 2,
                // 1] give 0.
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] positions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findLastVisibleItemPositions(positions);
                int position = positions[0];
                // j starts at 1 and is only used by the second (first-visible) scan below.
                int j = 1;
                for (int i = 1; i < positions.length; i++) {
                    if (positions[i] > position) {
                        position = positions[i];
                    }
                }
                this.lastVisiblePosition = position;
                positions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findFirstVisibleItemPositions(positions);
                position = positions[0];
                while (j < positions.length) {
                    if (positions[j] < position) {
                        position = positions[j];
                    }
                    j++;
                }
                this.firstVisiblePosition = position;
            }
        }
    }

    @Override
    public boolean isReachTop(ViewGroup viewGroup) {
        // An empty group counts as being at the top, so a pull can start on an empty list.
        if (viewGroup.getChildCount() == 0) {
            return true;
        }
        // When the list is child index 2 and the first visible position is not 0, earlier items
        // exist above. In that case pixel positions are not consulted.
        if (this.recyclerView.equals(getChildAt(2)) && this.firstVisiblePosition != 0) {
            return false;
        }
        View firstChild = viewGroup.getChildAt(0);
        // At the top when the first child's top, less its top margin and the group's top padding,
        // is not negative. For example, 12 − 0 − 12 = 0 counts as the top.
        return firstChild.getTop() - ((ViewGroup.MarginLayoutParams) firstChild.getLayoutParams()).topMargin - viewGroup.getPaddingTop() >= 0;
    }

    @Override
    public boolean isReachBottom(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        if (childCount == 0) {
            return false;
        }
        if (this.recyclerView.getChildCount() == 0) {
            return false;
        }
        // For example, with 20 items the list is at the bottom only once position 19 is visible.
        // Reaching this test needs the adapter to be set.
        if (this.recyclerView.equals(getChildAt(2)) && this.lastVisiblePosition != this.recyclerView.getAdapter().getItemCount() - 1) {
            return false;
        }
        View lastChild = viewGroup.getChildAt(childCount - 1);
        // The last child's bottom, plus its bottom margin and the group's bottom padding, must fit
        // within this view's height.
        return lastChild.getBottom() + ((ViewGroup.MarginLayoutParams) lastChild.getLayoutParams()).bottomMargin + viewGroup.getPaddingBottom() <= getHeight();
    }

    @Override
    public void reset() {
        // The list returns to the first item before the base class resets its own state.
        this.recyclerView.scrollToPosition(0);
        super.reset();
    }

    public RecyclerViewAdapter getAdapter() {
        // The cast throws ClassCastException unless the adapter passed to setAdapter is a
        // RecyclerViewAdapter.
        return (RecyclerViewAdapter) this.recyclerView.getAdapter();
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Positions are refreshed once at the start of each gesture, so the reach checks see
        // current values.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            getVisibleItem();
        }
        return super.onTouchEvent(motionEvent);
    }

    public void scrollToPosition(int position) {
        this.recyclerView.scrollToPosition(position);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Only stores the listener here.
     */
    public void setDyListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
        this.recyclerView.setItemAnimator(itemAnimator);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.recyclerView.setLayoutManager(layoutManager);
    }
}
