/*
 * Exercises the detail screen's apply button and openUrl, with the screen built by
 * ProductDetailTest.open. An installed app is launched. An http link sends an "ok" event and then
 * opens in the browser. A store link goes to the store app for a result when that app is
 * installed, and to the https store page when it is not. A redirect is resolved by the backend,
 * and a plain link opens one second later. The last test checks that returning from the store
 * shows the new-products dialog and that its slots open products.
 */
package com.jallatec.bayi.easy;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.jallatec.bayi.easy.activity.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;

import static com.jallatec.bayi.easy.ProductDetailTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The detail screen: apply, openUrl's branches, and the new-products dialog on return. */
public class OpenLinkTest extends BackendTest {
    /**
     * The store page prefix. Tests add the product's number to it, for example "1" for
     * com.example.loan1.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.example.loan";

    static boolean event(String name, String id) {
        // size() > 3 skips rows too short to hold an sn in column 3.
        for (List<String> row : BackendServer.events())
            if (row.get(0).equals(name) && row.size() > 3 && row.get(3).equals(id))
                return true;
        return false;
    }

    /**
     * Installs pkg and registers pkg.Main as its launcher activity, so looking up a launch intent
     * for that package finds it.
     */
    static void install(ProductDetailActivity a, String pkg) {
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
    }

    static void tapApply(ProductDetailActivity a) {
        a.findViewById(R.id.apply).performClick();
        // 1100 ms of looper time gets past the repeat-tap guard, so the same screen can be tapped
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void applyLaunchesInstalledAppElseSendsOkAndOpensHttpLink() {
        ProductDetailActivity a = open("1003");
        install(a, "com.example.loan3");
        tapApply(a);
        assertEquals("com.example.loan3", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());

        // With the app removed, the next apply falls back to the product's link.
        shadowOf(a.getPackageManager()).removePackage("com.example.loan3");
        tapApply(a);
        waitUntil(() -> event("ok", "1003"));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.lender.example/apply/1003", view.getDataString());
    }

    @Test
    public void storeLinkGoesToVendingForResultElseToHttps() {
        ProductDetailActivity a = open("1001");
        install(a, "com.android.vending");
        tapApply(a);
        waitUntil(() -> event("ok", "1001") && event("google", "1001"));
        IntentForResult store = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(10010, store.requestCode);
        assertEquals("com.android.vending", store.intent.getPackage());
        assertEquals("market://details?id=com.example.loan1", store.intent.getDataString());

        shadowOf(a.getPackageManager()).removePackage("com.android.vending");
        a.openUrl("com.example.loan1", STORE + "1", "1001", 0, 1);
        // Without the store app, the store link is still started for a result, but with no package
        // set, so any handler can take it.
        store = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(10010, store.requestCode);
        assertNull(store.intent.getPackage());
        assertEquals(STORE + "1", store.intent.getDataString());

        a.openUrl("com.example.loan1", "market://details?id=com.example.loan1", "1001", 0, 0);
        // In this call the market link is turned into the https store page and started without a
        // result.
        assertEquals(STORE + "1", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void redirectIsResolvedAndPlainLinkOpensAfterASecond() {
        ProductDetailActivity a = open("1002");
        tapApply(a);
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(STORE + "2", shadowOf(a).getNextStartedActivity().getDataString());

        a.openUrl("com.example.loan9", "https://www.loanapp.example/apply/1009", "1009", 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling up to the current looper time nothing has started yet. The open happens
        // only once waitUntil moves the clock past the delay.
        assertNull(shadowOf(a).peekNextStartedActivity());
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("https://www.loanapp.example/apply/1009", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void returnFromStoreShowsNewProductsWhoseSlotOpensThatProduct() {
        ProductDetailActivity a = open("1004");
        // A reply without data shows nothing and leaves the screen running.
        BackendServer.failStatus = 200;
        a.onActivityResult(10010, 0, null);
        // Waiting for one failure makes sure the first reply was handled before the normal replies
        // are restored.
        waitUntil(() -> BackendServer.failures() == 1);
        BackendServer.failStatus = 0;
        a.onActivityResult(10010, 0, null);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tag "1" is the second slot, and it opens product 1013.
        dialog.getWindow().getDecorView().findViewWithTag("1").performClick();
        waitUntil(() -> event("ok", "1013"));
        assertEquals(STORE + "13", shadowOf(a).getNextStartedActivity().getDataString());
    }
}
