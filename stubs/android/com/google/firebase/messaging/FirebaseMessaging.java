// Stand-in for Firebase Cloud Messaging (not available here): c() is getInstance(), a(flag) sets auto-init.
package com.google.firebase.messaging;

public final class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private boolean autoInitEnabled;

    public static FirebaseMessaging c() {
        return instance;
    }

    public void a(boolean enabled) {
        autoInitEnabled = enabled;
    }
}
