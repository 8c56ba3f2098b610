// Stand-in for the Play install-referrer client implementation (not available here): answers setup
// at once with code 0 (OK) and a plain organic referrer. clientState: 2 connected, 3 closed; no
// service connection is bound here.
package com.android.installreferrer.api;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;

public class InstallReferrerClientImpl extends InstallReferrerClient {
    public int clientState;
    public Context context;
    public Object service;
    public ServiceConnection serviceConnection;

    public InstallReferrerClientImpl(Context context) {
        this.context = context;
    }

    @Override
    public ReferrerDetails getInstallReferrer() {
        Bundle bundle = new Bundle();
        bundle.putString("install_referrer", "utm_source=google-play&utm_medium=organic");
        return new ReferrerDetails(bundle);
    }

    @Override
    public void startConnection(InstallReferrerStateListener listener) {
        clientState = 2;
        // The listener runs before this call returns, on the caller's thread; the real client
        // answers later, after binding the Play Store service.
        listener.onInstallReferrerSetupFinished(0);
    }
}
