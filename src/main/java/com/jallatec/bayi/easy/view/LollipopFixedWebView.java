/*
 * A WebView whose constructors each hand super a context built by withDefaultConfig instead of the
 * caller's context. That context comes from createConfigurationContext with an empty
 * Configuration.
 */
package com.jallatec.bayi.easy.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(withDefaultConfig(context));
    }

    /**
     * Static and public, so it can prepare a context before any of the constructors run.
     */
    public static Context withDefaultConfig(Context context) {
        return context.createConfigurationContext(new Configuration());
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(withDefaultConfig(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(withDefaultConfig(context), attrs, defStyleAttr);
    }

    /**
     * TargetApi only silences lint. The four-argument WebView constructor it calls still needs
     * Lollipop on the running device.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(withDefaultConfig(context), attrs, defStyleAttr, defStyleRes);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(withDefaultConfig(context), attrs, defStyleAttr, privateBrowsing);
    }
}
