/*
 * Walks the login screen through its whole flow in one test. It covers the button states for bad
 * and good phones, the toast for a bad code, the code countdown, a server refusal, and finally a
 * successful login that saves the phone in "bayieasy" and finishes the screen. click runs the
 * looper after every tap so ButterKnife's click debouncing is lifted before the next one.
 */
package com.jallatec.bayi.easy;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.jallatec.bayi.easy.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login: the phone and code checks, the countdown, the server's answer and the stored login. */
public class LoginTest extends BackendTest {

    @Test
    public void loginChecksPhoneAndCodeThenStoresLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // The phone must start with 8 and have 9 or more characters.
        for (String phone : new String[]{"81234567", "712345678"}) {
            login.phone.setText(phone);
            // Both buttons keep the unselected background for a phone that is too short and for
            // one that starts with 7.
            assertEquals(R.drawable.rounded_rectangle_un_slected, background(login.getCode));
            assertEquals(R.drawable.rounded_rectangle_un_slected, background(login.login));
        }
        login.phone.setText("812345678");
        assertEquals(R.drawable.rounded_rectangle_slected, background(login.getCode));
        assertEquals(R.drawable.rounded_rectangle_slected, background(login.login));

        click(login.login);
        // With the code field still empty, the login tap only shows a toast.
        assertEquals("Format kode verifikasi salah", ShadowToast.getTextOfLatestToast());

        // The countdown fills a 4-digit code after two ticks.
        click(login.getCode);
        waitUntil(() -> login.code.getText().length() > 0);
        assertTrue(login.code.getText().toString().matches("[0-9]{4}"));
        // Two countdown ticks have passed, so the label shows 118 seconds left.
        assertEquals("118s", login.getCode.getText().toString());
        login.counting = false;

        // A phone the screen takes but the server refuses (HTTP 400) shows no dialog.
        login.phone.setText("8123-4567");
        // The request runs on a new thread. The threads present before the tap are recorded, each
        // new one is joined for up to 5 s, and then the looper runs its callbacks, so the dialog
        // check sees the final state.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        click(login.login);
        for (Thread t : new HashSet<>(Thread.getAllStackTraces().keySet())) {
            if (!before.contains(t)) t.join(5000);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Because the server refused the request, no dialog was ever created.
        assertNull(ShadowDialog.getLatestDialog());

        login.phone.setText("812345678");
        click(login.login);
        waitUntil(() -> login.dialog != null && login.dialog.isShowing());
        // Confirming the dialog is the step that saves the login and finishes the screen.
        login.dialog.findViewById(R.id.btn_confirm).performClick();
        SharedPreferences prefs = login.getSharedPreferences("bayieasy", 0);
        assertTrue(prefs.getBoolean("isLogin", false));
        assertEquals("812345678", prefs.getString("userPhone", null));
        assertTrue(login.isFinishing());
        assertFalse(login.dialog.isShowing());
    }

    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** A tap on a ButterKnife-bound view, then the main looper runs so the next tap is taken. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
