/*
 * Shows an about page. initData sets an optional title from the launching intent, posts a fixed
 * content request whose reply goes to AboutLoadCallback, and reports an "about" view. trackEvent
 * sends that event name to Facebook App Events, to Firebase Analytics and to the backend event
 * endpoint. The view fields are assigned by AboutActivity_ViewBinding.
 */
package com.jallatec.bayi.easy.activity;

import android.view.View;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.jallatec.bayi.easy.R;
import com.jallatec.bayi.easy.base.BFApplication;
import com.jallatec.bayi.easy.base.BaseActivity;

import app.common.text.helper.StringUtils;
import app.main.handler.AboutLoadCallback;
import app.util.network.NetworkClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AboutActivity extends BaseActivity {
    public String pageTitle;
    public TextView tv_about;
    public TextView tv_ver;
    public TextView tv_title;
    public AppEventsLogger eventLogger;

    /**
     * The backend body is a one-element list holding ["view", JSON of [str], current time in ms,
     * "0"]. So trackEvent("about") posts [["view","[\"about\"]","<ms>","0"]], and the reply is
     * only handed to StringUtils.logResult.
     */
    public void trackEvent(String str){
        eventLogger.logEvent(str);
        BFApplication.firebaseAnalytics.logEvent(str,null);
        System.out.println("------------------event---------------------");


        Gson gson=new Gson();
        ArrayList<String> eventParams= StringUtils.newList(str);
        List<String> eventData = StringUtils.newList("view");
        eventData.add(gson.toJson(eventParams));
        eventData.add(""+new Date().getTime());
        eventData.add("0");

        List<List<String>> data=new ArrayList<>();
        data.add(eventData);
        String json = gson.toJson(data);
        StringUtils.logRequest("data-----event------->", json, System.out)
                .postJson(
                AboutActivity.this,
                "https://www.appbackend.example/api/ev",
                json,
                new NetworkClient.ResultCallback() {
                    @Override
                    public void onResult(String result)
                    {

                        StringUtils.logResult("result-------event-->", result, System.out);
                    }
                });


    }


    @Override
    public void initData() {
        // Created first because trackEvent, at the end of this method, dereferences it.
        eventLogger= AppEventsLogger.newLogger(this);
        // With no intent, the page keeps its layout title and makes neither the content request
        // nor the view event.
        if (getIntent() == null) {
            return;
        }
        pageTitle = getIntent().getStringExtra("title");
        if (pageTitle != null) {
            tv_title.setText(pageTitle);
        }
        NetworkClient.getInstance().postJson(this,
                        "https://www.appbackend.example/api/contents/get", "[[\"674\",\"2\"],[\"675\",\"700\"],[\"676\",\"about\"]]",
                    new AboutLoadCallback(this));
        trackEvent("about");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    /**
     * The binding class wires this to the back control, and any click closes the page.
     */
    public void onViewClicked(View view) {
        finish();
    }
}
