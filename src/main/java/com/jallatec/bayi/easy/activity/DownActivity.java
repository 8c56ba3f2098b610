/*
 * Lists downloadable products page by page and sends the user to each product's app, store page or
 * web link. initData wires the pull-to-refresh list, whose callbacks set pageIndex and call
 * loadProducts; each reply replaces or extends products, which is handed to the adapter. A
 * download tap comes back through onDownload, which either launches an installed app or records a
 * download event and passes the link to openLink. openLink picks Chrome, Google Play or any
 * viewer, sometimes by way of a helper thread and messageHandler. The download, "google" and view
 * events go to Facebook App Events, Firebase and the backend, and a UUID kept in Prefs under the
 * package name links the download and "google" events.
 */
package com.jallatec.bayi.easy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.jallatec.bayi.easy.R;
import com.jallatec.bayi.easy.adapter.ProductDownAdapter;
import com.jallatec.bayi.easy.base.BFApplication;
import com.jallatec.bayi.easy.base.BaseActivity;
import com.jallatec.bayi.easy.bean.ProductDownBean;
import com.jallatec.bayi.easy.view.recycle.DividerItemDecoration;
import com.jallatec.bayi.easy.view.recycle.FullyLinearLayoutManager;
import com.jallatec.bayi.easy.view.recycle.PullRefreshRecyclerView;
import com.jallatec.bayi.easy.view.recycle.PullRefreshView;
import com.jallatec.bayi.easy.view.recycle.RecyclerViewAdapter;

import app.common.text.helper.StringUtils;
import app.core.platform.device.shared.support.util.AppUtils;
import app.main.handler.RedirectResolveTask;
import app.util.network.NetworkClient;
import app.util.network.Prefs;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class DownActivity extends BaseActivity implements ProductDownAdapter.OnProductDownloadListener {

    public TextView title;
    public PullRefreshRecyclerView recycler_view;
    public ProductDownAdapter adapter;
    /**
     * Given to the adapter at construction and reassigned when page 1 arrives, so loadProducts
     * passes it to setData after each reply.
     */
    public List<ProductDownBean.Data.Entrie> products = new ArrayList<>();
    /**
     * pageIndex is the last page asked for and starts at 1. totalPages comes from the reply's
     * pagination value and stops pull-up loading once pageIndex reaches it.
     */
    public int pageIndex = 1, pageSize = 10, totalPages = 1;
    /**
     * Created at the top of initData; every tracking method below dereferences it.
     */
    public AppEventsLogger eventLogger;

    @Override
    public void initData() {
        eventLogger = AppEventsLogger.newLogger(this);
        title.setText("Example App");
        // The getDrawable overload that takes a theme exists only from API 21, so older devices
        // keep the title without the left icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//Android 5.0及以上
            title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.down_bottom_transparent, null), null, null, null);
        }
        AppUtils.initRecyclerView(recycler_view, true, true);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(false);
        layoutManager.setExtraLayoutSpace(0);
        layoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.addItemDecoration(new DividerItemDecoration(this, FullyLinearLayoutManager.VERTICAL));
        // The adapter starts on the same list object as products.
        adapter = new ProductDownAdapter(this, products, R.layout.item_down);
        recycler_view.setAdapter(adapter);
        recycler_view.setOnPullDownRefreshListener(new PullRefreshView.OnPullDownRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always restarts from page 1, which makes loadProducts replace the
                // list rather than append to it.
                pageIndex = 1;
                loadProducts();
            }
        });
        recycler_view.setOnPullUpRefreshListener(new PullRefreshView.OnPullUpRefreshListener() {
            @Override
            public void onRefresh() {
                // Loads more only while pageIndex is below totalPages. For example, with
                // totalPages 3 and pageIndex 3, pulling up just ends the refresh indicator.
                if (totalPages > pageIndex) {
                    pageIndex++;
                    loadProducts();
                } else {
                    if (recycler_view != null)
                        recycler_view.stopRefresh();
                }
            }
        });
        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the detail page with the tapped product's sn as "id", plus its position.
                startActivity(new Intent(DownActivity.this, ProductDetailActivity.class).putExtra("id", products.get(position).sn).putExtra("position", position));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        adapter.setDownloadListener(this);
        // The first page loads at once, since pageIndex starts at 1.
        loadProducts();
        trackEvent("down");
    }

    /**
     * The body is three fixed key/value pairs whose first two values are pageIndex and pageSize.
     * For example, page 2 with size 10 gives [["659","2"],["660","10"],["656","2"]].
     */
    public final void loadProducts() {
        StringBuilder sb = new StringBuilder();
        sb.append("[[\"659\",\"").append(pageIndex).append("\"],[\"660\",\"").append(pageSize).append("\"],[\"656\",\"2\"]]");
        NetworkClient.getInstance().postJson(this, "https://www.appbackend.example/api/products", sb.toString(),
                new NetworkClient.ResultCallback() {
                    @Override
                    public void onResult(String json) {
                        // Runs before the null check, so a null reply also ends the refresh
                        // indicator and leaves the list untouched.
                        if (recycler_view != null)
                            recycler_view.stopRefresh();
                        if (json == null)
                            return;
                        try {
                            ProductDownBean resultBean = new Gson().fromJson(json, ProductDownBean.class);
                            totalPages = resultBean.data.pagination;
                            // Page 1 replaces the list, and an empty page 1 empties it. Later
                            // pages append their entries and always refresh the adapter.
                            if (pageIndex == 1) {
                                products = resultBean.data.entries;
                                if (products == null)
                                    products = new ArrayList<>();
                                adapter.setData(products);
                            } else {
                                if (resultBean.data.entries != null && resultBean.data.entries.size() > 0)
                                    products.addAll(resultBean.data.entries);
                                adapter.setData(products);
                            }
                        } catch (Exception e) {
                            // A body that isn't a product page leaves the list as it is.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_down;
    }

    public void onViewClicked(View view) {
        finish();
    }

    /**
     * Created with the looper of the thread that constructs the activity, so messages sent from
     * the helper threads started in openLink are handled there. what 1 carries link fields in a
     * Bundle and re-enters openLink; what 2 carries a URL in obj and opens it. Returning false
     * lets the Handler's own handleMessage run as well.
     */
    public Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    if (data != null) {
                        // Only the fields are passed back, and openLink decides again from url,
                        // jump and classify.
                        openLink(data.getString("packname"), data.getString("url"), data.getString("id"), data.getInt("jump"), data.getInt("classify"));
                    }
                    break;
                case 2:
                    // msg.obj must be non-null here; the delayed runnable in openLink always sets
                    // it to the link.
                    String url = msg.obj.toString();
                    if (AppUtils.isAppInstalled("com.android.chrome")) {//chrome
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.setPackage("com.android.chrome");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                    break;
            }

            return false;
        }
    });


    @Override
    public void onDownload(String packname, String url, String id, int jump, int position, int classify) {
        // Taps that AppUtils.isFastClick flags are ignored.
        if (AppUtils.isFastClick())
            return;
        // An installed package is launched with no event recorded. An empty or null package name
        // always takes the download path.
        if (!TextUtils.isEmpty(packname) && AppUtils.isAppInstalled(packname)) {//打开应用
            startActivity(getPackageManager().getLaunchIntentForPackage(packname));
        } else {
            // Must run before openLink, because trackGoogleEvent reads the UUID this stores under
            // the package name.
            recordDownloadEvent(packname, position, id, "down");
            openLink(packname, url, id, jump, classify);
        }
    }

    /**
     * Stores a fresh UUID under packName in Prefs, which overwrites one left by an earlier tap. It
     * reports the download to Facebook and Firebase as event "ok" with canshu, time and id, and to
     * the backend as [["ok", JSON of [uuid, action, "list", indexId], time in ms, proId]]. For
     * example, position 4 with action "down" gives the inner list [uuid,"down","list","4"].
     */
    public void recordDownloadEvent(String packName, int indexId, String proId, String action) {
        String uuid = UUID.randomUUID().toString();
        Prefs.putString(this, packName, uuid);
        Gson gson = new Gson();
        List<String> data = new ArrayList<>();
        data.add(uuid);
        data.add(action);
        data.add("list");
        data.add(indexId + "");
        List<String> dataList = new ArrayList<>();
        dataList.add("ok");
        dataList.add(gson.toJson(data));
        dataList.add(new Date().getTime() + "");
        dataList.add(proId);
        List<List<String>> params = new ArrayList<>();
        params.add(dataList);
        String json = gson.toJson(params);

        Bundle param = new Bundle();
        param.putString("canshu", gson.toJson(data));
        // The time is read separately from the backend payload's, so the two values can differ by
        // a few milliseconds.
        param.putString("time", new Date().getTime() + "");
        param.putString("id", proId);
        eventLogger.logEvent("ok", param);
        BFApplication.firebaseAnalytics.logEvent("ok", param);

        StringUtils.logRequest("data---->", json, System.out).postJson(
                this,
                "https://www.appbackend.example/api/ev",
                json, new NetworkClient.ResultCallback() {
                    @Override
                    public void onResult(String result)
                    {
                        StringUtils.logResult("result---->", result, System.out);
                    }
                });
    }

    public void openLink(String packname, String url, String id, int jump, int classify) {
        if (url.startsWith("http://")) {
            // Chrome is targeted by package when installed; otherwise any app that handles
            // ACTION_VIEW for the URI is asked.
            if (AppUtils.isAppInstalled("com.android.chrome")) {//chrome
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setPackage("com.android.chrome");
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        } else {
            if (classify == 1) {
                // Matches store links in either their web form or their market form.
                if (url.contains("https://play.google.com/store/apps") || url.contains("market:/")) {//app商店链接
                    if (AppUtils.isAppInstalled("com.android.vending")) {//安装了google play了，跳转google play
                        if (url.contains("https://play.google.com/store/apps")) {
                            url = url.replace("https://play.google.com/store/apps", "market:/");
                        }
                        // Sent with the rewritten link and the UUID that recordDownloadEvent
                        // stored for the same package.
                        trackGoogleEvent(url, packname, id);
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            if (url.startsWith("https://play.google.com/store/apps")) {
                                intent.setData(Uri.parse(url.replace("https://play.google.com/store/apps", "market:/")));
                            } else {
                                intent.setData(Uri.parse(url));
                            }
                            // Pinned to the Play Store app. If no activity takes the intent,
                            // startActivityForResult throws and the catch retries in a browser.
                            intent.setPackage("com.android.vending");
                            startActivityForResult(intent, 10010);
                        } catch (Exception e) {
                            // Each browser fallback turns a market link back into the web store
                            // form, so the browser gets an https address.
                            if (AppUtils.isAppInstalled("com.android.chrome")) {//chrome
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                if (url.startsWith("market:/")) {
                                    //market链接打开浏览器
                                    intent.setData(Uri.parse(url.replace("market:/", "https://play.google.com/store/apps")));
                                } else {
                                    intent.setData(Uri.parse(url));
                                }
                                intent.setPackage("com.android.chrome");
                                startActivityForResult(intent, 10010);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                if (url.startsWith("market:/")) {
                                    //market链接打开浏览器
                                    intent.setData(Uri.parse(url.replace("market:/", "https://play.google.com/store/apps")));
                                } else {
                                    intent.setData(Uri.parse(url));
                                }
                                startActivityForResult(intent, 10010);
                            }
                        }
                    } else {//未安装google play
                        // Without the Play Store app, the store link opens in a browser.
                        if (AppUtils.isAppInstalled("com.android.chrome")) {//chrome
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            if (url.startsWith("market:/")) {
                                //market链接打开浏览器
                                intent.setData(Uri.parse(url.replace("market:/", "https://play.google.com/store/apps")));
                            } else {
                                intent.setData(Uri.parse(url));
                            }
                            intent.setPackage("com.android.chrome");
                            startActivityForResult(intent, 10010);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            if (url.startsWith("market:/")) {
                                //market链接打开浏览器
                                intent.setData(Uri.parse(url.replace("market:/", "https://play.google.com/store/apps")));
                            } else {
                                intent.setData(Uri.parse(url));
                            }
                            startActivityForResult(intent, 10010);
                        }
                    }
                } else {//http
                    // jump 2 hands the link, its details and messageHandler to RedirectResolveTask
                    // on a new thread.
                    if (jump == 2) {
                        new Thread(new RedirectResolveTask(messageHandler, url, packname, id, jump, classify)).start();
                    } else {
                        // Any other jump waits one second on a helper thread, then posts the link
                        // as what 2, so it opens on the handler's thread.
                        final String link = url;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    Message msg = new Message();
                                    msg.obj = link;
                                    msg.what = 2;
                                    messageHandler.sendMessage(msg);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
            } else {
                // For any classify other than 1, a market link is turned into its web form and
                // opened as a page.
                if (url.contains("market:/")) {
                    url = url.replace("market:/", "https://play.google.com/store/apps");
                }
                if (AppUtils.isAppInstalled("com.android.chrome")) {//chrome
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.setPackage("com.android.chrome");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Reads the UUID that recordDownloadEvent stored under packname. It then reports a "google"
     * event to Facebook and Firebase with name, canshu, time and id, and posts [["google", JSON of
     * [uuid, url], time in ms, id]] to the backend event endpoint.
     */
    public void trackGoogleEvent(String url, String packname, String id) {
        String uuid = Prefs.getString(this, packname);
        Gson gson = new Gson();
        List<String> data = new ArrayList<>();
        data.add(uuid);
        data.add(url);
        List<String> dataList = StringUtils.newList( "google");
        dataList.add(gson.toJson(data));
        dataList.add(new Date().getTime() + "");
        dataList.add(id);

        Bundle param = new Bundle();
        param.putString("name", "google");
        param.putString("canshu", gson.toJson(data));
        param.putString("time", new Date().getTime() + "");
        param.putString("id", id);
        eventLogger.logEvent("google", param);
        BFApplication.firebaseAnalytics.logEvent("google", param);


        List<List<String>> params = new ArrayList<>();
        params.add(dataList);
        String json = gson.toJson(params);
        StringUtils.logRequest("data---->", json, System.out).postJson(
                this,
                "https://www.appbackend.example/api/ev",
                json, new NetworkClient.ResultCallback() {
                    @Override
                    public void onResult(String result)
                    {
                        StringUtils.logResult("result---->", result, System.out);
                    }
                });
    }

    /**
     * Logs str to both analytics services, then posts [["view", JSON of [str], time in ms, "0"]]
     * to the event endpoint. initData calls it with "down".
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
                DownActivity.this,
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
}
