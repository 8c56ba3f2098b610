/*
 * Runs once per app process to set up app-wide state and report a launch. It stores itself and
 * several identifiers in static fields that other code can read, creates the Facebook event
 * logger, logs a "start" event to Facebook and Firebase Analytics, and posts its own start event
 * to the backend through NetworkClient. It then enables Firebase Messaging auto-init and asks for
 * the instance ID token. That request completes after onCreate has returned, and the token is
 * uploaded only if it succeeds.
 */
package com.jallatec.bayi.easy.base;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import app.util.network.NetworkClient;
import app.util.network.Prefs;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class BFApplication extends Application {
    /**
     * Set at the start of onCreate, so it is null only before the Application object exists.
     */
    public static  BFApplication          instance;
    public         AppEventsLogger        appEventsLogger;
    public static  boolean                finishReported;
    public static  FirebaseAnalytics      firebaseAnalytics;
    public static  String                 sessionId;
    public static  String                 packageName;
    public static  String                 versionName;
    public static  String                 versionCode;
    public static  String                 installId;


    @Override
    public void onCreate()
    {
        super.onCreate();
        // Assigned first so the static reference is already available to anything the later steps
        // trigger.
        instance = this;

        /**
         facebook*/
        appEventsLogger = AppEventsLogger.newLogger(this);
        FacebookSdk.setIsDebugEnabled(true);


        // A fresh UUID on every process start, so each launch gets its own session id while
        // installId persists.
        sessionId =  UUID.randomUUID().toString();
        // Reuses a stored install id; a null or empty value is replaced by a new UUID and written
        // back through Prefs under the same key it was read from.
        installId =  Prefs.getString(this,"");
        if (installId == null || installId.length() <= 0) {
            installId = UUID.randomUUID().toString();
            Prefs.putString(this,"", installId);
        }

        packageName = getPackageName();


        PackageInfo pInfo;
        try {
            pInfo = getPackageManager().getPackageInfo(packageName, 0);
            versionName = pInfo.versionName;
            try {
                // API 28 and later report the version code as a long through getLongVersionCode;
                // older releases only have the int versionCode field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    versionCode = (Long.toString(pInfo.getLongVersionCode()));
                else
                    versionCode = (Integer.toString(pInfo.versionCode));
            } catch (Exception e) {
            } catch (NoSuchMethodError e) {
                // For Android Error java.lang.NoSuchMethodError: android.content.pm.PackageInfo.getLongVersionCode()J
                versionCode = (Integer.toString(pInfo.versionCode));
            }
        } catch (Exception e) {
            // Reached when the package lookup itself throws; both version strings then become
            // empty rather than null.
            versionCode = "";
            versionName = "";
        }





        appEventsLogger.logEvent("start");
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("start", null);
        sendStartEvent();



        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        // The token arrives later on this Task listener; a failed request is only printed and
        // nothing is uploaded.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    System.out.println("getInstanceId failed"+task.getException());
                    return;
                }
                String token = task.getResult().getToken();
                System.out.println("token---->"+token);
                uploadToken(token);
            }
        });


    }


    /**
     * Posts a one-row batch built with Gson, holding the event name, the string "[]", the current
     * epoch milliseconds as text and "0", which serializes as [["start","[]","<millis>","0"]]. The
     * server's reply is only printed.
     */
    public void sendStartEvent(){
        System.out.println("------------------start---------------------");
        Gson gson = new Gson();
        List<String > list = new ArrayList<>();
        list.add("start");
        list.add("[]");
        list.add("" + new Date().getTime());
        list.add("0");

        List<List<String >> lists = new ArrayList<>();
        lists.add(list);
        String start =gson.toJson(lists);
        System.out.println("data-----start------->"+start);

        NetworkClient.getInstance().postJson(this,
                "https://www.lender.example/api/ev", start, new NetworkClient.ResultCallback() {
                    @Override
                    public void onResult(String result) {
                        System.out.println("result-------start-->"+result);
                    }
                });
    }


    /**
     * Sends the token as the request body with a closing quote and two closing brackets appended
     * after it; the reply is only printed.
     */
    public final void uploadToken(final String token) {
        String tmp = token + "\"]]";
        System.out.println("data-----token------->"+tmp);
        NetworkClient.getInstance().postJson(this, "https://www.lender.example/api/dvi", tmp,
                new NetworkClient.ResultCallback() {
                    @Override
                    public void onResult(String result) {
                        System.out.println("result-------token-->"+result);
                    }
                });
    }





}
