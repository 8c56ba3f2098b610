package app.scroll.listener;

import app.scroll.view.ScrollableChild;
import app.scroll.view.ScrollableView;

/**
 * Combined listener for scroll state and offset changes and for the events of the scroll targets.
 */
public interface ScrollEventListener extends ScrollStateListener, ScrollOffsetListener {
    /**
     * Page events carry a ScrollableChild target and anchor events a ScrollableView target. Both
     * fling variants report the first and last visible item indices and the item total.
     */
    void onPageScrolled(ScrollableChild target, int selectedPosition, int positionOffset);

    void onPageSelected(ScrollableChild target, boolean isSettled);

    void onPageFling(ScrollableChild target, boolean reachedEdge, float velocity, int firstIndex, int lastIndex, int totalItems);

    void onAnchorChanged(ScrollableView target, boolean isAnchored);

    void onAnchorFling(ScrollableView target, boolean reachedEdge, float velocityY, int firstIndex, int lastIndex, int totalItems);
}
