// Stand-in for the Play install-referrer InstallReferrerClient (not available here).
package com.android.installreferrer.api;

import android.os.RemoteException;

public abstract class InstallReferrerClient {
    public abstract ReferrerDetails getInstallReferrer() throws RemoteException;

    public abstract void startConnection(InstallReferrerStateListener listener);
}
