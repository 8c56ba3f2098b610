/*
 * Shows a paged list of saved products, lets the user remove one, and opens an item's app or link
 * while reporting the click. loadProducts posts the current pageNumber and pageSize, fills the
 * shared items list, and derives pageCount from the returned total. Pull-down, onResume, becoming
 * visible and addFavorite all reset to page 1 before calling it, and pull-up only advances while
 * pages remain. A download tap goes through onDownload, which logs the click with logOkEvent and
 * then hands the link to openLink. openLink either starts an activity at once or starts a
 * background thread that reports back through handler, whose message 1 re-enters openLink and
 * whose message 2 opens the URL.
 */
package com.jallatec.bayi.easy.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.jallatec.bayi.easy.R;
import com.jallatec.bayi.easy.activity.ProductDetailActivity;
import com.jallatec.bayi.easy.adapter.FavoritkuAdapter;
import com.jallatec.bayi.easy.base.BFApplication;
import com.jallatec.bayi.easy.base.BaseFragment;
import com.jallatec.bayi.easy.bean.FavoritkuBean;
import com.jallatec.bayi.easy.view.recycle.DividerItemDecoration;
import com.jallatec.bayi.easy.view.recycle.FullyLinearLayoutManager;
import com.jallatec.bayi.easy.view.recycle.PullRefreshRecyclerView;
import com.jallatec.bayi.easy.view.recycle.PullRefreshView;
import com.jallatec.bayi.easy.view.recycle.RecyclerViewAdapter;

import app.main.handler.RedirectResolveTask;
import app.util.network.NetworkClient;
import app.util.network.Prefs;
import app.core.platform.device.shared.support.util.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 收藏页
 */
public class FavoritkuFragment extends BaseFragment implements FavoritkuAdapter.OnDownloadListener {
    /**
     * ly_left, title and recycler_view are filled in by FavoritkuFragment_ViewBinding, so they are
     * null before binding and after unbind; the callbacks below check recycler_view for null
     * before using it.
     */
    public LinearLayout ly_left;
    public TextView title;
    public PullRefreshRecyclerView recycler_view;
    public FavoritkuAdapter adapter;
    /**
     * items is the list the adapter shows and the one item clicks index into; loadProducts may
     * replace the reference on page 1 and then passes it to the adapter again through setData.
     */
    public List<FavoritkuBean.Data.Entrie> items = new ArrayList<>();
    /**
     * pageNumber is 1-based. pageCount starts at 1 so one page is assumed before the first reply,
     * and loadProducts then recomputes it from the server total.
     */
    public int pageNumber = 1;
    public int pageSize = 10;
    public int pageCount = 1;
    /**
     * Set in onCreate; setUserVisibleHint checks it, so a visibility change that arrives before
     * onCreate sends no request.
     */
    public boolean created = false;
    public AppEventsLogger logger;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Both logging methods use this logger, so it must be set before any download tap.
        logger = AppEventsLogger.newLogger(getActivity());
        ly_left.setVisibility(View.GONE);
        title.setText("Demo Loan");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            title.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.ic_title, null), null, null, null);
        }
        AppUtils.initRecyclerView(recycler_view, true, true);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(false);
        layoutManager.setExtraLayoutSpace(0);
        layoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.addItemDecoration(new DividerItemDecoration(getActivity(), FullyLinearLayoutManager.VERTICAL));
        adapter = new FavoritkuAdapter(getActivity(), items, R.layout.item_favoritku);
        recycler_view.setAdapter(adapter);
        // Pull-down always restarts from page 1, which makes loadProducts replace the list instead
        // of appending to it.
        recycler_view.setOnPullDownRefreshListener(new PullRefreshView.OnPullDownRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                loadProducts();
            }
        });
        recycler_view.setOnPullUpRefreshListener(new PullRefreshView.OnPullUpRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-up loads the next page only while pages remain. For a total of 25 with
                // pageSize 10, pageCount is 3, so pulls fetch pages 2 and 3, and a further pull
                // just stops the refresh indicator.
                if (pageCount > pageNumber) {
                    pageNumber++;
                    loadProducts();
                } else {
                    if (null != recycler_view)
                        recycler_view.stopRefresh();
                }
            }
        });
        adapter.setDownloadListener(this);
        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The detail screen receives the item's sn under the key "id", plus its list
                // position.
                startActivity(new Intent(getActivity(), ProductDetailActivity.class).putExtra("id", items.get(position).sn).putExtra("position", position));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        adapter.setFavoriteListener(new FavoritkuAdapter.OnFavoriteListener() {
            @Override
            public void onFavoriteClick(int position) {
                // Everything shown here is a favourite, so a tap removes it.
                addFavorite(items.get(position).sn);
            }
        });
    }

    public final void loadProducts() {
        // The body is a JSON array of key/value string pairs: fixed keys whose values are the
        // current pageNumber, the pageSize and a constant.
        String params = "[[\"659\",\"" + pageNumber + "\"],[\"660\",\"" + pageSize + "\"],[\"657\",\"2\"]]";
        NetworkClient.getInstance().postJson(getActivity(), "https://www.lender.example/api/products", params, new NetworkClient.ResultCallback() {
            @Override
            public void onResult(String result) {
                System.out.println("result--shoucang-->" + result);
                // The indicator is stopped before the null check, so it also stops when the
                // request yields no result.
                if (null != recycler_view)
                    recycler_view.stopRefresh();
                if (result == null) {
                    return;
                }
                try {
                    // Page 1 replaces the shown list, and later pages are appended to it.
                    FavoritkuBean bean = new Gson().fromJson(result, FavoritkuBean.class);
                    if (pageNumber == 1) {
                        // After this assignment items is the parsed list object itself, so later
                        // pages are appended into it.
                        items = bean.data.entries;
                    } else {
                        items.addAll(bean.data.entries);
                    }
                    adapter.setData(items);
                    int count = bean.data.count;
                    // pageCount is the ceiling of count / pageSize: 20 gives 2, 25 gives 25/10+1 =
                    // 3, and 0 gives 0, which leaves no further pages for pull-up.
                    if (count % pageSize == 0) {
                        pageCount = count / pageSize;
                    } else {
                        pageCount = count / pageSize + 1;
                    }
                } catch (Exception e) {
                    // Any parse failure, including a reply without data or entries, empties the
                    // visible list instead of keeping the old rows.
                    if (null == items) {
                        items = new ArrayList<>();
                    } else {
                        items.clear();
                    }
                    adapter.setData(items);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from the detail screen, reloads from page 1.
        pageNumber = 1;
        loadProducts();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        System.out.println("chong---------------" + isVisibleToUser);
        if (!created) {
            return;
        }
        // Only becoming visible triggers a reload; being hidden does nothing.
        if (isVisibleToUser) {
            pageNumber = 1;
            loadProducts();
        }
    }

    /**
     * Helper for a full reload from page 1; addFavorite calls it after the server replies.
     */
    public static void load(FavoritkuFragment fragment) {
        fragment.pageNumber = 1;
        fragment.loadProducts();
    }

    public final void addFavorite(String id) {
        // The id is sent as a single key/value pair in the same array format that loadProducts
        // uses.
        String params = "[[\"662\",\"" + id + "\"]]";
        NetworkClient.getInstance().postJson(getActivity(), "https://www.lender.example/api/favorite", params, new NetworkClient.ResultCallback() {
            @Override
            public void onResult(String result) {
                if (result == null) {
                    return;
                }
                // After any non-null reply the list reloads from page 1, and a "beranda_update"
                // broadcast goes out to any receiver registered for that action.
                FavoritkuFragment.this.load(FavoritkuFragment.this);
                getActivity().sendBroadcast(new Intent("beranda_update"));

            }
        });
    }

    @Override
    public void onDownload(String packName, String url, String id, int jump, int position, int classify) {
        // Taps that AppUtils.isFastClick flags are dropped entirely, with nothing logged.
        if (!AppUtils.isFastClick()) {
            // A named, installed package is launched directly and no event is logged. Otherwise
            // logOkEvent runs first, and it stores the uuid that logGoogleEvent later reads for
            // this package.
            if (!TextUtils.isEmpty(packName) && AppUtils.isAppInstalled(packName)) {
                startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(packName));
            } else {
                logOkEvent(packName, position, id, "favorit");
                openLink(packName, url, id, jump, classify);
            }
        }
    }

    public void openLink(String packName, final String url, final String id, final int jump, final int classify) {
        if (url.startsWith("http://")) {
            if (AppUtils.isAppInstalled("com.android.chrome")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setPackage("com.android.chrome");
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        } else {
            if (classify == 1) {
                if (url.contains("https://play.google.com/store/apps") || url.contains("market:/")) {
                    if (AppUtils.isAppInstalled("com.android.vending")) {
                        String link = url;
                        if (url.contains("https://play.google.com/store/apps")) {
                            link = url.replace("https://play.google.com/store/apps", "market:/");
                        }
                        // The event is sent before the launch attempt, so it is reported even when
                        // no activity can handle the intent.
                        logGoogleEvent(link, packName, id);
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            if (link.startsWith("https://play.google.com/store/apps")) {
                                intent.setData(Uri.parse(link.replace("https://play.google.com/store/apps", "market:/")));
                            } else {
                                intent.setData(Uri.parse(link));
                            }
                            intent.setPackage("com.android.vending");
                            startActivityForResult(intent, 10010);
                        } catch (Exception e) {
                            if (AppUtils.isAppInstalled("com.android.chrome")) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                if (link.startsWith("market:/")) {
                                    String market = link.replace("market:/", "");
                                    intent.setData(Uri.parse("https://play.google.com/store/apps" + market));
                                } else {
                                    intent.setData(Uri.parse(link));
                                }
                                intent.setPackage("com.android.chrome");
                                startActivityForResult(intent, 10010);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                if (link.startsWith("market:/")) {
                                    String market = link.replace("market:/", "");
                                    intent.setData(Uri.parse("https://play.google.com/store/apps" + market));
                                } else {
                                    intent.setData(Uri.parse(link));
                                }
                                startActivityForResult(intent, 10010);
                            }
                        }
                    } else {
                        // Without com.android.vending, store links go to a browser after the same
                        // market-to-web rewrite.
                        if (AppUtils.isAppInstalled("com.android.chrome")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            if (url.startsWith("market:/")) {
                                String market = url.replace("market:/", "");
                                intent.setData(Uri.parse("https://play.google.com/store/apps" + market));
                            } else {
                                intent.setData(Uri.parse(url));
                            }
                            intent.setPackage("com.android.chrome");
                            startActivityForResult(intent, 10010);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            if (url.startsWith("market:/")) {
                                String market = url.replace("market:/", "");
                                intent.setData(Uri.parse("https://play.google.com/store/apps" + market));
                            } else {
                                intent.setData(Uri.parse(url));
                            }
                            startActivityForResult(intent, 10010);
                        }
                    }
                } else {
                    if (jump == 2) {//重定
                        // The resolver gets this fragment's handler and the link data. A result arriving as
                        // message 1 re-enters openLink with the same five values.
                        new Thread(new RedirectResolveTask(handler, url, packName, id, jump, classify)).start();
                    } else {//直接调用url
                        // Other classify 1 links go to handler as message 2 after a one-second
                        // pause on a background thread; an interrupt during the pause drops the
                        // link.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    Message message = new Message();
                                    message.obj = url;
                                    message.what = 2;
                                    handler.sendMessage(message);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
            } else {
                // For any classify other than 1, market:/ is rewritten to the web store prefix,
                // and the link opens in a browser, never in the store app.
                String link = url;
                if (url.contains("market:/")) {
                    link = url.replace("market:/", "https://play.google.com/store/apps");
                }
                if (AppUtils.isAppInstalled("com.android.chrome")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link));
                    intent.setPackage("com.android.chrome");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Created with the looper of the thread that constructs the fragment, it receives the results
     * of the background threads that openLink starts.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // A link that arrives once the fragment has left its activity can't be opened.
            if (!isAdded()) return false;
            switch (msg.what) {
                case 1://重定url
                    Bundle bundle = msg.getData();
                    if (null != bundle)
                        openLink(bundle.getString("packname"), bundle.getString("url"), bundle.getString("id"), bundle.getInt("jump"), bundle.getInt("classify"));
                    break;
                case 2://直接跳转
                    String url = msg.obj.toString();
                    if (AppUtils.isAppInstalled("com.android.chrome")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.setPackage("com.android.chrome");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                    break;
            }
            return false;
        }
    });

    public void logGoogleEvent(String url, String packname, String id) {
        // uuid is the value logOkEvent stored under this package name, which ties this event to
        // the click that preceded it.
        String uuid = Prefs.getString(getActivity(), packname);
        Gson gson = new Gson();
        List<String> canshus = new ArrayList<>();
        canshus.add(uuid);
        canshus.add(url);
        List<String> event = new ArrayList<>();
        event.add("google");
        event.add(gson.toJson(canshus));
        // Each event row is name, JSON of the parameters, the timestamp in milliseconds, then the
        // id; the endpoint receives a list holding this one row.
        event.add(new Date().getTime() + "");
        event.add(id);

        // The same fields go to AppEventsLogger and firebaseAnalytics under the name "google". The
        // time is read a second time, so it can differ slightly from the one in the event row.
        Bundle bundle = new Bundle();
        bundle.putString("name", "google");
        bundle.putString("canshu", gson.toJson(canshus));
        bundle.putString("time", new Date().getTime() + "");
        bundle.putString("id", id);
        logger.logEvent("google", bundle);
        BFApplication.firebaseAnalytics.logEvent("google", bundle);

        List<List<String>> events = new ArrayList<>();
        events.add(event);

        String data = gson.toJson(events);
        System.out.println("data---->" + data);
        // The reply is only printed; a failed report is not retried.
        NetworkClient.getInstance().postJson(getActivity(), "https://www.lender.example/api/ev", data, new NetworkClient.ResultCallback() {
            @Override
            public void onResult(String result) {
                System.out.println("result---->" + result);
            }
        });
    }

    /**
     * 上报点击事件
     */
    public void logOkEvent(String packname, int position, String id, String where) {
        // Each click gets a fresh uuid stored under packname, overwriting any earlier one, so only
        // the latest click for a package can be matched by a later logGoogleEvent.
        String uuid = UUID.randomUUID().toString();
        //存
        Prefs.putString(getActivity(), packname, uuid);
        Gson gson = new Gson();
        // The parameters are the uuid, where the click came from, a fixed "list", and the item
        // position as text.
        List<String> canshus = new ArrayList<>();
        canshus.add(uuid);
        canshus.add(where);
        canshus.add("list");
        canshus.add(position + "");
        List<String> event = new ArrayList<>();
        event.add("ok");
        event.add(gson.toJson(canshus));
        event.add(new Date().getTime() + "");
        event.add(id);
        List<List<String>> events = new ArrayList<>();
        events.add(event);
        String data = gson.toJson(events);

        // Unlike logGoogleEvent, this bundle has no "name" entry; the event name is given only as
        // the logEvent argument.
        Bundle bundle = new Bundle();
        bundle.putString("canshu", gson.toJson(canshus));
        bundle.putString("time", new Date().getTime() + "");
        bundle.putString("id", id);
        logger.logEvent("ok", bundle);
        BFApplication.firebaseAnalytics.logEvent("ok", bundle);

        System.out.println("data---->" + data);
        NetworkClient.getInstance().postJson(getActivity(), "https://www.lender.example/api/ev", data, new NetworkClient.ResultCallback() {
            @Override
            public void onResult(String result) {
                System.out.println("result---->" + result);
            }
        });
    }

}
