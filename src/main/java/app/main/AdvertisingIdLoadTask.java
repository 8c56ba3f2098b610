/*
 * Background job that fetches the device's advertising id and posts it to MainActivity.handler,
 * which sends it on as an event.
 */
package app.main;

import android.os.Message;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.jallatec.bayi.easy.MainActivity;

public class AdvertisingIdLoadTask implements Runnable {
    private final MainActivity activity;

    public AdvertisingIdLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The advertising id reaches the activity's handler as msg.obj with what 0. Any exception is
     * printed and no message is sent.
     */
    @Override
    public void run() {
        try {
            // The lookup blocks, so this must run off the main thread; MainActivity starts it on
            // its own Thread.
            String advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
            Message msg = new Message();
            msg.obj = advertisingId;
            activity.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
