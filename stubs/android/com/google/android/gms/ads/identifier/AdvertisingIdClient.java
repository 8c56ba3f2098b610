// Stand-in for the Play services advertising-id client (not available here): the id is the device's
// ANDROID_ID, or a random UUID when that is unset.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class AdvertisingIdClient {
    /**
     * Declares no exceptions and works on any thread; the real call throws when made on the main
     * thread.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return new Info(id == null ? UUID.randomUUID().toString() : id);
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
