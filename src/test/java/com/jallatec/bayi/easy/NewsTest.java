/*
 * Covers the news tab and the article screen against the backend's 12 articles. It checks paging
 * ten at a time with the newest first, a real swipe gesture as the pull-up, a reply with no data
 * that must leave the list as it is, and an article's fields, body and view event. open builds the
 * article screen for an alias and waits for it to load, and swipeUp sends the drag that asks for
 * the next page.
 */
package com.jallatec.bayi.easy;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.bayi.easy.activity.BeritaDetailActivity;
import com.jallatec.bayi.easy.fragment.BeritaFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news list, its paging, and an article opened from it. */
public class NewsTest extends BackendTest {

    @Test
    public void newsListPagesAndOpensArticle() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_berita).performClick();
        BeritaFragment news = (BeritaFragment) activity.fragments[1];
        // Fragment index 1 is the news tab, and its adapter is null until the first load.
        waitUntil(() -> news.adapter != null && news.adapter.getItemCount() == 10);
        // Newest first: page 1 holds berita-12 .. berita-03 of the 12 articles.
        assertEquals("berita-12", news.entries.get(0).alias);
        RecyclerView list = news.recycler_view.getRecyclerView();
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(news.entries.get(0).title, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The date column shows only the date.
        assertEquals("2024-05-12", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());

        // At the last row, a pull up loads page 2 and appends it.
        list.scrollToPosition(9);
        // The swipe is sent only after the list reports row 9 as the last visible one, the
        // condition this step sets up for a pull up.
        waitUntil(() -> news.recycler_view.lastVisiblePosition == 9);
        swipeUp(news.recycler_view);
        // Page 2 adds the two remaining articles, so 10 + 2 = 12, with the oldest, berita-01, at
        // index 11.
        waitUntil(() -> news.adapter.getItemCount() == 12);
        assertEquals(2, news.pageNo);
        assertEquals("berita-12", news.entries.get(0).alias);
        assertEquals("berita-01", news.entries.get(11).alias);
        // A reply without data leaves the list as it is.
        BackendServer.failStatus = 200;
        // The listener is called directly, so refreshing is set by hand. When it goes back to
        // false, the data-less reply has been handled.
        news.recycler_view.refreshing = true;
        news.recycler_view.pullDownListener.onRefresh();
        waitUntil(() -> !news.recycler_view.refreshing);
        // Set back to 0 before any other request reaches the backend.
        BackendServer.failStatus = 0;
        assertEquals(12, news.adapter.getItemCount());

        list.scrollToPosition(0);
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Row 1 on the first page is berita-11, and it is passed as the "id" extra.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BeritaDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("berita-11", next.getStringExtra("id"));
    }

    @Test
    public void articleShowsItsFieldsAndBody() {
        BeritaDetailActivity article = open("berita-11");
        assertEquals("Berita", article.tv_title.getText().toString());
        assertEquals(article.article.title, article.tv_detail_title.getText().toString());
        assertEquals("2024-05-11", article.tv_detail_time.getText().toString());
        assertEquals(article.article.author, article.tv_detail_author.getText().toString());
        assertEquals("Kabar Keuangan", article.tv_from.getText().toString());
        assertEquals(View.VISIBLE, article.tv_from.getVisibility());
        // The body goes into the WebView exactly as received, as HTML.
        assertEquals(article.article.content, shadowOf(article.webView).getLastLoadDataWithBaseURL().data);
        assertTrue(article.article.content.startsWith("<p>"));

        // An article without a source hides the source line.
        assertEquals(View.GONE, open("berita-12").tv_from.getVisibility());

        // The view event row is [name, JSON of [screen], epoch millis, "0"].
        waitUntil(() -> eventNames().contains("view"));
        List<String> row = null;
        for (List<String> e : BackendServer.events()) {
            // If several rows match, the last one wins.
            if (e.get(1).equals("[\"beritaDetail\"]")) row = e;
        }
        assertEquals("view", row.get(0));
        // The third column is epoch milliseconds, checked against a lower bound so a zero or
        // missing time fails.
        assertTrue(Long.parseLong(row.get(2)) > 1600000000000L);
        assertEquals("0", row.get(3));
    }

    private static BeritaDetailActivity open(String alias) {
        Intent intent = new Intent().putExtra("id", alias);
        BeritaDetailActivity article = Robolectric.buildActivity(BeritaDetailActivity.class, intent).setup().get();
        waitUntil(() -> article.article != null);
        return article;
    }

    private static void swipeUp(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() - 10;
        // A touch lands 10 px above the bottom, moves up 300 px twice over 100 ms and then lifts,
        // which makes a 600 px upward drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y - 600, 0));
    }
}
