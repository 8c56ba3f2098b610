/*
 * Touch handling runs in three stages: onInterceptTouchEvent records the down point and takes over
 * a vertical drag once startPull finds the content at the matching end, onTouchEvent scrolls by
 * half the drag and updates the header, and release either enters the refreshing state and calls a
 * listener or resets. While refreshing is true every touch is passed on untouched, so the owner
 * must call stopRefresh when its load finishes.
 */
package com.jallatec.bayi.easy.view.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Pull-to-refresh container. Child 0 is the header, laid out just above the content, child 1 the
 * footer, just below it, and child 2 the content that a subclass adds. Pulling scrolls this view,
 * so header or footer come into sight.
 */
public abstract class PullRefreshView extends ViewGroup {
    // Half the finger's travel moves the view.
    private static final float RESISTANCE = 0.5f;
    public HeadView headView;
    public TextView footView;
    public boolean pullDownEnable = true;
    public boolean pullUpEnable = true;
    /**
     * Only stopRefresh clears this; while it is set, touches are neither intercepted nor handled.
     */
    public boolean refreshing;
    public OnPullDownRefreshListener pullDownListener;
    public OnPullUpRefreshListener pullUpListener;
    /**
     * Minimum travel in pixels before a drag counts, from ViewConfiguration.
     */
    public int touchSlop;
    // 0 when no pull is in progress, 1 pulling down, 2 pulling up.
    public int pullMode;
    public float downX;
    public float downY;
    /**
     * The y where the pull started, so the slop already travelled does not make the view jump.
     */
    public float startY;

    public interface OnPullDownRefreshListener {
        void onRefresh();
    }

    public interface OnPullUpRefreshListener {
        void onRefresh();
    }

    /**
     * Drives the header: offset is the pulled distance in pixels, percent reaches 100 when the
     * header is fully shown.
     */
    public interface PullRefreshCallback {
        void onPulling(View v, int offset, int percent);

        void onReset(View v);

        void onRefreshing(View v);
    }

    /**
     * Adding header then footer here fixes them as children 0 and 1 before any subclass content.
     */
    public PullRefreshView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.headView = new HeadView(context);
        addView(this.headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.footView = new TextView(context);
        this.footView.setText("Memuat...");
        this.footView.setGravity(Gravity.CENTER);
        this.footView.setPadding(0, 20, 0, 20);
        addView(this.footView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public abstract boolean isReachTop(ViewGroup content);

    public abstract boolean isReachBottom(ViewGroup content);

    public void setOnPullDownRefreshListener(OnPullDownRefreshListener listener) {
        this.pullDownListener = listener;
    }

    public void setOnPullUpRefreshListener(OnPullUpRefreshListener listener) {
        this.pullUpListener = listener;
    }

    public void setPullDownEnable(boolean enable) {
        this.pullDownEnable = enable;
    }

    public void setPullUpEnable(boolean enable) {
        this.pullUpEnable = enable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures every child with the parent's specs; the header and footer heights used by
        // onLayout and release come from here.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int contentHeight = b - t;
        // The header sits above the top edge at negative y and is seen only when scrolled below 0.
        this.headView.layout(0, -this.headView.getMeasuredHeight(), width, 0);
        // Before content is added only header and footer are placed.
        if (getChildCount() > 2) {
            getChildAt(2).layout(0, 0, width, contentHeight);
        }
        this.footView.layout(0, contentHeight, width, contentHeight + this.footView.getMeasuredHeight());
    }

    /**
     * Starts a pull when the drag is vertical and the content sits at the matching end.
     */
    private boolean startPull(float x, float y) {
        float dy = y - this.downY;
        // Example with slop 8: dy 5 is too short, dy 20 with dx 30 is sideways, and dy 20 with dx
        // 10 goes on to the end checks.
        if (getChildCount() < 3 || Math.abs(dy) <= this.touchSlop || Math.abs(dy) < Math.abs(x - this.downX)) {
            return false;
        }
        // Content must be a ViewGroup or the cast throws.
        ViewGroup content = (ViewGroup) getChildAt(2);
        if (dy > 0 && this.pullDownEnable && isReachTop(content)) {
            this.pullMode = 1;
        } else if (dy < 0 && this.pullUpEnable && isReachBottom(content)) {
            this.pullMode = 2;
        } else {
            return false;
        }
        this.startY = y;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.refreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.downX = ev.getX();
            this.downY = ev.getY();
            this.pullMode = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && this.pullMode == 0) {
            // Returning true here steals the rest of the gesture; the child gets ACTION_CANCEL.
            return startPull(ev.getX(), ev.getY());
        }
        // Once a pull has started, later events keep being intercepted.
        return this.pullMode != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch; keeps the gesture here.
                this.downX = ev.getX();
                this.downY = ev.getY();
                this.pullMode = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Keeps consuming while the drag has not yet become a pull.
                if (this.pullMode == 0 && !startPull(ev.getX(), ev.getY())) {
                    return true;
                }
                // Example: startY 100 and finger at 300 give (100 - 300) * 0.5 = -100, showing 100
                // px of header.
                int scroll = (int) ((this.startY - ev.getY()) * RESISTANCE);
                // A pull stays on its own side of the resting position.
                scroll = this.pullMode == 1 ? Math.min(0, scroll) : Math.max(0, scroll);
                scrollTo(0, scroll);
                if (this.pullMode == 1) {
                    // At least 1 so a zero-height header cannot divide by zero.
                    int headHeight = Math.max(1, this.headView.getMeasuredHeight());
                    // Example: header 80 and scroll -40 give offset 40 and 50 percent; scroll -100
                    // gives 125, capped at 100.
                    this.headView.onPulling(this, -scroll, Math.min(100, -scroll * 100 / headHeight));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        // Other actions, such as extra pointers, are consumed and ignored.
        return true;
    }

    /**
     * Past the header height a pull down starts refreshing and stays open at the header; past the
     * footer height a pull up asks for more and stays open at the footer. Anything less resets.
     */
    private void release() {
        int scroll = getScrollY();
        int headHeight = this.headView.getMeasuredHeight();
        int footHeight = this.footView.getMeasuredHeight();
        // Example: header 80; released at -100 it snaps to -80 and refreshes, released at -60 it
        // resets.
        if (this.pullMode == 1 && -scroll >= headHeight) {
            this.refreshing = true;
            scrollTo(0, -headHeight);
            this.headView.onRefreshing(this);
            // refreshing is set before the listener runs, so a stopRefresh from inside it ends the
            // refresh at once.
            if (this.pullDownListener != null) this.pullDownListener.onRefresh();
        } else if (this.pullMode == 2 && scroll >= footHeight) {
            this.refreshing = true;
            scrollTo(0, footHeight);
            // A pull up has no footer callback; the footer just stays shown.
            if (this.pullUpListener != null) this.pullUpListener.onRefresh();
        } else {
            stopRefresh();
        }
        // Cleared after the listener so the next gesture starts fresh.
        this.pullMode = 0;
    }

    /**
     * Ends a refresh or load: back to the resting position with the header reset.
     */
    public void stopRefresh() {
        this.refreshing = false;
        this.pullMode = 0;
        scrollTo(0, 0);
        // The header is told to reset even when no refresh was running, as after a short pull.
        this.headView.onReset(this);
    }

    public void reset() {
        stopRefresh();
    }
}
