// Stand-in for Firebase's InstanceIdResult (not available here).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
