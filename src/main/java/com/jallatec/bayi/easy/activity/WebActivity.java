/*
 * Shows a titled web screen whose content is fetched according to the title passed in the
 * launching intent. initData creates the event logger and shows the title. It then maps the two
 * known titles to fixed JSON request bodies and posts the chosen body to the contents endpoint.
 * The response is handed to WebLoadCallback. Any other title, or a missing one, sends no request.
 */
package com.jallatec.bayi.easy.activity;

import android.view.View;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.jallatec.bayi.easy.R;
import com.jallatec.bayi.easy.base.BFApplication;
import com.jallatec.bayi.easy.base.BaseActivity;
import com.jallatec.bayi.easy.view.LollipopFixedWebView;

import app.common.text.helper.StringUtils;
import app.main.handler.WebLoadCallback;
import app.util.network.NetworkClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WebActivity extends BaseActivity {

    public TextView tv_title;
    public LollipopFixedWebView webView;

    public String pageTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    public AppEventsLogger eventLogger;

    /**
     * Same pattern as in UserActivity: both analytics loggers first, then a one-row JSON array
     * posted to the events endpoint.
     */
    public void sendEvent(String eventName) {
        eventLogger.logEvent(eventName);
        BFApplication.firebaseAnalytics.logEvent(eventName, null);

        System.out.println("------------------event---------------------");
        //上传事件
        Gson gson = new Gson();
        List<Object> evDetailList = StringUtils.newList(eventName);
        List<Object> data = StringUtils.newList("view");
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
                        StringUtils.logResult("result-------event-->", result, System.out);
                    }
                });
    }

    @Override
    public void initData() {

        eventLogger = AppEventsLogger.newLogger(this);

        // Without an intent the method stops here, after the logger exists but before any title or
        // request.
        if (getIntent() == null) return;
        pageTitle = getIntent().getStringExtra("title");
        if (pageTitle != null) {
            tv_title.setText(pageTitle);
        }

        String postParam = null;
        // Titles are matched exactly against the strings UserActivity passes. Any other title
        // leaves postParam null, so nothing is fetched.
        if ("Tentang Kami".equals(pageTitle)) {
            postParam = "[[\"674\",\"2\"],[\"675\",\"700\"],[\"676\",\"about\"]]";
            //关于我们
        } else if ("Kebijakan Privasi".equals(pageTitle)) {
            // Only the privacy page reports an event.
            sendEvent("Privasi");

            postParam = "[[\"674\",\"2\"],[\"675\",\"700\"],[\"676\",\"privacy-policy\"]]";

            //隐私协议
        }

        if (postParam != null) {
            NetworkClient.getInstance().postJson(this, "https://www.loanapp.example/api/contents/get", postParam, new WebLoadCallback(this));
        }

    }

    /**
     * Only the back view is bound to this method, so any click it receives closes the screen.
     */
    public void onViewClicked(View view) {
        finish();
    }
}
