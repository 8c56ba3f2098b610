/*
 * Checks the behaviour the screens depend on; the tests share only the backend. The home test
 * drives BerandaFragment's paging through real touch events and its pull-up listener, switching
 * the backend's failStatus to make one page request fail. The pull-view tests use list(), which
 * builds and lays out a PullRefreshRecyclerView outside any activity. They then scroll it by exact
 * pixel amounts and check isReachTop and isReachBottom. The remaining tests check ScrollHelper's
 * interpolation, density conversion, hit testing and scroll blocking, then AppUtils' amount
 * formatting, random values and time formatting.
 */
package com.jallatec.bayi.easy;

import android.content.Context;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.bayi.easy.adapter.ProductAdapter;
import com.jallatec.bayi.easy.fragment.BerandaFragment;
import com.jallatec.bayi.easy.view.recycle.PullRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.scroll.helper.ScrollHelper;
import backend.BackendServer;
import app.core.platform.device.shared.support.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the screens rest on: paging, the pull-to-refresh view, the scroll helpers, formatting. */
public class RulesTest extends BackendTest {
    /**
     * The Robolectric application context, enough to build views that are not in an activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void homePagingAndPullGesture() {
        // setup() makes, starts and resumes MainActivity; its first fragment is the home screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        BerandaFragment home = (BerandaFragment) controller.get().fragments[0];
        // 13 rows are the 14 products less the one taken as the featured card.
        waitUntil(() -> home.productAdapter.getItemCount() == 13);
        // From here on each request asks for pages of 5, so 14 products make 3 pages of 5, 5 and
        // 4.
        home.pageSize = 5;
        PullRefreshRecyclerView list = home.recycler_view;
        // A drag down past the header, on a list at the top, refreshes: page 1 replaces the list.
        long t = 0;
        // All events have time 0 and x 50, so only y matters: down at 100, moves to 200 and then
        // 1000, a 900 px drag released at the end.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 1000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 1000, 0));
        assertTrue(list.refreshing);
        // Page 1 holds 1001 to 1005; the first becomes the featured card, leaving 4 rows.
        waitUntil(() -> home.productAdapter.getItemCount() == 4);
        assertFalse(list.refreshing);
        // After the refresh the view scrolls back, so the header is hidden again.
        assertEquals(0, list.getScrollY());
        assertEquals("1001", home.featuredProduct.sn);
        assertEquals("1002", home.allProducts.get(0).sn);
        // The backend reports (14 + 5 - 1) / 5 = 3 pages.
        assertEquals(3, home.pageCount);
        assertEquals(5, home.viewFlipper.getChildCount()); // the ticker: featured product and page, once
        // Later pages append; at the last page a pull-up asks for nothing and stops.
        list.pullUpListener.onRefresh();
        waitUntil(() -> home.productAdapter.getItemCount() == 9);
        // A failed pull-up stops the spinner and leaves the next pull-up to ask for the same page.
        BackendServer.failStatus = 500;
        // The spinner flag is set by hand, as a pull-up gesture would set it, so the test can see
        // the failure clear it.
        list.refreshing = true;
        list.pullUpListener.onRefresh();
        waitUntil(() -> !list.refreshing);
        // pageIndex stays at the last page that loaded, so the next pull-up asks for page 3 again.
        assertEquals(2, home.pageIndex);
        BackendServer.failStatus = 0;
        list.pullUpListener.onRefresh();
        // Page 3 holds the last 4 products: 9 + 4 = 13 rows, the last one being 1014.
        waitUntil(() -> home.productAdapter.getItemCount() == 13);
        assertEquals("1014", home.allProducts.get(12).sn);
        // With pageIndex equal to pageCount, the pull-up returns at once: the flag clears without
        // any wait and no page is requested.
        list.refreshing = true;
        list.pullUpListener.onRefresh();
        assertFalse(list.refreshing);
        assertEquals(3, home.pageIndex);
        // A second of main-looper time shows that no late reply adds rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(13, home.productAdapter.getItemCount());

        // Coming back to the screen reloads page 1 in place of the list.
        controller.pause().resume();
        waitUntil(() -> home.productAdapter.getItemCount() == 4);
        // 1005 is the last row because 1001, first on the page, is the featured card.
        assertEquals("1005", home.allProducts.get(3).sn);

        // Row 0 with no featured product shows no header card.
        home.productAdapter.headerProduct = null;
        // The rebind happens on a later layout pass, hence the wait below for row 0's holder.
        home.productAdapter.notifyItemChanged(0);
        waitUntil(() -> {
            RecyclerView.ViewHolder row = list.recyclerView.findViewHolderForAdapterPosition(0);
            return row != null && ((ProductAdapter.ProductHolder) row).headerContainer.getChildCount() == 0;
        });
    }

    /** A 200 x 600 pull view around a list of 100 px rows, laid out. */
    private PullRefreshRecyclerView list(int rows) {
        // Outside an activity the view needs its own layout manager and adapter; each row is a
        // blank view 100 px tall.
        PullRefreshRecyclerView view = new PullRefreshRecyclerView(context);
        view.setLayoutManager(new LinearLayoutManager(context));
        view.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(context);
                row.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return rows;
            }
        });
        // Exact 200 × 600 specs make the list show 6 full rows, so the scroll offsets below map to
        // rows by dividing by 100.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 600);
        // A touch down reads the visible positions, as a gesture's start does.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        return view;
    }

    @Test
    public void pullViewReachChecks() {
        PullRefreshRecyclerView view = list(3);
        FrameLayout empty = new FrameLayout(context);
        // A plain FrameLayout counts as at the top but never as at the bottom.
        assertTrue(view.isReachTop(empty));
        assertFalse(view.isReachBottom(empty));
        // Three rows, 300 px, fit the 600 px view, so the list is at both ends at once.
        assertTrue(view.isReachTop(view.recyclerView));
        assertTrue(view.isReachBottom(view.recyclerView));

        // Ten rows are 1000 px, 400 more than the view shows.
        view = list(10);
        RecyclerView rows = view.recyclerView;
        assertTrue(view.isReachTop(rows));
        assertFalse(view.isReachBottom(rows)); // last visible is row 5
        rows.scrollBy(0, 350); // rows 3..9 show, row 0 gone, row 9 cut off at the bottom
        // Scrolling alone, without a new touch, moves lastVisiblePosition to 9.
        assertEquals(9, view.lastVisiblePosition);
        // Row 0 is gone and row 9 runs from 550 to 650, past the 600 px bottom, so neither end is
        // reached.
        assertFalse(view.isReachTop(rows));
        assertFalse(view.isReachBottom(rows));
        rows.scrollBy(0, -300); // row 0 is first but 50 px above the top
        // At offset 50, row 0 spans -50 to 50.
        assertEquals(0, view.firstVisiblePosition);
        // Being first is not enough: the top check also needs row 0's top at 0.
        assertFalse(view.isReachTop(rows));
        rows.scrollBy(0, 350); // rows 4..9 fill the view exactly
        assertEquals(0, rows.getChildAt(0).getTop()); // in place, but row 4 is first
        // The top check looks at the position as well as the first child's top, so row 4 at 0 is
        // not the top.
        assertFalse(view.isReachTop(rows));
        // Row 9 ends at exactly 600, which counts as the bottom.
        assertTrue(view.isReachBottom(rows));
    }

    @Test
    public void scrollHelperRules() {
        // Modes 0 and 1 must both map 0 to 0 and 1 to 1, and rise strictly across 21 evenly spaced
        // points from 0 to 1.
        for (int mode = 0; mode < 2; mode++) {
            ScrollHelper helper = new ScrollHelper(mode);
            assertEquals(0f, helper.getInterpolation(0f), 0f);
            assertEquals(1f, helper.getInterpolation(1f), 1e-6f);
            for (int i = 0; i < 20; i++)
                assertTrue(helper.getInterpolation((i + 1) / 20f) > helper.getInterpolation(i / 20f));
        }
        // displayDensity is static, so the test saves it and puts it back after forcing 2.625.
        float density = ScrollHelper.displayDensity;
        ScrollHelper.displayDensity = 2.625f;
        // 10 dp × 2.625 = 26.25, and dpToPx returns the whole 26.
        assertEquals(26, ScrollHelper.dpToPx(10));
        // The round trip gives 26 / 2.625 ≈ 9.905, which is within the allowed half pixel of 10,
        // that is 0.5 / 2.625 ≈ 0.19 dp.
        assertEquals(10f, ScrollHelper.pxToDp(ScrollHelper.dpToPx(10)), 0.5f / 2.625f);
        ScrollHelper.displayDensity = density;

        FrameLayout parent = new FrameLayout(context);
        View child = new View(context);
        parent.addView(child);
        // The child covers 30 to 130 across and 40 to 140 down in the parent's content, and the
        // parent is scrolled 10 px down.
        child.layout(30, 40, 130, 140);
        parent.scrollTo(0, 10);
        PointF offset = new PointF();
        // Point (50, 50) is content point (50, 60), inside the child. The offset (scrollX - left,
        // scrollY - top) = (-30, -30) turns the point into child coordinates (20, 20).
        assertTrue(ScrollHelper.isPointInChild(parent, child, 50, 50, offset));
        assertEquals(new PointF(-30, -30), offset);
        // x 20 lies left of the child's 30; with a null offset only the answer is returned.
        assertFalse(ScrollHelper.isPointInChild(parent, child, 20, 50, null));
        // Over a plain child nothing blocks; over a "fixed" one both directions are blocked.
        PointF at = new PointF(50, 50);
        // Over a plain child, canScrollDownAt returns its third argument.
        assertTrue(ScrollHelper.canScrollDownAt(parent, at, true));
        assertFalse(ScrollHelper.canScrollDownAt(parent, at, false));
        assertTrue(ScrollHelper.canScrollUpAt(parent, at));
        child.setTag("fixed");
        assertFalse(ScrollHelper.canScrollDownAt(parent, at, true));
        assertFalse(ScrollHelper.canScrollUpAt(parent, at));
        // The helpers leave the caller's point where it was.
        assertEquals(new PointF(50, 50), at);
    }

    @Test
    public void amountsAndDates() {
        // Thousands get dots, and a trailing .0 is dropped.
        assertEquals("1.000.000", AppUtils.formatAmount("1000000"));
        assertEquals("1.000.000", AppUtils.formatAmount("1000000.0"));
        for (int i = 0; i < 50; i++) {
            // randomAmount returns a formatted amount, so its dots are removed before parsing;
            // each of 50 draws must lie from 150,000 to 180,000, ends included.
            long amount = Long.parseLong(AppUtils.randomAmount("150000", "180000").replace(".", ""));
            assertTrue(amount >= 150000 && amount <= 180000);
            // Each result must be exactly four characters, each one 0 to 9.
            assertTrue(AppUtils.randomDigits(4).matches("[0-9]{4}"));
        }
        // formatTime keeps only the day of the ISO timestamp, as year-month-day.
        assertEquals("2024-05-01", AppUtils.formatTime("2024-05-01T08:30:00Z"));
    }
}
