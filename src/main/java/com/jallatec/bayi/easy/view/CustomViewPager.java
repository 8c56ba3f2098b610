/*
 * A ViewPager whose swipe paging can be switched off at runtime, and whose one-argument
 * setCurrentItem always jumps without animation.
 */
package com.jallatec.bayi.easy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * When canScroll is false, swipe paging is off: neither intercept nor touch handling claims
 * events, so child views still receive them.
 */
public class CustomViewPager extends ViewPager {
    /**
     * Starts true. setCanScroll writes this same field, and both touch overrides read it on every
     * event.
     */
    public boolean canScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // The && short-circuits, so while canScroll is false super is never called and the pager's
        // own drag tracking gets no events at all.
        return this.canScroll && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return this.canScroll && super.onTouchEvent(motionEvent);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public void setCanScroll(boolean enabled) {
        this.canScroll = enabled;
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form is routed to the two-argument form with smoothScroll false, so a
        // page change made in code lands at once with no slide.
        super.setCurrentItem(item, false);
    }
}
