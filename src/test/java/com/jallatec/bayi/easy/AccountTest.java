/*
 * Drives the account screen, the downloads list, the web pages and the about page against the
 * backend replacement that BackendTest starts. Each check looks at the intent a tap starts instead
 * of following it. The logged-in state is written straight into the "bayieasy" preferences before
 * the screen is built. The downloads test first posts "ok" event rows through the app's own
 * NetworkClient so that the backend holds applied products, then checks paging, opening a row and
 * a reload after a reset.
 */
package com.jallatec.bayi.easy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.bayi.easy.activity.AboutActivity;
import com.jallatec.bayi.easy.activity.DownActivity;
import com.jallatec.bayi.easy.activity.LoginActivity;
import com.jallatec.bayi.easy.activity.ProductDetailActivity;
import com.jallatec.bayi.easy.activity.UserActivity;
import com.jallatec.bayi.easy.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.util.network.NetworkClient;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screen, the downloads list, the web pages and the about page. */
public class AccountTest extends BackendTest {

    @Test
    public void loggedOutAccountOpensEachScreen() {
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        // When logged out, the head shows the false-state icon, and tapping it leads to login.
        assertEquals(R.mipmap.icon_head_false, shadowOf(user.head.getDrawable()).getCreatedFromResId());
        assertEquals(LoginActivity.class.getName(), tap(user, R.id.head).getComponent().getClassName());
        assertEquals(DownActivity.class.getName(), tap(user, R.id.down).getComponent().getClassName());
        Intent privacy = tap(user, R.id.privacy);
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        // The page title reaches WebActivity as the "title" extra, the same extra the web helper
        // below passes.
        assertEquals("Kebijakan Privasi", privacy.getStringExtra("title"));
        assertEquals(AboutActivity.class.getName(), tap(user, R.id.about).getComponent().getClassName());
        Intent rate = tap(user, R.id.rate);
        assertEquals("market://details?id=com.jallatec.bayi.easy", rate.getDataString());
        // Rating is aimed at the store app by package, with the app's own id in the market link.
        assertEquals("com.android.vending", rate.getPackage());
        tap(user, R.id.back);
        // Back finishes the screen instead of starting another one.
        assertTrue(user.isFinishing());
    }

    @Test
    public void loggedInAccountShowsPhone() {
        // apply() updates the in-memory preferences at once, so the screen built on the next line
        // already sees the login.
        RuntimeEnvironment.getApplication().getSharedPreferences("bayieasy", 0).edit()
                .putBoolean("isLogin", true).putString("userPhone", "812345678").apply();
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        assertEquals("812345678", user.phone.getText().toString());
        assertEquals(View.GONE, user.note.getVisibility());
        assertEquals(R.mipmap.icon_head_true, shadowOf(user.head.getDrawable()).getCreatedFromResId());
        // When logged in, the head tap starts nothing, so tap returns null.
        assertNull(tap(user, R.id.head));
    }

    @Test
    public void downloadsListHoldsAppliedProducts() {
        // Eleven applied products (1003 to 1013): page 1 holds ten, a pull-up loads page 2.
        StringBuilder rows = new StringBuilder();
        for (int sn = 1003; sn <= 1013; sn++)
            rows.append(rows.length() == 0 ? "[" : ",").append("[\"ok\",\"[]\",\"1\",\"").append(sn).append("\"]");
        // The reply callback is ignored. The wait below polls the backend until all eleven "ok"
        // rows are stored.
        NetworkClient.getInstance().postJson(RuntimeEnvironment.getApplication(), "https://www.lender.example/api/ev", rows + "]", r -> { });
        waitUntil(() -> java.util.Collections.frequency(eventNames(), "ok") == 11);
        DownActivity down = Robolectric.buildActivity(DownActivity.class).setup().get();
        waitUntil(() -> down.adapter.getItemCount() == 10);
        down.recycler_view.pullUpListener.onRefresh();
        waitUntil(() -> down.adapter.getItemCount() == 11);
        // Page 2 holds only the row past ten, which is 1013. Earlier rows keep their order, with
        // 1003 first.
        assertEquals("1013", down.products.get(10).sn);
        assertEquals("Kredit Pintar", down.products.get(0).name);
        RecyclerView list = down.recycler_view.getRecyclerView();
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The click goes through the adapter's item listener, and the detail screen receives the
        // sn as its "id" extra.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(down).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1003", detail.getStringExtra("id"));

        // With no applied products left, a refresh empties the list.
        BackendServer.reset();
        // After the reset, the pull-down reloads page 1 from a backend with nothing applied, and
        // this replaces the list instead of adding to it.
        down.recycler_view.pullDownListener.onRefresh();
        waitUntil(() -> down.adapter.getItemCount() == 0);
        assertTrue(down.products.isEmpty());
    }

    @Test
    public void webAndAboutPagesShowServerContent() {
        WebActivity privacy = web("Kebijakan Privasi");
        assertEquals("Kebijakan Privasi", privacy.tv_title.getText().toString());
        // The page body comes from the server and is loaded into the WebView as data with a base
        // URL, not by address.
        assertTrue(shadowOf(privacy.webView).getLastLoadDataWithBaseURL().data.contains("Data Anda hanya dipakai"));
        // Opening the privacy page also posts a "view" event whose second column names the screen.
        waitUntil(() -> BackendServer.events().stream().anyMatch(e -> e.get(0).equals("view") && e.get(1).equals("[\"Privasi\"]")));
        assertTrue(shadowOf(web("Tentang Kami").webView).getLastLoadDataWithBaseURL().data.contains("membandingkan produk"));

        Intent intent = new Intent().putExtra("title", "Tentang Kami");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // The version text arrives after the screen is set up, so the test waits until it is not
        // empty before comparing.
        waitUntil(() -> about.tv_ver.getText().length() > 0);
        assertEquals("ver 1.0", about.tv_ver.getText().toString());
        assertTrue(about.tv_about.getText().toString().contains("Kami membantu Anda membandingkan produk pinjaman."));
    }

    private static WebActivity web(String title) {
        // Builds a WebActivity for the given title and returns only after its WebView has loaded
        // the server's content.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("title", title)).setup().get();
        waitUntil(() -> shadowOf(web.webView).getLastLoadDataWithBaseURL() != null);
        return web;
    }

    /** Taps a ButterKnife-bound view (the looper then runs so the next tap is taken); gives the started intent. */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Without this idle, the posted task that re-enables clicks stays pending, and the next
        // tap in the same test is ignored.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }
}
