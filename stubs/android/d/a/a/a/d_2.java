// Stand-in for the Play install-referrer ReferrerDetails (not available here): a = the details bundle.
package d.a.a.a;

import android.os.Bundle;

public class d_2 {
    public final Bundle a;

    public d_2(Bundle bundle) {
        this.a = bundle;
    }
}
