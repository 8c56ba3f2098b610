// Stand-in for the Facebook SDK's AppEventsLogger (not available here): events are kept in a list and printed.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    /**
     * Shared by all loggers and never cleared; the real logger sends events to Facebook instead.
     */
    public static final List<String> events = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String name) {
        logEvent(name, null);
    }

    public void logEvent(String name, Bundle params) {
        String event = name + (params == null ? "" : " " + params);
        events.add(event);
        System.out.println("AppEventsLogger event---->" + event);
    }
}
