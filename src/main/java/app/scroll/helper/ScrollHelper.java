/*
 * Static helpers for nested vertical scrolling, plus an Interpolator for scroll animations.
 * canScrollDownAt and canScrollUpAt walk down the view tree under a touch point, using
 * isPointInChild to map the point into each child's coordinates. The innermost view they reach
 * decides the answer. flingView, scrollListBy and measureChildHeight act on single views. Display
 * density is read once from the system resources for dp and px conversion.
 */
package app.scroll.helper;

import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class ScrollHelper implements Interpolator {
    public static int flags;

    /**
     * Starts at 1 so that dp equals px until the static block below replaces it with the system
     * display density.
     */
    public static float displayDensity = 1.0f;

    static {
        Resources res = Resources.getSystem();
        DisplayMetrics dm = res.getDisplayMetrics();
        displayDensity = dm.density;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.625 gives 26.25 + 0.5
        // = 26.75, so 26 px.
        return (int) (dp * displayDensity + 0.5f);
    }

    /**
     * Returns false as soon as the view can still scroll by +1 while visible, or when the hit
     * child is tagged "fixed" or "fixed-top". Scrollable views are not descended into. Otherwise
     * the innermost view reached decides: true if searchAnyChild is set, or if it can scroll by
     * -1.
     */
    public static boolean canScrollDownAt(@NonNull View v, PointF pos, boolean searchAnyChild) {
        if (canScrollVerticallyBy(v, 1) && v.getVisibility() == View.VISIBLE) {
            return false;
        } else if (!isScrollableView(v) && v instanceof ViewGroup && pos != null) {
            ViewGroup group = (ViewGroup) v;
            int count = group.getChildCount();
            PointF childPos = new PointF();
            // Children are scanned from last to first, so the one drawn on top wins where children
            // overlap, and only that first hit is followed.
            for (int i = count; i > 0; i--) {
                View child = group.getChildAt(i - 1);
                if (isPointInChild(group, child, pos.x, pos.y, childPos)) {
                    if ("fixed".equals(child.getTag()) || "fixed-top".equals(child.getTag())) {
                        return false;
                    } else {
                        // pos is shifted into the child's coordinates for the recursive call and
                        // shifted back afterwards, because the caller's PointF object is reused
                        // rather than copied.
                        pos.offset(childPos.x, childPos.y);
                        boolean result = canScrollDownAt(child, pos, searchAnyChild);
                        pos.offset(-childPos.x, -childPos.y);
                        return result;
                    }
                }
            }
        }
        return searchAnyChild || canScrollVerticallyBy(v, -1);
    }

    public static float pxToDp(int px) {
        // Inverse of dpToPx without rounding: 27 px at density 2.625 gives about 10.29 dp.
        return px / displayDensity;
    }

    public static final float inverseNormalizer;

    static {
        // easeOutOvershoot(1) is about 0.99942, so this factor is about 1.00058; multiplying by it
        // makes the curve end at 1.
        inverseNormalizer = 1 / easeOutOvershoot(1.0f);
    }

    /**
     * Static initializers run in textual order, so this is computed after inverseNormalizer is
     * set; the result is zero apart from float rounding.
     */
    public static final float overshootOffset = 1 - inverseNormalizer * easeOutOvershoot(1.0f);

    /**
     * 1 selects the quadratic ease-out in getInterpolation; any other value selects the
     * viscous-fluid curve.
     */
    public int mode = 0;

    public ScrollHelper(int mode) {
        this.mode = mode;
    }

    /**
     * On API 19 and up, uses the framework's scrollListBy. Below that, a ListView is repositioned
     * by moving its first visible row by -y pixels, and any other AbsListView gets smoothScrollBy
     * with duration 0.
     */
    public static void scrollListBy(@NonNull AbsListView absListView, int y) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            absListView.scrollListBy(y);
        } else if ((absListView instanceof ListView)) {
            ListView listView = (ListView) absListView;
            int firstVisiblePosition = absListView.getFirstVisiblePosition();

            // An empty list has no first position or first child, so nothing is scrolled.
            if (firstVisiblePosition == AdapterView.INVALID_POSITION) return;

            View firstView = absListView.getChildAt(0);
            if (firstView == null) return;

            int firstViewTop = firstView.getTop();
            // Example: a first row with top -20 and y = 30 gives newTop -50, so the content moves
            // up by 30 px.
            int newTop = firstViewTop - y;
            listView.setSelectionFromTop(firstVisiblePosition, newTop);
        } else {
            absListView.smoothScrollBy(y, 0);
        }

    }

    /**
     * Same walk as canScrollDownAt with the directions swapped and "fixed-bottom" in place of
     * "fixed-top". It also descends into scrollable views, and when no visible view on the path
     * can scroll by -1 and no fixed tag is hit, it returns true.
     */
    public static boolean canScrollUpAt(@NonNull View v, PointF pos) {
        if (canScrollVerticallyBy(v, -1) && v.getVisibility() == View.VISIBLE) {
            return false;
        } else if (v instanceof ViewGroup && pos != null) {
            ViewGroup group = (ViewGroup) v;
            int count = group.getChildCount();
            PointF childPos = new PointF();
            for (int i = count; i > 0; i--) {
                View child = group.getChildAt(i - 1);
                if (isPointInChild(group, child, pos.x, pos.y, childPos)) {
                    if ("fixed".equals(child.getTag()) || "fixed-bottom".equals(child.getTag())) {
                        return false;
                    } else {
                        pos.offset(childPos.x, childPos.y);
                        boolean result = canScrollUpAt(child, pos);
                        pos.offset(-childPos.x, -childPos.y);
                        return result;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Sends a vertical fling to the scroll view types it knows. AbsListView is flung only on API
     * 21 and up, where its fling method exists; any other view is left alone.
     */
    public static void flingView(View v, int velocityY) {
        if (v instanceof ScrollView) {
            ((ScrollView) v).fling(velocityY);
        } else if (v instanceof AbsListView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ((AbsListView) v).fling(velocityY);
            }
        } else if (v instanceof WebView) {
            ((WebView) v).flingScroll(0, velocityY);
        } else if (v instanceof NestedScrollView) {
            ((NestedScrollView) v).fling(velocityY);
        } else if (v instanceof RecyclerView) {
            ((RecyclerView) v).fling(0, velocityY);
        }

    }

    /**
     * The views from isScrollableView, plus ViewPager and any NestedScrollingParent.
     */
    public static boolean isNestedScrollContainer(View v) {
        return isScrollableView(v) || v instanceof ViewPager
                || v instanceof NestedScrollingParent;
    }

    /**
     * Measures a child without a parent size. The width spec comes from getChildMeasureSpec with a
     * zero parent spec, and only a positive layout height is measured EXACTLY. match_parent (-1),
     * wrap_content (-2) and 0 all fall to UNSPECIFIED, so the child's natural height is returned.
     */
    public static int measureChildHeight(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // A child without layout params is measured as full-width and wrap-content.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int lpHeight = params.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
        return child.getMeasuredHeight();
    }

    // Viscous-fluid curve; scaled by inverseNormalizer it reaches 1 at input 1
    public static float easeOutOvershoot(float input) {
        // Input is stretched by 8, so the first branch covers input below 0.125 and the second
        // branch covers the rest.
        float scaledInput = input * 8;
        // Both branches give about 0.3679 at a scaled input of 1, so the curve has no jump where
        // they meet.
        return scaledInput < 1 ? scaledInput - (1 - (float) Math.exp(-scaledInput)) : 0.6321205588f * (1 - (float) Math.exp(1 - scaledInput)) + 0.3678794411f;
    }

    // Maps the point into the child's coordinates and stores the offset in childPos
    public static boolean isPointInChild(@NonNull View parent, @NonNull View child, float x, float y, PointF childPos) {
        // Children that are not visible are never hit.
        if (child.getVisibility() != View.VISIBLE)
            return false;
        float[] position = new float[]{x, y};
        // Adds the parent's scroll and subtracts the child's offset: x 100 with scrollX 0 and
        // child left 40 gives 60 inside the child.
        position[0] += (float) (parent.getScrollX() - child.getLeft());
        position[1] += (float) (parent.getScrollY() - child.getTop());
        // Left and top edges count as inside, while right and bottom edges are exclusive.
        boolean isInside = position[0] >= 0f && position[1] >= 0f && position[0] < (float) child.getWidth()
                && position[1] < (float) child.getHeight();
        if (isInside && childPos != null) {
            // Only the difference between the two coordinate systems is stored, which the callers
            // add to pos and later subtract.
            childPos.set(position[0] - x, position[1] - y);
        }
        return isInside;
    }

    @Override
    public float getInterpolation(float input) {
        // Mode 1 uses 1 - (1 - t)^2; for example, t = 0.5 gives 0.75.
        if (mode == 1)
            return 1 - (1 - input) * (1 - input);
        else {
            // At input 0 the curve gives 0, so the offset is only added once the result is
            // positive.
            float result = inverseNormalizer * easeOutOvershoot(input);
            return result > 0 ? result + overshootOffset : result;
        }
    }

    public static boolean canScrollVerticallyBy(@NonNull View v, int direction) {
        // A negative direction asks whether the content can move toward its top, a positive one
        // toward its bottom.
        return v.canScrollVertically(direction);
    }

    /**
     * Covers list, scroll and web views and anything implementing ScrollingView or
     * NestedScrollingChild; ViewPager is not included.
     */
    public static boolean isScrollableView(View v) {
        return v instanceof AbsListView
                || v instanceof ScrollView
                || v instanceof ScrollingView
                || v instanceof WebView
                || v instanceof NestedScrollingChild;
    }
}
