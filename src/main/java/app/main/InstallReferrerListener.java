package app.main;

import android.os.RemoteException;
import android.util.Log;

import com.jallatec.bayi.easy.MainActivity;

import d.a.a.a.a_2;
import d.a.a.a.b_2;
import d.a.a.a.c_2;

public class InstallReferrerListener implements c_2 {

    private final MainActivity activity;
    private final a_2 referrerClient;

    public InstallReferrerListener(MainActivity activity, a_2 referrerClient) {
        this.activity = activity;
        this.referrerClient = referrerClient;
    }

    @Override
    public void onInstallReferrerSetupFinished(int icode) {
        // Only code 0 is handled. Other setup results and disconnects are ignored.
        if (icode == 0) {
            try {
                String referrer = referrerClient.a().a.getString("install_referrer");
                // The referrer is forwarded before the client is released. A RemoteException while
                // reading it skips the release.
                MainActivity.forwardReferrer(activity, referrer);

                // Release the client's service connection
                b_2 c = (b_2) referrerClient;
                c.a = 3;
                // Unbinds only while a connection is held, then clears it so it is not unbound
                // twice.
                if (c.d_5 != null) {
                    Log.isLoggable("InstallReferrerClient", 2);
                    c.b.unbindService(c.d_5);
                    c.d_5 = null;
                }

                c.c = null;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
