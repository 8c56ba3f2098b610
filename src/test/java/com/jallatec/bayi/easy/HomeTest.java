/*
 * Drives MainActivity's home tab. Favouriting asks for login first and then changes the backend's
 * set. Apply buttons choose between an installed app, a browser link, the store app and a redirect
 * the backend resolves. Each test gets a fresh MainActivity whose home list has loaded its
 * featured product and all 13 products. The helpers scroll a row into view, wait for a started
 * intent, find backend events by name and sn, and move the looper past the repeat-tap guard.
 */
package com.jallatec.bayi.easy;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.jallatec.bayi.easy.activity.LoginActivity;
import com.jallatec.bayi.easy.activity.ProductDetailActivity;
import com.jallatec.bayi.easy.fragment.BerandaFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home list: favourite a product, apply / open a product. */
public class HomeTest extends BackendTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private BerandaFragment home;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        home = (BerandaFragment) activity.fragments[0];
        // Waiting for both the featured product and the full list means no test taps a row before
        // it is bound.
        waitUntil(() -> home.featuredProduct != null && home.productAdapter.getItemCount() == 13);
    }

    private View row(int position, int id) {
        home.recycler_view.scrollToPosition(position);
        // A scroll lays the row out only on a looper pass, so the holder lookup comes after a 20
        // ms idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return home.recycler_view.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private Intent started() {
        // peek waits for the intent without taking it, and get then removes it from the queue so
        // the next call sees only newer ones.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean event(String name, String sn) {
        for (List<String> row : BackendServer.events())
            if (row.get(0).equals(name) && row.get(3).equals(sn))
                return true;
        return false;
    }

    private static void pastTapGuard() {
        // Moves the looper 1100 ms forward so the next tap is not dropped by the repeat-tap guard,
        // which is reset only at the start of each test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void favouriteNeedsLoginThenChangesOnServer() {
        // While logged out, both the row star and the featured card's star send the user to login
        // without changing anything.
        row(0, R.id.iv_product_favorite).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        home.favImage.performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        activity.getSharedPreferences("bayieasy", 0).edit().putBoolean("isLogin", true).commit();
        // commit() writes right away, and pause then resume takes the screen through onResume with
        // the login set.
        controller.pause().resume();
        row(0, R.id.iv_product_favorite).performClick();
        waitUntil(() -> home.allProducts.get(0).isFav == 1);
        home.favImage.performClick();
        waitUntil(() -> home.featuredProduct.isFav == 1);
        // The favourites keep the order they were added: row 0's product 1002 first, then the
        // featured 1001.
        assertEquals(List.of("1002", "1001"), List.copyOf(BackendServer.favourites()));
        // The list header card's star stands for the featured product; it is a favourite now, so it goes.
        row(0, R.id.iv_header_favorite).performClick();
        waitUntil(() -> home.featuredProduct.isFav == 0);
        assertEquals(Collections.singleton("1002"), BackendServer.favourites());
    }

    @Test
    public void applyOpensLinkOrAppThenNewProducts() throws Exception {
        // Row 1 (1003, an http link): "ok" event, then the browser.
        row(1, R.id.tv_product_action).performClick();
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.lender.example/apply/1003", browser.getDataString());
        waitUntil(() -> event("ok", "1003"));

        // Row 2 (1004) installed: its launch intent.
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        ComponentName app = new ComponentName("com.example.loan4", "com.example.loan4.Main");
        // The launcher filter makes the package's main activity resolvable, so applying for 1004
        // starts that app instead of a link.
        pm.addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(app, launcher);
        row(2, R.id.tv_product_action).performClick();
        assertEquals(app, started().getComponent());

        // Featured card (1001, classify 1 store link) with the store app present: the store, "google" event.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        pm.installPackage(store);
        // The row taps just before fell inside the guard window, so without this the featured tap
        // would be ignored.
        pastTapGuard();
        home.actionText.performClick();
        Intent market = started();
        assertEquals("com.android.vending", market.getPackage());
        assertEquals("market://details?id=com.example.loan1", market.getDataString());
        waitUntil(() -> event("ok", "1001") && event("google", "1001"));

        // The header card stands for the featured product, so its detail screen opens for 1001 and
        // not for row 0's product.
        row(0, R.id.layout_header_container).performClick();
        Intent detail = started();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("id"));

        // Back from the store: the new-products dialog; slot "0" opens the newest product, 1014.
        home.onActivityResult(10010, Activity.RESULT_OK, null);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        pastTapGuard();
        // Dialog slots are found by their view tag. Tag "0" holds the newest product.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("0").performClick();
        assertEquals("https://www.lender.example/apply/1014", started().getDataString());
        waitUntil(() -> event("ok", "1014"));
    }

    @Test
    public void redirectLinkOpensResolvedStoreLink() {
        // Row 0 (1002, optimize 2): the link's redirect is resolved by the backend, then opened.
        row(0, R.id.tv_product_action).performClick();
        // The backend resolves the redirect to the store page for the product's package, and that
        // page is opened directly.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.loan2", started().getDataString());
        waitUntil(() -> event("ok", "1002"));
    }
}
