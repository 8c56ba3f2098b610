/*
 * Shows a paged product list with a featured header card and a flipping ticker, and sends the user
 * on to each product's app, store page or website. loadProducts posts the current pageIndex and
 * pageSize, and a non-null reply goes as message 1 to productHandler. The handler parses it, moves
 * the first entry of page 1 into featuredProduct, appends later pages to allProducts, refreshes
 * the adapter, header and ticker, and recomputes pageCount. Pull-down, onResume, becoming visible
 * and a successful favorite call all restart at page 1, while pull-up advances only while
 * pageCount exceeds pageIndex. openLink chooses between Chrome, the Play Store and the system
 * handler, and its store branch starts activities with request code 10010, whose result triggers
 * the new-products dialog. Load and click events go both to the server's event endpoint and to the
 * Facebook and Firebase loggers.
 */
package com.jallatec.bayi.easy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.appevents.AppEventsLogger;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jallatec.bayi.easy.R;
import com.jallatec.bayi.easy.activity.LoginActivity;
import com.jallatec.bayi.easy.activity.ProductDetailActivity;
import com.jallatec.bayi.easy.activity.UserActivity;
import com.jallatec.bayi.easy.adapter.ProductAdapter;
import com.jallatec.bayi.easy.base.BFApplication;
import com.jallatec.bayi.easy.base.BaseFragment;
import com.jallatec.bayi.easy.bean.ProductBean;
import com.jallatec.bayi.easy.view.recycle.DividerItemDecoration;
import com.jallatec.bayi.easy.view.recycle.FullyLinearLayoutManager;
import com.jallatec.bayi.easy.view.recycle.PullRefreshRecyclerView;
import com.jallatec.bayi.easy.view.recycle.PullRefreshView;
import com.jallatec.bayi.easy.view.recycle.RecyclerViewAdapter;

import app.main.core.common.dialog.ProductDialog;
import app.home.handlers.FavoriteClickListener;
import app.home.handlers.ItemClickListener;
import app.home.handlers.ProductOpenClickListener;
import app.main.handler.RedirectResolveTask;
import app.util.network.NetworkClient;
import app.util.network.Prefs;
import app.core.platform.device.shared.support.util.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Implementing ProductAdapter.OnProductActionListener routes the adapter's onPromoClick and
 * onDownload callbacks into this fragment once initView has passed it to setActionListener.
 */
public class BerandaFragment extends BaseFragment implements ProductAdapter.OnProductActionListener {

    /**
     * showFlipper dereferences this view, so it must be bound before the first product response is
     * handled; otherwise the handler's catch block swallows the failure.
     */
    public ViewFlipper viewFlipper;

    /**
     * Built with only a callback, so it runs on the looper of the thread that constructs the
     * fragment, and network results posted from callback threads are handled there. Only what 1,
     * carrying the JSON reply as msg.obj, is acted on; any other value falls through and returns
     * false.
     */
    public Handler productHandler = new Handler(new Handler.Callback() {
        @SuppressWarnings("unchecked")
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            String productsJson;
            switch (msg.what) {
                case 1:
                    productsJson = msg.obj.toString();

                    if (recycler_view != null) {
                        // Stopping the spinner before parsing means both pull directions end their
                        // animation even when the body turns out to be unusable.
                        recycler_view.stopRefresh();
                    }
                    if (productsJson == null) return false;

                    try {
                        Gson gson = new Gson();
                        // data.entries holds the entries of the requested page and data.count the
                        // total across all pages, which drives setExpandedPosition, totalCount and
                        // pageCount below.
                        ProductBean productBean = gson.fromJson(productsJson, ProductBean.class);
                        // Page 1 replaces the whole list. Example: page 1 returns [A, B, C], so
                        // featuredProduct becomes A and allProducts becomes [B, C], which is why
                        // adapter position 0 refers to B and not to the featured entry.
                        if (pageIndex == 1) {
                            allProducts = productBean.data.entries;
                            if (allProducts != null && allProducts.size() > 0) {
                                featuredProduct = allProducts.get(0);
                                allProducts.remove(0);
                                bindFeatured(BerandaFragment.this);
                                productAdapter.setHeaderProduct(featuredProduct);
                            }
                        } else {
                            // Later pages are appended only when they carry entries, so an empty
                            // page leaves the list unchanged.
                            if (productBean.data.entries != null && productBean.data.entries.size() > 0) {
                                allProducts.addAll(productBean.data.entries);
                            }

                        }
                        // Passes the server total minus one, so a count of 0 hands the adapter -1.
                        productAdapter.setExpandedPosition(productBean.data.count - 1);

                        if (allProducts != null && allProducts.size() > 0) {
                            // The cast holds because Gson builds List fields as ArrayList. Working
                            // on a shallow copy lets the featured entry go back in at index 0 for
                            // the ticker without shifting the indexes that click handlers use on
                            // allProducts.
                            flipperProducts = (List<ProductBean.Data.Entrie>) ((ArrayList<ProductBean.Data.Entrie>) allProducts).clone();
                            flipperProducts.add(0, featuredProduct);
                            showFlipper(getActivity(), viewFlipper, flipperProducts);
                        }
                        productAdapter.setData(allProducts);
                        totalCount = productBean.data.count;
                        // Ceiling division. With pageSize 100, a total of 250 gives 250 % 100 =
                        // 50, so pageCount is 250 / 100 + 1 = 3; a total of 200 gives exactly 2; a
                        // total of 0 gives 0.
                        if (totalCount % pageSize==0){
                            pageCount = totalCount/pageSize;
                        }else {
                            pageCount = totalCount/pageSize+1;
                        }
                        // reportFinish's callback sets finishReported to true. The "finish" event
                        // is therefore sent only until the first response comes back, not on every
                        // load.
                        if (!BFApplication.finishReported){
                            reportFinish();
                        }


                    } catch (Exception e) {
                        // Any parsing or binding failure, including a missing data object, is
                        // logged and not rethrown, so whatever state was reached before the
                        // exception stays as it is.
                        e.printStackTrace();
                        System.out.println("e----->" + e.getMessage());
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * 1-based page number sent with each request. Pull-up increments it, and a failed load with a
     * value above 1 steps it back.
     */
    public int pageIndex = 1;
    public PullRefreshRecyclerView recycler_view;
    public ProductAdapter productAdapter;
    /**
     * Entries after the featured one, in server order. Adapter positions index it directly, so pos
     * here equals server position pos + 1.
     */
    public List<ProductBean.Data.Entrie> allProducts;
    public List<ProductBean.Data.Entrie> flipperProducts;
    /**
     * Sent as the page size of every request and used as the divisor when pageCount is computed.
     */
    public int pageSize = 100;
    /**
     * Recomputed from totalCount after each successful response; pull-up compares it with
     * pageIndex before requesting more.
     */
    public int pageCount = 1;
    public LinearLayout ly_head;
    public ImageView logoImage;
    public ImageView favImage;
    public TextView nameText;
    public TextView phraseText;
    public TextView amountText;
    public TextView actionText;
    /**
     * Copied from data.count on each response and sent as the second value of the finish report.
     */
    public int totalCount = 0;
    /**
     * The first entry of page 1. It feeds the header card, the adapter header and ticker slot 0,
     * and favorite position -1 refers to it.
     */
    public ProductBean.Data.Entrie featuredProduct;
    /**
     * Re-read from Prefs key "isLogin" on every onResume; while false, favorite taps open
     * LoginActivity instead of calling the server.
     */
    public boolean isLoggedIn = false;
    /**
     * The last set of entries returned by loadNewProducts; the dialog reads its first three.
     */
    public List<ProductBean.Data.Entrie> newProducts;
    public ProductDialog newProductsDialog;
    public TextView title;
    public LinearLayout ly_left;
    public TextView tv_right;

    /**
     * Receives work from worker threads so activities are started on this handler's thread. what 1
     * carries a Bundle with packname, url, id, jump and classify and replays openLink with them;
     * what 2 carries a URL in msg.obj to open directly.
     */
    public Handler openLinkHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // A link that arrives once the fragment has left its activity can't be opened.
            if (!isAdded()) return false;
            switch (msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    if (data != null) {
                        openLink(data.getString("packname"),data.getString("url"),data.getString("id"),data.getInt("jump"),data.getInt("classify"));
                    }
                    break;
                case 2:
                    String url = msg.obj.toString();
                    // When AppUtils.isAppInstalled accepts the Chrome package, the intent is pinned
                    // to Chrome. Otherwise the system picks the handler.
                    if (AppUtils.isAppInstalled("com.android.chrome")) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        intent.setPackage("com.android.chrome");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.fragment_beranda;
    }

    @Override
    public void initView() {
        eventLogger = AppEventsLogger.newLogger(this.getActivity());
        ly_left.setVisibility(View.GONE);
        title.setText("Easy Loan");
        // Resources.getDrawable(int, Theme) exists only from API 21, hence the guard; older
        // devices keep the title without its leading icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            title.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.bg_home, null), null, null, null);
        }

        // These header views sit inside ly_head, the card bindFeatured fills and the scroll
        // listener shows or hides.
        logoImage = ly_head.findViewById(R.id.logo);
        favImage = ly_head.findViewById(R.id.collect);
        nameText = ly_head.findViewById(R.id.name);
        phraseText = ly_head.findViewById(R.id.phrase);
        TextView shareText = ly_head.findViewById(R.id.share);
        amountText = ly_head.findViewById(R.id.amount);
        actionText = ly_head.findViewById(R.id.action);

        AppUtils.initRecyclerView(recycler_view, true, true);
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(getActivity());
        fullyLinearLayoutManager.setAutoMeasureEnabled(false);
        fullyLinearLayoutManager.setExtraLayoutSpace(0);
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fullyLinearLayoutManager.setSmoothScrollbarEnabled(false);
        recycler_view.setLayoutManager(fullyLinearLayoutManager);

        recycler_view.addItemDecoration(new DividerItemDecoration(BFApplication.instance, LinearLayoutManager.VERTICAL));
        // allProducts is still null here; the adapter gets its data later through setData.
        productAdapter = new ProductAdapter(getActivity(), allProducts, R.layout.list_item);
        recycler_view.setAdapter(productAdapter);

        recycler_view.setOnPullDownRefreshListener(new PullRefreshView.OnPullDownRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the next response replace the list and pick
                // featuredProduct again rather than append.
                pageIndex = 1;
                loadProducts();
            }
        });
        recycler_view.setOnPullUpRefreshListener(new PullRefreshView.OnPullUpRefreshListener() {
            @Override
            public void onRefresh() {
                System.out.println("11111111111111111111111111111111");
                // Example: with pageCount 3, a pull-up at pageIndex 2 requests page 3, and a
                // pull-up at pageIndex 3 sends nothing and only stops the spinner.
                if (pageCount > pageIndex) {
                    pageIndex += 1;
                    loadProducts();
                } else {
                    if (recycler_view != null) {
                        recycler_view.stopRefresh();
                    }
                    lastScrollOffset  = scrollOffset;
                }
            }
        });

        productAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The detail screen gets pos + 1 because the featured entry removed from
                // allProducts held server position 0; tapping adapter position 0 sends position 1.
                startActivity(new Intent(getActivity(), ProductDetailActivity.class).putExtra("id", allProducts.get(pos).sn).putExtra("position", pos + 1));
            }

            @Override
            public void onItemLongClick(View view, int pos) {

            }
        });

        productAdapter.setFavoriteClickListener(new ProductAdapter.OnFavoriteClickListener() {
            @Override
            public void onFavoriteClick(int position) {
                if (!isLoggedIn) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // -1 marks the featured header. The current isFav is passed so favorite can
                    // choose the request for that state.
                    if (position == -1) {
                        favorite(featuredProduct.sn, featuredProduct.isFav);
                    } else {
                        favorite(allProducts.get(position).sn, allProducts.get(position).isFav);
                    }
                }
            }
        });

        productAdapter.setHeaderListener(new ProductAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(String sn) {
                // The header card is the featured product, server position 0.
                startActivity(new Intent(getActivity(), ProductDetailActivity.class).putExtra("id", sn).putExtra("position", 0));
            }
        });

        productAdapter.setActionListener(this);

        // y is the scroll delta of one event. printFlag gets whether that delta was positive, and
        // scrollOffset sums the deltas; example: scrolling 120 down and then 120 up brings it back
        // to 0, which hides ly_head again.
        recycler_view.setDyListener(new PullRefreshRecyclerView.ScrollListener() {
            @Override
            public void onScrolled(int y) {
                System.out.println("y------>"+y);
                if (y > 0) {
                    productAdapter.printFlag(true);
                } else {
                    productAdapter.printFlag(false);
                }
                scrollOffset += y;
                if (lastScrollOffset == scrollOffset){

                }
                if (scrollOffset == 0){
                    ly_head.setVisibility(View.GONE);
                }else {
                    ly_head.setVisibility(View.VISIBLE);
                }
            }
        });

        recycler_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it a one-shot that records the height from the
                // first layout pass only.
                recycler_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Used by reportFinish; if a finish report is built before this first layout, it
                // sends 0 for the height and 0 rows.
                recyclerHeight = recycler_view.getMeasuredHeight();
            }
        });
    }
    /**
     * Running sum of scroll deltas since the fragment was created or onPromoClick last reset it; 0
     * means the list is at its top.
     */
    public int scrollOffset = 0;
    /**
     * Starts at -1, so it can't match an offset before pull-up first records one.
     */
    public int lastScrollOffset = -1;

    public void onViewClicked(View view) {
        // Only iv_right is handled; it opens UserActivity whether or not the user is logged in.
        switch (view.getId()) {
            case R.id.iv_right:
                startActivity(new Intent(getActivity(), UserActivity.class));
                break;

        }
    }

    public void loadProducts() {

        // The body is a JSON array of key/value string pairs. Example: pageIndex 2 with pageSize
        // 100 produces [["659","2"],["660","100"]].
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[[\"659\",\"");
        stringBuilder.append(pageIndex);
        stringBuilder.append("\"],[\"660\",\"");
        stringBuilder.append(pageSize);
        stringBuilder.append("\"]]");
        String data = stringBuilder.toString();
        NetworkClient.getInstance().postJson(getActivity(), "https://www.loanhub.example/api/products", data, new NetworkClient.ResultCallback() {
            @Override
            public void onResult(String result) {
                if (result != null) {
                    Message message = new Message();
                    message.obj = result;
                    message.what = 1;
                    // The reply is passed on as message what 1 so parsing and view updates run in
                    // productHandler's callback.
                    productHandler.sendMessage(message);
                } else {
                    // A failed request still stops the spinner, and a failed pull-up steps back
                    // so the same page is asked for again.
                    if (recycler_view != null) {
                        recycler_view.stopRefresh();
                    }
                    if (pageIndex > 1) pageIndex--;
                }
            }
        });
    }

    /**
     * Chooses the request by the current state: isFav 1 sends key "662", any other value sends
     * "661", each paired with the product id. Example: id p7 with isFav 1 gives [["662","p7"]].
     */
    public final void favorite(String id, int isFav) {
        String data = null;
        if (isFav == 1) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("[[\"662\",\"");
            stringBuilder.append(id);
            stringBuilder.append("\"]]");
            data = stringBuilder.toString();
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("[[\"661\",\"");
            stringBuilder.append(id);
            stringBuilder.append("\"]]");
            data = stringBuilder.toString();
        }
        NetworkClient.getInstance().postJson(getActivity(), "https://www.loanhub.example/api/favorite", data, new NetworkClient.ResultCallback() {
            @Override
            public void onResult(String result) {
                // A reply that comes back after the fragment has left its activity is ignored.
                // Otherwise page 1 is reloaded so the isFav flags shown in the list and header
                // come from the server, and "fav_update" is broadcast.
                if (result != null && getActivity() != null) {
                    pageIndex = 1;
                    loadProducts();
                    getActivity().sendBroadcast(new Intent("fav_update"));
                }
            }
        });
    }

    public static void bindFeatured(BerandaFragment berandaFragment) {
        // Does nothing while detached, and expects featuredProduct and the header views from
        // initView to be set.
        if (berandaFragment.getActivity() != null) {
            // Glide shows the bundled logo while loading, on error and when the logo value is
            // null.
            Glide.with(berandaFragment.getActivity()).load(berandaFragment.featuredProduct.logo).placeholder(R.mipmap.logo).error(R.mipmap.logo).fallback(R.mipmap.logo).into(berandaFragment.logoImage);
            // Each text is set only when its value is non-null, so a missing field keeps whatever
            // the view showed before.
            if (berandaFragment.featuredProduct.amount_max != null) {
                berandaFragment.amountText.setText(AppUtils.formatAmount(berandaFragment.featuredProduct.amount_max));
            }

            if (berandaFragment.featuredProduct.name != null) {
                berandaFragment.nameText.setText(berandaFragment.featuredProduct.name);
            }

            if (berandaFragment.featuredProduct.phrase != null) {
                berandaFragment.phraseText.setText(berandaFragment.featuredProduct.phrase);
            }

            // The label depends first on productPackage passing AppUtils.isAppInstalled, then on
            // classify: 1 gets one label and everything else the other.
            if (berandaFragment.featuredProduct.productPackage != null && AppUtils.isAppInstalled(berandaFragment.featuredProduct.productPackage)) {
                berandaFragment.actionText.setText("Buka");
            } else {
                if (berandaFragment.featuredProduct.classify == 1) {
                    berandaFragment.actionText.setText("Segera pinjam");
                } else {
                    berandaFragment.actionText.setText("Unduhan Sekarang");
                }
            }


            // Only isFav 1 shows the filled icon; any other value shows the empty one.
            if (1 == berandaFragment.featuredProduct.isFav) {
                berandaFragment.favImage.setImageResource(R.mipmap.like);
            } else {
                berandaFragment.favImage.setImageResource(R.mipmap.dislike);
            }
            // Both listeners receive the fragment itself, so they act on its current
            // featuredProduct when tapped.
            berandaFragment.favImage.setOnClickListener(new FavoriteClickListener(berandaFragment));

            berandaFragment.actionText.setOnClickListener(new ProductOpenClickListener(berandaFragment));

        }
    }

    /**
     * context must be an Activity because it is cast to one for its layout inflater. One view is
     * added per entry, in list order, with the featured product first.
     */
    public void showFlipper(Context context, ViewFlipper viewFlipper, List<ProductBean.Data.Entrie> dataList) {
        // Each load hands in the whole list, so the views of the last load go first.
        viewFlipper.removeAllViews();
        viewFlipper.setInAnimation(context, R.anim.marquee_in);
        viewFlipper.setOutAnimation(context, R.anim.marquee_out);
        int len = dataList.size();
        for (int i = 0; i < len; i++) {
            ProductBean.Data.Entrie product = dataList.get(i);
            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_view_flipper, null);
            TextView textView = view.findViewById(R.id.text_view);
            // Each line joins "8", two digits from AppUtils.randomDigits, "***", four more random
            // digits, an amount from AppUtils.randomAmount over the product's amount_min and
            // amount_max, and the product name.
            String text = "8" + AppUtils.randomDigits(2) + "***" + AppUtils.randomDigits(4) + " Berhasil Pinjam <font color='#FFC535'>" +
                    AppUtils.randomAmount(product.amount_min, product.amount_max) +
                    "</font> di <font color='#FFC535'>" + product.name + "</font>";
            // Html.fromHtml turns the two font tags into colored spans around the amount and the
            // name.
            textView.setText(Html.fromHtml(text));
            viewFlipper.addView(view);
        }
        viewFlipper.startFlipping();
    }

    public void loadNewProducts() {
        // Requests entries with key "654" set to "new" from the same products endpoint used for
        // paging.
        String data = "[[\"654\",\"new\"]]";
        System.out.println("data----->" + data);
        NetworkClient.getInstance().postJson(getActivity(), "https://www.loanhub.example/api/products", data, new NetworkClient.ResultCallback() {
            @Override
            public void onResult(String result) {
                if (result != null) {
                    System.out.println("result---->" + result);
                    Gson gson = new Gson();
                    // Only data.entries is read; count plays no part in the dialog.
                    ProductBean productBean = gson.fromJson(result, ProductBean.class);
                    newProducts = productBean.data.entries;
                    if (newProducts != null && !newProducts.isEmpty()) {
                        // 显示弹窗
                        if (newProducts != null && !newProducts.isEmpty()) {
                            View dialogView = getLayoutInflater().inflate(R.layout.dialog_new_products, null);
                            ImageView logo1 = dialogView.findViewById(R.id.logo_1);
                            ImageView logo2 = dialogView.findViewById(R.id.logo_2);
                            ImageView logo3 = dialogView.findViewById(R.id.logo_3);
                            TextView name1 = dialogView.findViewById(R.id.name_1);
                            TextView name2 = dialogView.findViewById(R.id.name_2);
                            TextView name3 = dialogView.findViewById(R.id.name_3);
                            Glide.with(getActivity()).load(newProducts.get(0).logo).placeholder(R.mipmap.logo).error(R.mipmap.logo).fallback(R.mipmap.logo).into(logo1);
                            name1.setText(newProducts.get(0).name);
                            // Up to three entries fill the dialog. With one entry view_1 and
                            // view_2 are hidden, with two only view_2 is hidden, and with three or
                            // more the first three are shown; example: five entries show indexes
                            // 0, 1 and 2.
                            switch (newProducts.size()){
                                case 1:
                                    dialogView.findViewById(R.id.view_1).setVisibility(View.GONE);
                                    dialogView.findViewById(R.id.view_2).setVisibility(View.GONE);
                                    break;
                                case 2:
                                    dialogView.findViewById(R.id.view_2).setVisibility(View.GONE);
                                    Glide.with(getActivity()).load(newProducts.get(1).logo).placeholder(R.mipmap.logo).error(R.mipmap.logo).fallback(R.mipmap.logo).into(logo2);
                                    name2.setText(newProducts.get(1).name);
                                    break;
                                default:
                                    Glide.with(getActivity()).load(newProducts.get(1).logo).placeholder(R.mipmap.logo).error(R.mipmap.logo).fallback(R.mipmap.logo).into(logo2);
                                    name2.setText(newProducts.get(1).name);
                                    Glide.with(getActivity()).load(newProducts.get(2).logo).placeholder(R.mipmap.logo).error(R.mipmap.logo).fallback(R.mipmap.logo).into(logo3);
                                    name3.setText(newProducts.get(2).name);
                                    break;
                            }
                            // newProductsDialog keeps a reference to the dialog that was shown.
                            newProductsDialog = new ProductDialog(getActivity(), dialogView, new ItemClickListener(BerandaFragment.this));
                            newProductsDialog.show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Measured height of the list from its first layout; stays 0 until then.
     */
    public int recyclerHeight = 0;

    public void reportFinish() {
        System.out.println("currentHeith----->" + recyclerHeight);
        // The divisor is 115dp in pixels, rounded by adding 0.5 before truncation. Example:
        // density 2.0 gives 230, so a height of 1150 gives 5.
        System.out.println("currentHeith----->" + (recyclerHeight / (int) (getActivity().getResources().getDisplayMetrics().density * 115.0F + 0.5F)));
        Gson gson = new Gson();
        List<String> canshuStrings = new ArrayList<>();
        // Values are sent in this order: list height, totalCount, list height divided by the 115dp
        // row height. Example: [1150, 42, 5] for the figures above with 42 products.
        canshuStrings.add(recyclerHeight+"");
        canshuStrings.add(totalCount+"");
        canshuStrings.add((recyclerHeight / (int) (getActivity().getResources().getDisplayMetrics().density * 115.0F + 0.5F))+"");

        List<List<String>> listdta = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        strings.add("finish");
        strings.add(gson.toJson(canshuStrings));
        strings.add(new Date().getTime()+"");
        strings.add("0");
        listdta.add(strings);
        // The body is one row of four strings: "finish", the value list as JSON text, the current
        // time in milliseconds, and "0".
        String data = gson.toJson(listdta);
        Bundle bundle = new Bundle();
        bundle.putString("canshu", gson.toJson(canshuStrings));
        bundle.putString("time", new Date().getTime()+"");
        bundle.putString("id", "0");
        // The same bundle goes to the Facebook logger and to Firebase, and the server copy is
        // posted afterwards.
        eventLogger.logEvent("finish",bundle);
        BFApplication.firebaseAnalytics.logEvent("finish",bundle);
        System.out.println("data---finish->" + data);

        NetworkClient.getInstance().postJson(getActivity(), "https://www.loanhub.example/api/ev", data, new NetworkClient.ResultCallback() {
            @Override
            public void onResult(String result) {
                System.out.println("result--finish-->" + result);
                // Runs for whatever result arrives, including null.
                BFApplication.finishReported = true;
            }
        });
    }

    /**
     * Created in initView; shared by the three event methods.
     */
    public AppEventsLogger eventLogger;


    public void openLink(String packname, String url, String id, int jump, int classify) {

        if (url.startsWith("http://")) {
            if (AppUtils.isAppInstalled("com.android.chrome")) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                intent.setPackage("com.android.chrome");
                startActivity(intent);
            } else {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        } else {
            // classify 1 sets returnState to 1 before any activity starts, so the onStop that
            // follows turns it into 2 and the next onResume skips its reload.
            if (classify == 1) {
                returnState = 1;
                if (url.contains("https://play.google.com/store/apps") ||
                        url.contains("market:/")) {
                    if (AppUtils.isAppInstalled("com.android.vending")) {
                        if (url.contains("https://play.google.com/store/apps")) {
                            url = url.replace("https://play.google.com/store/apps", "market:/");
                        }
                        // Tracked before the launch, so the event is sent even if starting the
                        // Play Store then fails.
                        trackGoogle(url, packname, id);
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            if (url.startsWith("https://play.google.com/store/apps")) {
                                intent.setData(Uri.parse(url.replace("https://play.google.com/store/apps", "market:/")));
                            } else {
                                intent.setData(Uri.parse(url));
                            }
                            // Pinning the intent to the Play Store package makes
                            // startActivityForResult throw when it can't resolve, which sends
                            // control to the catch block.
                            intent.setPackage("com.android.vending");
                            // Request code 10010 makes onActivityResult call loadNewProducts when
                            // the user comes back.
                            startActivityForResult(intent, 10010);
                        } catch (Exception e) {
                            // Fallback after a failed store launch: the market:/ prefix is turned
                            // back into the web form so Chrome, or any browser the system picks,
                            // can open it.
                            if (AppUtils.isAppInstalled("com.android.chrome")) {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                if (url.startsWith("market:/")) {
                                    intent.setData(Uri.parse(url.replace("market:/", "https://play.google.com/store/apps")));
                                } else {
                                    intent.setData(Uri.parse(url));
                                }
                                intent.setPackage("com.android.chrome");
                                startActivityForResult(intent, 10010);
                            } else {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                if (url.startsWith("market:/")) {
                                    intent.setData(Uri.parse(url.replace("market:/", "https://play.google.com/store/apps")));
                                } else {
                                    intent.setData(Uri.parse(url));
                                }
                                startActivityForResult(intent, 10010);
                            }
                        }
                    } else {
                        // Without the Play Store app the link is opened in its web form, still
                        // under request code 10010, so returning still shows the new-products
                        // dialog.
                        if (AppUtils.isAppInstalled("com.android.chrome")) {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            if (url.startsWith("market:/")) {
                                intent.setData(Uri.parse(url.replace("market:/", "https://play.google.com/store/apps")));
                            } else {
                                intent.setData(Uri.parse(url));
                            }
                            intent.setPackage("com.android.chrome");
                            startActivityForResult(intent, 10010);
                        } else {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            if (url.startsWith("market:/")) {
                                intent.setData(Uri.parse(url.replace("market:/", "https://play.google.com/store/apps")));
                            } else {
                                intent.setData(Uri.parse(url));
                            }
                            startActivityForResult(intent, 10010);
                        }
                    }
                } else {
                    // jump 2 hands the URL to RedirectResolveTask on a worker thread. Every other
                    // value waits one second off the main thread and then posts what 2 to
                    // openLinkHandler, which starts the activity on the main thread.
                    if (jump == 2) {
                        new Thread(new RedirectResolveTask(openLinkHandler,url,packname,id,jump,classify)).start();
                    } else {
                        // url is reassigned earlier in this method, so the anonymous Runnable
                        // needs this final copy to capture it.
                        final String delayedUrl = url;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    Message msg = new Message();
                                    msg.obj = delayedUrl;
                                    msg.what = 2;
                                    openLinkHandler.sendMessage(msg);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
            } else {
                // Other classify values open the web form of store links with plain startActivity,
                // so returning from them does not call loadNewProducts.
                if (url.contains("market:/")) {
                    url = url.replace("market:/", "https://play.google.com/store/apps");
                }
                if (AppUtils.isAppInstalled("com.android.chrome")) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    intent.setPackage("com.android.chrome");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any return from a 10010 launch loads new products.
        if (requestCode == 10010) {
            loadNewProducts();
        }
    }

    @Override
    public void onPromoClick() {
        // Resetting scrollOffset keeps the running sum matched to the top position that
        // scrollToPosition moves to.
        recycler_view.scrollToPosition(0);
        scrollOffset = 0;
    }
    /**
     * 0 normal, 1 after openLink took the classify 1 branch, 2 after the following onStop.
     * Sequence: openLink sets 1, onStop sets 2, onResume sees 2, resets to 0 and skips its reload
     * once.
     */
    public int returnState = 0;
    @Override
    public void onDownload(String packname, String url, String id, int optimize,int position, int classify) {
        // When AppUtils.isFastClick() reports true, download clicks are ignored entirely.
        if (AppUtils.isFastClick()) {
            return;
        }
        // A non-empty package that is installed is launched directly, and neither a click event
        // nor openLink runs for it.
        if (!TextUtils.isEmpty(packname) && AppUtils.isAppInstalled(packname)) {
            startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(packname));
        } else {
            // recordClick runs before openLink so the UUID it stores for this package is already
            // in Prefs when trackGoogle reads it. optimize is passed on as openLink's jump value.
            recordClick(packname,position,id,"home");
            openLink(packname,url,id,optimize,classify);
        }
    }

    public void recordClick(String packname, int position, String productId, String from) {
        // A new UUID per click, stored under the package name; a later click on the same package
        // overwrites it.
        String uuid = UUID.randomUUID().toString();
        Prefs.putString(getActivity(),packname,uuid);
        Gson gson = new Gson();
        // Values are sent in this order: click UUID, source screen, the fixed "list", position.
        // Example: position 3 from "home" gives [uuid, "home", "list", "3"].
        List<String> canshuStrings = new ArrayList<>();
        canshuStrings.add(uuid);
        canshuStrings.add(from);
        canshuStrings.add("list");
        canshuStrings.add(position+"");

        List<List<String>> listdta = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        // Same four-part row as the finish report, but named "ok" and ending with the product id.
        strings.add("ok");
        strings.add(gson.toJson(canshuStrings));
        strings.add(new Date().getTime()+"");
        strings.add(productId);
        listdta.add(strings);
        String data = gson.toJson(listdta);
        Bundle bundle = new Bundle();
        bundle.putString("canshu", gson.toJson(canshuStrings));
        bundle.putString("time", new Date().getTime()+"");
        bundle.putString("id", productId);
        eventLogger.logEvent("ok",bundle);
        BFApplication.firebaseAnalytics.logEvent("ok",bundle);
        System.out.println("data---->" + data);

        NetworkClient.getInstance().postJson(getActivity(), "https://www.loanhub.example/api/ev", data, new NetworkClient.ResultCallback() {
            @Override
            public void onResult(String result) {
                System.out.println("result---->" + result);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state and the matching account icon are refreshed on every resume, so a login done
        // elsewhere takes effect on return.
        isLoggedIn = Prefs.getBoolean(getActivity(), "isLogin", false);
        if (isLoggedIn) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tv_right.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.bg_account_order, null), null, null, null);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tv_right.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.bg_account, null), null, null, null);
            }
        }
        // A resume right after a classify 1 link skips reloading; every other resume restarts at
        // page 1.
        if (returnState == 2){
            returnState = 0;
        }else {
            pageIndex = 1;
            loadProducts();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Only state 1 advances, so a stop without a preceding classify 1 openLink leaves
        // returnState as it was.
        if (returnState == 1){
            returnState = 2;
        }
    }

    public boolean isCreated = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //setUserVisibleHint()方法会在onCreate()方法之前执行,所以这里要判断一下
        if (!isCreated) {
            return;
        }
        // Becoming visible reloads from page 1.
        if (isVisibleToUser) {
            pageIndex = 1;
            loadProducts();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets setUserVisibleHint know the fragment exists before it reloads.
        isCreated = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initData() {

    }

    /**
     * 事件记录
     */
    public void trackGoogle(String googleUrl,String packname,String id) {

        // Reads the UUID that recordClick stored under this package, so the store event can be
        // matched with the click that led to it.
        String uuid = Prefs.getString(getActivity(),packname);

        Gson gson = new Gson();
        // Values are sent in this order: click UUID, then the store URL after any market:/ rewrite
        // in openLink.
        List<String> canshuStrings = new ArrayList<>();
        canshuStrings.add(uuid);
        canshuStrings.add(googleUrl);

        List<String> strings = new ArrayList<>();
        strings.add("google");
        strings.add(gson.toJson(canshuStrings));
        strings.add(new Date().getTime()+"");
        strings.add(id);
        Bundle bundle = new Bundle();
        // Unlike the other two events, this bundle also carries a "name" key set to the event
        // name.
        bundle.putString("name", "google");
        bundle.putString("canshu", gson.toJson(canshuStrings));
        bundle.putString("time", new Date().getTime()+"");
        bundle.putString("id", id);
        eventLogger.logEvent("google",bundle);
        BFApplication.firebaseAnalytics.logEvent("google",bundle);
        List<List<String>> listData = new ArrayList<>();
        listData.add(strings);
        // The body has the same four-part row as the other events: "google", the value list as
        // JSON text, time in milliseconds, product id.
        String data = gson.toJson(listData);
        System.out.println("data---->" + data);

        NetworkClient.getInstance().postJson(getActivity(), "https://www.loanhub.example/api/ev", data, new NetworkClient.ResultCallback() {
            @Override
            public void onResult(String result) {
                System.out.println("result---->" + result);
            }
        });

    }
}
