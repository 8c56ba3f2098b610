// Stand-in for Firebase Instance ID (not available here): getInstanceId() is a finished task whose
// result carries the push token. The token is a random UUID kept for the process.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private static final String token = UUID.randomUUID().toString();
    /**
     * Built once, so every getInstanceId() call gets the same already finished task.
     */
    private final Task<InstanceIdResult> task = new Task<>(new InstanceIdResult() {
        @Override
        public String getToken() {
            return token;
        }
    });

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return task;
    }
}
