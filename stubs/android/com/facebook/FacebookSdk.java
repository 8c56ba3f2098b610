// Stand-in for the Facebook SDK's FacebookSdk (not available here): only the debug switch the app calls.
package com.facebook;

public final class FacebookSdk {
    private static boolean debugEnabled;

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
}
