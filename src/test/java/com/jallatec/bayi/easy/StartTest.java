/*
 * Launches MainActivity against the local backend and checks the start: the start, referrer and
 * gaid events, a device token at the server, the featured card and the 13-row home list. It then
 * switches tabs away and back to check that the list survives, and taps the right icon to check
 * that UserActivity is started.
 */
package com.jallatec.bayi.easy;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.bayi.easy.activity.UserActivity;
import com.jallatec.bayi.easy.fragment.BerandaFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the home list. */
public class StartTest extends BackendTest {

    @Test
    public void startSendsEventsAndShowsHomeList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BerandaFragment home = (BerandaFragment) activity.fragments[0];
        // The featured product and the finish event arrive separately, so the wait needs both.
        waitUntil(() -> home.featuredProduct != null && eventNames().contains("finish"));

        assertTrue(eventNames().containsAll(java.util.Arrays.asList("start", "referrer", "gaid")));
        // A device token has reached the server.
        assertFalse(BackendServer.tokens().isEmpty());
        // The first product is the featured card; the rest back the list.
        assertEquals(home.featuredProduct.name, home.nameText.getText().toString());
        assertEquals(13, home.productAdapter.getItemCount());
        assertTrue(home.viewFlipper.getChildCount() > 0);

        // Back to the home tab from two pages away: the list is still there.
        activity.findViewById(R.id.tab_favoritku).performClick();
        activity.findViewById(R.id.tab_beranda).performClick();
        RecyclerView list = home.recycler_view.getRecyclerView();
        // Waits for row 0 to be bound again after the return.
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(13, home.productAdapter.getItemCount());

        activity.findViewById(R.id.iv_right).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
    }
}
