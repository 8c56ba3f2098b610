// Stand-in for the Play install-referrer InstallReferrerStateListener (not available here).
package d.a.a.a;

public interface c_2 {
    void onInstallReferrerSetupFinished(int code);

    void onInstallReferrerServiceDisconnected();
}
