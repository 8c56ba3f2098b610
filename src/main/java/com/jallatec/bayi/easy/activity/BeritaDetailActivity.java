/*
 * Shows one news article. initView reads the article id from the intent, posts a content request
 * for it whose reply goes to BeritaDetailLoadCallback, and reports a "beritaDetail" view event.
 * bindArticle copies the fields of article into the title, time, source, author, header image and
 * WebView, so article has to be assigned before it is called. trackEvent feeds Facebook App
 * Events, Firebase Analytics and the backend event endpoint.
 */
package com.jallatec.bayi.easy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jallatec.bayi.easy.R;
import com.jallatec.bayi.easy.base.BFApplication;
import com.jallatec.bayi.easy.base.BaseActivity;
import com.jallatec.bayi.easy.bean.BeritaDetailBean;
import com.jallatec.bayi.easy.view.LollipopFixedWebView;

import app.common.text.helper.StringUtils;
import app.core.platform.device.shared.support.util.AppUtils;
import app.main.handler.BeritaDetailLoadCallback;
import app.util.network.NetworkClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BeritaDetailActivity extends BaseActivity {

    public TextView tv_title,tv_detail_title,tv_detail_time,tv_detail_author;
    public ImageView iv_detail_title;
    public BeritaDetailBean.Data.Entrie article;
    public String articleId;
    public LollipopFixedWebView webView;
    public TextView tv_from;
    public AppEventsLogger eventLogger;

    @Override
    public void initView() {
        // Created before anything else here because trackEvent, at the end of initView, uses it.
        eventLogger=AppEventsLogger.newLogger(this);
        tv_title.setText("Berita");
        articleId = getIntent().getStringExtra("id");
        // The id is spliced as-is into the second pair of the fixed request body. Without an id no
        // request is sent, but the view event is still reported.
        if (articleId != null) {
            String json = "[[\"674\",\"2\"],[\"676\",\"" + articleId + "\"],[\"675\",\"687,688,689,691,692,693,694,700\"]]";
            NetworkClient.getInstance().postJson(
                    this, "https://www.appbackend.example/api/contents/get", json, new BeritaDetailLoadCallback(BeritaDetailActivity.this));
        }
        trackEvent("beritaDetail");
    }

    @Override
    public void initData() {

    }

    /**
     * Logs str to both analytics services, then posts [["view", JSON of [str], current time in ms,
     * "0"]] to the event endpoint. The reply is only passed to StringUtils.logResult.
     */
    public void trackEvent(String str){
        eventLogger.logEvent(str);
        BFApplication.firebaseAnalytics.logEvent(str,null);
        System.out.println("------------------event---------------------");


        Gson gson=new Gson();
        ArrayList<String> eventParams=StringUtils.newList(str);
        List<String> eventData = StringUtils.newList("view");
        eventData.add(gson.toJson(eventParams));
        eventData.add(""+new Date().getTime());
        eventData.add("0");

        List<List<String>> data=new ArrayList<>();
        data.add(eventData);
        String json = gson.toJson(data);
        StringUtils.logRequest("data-----event------->", json, System.out)
                .postJson(
                BeritaDetailActivity.this,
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

    public final void bindArticle() {
        // Everything sits in one try, so a failure such as a null article stops at that field. The
        // trace is printed and the later views stay unfilled.
        try {
            tv_detail_title.setText(article.title);
            tv_detail_time.setText(AppUtils.formatTime(article.publishedAt));

            // An absent or empty source hides the label instead of showing blank text.
            if (article.sourceSite!= null && !article.sourceSite.isEmpty()) {
                tv_from.setText(article.sourceSite);
            } else {
                tv_from.setVisibility(View.GONE);
            }
            tv_detail_author.setText(article.author);
            // The same red_packet drawable shows while loading, after a failed load and when
            // titleImg01 is null.
            Glide.with(this).load(article.titleImg01).placeholder(R.drawable.red_packet).error(R.drawable.red_packet).fallback(R.drawable.red_packet)
                    .into(iv_detail_title);


            // content is rendered as UTF-8 HTML with an empty base URL and an empty history URL.
            webView.loadDataWithBaseURL("",article.content,"text/html","UTF-8","");
        }catch (Exception e){
            e.printStackTrace();
        }



    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_berita_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * Only the back control is handled; clicks from any other id do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
