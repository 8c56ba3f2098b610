// Stand-in for Firebase Cloud Messaging (not available here): only the auto-init flag is kept.
package com.google.firebase.messaging;

public final class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private boolean autoInitEnabled;

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        // Only stored; the real call persists the setting and may start token generation.
        autoInitEnabled = enabled;
    }
}
