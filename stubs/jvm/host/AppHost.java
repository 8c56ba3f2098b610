package host;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallatec.bayi.easy.MainActivity;
import com.jallatec.bayi.easy.fragment.BerandaFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Android host that starts the app (no device or emulator here): under
 * Robolectric it creates BFApplication from the manifest and launches MainActivity with the
 * backend replacement running, lets the first screen load, then prints the texts it shows.
 * Run: mvn test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @BeforeClass
    public static void startBackend() {
        BackendServer.ensureStarted();
    }

    @Test
    public void start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BerandaFragment home = (BerandaFragment) activity.fragments[0];
        for (int i = 0; i < 300 && home.featuredProduct == null; i++) {
            Thread.sleep(50);
            // Unlike a device, where the main looper runs on its own, Robolectric runs posted
            // main-thread work only when the test idles the looper; the loop allows up to 300
            // rounds of 50 ms, about 15 s, for featuredProduct to be set.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("==== screen ====");
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        // Only what is on screen: the pull header, the footer and the pager's next page are not.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
