// Stand-in for the Play install-referrer client implementation (not available here): answers setup at once
// with code 0 (OK) and a plain organic referrer. a = state (2 connected, 3 closed), b = context,
// c = service, d_5 = service connection (none is bound here).
package d.a.a.a;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;

public class b_2 extends a_2 {
    public int a;
    public Context b;
    public Object c;
    public ServiceConnection d_5;

    public b_2(Context context) {
        b = context;
    }

    @Override
    public d_2 a() {
        Bundle bundle = new Bundle();
        bundle.putString("install_referrer", "utm_source=google-play&utm_medium=organic");
        return new d_2(bundle);
    }

    @Override
    public void a(c_2 listener) {
        a = 2;
        listener.onInstallReferrerSetupFinished(0);
    }
}
