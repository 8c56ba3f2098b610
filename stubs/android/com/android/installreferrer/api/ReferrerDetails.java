// Stand-in for the Play install-referrer ReferrerDetails (not available here): the details bundle.
package com.android.installreferrer.api;

import android.os.Bundle;

public class ReferrerDetails {
    /**
     * Only the raw bundle is exposed; the real ReferrerDetails reads it through getters such as
     * getInstallReferrer().
     */
    public final Bundle bundle;

    public ReferrerDetails(Bundle bundle) {
        this.bundle = bundle;
    }
}
