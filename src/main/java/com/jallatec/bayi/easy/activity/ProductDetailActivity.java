/*
 * Shows one loan product fetched by id, lets the user pick an amount and a term to see the fee and
 * the total, and sends the apply action to an installed app, the store or a browser. initView
 * reads the intent extras and calls loadDetail, whose callback stores product and then runs
 * bindProduct and initFlipper. bindProduct fills the views, builds the five-step amount table and
 * the term radios, runs updateCalculation and only then attaches the listeners. The fields
 * product, amounts, term and loanAmount are the state that updateCalculation and the click
 * handlers read. Redirects started with request code 10010 lead back through onActivityResult,
 * which loads a short product list into the static entries and shows it in positionDialog.
 */
package com.jallatec.bayi.easy.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;

import com.facebook.appevents.AppEventsLogger;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jallatec.bayi.easy.R;
import com.jallatec.bayi.easy.base.BFApplication;
import com.jallatec.bayi.easy.base.BaseActivity;
import com.jallatec.bayi.easy.bean.ProductBean;
import com.jallatec.bayi.easy.bean.ProductDetailBean;

import app.main.core.common.dialog.ProductDialog;
import app.main.handler.DetailToggleListener;
import app.main.handler.FavoriteLoadCallback;
import app.main.handler.PriceSeekBarListener;
import app.main.handler.ProductRedirectTask;
import app.main.handler.SpecCheckedListener;
import app.util.network.NetworkClient;
import app.util.network.Prefs;

import butterknife.BindView;
import butterknife.OnClick;

import app.core.platform.device.shared.support.util.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Screen for a single product. Every field stays unset until the detail request returns, so any
 * handler that runs earlier must check product for null, as onViewClicked does.
 */
public class ProductDetailActivity extends BaseActivity {

    @BindView(R.id.iv_logo)
    public ImageView iv_logo;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_describe)
    public TextView tv_describe;
    @BindView(R.id.seekBar)
    public SeekBar seekBar;
    @BindView(R.id.tv_curr_price)
    public TextView tv_curr_price;
    @BindView(R.id.tv_min_price)
    public TextView tv_min_price;
    @BindView(R.id.tv_max_price)
    public TextView tv_max_price;

    @BindView(R.id.min_rb)
    public RadioButton min_rb;
    @BindView(R.id.max_rb)
    public RadioButton max_rb;
    @BindView(R.id.def_rb)
    public RadioButton def_rb;

    @BindView(R.id.radioGroup)
    public RadioGroup radioGroup;

    @BindView(R.id.viewFlipper)
    public ViewFlipper viewFlipper;

    @BindView(R.id.ly)
    public LinearLayout ly;

    @BindView(R.id.reate_value)
    public TextView reate_value;
    @BindView(R.id.total_value)
    public TextView total_value;
    @BindView(R.id.dk_value)
    public TextView dk_value;

    @BindView(R.id.iv_collection)
    public ImageView iv_collection;
    /**
     * Product id from the "id" extra. It is sent in the detail request and in redirect tracking
     * from the apply button.
     */
    public String productId;
    /**
     * List position from the "position" extra, which defaults to 0. It is only used as the
     * position field of the redirect event.
     */
    public int position;
    public ProductDetailBean.Data product;

    /**
     * Amounts for the five seek bar steps, 0 to 4. bindProduct writes index 0 as the minimum and
     * index 4 as the maximum, and fills 1 to 3 only when the three amounts are not all equal.
     */
    public double amounts[]=new double[5];
    /**
     * Selected term count, set from default_term in bindProduct. updateCalculation multiplies it
     * by the days of the product's term unit.
     */
    public int term;
    /**
     * Selected loan amount that feeds every figure in updateCalculation. It starts at
     * default_amount.
     */
    public double loanAmount;
    /**
     * Static, so the list is shared by all instances of this activity and outlives one screen.
     * onPositionClick reads it when the click happens, not when the dialog is built.
     */
    public static List<ProductBean.Data.Entrie> entries;
    /**
     * Last dialog that was built. It is shown again when a later product list comes back empty.
     */
    public ProductDialog positionDialog;
    public AppEventsLogger appEventsLogger;

    @Override
    public int getLayoutId() {
        return R.layout.ac_product_detail;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The logger must exist before trackEvent at the end of this method, because trackEvent
        // calls it without a null check.
        appEventsLogger = AppEventsLogger.newLogger(this);
        productId = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position", 0);
        // Without an id no request is made, and product stays null for the whole life of the
        // screen.
        if(productId !=null)
            loadDetail();
        trackEvent("productDetail");
    }

    public final void loadDetail() {
        // Request body is a JSON array with one string element. For example, id 42 gives ["42"].
        // The id is concatenated as it is, without escaping.
        String data = "[\""+productId+"\"]";

        NetworkClient.getInstance().postJson(this, "https://loan-api.example/api/product/info", data, new NetworkClient.ResultCallback() {
            @Override
            public void onResult(String result) {
                System.out.println("result----detail-->"+result);
                // A null result means there is nothing to parse, so the screen keeps its empty
                // layout.
                if(result == null)
                    return;
                try {
                    ProductDetailBean productDetailBean = new Gson().fromJson(result, ProductDetailBean.class);
                    // Only the first element of data is used. A null data list throws inside this
                    // block and ends in the catch below, like a parse failure.
                    if (productDetailBean != null && productDetailBean.data.size()>0) {
                        product = productDetailBean.data.get(0);
                        // bindProduct must run before initFlipper, which reads product's amount
                        // range and name.
                        bindProduct();
                        initFlipper();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadProducts(){

        // Fixed request body, a single row of two strings. It does not depend on the current
        // product.
        String data = "[[\"654\",\"new\"]]";
        NetworkClient.getInstance().postJson(this, "https://loan-api.example/api/products", data, new NetworkClient.ResultCallback() {
            @Override
            public void onResult(String result) {
                if(result !=null){
                    try {
                        ProductBean bean = new Gson().fromJson(result, ProductBean.class);
                        // Replaces the static list for every instance before the dialog reads it.
                        entries = bean.data.entries;
                        System.out.println("chong-----------=="+entries.size());
                        // Called even when the list is empty. showPositionDialog then only shows
                        // the previous dialog again, if there is one.
                        showPositionDialog();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public final void updateCalculation() {

        // Maps term_unit to days per term unit. Any value other than "1" to "4" keeps the default
        // of 1 day. A null term_unit makes the string switch throw a NullPointerException.
        double days =1;
        switch (product.term_unit){
            case "1":
                days = 1;
                break;
            case "2":
                days = 7;
                break;
            case "3":
                days = 30;
                break;
            case "4":
                days = 365;
                break;
        }
        // The loan amount is formatted from its double text form, so 1000000 is passed as
        // "1000000.0".
        dk_value.setText(AppUtils.formatAmount(loanAmount+""));
        // Worked example: loan_rate 0.001, amount 1000000, term 3, term_unit "3" (30 days).
        // daily_loan_fee = 1000, daily_fee = 1000 * 3 * 30 = 90000. With service_fee_rate 0.05 the
        // fee adds 50000, so fee = 140000 and total = 1140000.
        double daily_loan_fee  = Double.parseDouble(product.loan_rate)*loanAmount;
        // The daily rate applies to every day of the term. For example, term 2 with unit "2"
        // charges 14 days of interest.
        double daily_fee = daily_loan_fee*term*days;
        // The service fee is a single fraction of the principal and does not depend on the term.
        // loan_rate and service_fee_rate must be numeric strings, or parseDouble throws.
        double fee = daily_fee+loanAmount*Double.parseDouble(product.service_fee_rate);
        reate_value.setText(AppUtils.formatAmount(fee+""));
        double total = loanAmount+fee;
        total_value.setText(AppUtils.formatAmount(total+""));

    }

    /**
     * Called once a favourite request succeeded: flips the product's favourite state and its star.
     */
    public static void updateFavoriteState(ProductDetailActivity activity) {
        // Any value other than 1 becomes 1, and 1 becomes 0. A stored 2, for example, turns into 1
        // and shows the selected star.
        activity.product.isFav = activity.product.isFav == 1 ? 0 : 1;
        if (activity.product.isFav == 1)
            activity.iv_collection.setImageResource(R.mipmap.product_collection_sel);
        else
            activity.iv_collection.setImageResource(R.mipmap.product_collection_nor);
    }

    public void bindProduct() {
        if(product!=null){
            // The placeholder image also covers a load error and a null logo URL.
            Glide.with(this).load(product.logo)
                    .placeholder(R.mipmap.ic_product_placeholder)
                    .error(R.mipmap.ic_product_placeholder)
                    .fallback(R.mipmap.ic_product_placeholder)
                    .into(iv_logo);
            if (product.name!= null) tv_name.setText(product.name);
            if (product.phrase != null) tv_describe.setText(product.phrase);
            if(product.isFav==1)
                iv_collection.setImageResource(R.mipmap.product_collection_sel);
            else
                iv_collection.setImageResource(R.mipmap.product_collection_nor);

            // The amount fields are compared as strings below, so "1000" and "1000.0" count as
            // different even though they parse to the same number.
            String defAmout = product.default_amount;
            String minAmount = product.amount_min;
            String maxAmount = product.amount_max;

            // These parse calls throw on a null or non-numeric amount. Inside loadDetail the catch
            // there stops the rest of the binding.
            loanAmount = Double.parseDouble(defAmout);
            tv_min_price.setText(AppUtils.formatAmount(minAmount));
            tv_max_price.setText(AppUtils.formatAmount(maxAmount));
            tv_curr_price.setText(AppUtils.formatAmount(defAmout));
            amounts[0] = Double.parseDouble(minAmount);
            amounts[4] = Double.parseDouble(maxAmount);
            // The default is five steps. The branch below drops to a single fixed step when min,
            // default and max are all the same text.
            seekBar.setMax(4);
            if(defAmout.equals(minAmount) && defAmout.equals(maxAmount)){
                // With a single fixed amount, the minimum label shows "0" and the bar is pinned at
                // its only step, so it cannot be dragged.
                tv_min_price.setText("0");
                seekBar.setMax(1);
                seekBar.setProgress(1);
                seekBar.setEnabled(false);
            }else if(!defAmout.equals(minAmount) && !defAmout.equals(maxAmount)){
                // When the default lies strictly between min and max, it becomes the middle step
                // and the other steps are midpoints. For min 500000, default 1000000 and max
                // 2000000 the steps are 500000, 750000, 1000000, 1500000 and 2000000.
                amounts[1] = (Double.parseDouble(minAmount)+Double.parseDouble(defAmout))/2;
                amounts[2] = Double.parseDouble(defAmout);
                amounts[3] = (Double.parseDouble(defAmout)+Double.parseDouble(maxAmount))/2;
            }else{
                // When the default equals exactly one end, the range is split into four equal
                // parts. For min 500000 and max 2500000 the part is 500000, giving 500000,
                // 1000000, 1500000, 2000000 and 2500000.
                double avg = (Double.parseDouble(maxAmount)-Double.parseDouble(minAmount))/4;
                amounts[1] = amounts[0]+avg;
                amounts[2] = amounts[1]+avg;
                amounts[3] = amounts[2]+avg;
            }

            // Term bounds must be integer strings, or parseInt throws.
            term = Integer.parseInt(product.default_term);
            int term_min = Integer.parseInt(product.term_min);
            int term_max = Integer.parseInt(product.term_max);
            min_rb.setText(product.term_min);
            max_rb.setText(product.term_max);
            def_rb.setText(product.default_term);
            // Chooses which radios stay visible. With one fixed term only the max button stays,
            // and it is checked. When the default equals one bound, the default button is hidden
            // and that bound is checked. Otherwise the default button is shown and checked.
            if(term == term_min &&term ==term_max){
                min_rb.setVisibility(View.GONE);
                def_rb.setVisibility(View.GONE);
                max_rb.setChecked(true);
            }else if(term == term_min){
                def_rb.setVisibility(View.GONE);
                min_rb.setChecked(true);
            }else if(term == term_max){
                def_rb.setVisibility(View.GONE);
                max_rb.setChecked(true);
            }else{
                def_rb.setVisibility(View.VISIBLE);
                def_rb.setChecked(true);
            }
            //计算
            updateCalculation();

            List<ProductDetailBean.Data.Ext> exts = product.ext;
            if(exts!=null && exts.size()>0){
                for(int i=0;i<product.ext.size();i++) {
                    // Each section gets its own one-element flag array. A final local can't be
                    // reassigned, but its element can be changed, which lets the toggle listener
                    // keep this section's open or closed state.
                    final boolean[] visibles = {true};
                    ProductDetailBean.Data.Ext ext = product.ext.get(i);

                    LayoutInflater factory = LayoutInflater.from(this);
                    final View view = factory.inflate(R.layout.item_ext, null);
                    LinearLayout ly_info = view.findViewById(R.id.ly_info);
                    ImageView visibility = view.findViewById(R.id.visibility);
                    TextView tv_title = view.findViewById(R.id.tv_title);
                    tv_title.setText(ext.name );
                    // The listener receives this section's flag, info container and icon, so each
                    // section toggles on its own.
                    visibility.setOnClickListener(new DetailToggleListener(ProductDetailActivity.this, visibles, ly_info, visibility));

                    List<ProductDetailBean.Data.Ext.Info> infos = ext.info;
                    if(infos!=null && infos.size()>0){
                        for(int k=0;k<infos.size();k++){
                            LayoutInflater factory2 = LayoutInflater.from(this);
                            final View view2 = factory2.inflate(R.layout.item_ext_info, null);
                            TextView tv_info_content = view2.findViewById(R.id.tv_info_content);
                            // Each info entry becomes one row inside the section's info container,
                            // in list order.
                            tv_info_content.setText(ext.info.get(k).content);
                            ly_info.addView(view2);
                        }
                    }
                    // Sections are appended to the container in the order of product.ext.
                    ly.addView(view);
                }
            }

            //事件

            seekBar.setOnSeekBarChangeListener(new PriceSeekBarListener(ProductDetailActivity.this));

            // RadioGroup选中状态改变监听事件
            radioGroup.setOnCheckedChangeListener(new SpecCheckedListener(this));
        }
    }


    @OnClick({R.id.back, R.id.apply, R.id.iv_collection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.apply:
                // The click is ignored when AppUtils.isFastClick() returns true.
                if (AppUtils.isFastClick()) {
                    return;
                }
                if(product == null)
                    return;
                // If AppUtils.isAppInstalled passes for the product's package, that package is
                // launched directly and no redirect is tracked.
                if(AppUtils.isAppInstalled(product.productPackage)){
                    // The launch intent comes from the package manager for the product's package.
                    Intent intent = getPackageManager().getLaunchIntentForPackage(product.productPackage);
                    startActivity(intent);
                }else {
                    // The redirect event is posted before openUrl. openUrl may read the UUID that
                    // trackRedirect stores under this package name.
                    trackRedirect(product.productPackage, position, productId,"detail");
                    openUrl(product.productPackage,product.href,product.sn,product.optimize,product.classify);
                }
                break;
            case R.id.iv_collection:
                if(product == null)
                    return;
                // Login state is read from the "bayieasy" preferences. A missing key counts as
                // logged out and opens LoginActivity.
                SharedPreferences sp = getSharedPreferences("bayieasy", Prefs.mode);
                boolean isLogin = sp.getBoolean("isLogin", false);
                if(isLogin){
                    String data = "["+"[\"";
                    // The request code depends on the current state: "662" when isFav is 1,
                    // otherwise "661". For sn A7 and isFav 1 the body is [["662","A7"]]. The local
                    // flag is not changed here; FavoriteLoadCallback receives the activity.
                    if(product.isFav == 1)
                        data = data+"662"+"\",\""+product.sn+"\"]]";
                    else
                        data = data+"661"+"\",\""+product.sn+"\"]]";

                    NetworkClient.getInstance().postJson(this, "https://loan-api.example/api/favorite", data, new FavoriteLoadCallback(ProductDetailActivity.this));
                }else{
                    startActivity(new Intent(this,LoginActivity.class));
                }
                break;
        }
    }

    public final void showPositionDialog() {
        // With no entries, no new dialog is built. The previous one, if any, is shown again
        // unchanged.
        if (entries == null || entries.isEmpty()) {
            if (positionDialog != null)
                positionDialog.show();
            return;
        }
        View dialog_content = getLayoutInflater().inflate(R.layout.dialog_position_layout, null);
        ImageView iv_icon1 = dialog_content.findViewById(R.id.iv_icon_1);
        ImageView iv_icon2 = dialog_content.findViewById(R.id.iv_icon_2);
        ImageView iv_icon3 = dialog_content.findViewById(R.id.iv_icon_3);
        TextView tv_name_1 = dialog_content.findViewById(R.id.tv_name_1);
        TextView tv_name_2 = dialog_content.findViewById(R.id.tv_name_2);
        TextView tv_name_3 = dialog_content.findViewById(R.id.tv_name_3);
        Glide.with(this).load(entries.get(0).logo)
                .placeholder(R.mipmap.ic_product_placeholder)
                .error(R.mipmap.ic_product_placeholder)
                .fallback(R.mipmap.ic_product_placeholder)
                .into(iv_icon1);
        tv_name_1.setText(entries.get(0).name);
        // The layout has three product slots. One entry hides slots 2 and 3, two entries hide slot
        // 3, and three or more fill all three, so entries after the third are never shown.
        switch (entries.size()) {
            case 1:
                dialog_content.findViewById(R.id.ly_product_2).setVisibility(View.GONE);
                dialog_content.findViewById(R.id.ly_product_3).setVisibility(View.GONE);
                break;
            case 2:
                dialog_content.findViewById(R.id.ly_product_3).setVisibility(View.GONE);
                Glide.with(this).load(entries.get(1).logo)
                        .placeholder(R.mipmap.ic_product_placeholder)
                        .error(R.mipmap.ic_product_placeholder)
                        .fallback(R.mipmap.ic_product_placeholder)
                        .into(iv_icon2);
                tv_name_2.setText(entries.get(1).name);
                break;
            default:
                Glide.with(this).load(entries.get(1).logo)
                        .placeholder(R.mipmap.ic_product_placeholder)
                        .error(R.mipmap.ic_product_placeholder)
                        .fallback(R.mipmap.ic_product_placeholder)
                        .into(iv_icon2);
                tv_name_2.setText(entries.get(1).name);
                Glide.with(this).load(entries.get(2).logo)
                        .placeholder(R.mipmap.ic_product_placeholder)
                        .error(R.mipmap.ic_product_placeholder)
                        .fallback(R.mipmap.ic_product_placeholder)
                        .into(iv_icon3);
                tv_name_3.setText(entries.get(2).name);
                break;
        }
        positionDialog = new ProductDialog(this, dialog_content, new ProductDialog.OnPositionClickListener() {
            @Override
            public void onPositionClick(int index) {
                // The index selects from the static entries as they are at click time. The same
                // installed, else track and open choice as the apply button is used, with "new" as
                // the event type and the entry's sn as the id.
                String productPackage = entries.get(index).productPackage;
                if (AppUtils.isAppInstalled(productPackage)) {
                    Intent intent = getPackageManager().getLaunchIntentForPackage(productPackage);
                    startActivity(intent);
                }else {
                    trackRedirect(productPackage, index, entries.get(index).sn,"new");
                    openUrl(productPackage,entries.get(index).href,entries.get(index).sn,entries.get(index).optimize,entries.get(index).classify);
                }
            }
        });
        if (positionDialog != null) {
            positionDialog.show();
        }
    }

    public void initFlipper() {
        // Lines enter from the bottom and leave through the top while the flipper cycles.
        viewFlipper.setInAnimation(this, R.anim.slide_in_from_bottom);
        viewFlipper.setOutAnimation(this, R.anim.slide_out_to_top);
        // Adds ten lines, each with two and four random digits and a random amount drawn from the
        // product's range by AppUtils.randomAmount, wrapped in HTML font tags. It requires product
        // to be set.
        for (int i = 0; i < 10; i++) {
            View view = getLayoutInflater().inflate(R.layout.vf_layout, null);
            TextView tv_content = view.findViewById(R.id.tv_content);
            tv_content.setText(Html.fromHtml("8" + AppUtils.randomDigits(2) + "***" + AppUtils.randomDigits(4) + " Berhasil Pinjam <font color='#FFC535'>" + AppUtils.randomAmount(product.amount_min, product.amount_max) + "</font> di <font color='#FFC535'>" + product.name + "</font>"));
            viewFlipper.addView(view);
        }
        viewFlipper.startFlipping();
    }



    public void openUrl(String packageName,String url,String sn,int optimize,int classify){


        if(url.startsWith("http://")){
            if(AppUtils.isAppInstalled("com.android.chrome")){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setPackage("com.android.chrome");
                startActivity(intent);
            }else{
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        }else {
            // With classify 1, store links are handled separately from other links. Any other
            // classify value goes to the final else.
            if(classify == 1){
                if(url.contains("https://play.google.com/store/apps") || url.contains("market:/")){
                    if(AppUtils.isAppInstalled("com.android.vending")){
                        // The web store prefix is replaced by the market:/ prefix, so only the
                        // start changes and the rest of the path and query stays. The rewritten
                        // form is what gets tracked and opened.
                        if(url.contains("https://play.google.com/store/apps"))
                            url = url.replace("https://play.google.com/store/apps","market:/");
                        trackGoogleEvent(url, packageName, sn);
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            if(url.startsWith("https://play.google.com/store/apps")){
                                intent.setData(Uri.parse(url.replace("https://play.google.com/store/apps","market:/")));
                            }else{
                                intent.setData(Uri.parse(url));
                            }
                            intent.setPackage("com.android.vending");
                            // Request code 10010 makes onActivityResult reload the product list
                            // when the user returns.
                            startActivityForResult(intent, 10010);
                        }catch (Exception e){
                            // If the store launch throws, the link is rebuilt in web form and
                            // opened in a browser. It keeps the same request code, so the return
                            // path is the same.
                            if(AppUtils.isAppInstalled("com.android.chrome")){
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                if(url.startsWith("market:/")) {
                                    intent.setData(Uri.parse(url.replace("market:/", "https://play.google.com/store/apps")));
                                }else{
                                    intent.setData(Uri.parse(url));
                                }
                                intent.setPackage("com.android.chrome");
                                startActivityForResult(intent, 10010);
                            }
                            else{
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                if(url.startsWith("market:/")) {
                                    intent.setData(Uri.parse(url.replace("market:/", "https://play.google.com/store/apps")));
                                }else{
                                    intent.setData(Uri.parse(url));
                                }
                                startActivityForResult(intent, 10010);
                            }
                        }
                    }else{
                        // Without the store app, a market:/ link is converted back to the web
                        // prefix so a browser can open it.
                        if(AppUtils.isAppInstalled("com.android.chrome")){
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            if(url.startsWith("market:/")) {
                                intent.setData(Uri.parse(url.replace("market:/", "https://play.google.com/store/apps")));
                            }else{
                                intent.setData(Uri.parse(url));
                            }
                            intent.setPackage("com.android.chrome");
                            startActivityForResult(intent, 10010);
                        }
                        else{
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            if(url.startsWith("market:/")) {
                                intent.setData(Uri.parse(url.replace("market:/", "https://play.google.com/store/apps")));
                            }else{
                                intent.setData(Uri.parse(url));
                            }
                            startActivityForResult(intent, 10010);
                        }
                    }
                }else {
                    if(optimize ==2){
                        // Links marked with optimize 2 are handed to ProductRedirectTask on a new
                        // thread, which receives the activity and all of the redirect values.
                        Thread thread = new Thread(new ProductRedirectTask(ProductDetailActivity.this, url,packageName,sn,optimize,classify));
                        thread.start();
                    }else {
                        final String jumpUrl = url;
                        // Other links are opened after a one-second pause. The worker thread only
                        // sleeps and posts a what=2 message, and the handler starts the activity
                        // on its own thread. If the sleep is interrupted, no message is sent.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    Message msg = new Message();
                                    msg.obj=jumpUrl;
                                    msg.what=2;
                                    handler.sendMessage(msg);

                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        thread.start();
                    }
                }
            }else{
                // With a classify other than 1, market:/ links become web links. These launches
                // use startActivity, so returning from them does not reload the product list.
                if(url.contains("market:/")){
                    url = url.replace("market:/","https://play.google.com/store/apps");
                }
                if(AppUtils.isAppInstalled("com.android.chrome")){
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.setPackage("com.android.chrome");
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            }
        }

    }

    /**
     * Created with the Handler(Callback) constructor while the field initializer runs, so it is
     * bound to the looper of the thread that creates the activity. Messages sent from the worker
     * threads are handled there.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what){
                // A what=1 message carries its redirect values in a Bundle under the keys url,
                // packname, id, jump and classify, and sends them back through openUrl. A message
                // without a Bundle is ignored.
                case 1:
                    Bundle extras = msg.getData();///获取附加包
                    if (extras != null){
                        String urls = extras.getString("url");
                        String packageName = extras.getString("packname");
                        String sn = extras.getString("id");
                        int optimize = extras.getInt("jump");
                        int classify = extras.getInt("classify");
                        openUrl(packageName, urls,sn,optimize,classify);
                    }
                    break;
                case 2:
                    String urls = msg.obj.toString();
                    if(AppUtils.isAppInstalled("com.android.chrome")){
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(urls));
                        intent.setPackage("com.android.chrome");
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(urls));
                        startActivity(intent);
                    }
                    break;
            }
            // Returns false for every message, so the Handler's own handleMessage also runs.
            return false;
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("chong----------dialog=="+requestCode+"--"+entries);
        // Either request code triggers loadProducts, whatever the resultCode, which ends in
        // showing the product dialog.
        if(requestCode == 10010 || requestCode == 10011){
            loadProducts();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void trackRedirect(String productPackage, int position, String id,String type) {
        // A fresh UUID is stored under the package name. trackGoogleEvent later reads that key, so
        // the store event carries the same UUID as this redirect.
        String uuid = UUID.randomUUID().toString();
        Prefs.putString(this, productPackage, uuid);
        Gson gson = new Gson();

        // The inner list is serialized to a JSON string and placed inside the outer row. For type
        // "new" at index 1 the inner string is ["<uuid>","new","detail","1"], so the event type
        // and the fixed "detail" both appear.
        List<String> list = new ArrayList<>();
        list.add(uuid);
        list.add(type);
        list.add("detail");
        list.add(position + "");
        List<String> list1 = new ArrayList<>();
        list1.add("ok");
        list1.add(gson.toJson(list));
        // Timestamp in epoch milliseconds, sent as a string.
        list1.add(new Date().getTime() + "");
        list1.add(id);
        List<List<String>> data = new ArrayList<>();
        data.add(list1);

        String json = gson.toJson(data);
        System.out.println("data---->" + json);

        NetworkClient.getInstance().postJson(this, "https://loan-api.example/api/ev", json, new NetworkClient.ResultCallback() {
            @Override
            public void onResult(String result) {
                System.out.println("result---->" + result);
            }
        });

    }

    public void trackGoogleEvent(String url, String packageName, String id) {
        // The UUID comes from the key written by trackRedirect for the same package. Both the
        // apply path and the dialog path call trackRedirect before openUrl.
        String uuid = Prefs.getString(this, packageName);
        Gson gson = new Gson();

        // The payload has the same shape as the redirect event, with "google" as the type and an
        // inner list of the UUID and the rewritten URL.
        List<String> list = new ArrayList<>();
        list.add(uuid);
        list.add(url);
        List<String> list1 = new ArrayList<>();
        list1.add("google");
        list1.add(gson.toJson(list));
        list1.add(new Date().getTime()+"");
        list1.add(id);
        List<List<String>> data = new ArrayList<>();
        data.add(list1);


        String json = gson.toJson(data);
        System.out.println("data---->"+json);


        NetworkClient.getInstance().postJson(this, "https://loan-api.example/api/ev", json, new NetworkClient.ResultCallback() {
            @Override
            public void onResult(String result) {
                System.out.println("result---->"+result);
            }
        });
    }

    public void trackEvent(String event){
        // Each event is logged three times: to the app events logger, to the analytics instance
        // held by BFApplication, and as a row posted to the event endpoint.
        appEventsLogger.logEvent(event);
        BFApplication.firebaseAnalytics.logEvent(event,null);

        System.out.println("------------------event---------------------");
        Gson gson = new Gson();
        ArrayList<String> list = new ArrayList<>();
        list.add(event);
        // Row shape is ["view", "[\"<event>\"]", time in milliseconds, "0"]. The id slot is the
        // constant "0" because page views have no product id.
        List<String> list1 = new ArrayList<>();
        list1.add("view");
        list1.add(gson.toJson(list));
        list1.add(new Date().getTime() + "");
        list1.add("0");
        List<List<String>> data = new ArrayList<>();
        data.add(list1);
        String json = gson.toJson(data);
        System.out.println("data-----event------->" + json);

        NetworkClient.getInstance().postJson(this, "https://loan-api.example/api/ev", json, new NetworkClient.ResultCallback() {
            @Override
            public void onResult(String result) {
                System.out.println("result-------event-->" + result);
            }
        });
    }


}
