/*
 * Receives the result of an install-referrer client setup. When the response code is 0, it reads
 * the "install_referrer" string from the referrer bundle and hands it to
 * MainActivity.forwardReferrer. It then ends the client's service binding by writing directly to
 * the client's implementation fields. Any other response code, and any disconnect, does nothing.
 */
package app.main;

import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClientImpl;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.jallatec.bayi.easy.MainActivity;

public class InstallReferrerListener implements InstallReferrerStateListener {

    private final MainActivity activity;
    private final InstallReferrerClient referrerClient;

    public InstallReferrerListener(MainActivity activity, InstallReferrerClient referrerClient) {
        this.activity = activity;
        this.referrerClient = referrerClient;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        if (responseCode == 0) {
            try {
                // getInstallReferrer goes through the bound service and can throw RemoteException;
                // in that case the unbinding below is skipped as well.
                String referrer = referrerClient.getInstallReferrer().bundle.getString("install_referrer");
                MainActivity.forwardReferrer(activity, referrer);

                // Release the client's service connection
                InstallReferrerClientImpl client = (InstallReferrerClientImpl) referrerClient;
                client.clientState = 3;
                // Nulling the connection after unbinding makes this check stop a second pass from
                // unbinding again, which Android rejects with an exception.
                if (client.serviceConnection != null) {
                    Log.isLoggable("InstallReferrerClient", Log.VERBOSE);
                    client.context.unbindService(client.serviceConnection);
                    client.serviceConnection = null;
                }

                client.service = null;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
