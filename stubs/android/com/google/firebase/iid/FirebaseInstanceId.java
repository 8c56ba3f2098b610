// Stand-in for Firebase Instance ID (not available here): o() is getInstance(), b() is getInstanceId(),
// a finished task whose result carries the push token. The token is a random UUID kept for the process.
package com.google.firebase.iid;

import java.util.UUID;

import d.c.a.d.j.h_2;
import d.c.b.m.a_2;
import d.c.b.m.d_2;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final h_2<a_2> task = new h_2<>(new d_2(UUID.randomUUID().toString()));

    public static FirebaseInstanceId o() {
        return instance;
    }

    public h_2<a_2> b() {
        return task;
    }
}
