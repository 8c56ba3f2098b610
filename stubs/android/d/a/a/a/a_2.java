// Stand-in for the Play install-referrer InstallReferrerClient (not available here):
// a() = getInstallReferrer, a(listener) = startConnection.
package d.a.a.a;

import android.os.RemoteException;

public abstract class a_2 {
    public abstract d_2 a() throws RemoteException;

    public abstract void a(c_2 listener);
}
