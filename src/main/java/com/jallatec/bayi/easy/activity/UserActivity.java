/*
 * Runs the user screen. On each resume it reads the stored phone number to choose the header
 * state. Clicks from the bound views lead to other screens, to the app store, or to finish. A
 * "user" event is reported when data is initialised. Login state comes from the "bayieasy" shared
 * preferences, which hold both the isLogin flag and the userPhone string. sendEvent relies on
 * initData having created eventLogger first, because it logs through that logger before posting
 * the same event name as JSON to the events endpoint.
 */
package com.jallatec.bayi.easy.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.jallatec.bayi.easy.R;
import com.jallatec.bayi.easy.base.BFApplication;
import com.jallatec.bayi.easy.base.BaseActivity;

import app.common.text.helper.StringUtils;
import app.util.network.NetworkClient;
import app.util.network.Prefs;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserActivity extends BaseActivity {

    public TextView phone;
    public ImageView head;
    public TextView note;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user;
    }

    /**
     * Called by the binding's debounced listeners with the clicked view. Ids without a case are
     * ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head:
                SharedPreferences preferences = getSharedPreferences("bayieasy", Prefs.mode);
                boolean isLogin = preferences.getBoolean("isLogin", false);
                // Only a logged-out user is sent to the login screen. When the flag is true, a tap
                // on the header does nothing.
                if (!isLogin) {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.down:
                startActivity(new Intent(this, DownActivity.class));
                break;
            case R.id.privacy:
                // The title extra is what WebActivity compares against to choose which content to
                // request, so this string must match its string exactly.
                startActivity(new Intent(this, WebActivity.class).putExtra("title", "Kebijakan Privasi"));
                break;
            case R.id.rate:
                final String appPackageName = BFApplication.instance.getPackageName(); // getPackageName() from Context or Activity object
                if (!TextUtils.isEmpty(appPackageName)) {
                    // A market: URI limited to the store app's package is tried first. If starting
                    // it throws, the catch block falls back to the web page for the same package.
                    try {
                        Uri uri = Uri.parse("market://details?id=" + appPackageName);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                        String packageName = "com.android.vending"; // Google Play Store
                        if (!TextUtils.isEmpty(packageName)) {
                            intent.setPackage(packageName);
                        }

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(intent, 10010);
                    } catch (Exception e) {
                        Intent intent = new Intent();
                        String link = "http://play.google.com/store/apps/details?id=" + BFApplication.instance.getPackageName();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(link));
                        // The web fallback starts only when some activity can handle the link. If
                        // none can, the tap has no effect.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(intent, 10011);
                        }
                    }
                }
                break;
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class).putExtra("title", "Tentang Kami"));
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Created in initData. sendEvent dereferences it, so sendEvent must not run before initData.
     */
    public AppEventsLogger eventLogger;

    /**
     * Logs the event name to both analytics loggers, then posts a one-row JSON array. The row is
     * the list from newList("view"), followed by the event-name list serialised to JSON, the
     * current epoch milliseconds as a string, and "0".
     */
    public void sendEvent(String eventName) {
        eventLogger.logEvent(eventName);
        BFApplication.firebaseAnalytics.logEvent(eventName, null);

        System.out.println("------------------event---------------------");
        //上传事件
        Gson gson = new Gson();
        List<Object> evDetailList = StringUtils.newList(eventName);
        List<Object> data = StringUtils.newList("view");
        // The inner list is serialised on its own, so in the final JSON it appears as a quoted
        // string rather than as a nested array.
        data.add(gson.toJson(evDetailList));
        data.add(new Date().getTime() + "");
        data.add("0");
        List<List<Object>> request = new ArrayList<List<Object>>();
        request.add(data);

        String json = gson.toJson(request);
        StringUtils.logRequest("data-----event------->", json, System.out)
                .postJson(this, "https://www.loanapp.example/api/ev", json, new NetworkClient.ResultCallback() {
                    @Override
                    public void onResult(String result) {
                        // The callback only writes the result text to standard output and changes
                        // no screen state.
                        StringUtils.logResult("result-------event-->", result, System.out);
                    }
                });
    }

    @Override
    public void initData() {
        super.initData();
        eventLogger = AppEventsLogger.newLogger(this);
        // Sent only after the logger exists, once per initData call.
        sendEvent("user");
    }


    @Override
    public void onResume() {
        // Runs every time the screen returns to the foreground. A phone number stored while
        // another screen was open therefore shows up here without restarting this activity.
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("bayieasy", Prefs.mode);
        String userPhone = preferences.getString("userPhone", null);
        if (userPhone != null) {
            phone.setText(userPhone);
            // Once a phone number is known, the note is hidden and the header icon switches.
            note.setVisibility(View.GONE);
            head.setImageResource(R.mipmap.icon_head_true);
        } else {
            head.setImageResource(R.mipmap.icon_head_false);
        }
    }
}
