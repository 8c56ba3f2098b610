/*
 * Seeds two favourites on the backend through the app's NetworkClient, then drives MainActivity's
 * favourites tab through listing, opening, applying, paging and removing. Every step waits on the
 * adapter count or the backend state, because requests finish off the main thread. The last step
 * destroys the activity to show that a link waiting on its delay does nothing once the screen is
 * gone.
 */
package com.jallatec.bayi.easy;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.bayi.easy.activity.ProductDetailActivity;
import com.jallatec.bayi.easy.fragment.FavoritkuFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.util.network.NetworkClient;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The favourites tab lists, opens, applies and removes the server's favourites. */
public class FavoritkuTest extends BackendTest {

    @Test
    public void favouritesTabListsOpensAppliesAndRemoves() {
        for (String sn : Arrays.asList("1001", "1004")) {
            // Each post carries one row: a fixed first value and the product sn. The reply is
            // ignored, and the backend is polled instead.
            NetworkClient.getInstance().postJson(RuntimeEnvironment.getApplication(),
                    "https://www.lender.example/api/favorite", "[[\"661\",\"" + sn + "\"]]", r -> { });
        }
        waitUntil(() -> BackendServer.favourites().size() == 2);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.tab_favoritku).performClick();
        // Fragment index 2 is the favourites tab. Its adapter is null until the first load
        // finishes, which is why the wait checks for null.
        FavoritkuFragment favourites = (FavoritkuFragment) activity.fragments[2];
        waitUntil(() -> favourites.adapter != null && favourites.adapter.getItemCount() == 2);
        RecyclerView list = favourites.recycler_view.getRecyclerView();
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Position 1 is 1004, the later of the two seeded favourites.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Pinjam Yuk", ((TextView) row.findViewById(R.id.tv_favoritku_name)).getText().toString());

        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1004", detail.getStringExtra("id"));

        // Apply: an "ok" event from "favorit", then the product's link (classify 0) in a browser.
        row.findViewById(R.id.tv_favoritku_action).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.loan-portal.example/apply/1004", browser.getDataString());
        waitUntil(() -> eventNames().contains("ok"));
        for (List<String> e : BackendServer.events()) {
            if (e.get(0).equals("ok")) {
                // Column 3 of the event row is the sn, and column 1 is a JSON list that includes
                // the source screen, "list" and "1".
                assertEquals("1004", e.get(3));
                assertTrue(e.get(1).contains("\"favorit\",\"list\",\"1\""));
            }
        }

        // One a page: a pull-up appends page 2 to page 1.
        favourites.pageSize = 1;
        // With pageSize at 1, the pull-down reload returns one row and the pull-up fetches the
        // second, so the count goes from 1 to 2.
        favourites.recycler_view.pullDownListener.onRefresh();
        waitUntil(() -> favourites.adapter.getItemCount() == 1);
        favourites.recycler_view.pullUpListener.onRefresh();
        waitUntil(() -> favourites.adapter.getItemCount() == 2);
        assertEquals("1004", favourites.items.get(1).sn);

        // Removing the first one takes it off the server, and the list reloads without it.
        // Its remove button shows the checked favourite.
        android.widget.ImageView remove = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_favoritku_favorite);
        assertEquals(R.mipmap.ic_favorite_checked, shadowOf(remove.getDrawable()).getCreatedFromResId());
        remove.performClick();
        waitUntil(() -> favourites.adapter.getItemCount() == 1);
        // Only 1004 remains on the server, and the reload moves it to position 0.
        assertEquals(Collections.singleton("1004"), BackendServer.favourites());
        assertEquals("1004", favourites.items.get(0).sn);

        // A plain link opens after a second; once the screen has gone by then, nothing opens.
        favourites.openLink("com.example.loan9", "https://www.loanapp.example/apply/1009", "1009", 0, 1);
        // The activity is destroyed right after openLink, before its one-second delay ends.
        controller.pause().stop().destroy();
        long end = System.currentTimeMillis() + 1500;
        // end is measured in real time, and each waitUntil round also moves the looper forward, so
        // the delayed open is due long before this returns. peek then confirms that nothing was
        // queued.
        waitUntil(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
