/*
 * Static helpers shared across screens: list pull toggles, an installed-package lookup through the
 * application's PackageManager, one app-wide tap debounce, amount formatting with dot-grouped
 * thousands (which randomAmount reuses), random digits, and reducing ISO timestamps to a UTC date.
 * The Random and lastClickTime are static state shared by every caller.
 */
package app.core.platform.device.shared.support.util;

import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jallatec.bayi.easy.base.BFApplication;
import com.jallatec.bayi.easy.view.recycle.PullRefreshRecyclerView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * The app's small helpers: list setup, installed-package check, tap debounce, amount and date
 * formatting and random digits.
 */
public class AppUtils {
    private static final Random random = new Random();
    /**
     * Elapsed-time millis of the last accepted tap, 0 until the first; being static, a tap on any
     * screen counts against every other.
     */
    public static long lastClickTime;

    /**
     * Turns pulling down (refresh) and pulling up (next page) on or off for the list.
     */
    public static void initRecyclerView(PullRefreshRecyclerView view, boolean pullDown, boolean pullUp) {
        view.setPullDownEnable(pullDown);
        view.setPullUpEnable(pullUp);
    }

    /**
     * Whether the package is installed; null or empty names count as not installed.
     */
    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags 0 asks for no extra details; a missing package throws NameNotFoundException,
            // caught below.
            BFApplication.instance.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True for a repeat tap within 1000 ms of the last accepted one, on SystemClock's
     * elapsed time; the very first tap is always accepted.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Example: accepted at 5000, a tap at 5800 returns true without moving lastClickTime, so a
        // tap at 6100 is accepted again.
        if (lastClickTime != 0 && now - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Rounds to whole units and groups thousands with dots: "1000000.0" gives "1.000.000". A
     * value that is not a number is returned unchanged.
     */
    public static String formatAmount(String amount) {
        try {
            // Example: "1234.5" rounds half-up to 1235. A null amount throws on trim, and the
            // catch returns it as null.
            long value = new BigDecimal(amount.trim()).setScale(0, RoundingMode.HALF_UP).longValue();
            // Locale.US fixes the separator to a comma before it is swapped, giving "1.235".
            return String.format(Locale.US, "%,d", value).replace(',', '.');
        } catch (Exception e) {
            return amount;
        }
    }

    /**
     * A random amount between min and max, on a multiple of 100000 when one lies in the range,
     * formatted like formatAmount.
     */
    public static String randomAmount(String min, String max) {
        // A non-numeric min or max throws NumberFormatException to the caller; nothing here
        // catches it.
        double low = Double.parseDouble(min);
        double high = Double.parseDouble(max);
        double value = low + random.nextDouble() * (high - low);
        // Example: 500000 to 2000000 with value 1130000 snaps to 1100000; 150000 to 180000 with
        // value 160000 rounds to 200000, outside the range, so 160000 stays.
        double rounded = Math.round(value / 100000) * 100000.0;
        if (rounded >= low && rounded <= high) {
            value = rounded;
        }
        // String.valueOf may give exponent form such as "1.1E6", which BigDecimal still parses.
        return formatAmount(String.valueOf(value));
    }

    /**
     * n random digits, for example "07" for 2.
     */
    public static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        // An n of 0 or less gives an empty string; leading zeros are kept.
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * An ISO-8601 instant such as "2024-05-01T08:30:00Z" as its UTC date "2024-05-01"; anything
     * unparsable is returned unchanged.
     */
    public static String formatTime(String publishedAt) {
        try {
            // parse reads from the start and ignores leftovers, so a trailing "Z" or fraction of a
            // second is accepted; null input throws and is returned as is.
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            // UTC on both formats keeps the date from shifting with the device's zone.
            in.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = in.parse(publishedAt);
            SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            out.setTimeZone(TimeZone.getTimeZone("UTC"));
            return out.format(date);
        } catch (Exception e) {
            return publishedAt;
        }
    }
}
