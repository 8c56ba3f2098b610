/*
 * Binds loan products to rows. Row 0 also carries a header built from a separately set
 * headerProduct, and one row can show a promo block chosen by expandedPosition. Each time row 0 is
 * bound, a fresh header view is inflated, filled like a normal row and swapped into the holder's
 * header container; every other row hides that container. Row taps go out through three optional
 * listeners: favorite (zero-based position), header (sn) and action (download with position + 1,
 * or a promo click). The header's own icons use ProductAdapterClickListener and
 * ProductLaunchClickListener, each built with this adapter.
 */
package com.jallatec.bayi.easy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.bayi.easy.R;
import com.jallatec.bayi.easy.bean.ProductBean;
import app.product.click.ProductAdapterClickListener;
import app.product.click.ProductLaunchClickListener;
import com.jallatec.bayi.easy.view.recycle.RecyclerViewAdapter;

import com.bumptech.glide.Glide;

import app.core.platform.device.shared.support.util.AppUtils;

import java.util.List;

public class ProductAdapter extends RecyclerViewAdapter<ProductBean.Data.Entrie> {

    /**
     * Used only when row 0 is bound. The setter does not notify, so changing it shows only after
     * row 0 is bound again.
     */
    public ProductBean.Data.Entrie headerProduct;


    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        bind((ProductHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @NonNull
    public ProductHolder createHolder(ViewGroup parent){
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ProductHolder(itemView);
    }


    public void bind(ProductHolder holder, int position){
        final ProductBean.Data.Entrie entrie = data.get(position);
        if (entrie!=null){
            // 第一项显示：
            if(position == 0){
                // A new header is inflated on every bind of row 0. A null root means it gets no
                // layout params from a parent until it is added to the container.
                View headerView = LayoutInflater.from(this.context).inflate(R.layout._product_header, null, false);
                if(headerProduct != null){
                    ImageView logoView = headerView.findViewById(R.id.iv_header_logo);
                    ImageView favoriteButton = headerView.findViewById(R.id.iv_header_favorite);
                    TextView nameView = headerView.findViewById(R.id.tv_header_name);
                    TextView phraseView = headerView.findViewById(R.id.tv_header_phrase);
                    TextView rateView = headerView.findViewById(R.id.tv_header_rate);
                    TextView amountView = headerView.findViewById(R.id.tv_header_amount);
                    TextView actionView = headerView.findViewById(R.id.tv_header_action);

                    Glide.with(this.context).load(headerProduct.logo).placeholder(R.mipmap.placeholder_rectangle).error(R.mipmap.placeholder_rectangle).fallback(R.mipmap.placeholder_rectangle).into(logoView);
                    if (headerProduct.amount_max!=null)amountView.setText(AppUtils.formatAmount(headerProduct.amount_max));
                    if (headerProduct.name!=null)nameView.setText(headerProduct.name);
                    if (headerProduct.phrase!=null)phraseView.setText(headerProduct.phrase);

                    if (headerProduct.productPackage != null && AppUtils.isAppInstalled(headerProduct.productPackage)) {
                        actionView.setText("Buka");
                    } else {
                        if (headerProduct.classify == 1) actionView.setText("Segera pinjam");
                        else actionView.setText("Unduhan Sekarang");
                    }

                    // isFav 1 shows the checked icon and any other value shows the unchecked one;
                    // this is set on each bind.
                    if (1 == headerProduct.isFav) {
                        // 已收藏
                        favoriteButton.setImageResource(R.mipmap.ic_favorite_checked);
                    } else {
                        // 未收藏
                        favoriteButton.setImageResource(R.mipmap.ic_favorite_uncheck);
                    }

                    favoriteButton.setOnClickListener(new ProductAdapterClickListener(this));
                    actionView.setOnClickListener(new ProductLaunchClickListener(this));
                } else {
                    // With no headerProduct the header is dropped, so the container ends up empty
                    // but still visible.
                    headerView = null;
                }
                // The old header is removed first so that binding row 0 again does not stack
                // headers.
                holder.headerContainer.removeAllViews();
                if (headerView != null) holder.headerContainer.addView(headerView);
                holder.headerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // headerProduct is read when the tap happens, not when the row was bound.
                        if(headerListener != null) headerListener.onHeaderClick(headerProduct.sn);
                    }
                });
                holder.headerContainer.setVisibility(View.VISIBLE);
            }else{
                // The container must be hidden here because a recycled holder that last showed row
                // 0 still has the header inside it.
                holder.headerContainer.setVisibility(View.GONE);
            }

            // expandedPosition is zero-based; at its default of -1, no row shows the promo block.
            if(position == expandedPosition){
                holder.promoContainer.setVisibility(View.VISIBLE);
            }else{
                holder.promoContainer.setVisibility(View.GONE);
            }
            Glide.with(this.context).load(entrie.logo).placeholder(R.mipmap.placeholder_rectangle).error(R.mipmap.placeholder_rectangle).fallback(R.mipmap.placeholder_rectangle).into(holder.logoView);

            // term_unit "1" to "4" picks day, week, month or year; null or any other value keeps
            // "%/hari". For example, term_unit "3" with loan_rate "0.012" shows "1,20%/bulan".
            String tail = "%/hari";
            if(entrie.term_unit!=null){
                switch(entrie.term_unit){
                    case "1": tail = "%/hari";break;
                    case "2": tail = "%/seminggu";break;
                    case "3": tail = "%/bulan";break;
                    case "4": tail = "%/tahun";break;
                    default: break;
                };
            }
            if (entrie.loan_rate!=null){
                // The rate is multiplied by 100, rounded to two decimals, and its dot is swapped
                // for a comma before the unit text is added.
                holder.rateView.setText(String.format("%.2f",Double.parseDouble(entrie.loan_rate)*100).replace(".",",")+tail);
            };
            if (entrie.amount_max!=null)holder.amountView.setText(AppUtils.formatAmount(entrie.amount_max));
            if (entrie.name!=null)holder.nameView.setText(entrie.name);
            if (entrie.phrase!=null)holder.phraseView.setText(entrie.phrase);

            // The label follows the same AppUtils.isAppInstalled check as the action click, so for
            // a non-null package "Buka" matches a tap that starts the package.
            if (entrie.productPackage != null && AppUtils.isAppInstalled(entrie.productPackage)) {
                holder.actionView.setText("Buka");
            } else {
                if (entrie.classify == 1) {
                    holder.actionView.setText("Segera pinjam");
                } else {
                    holder.actionView.setText("Unduhan Sekarang");
                }
            }
            System.out.println("jump------->" + entrie.name+"----" + entrie.optimize);


            // The icon is set on every bind so a recycled row does not keep the previous product's
            // favorite state.
            if (1 == entrie.isFav) {
                // 已收藏
                holder.favoriteButton.setImageResource(R.mipmap.ic_favorite_checked);
            } else {
                // 未收藏
                holder.favoriteButton.setImageResource(R.mipmap.ic_favorite_uncheck);
            }





            holder.favoriteButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // The favorite listener gets the zero-based bind position, unlike onDownload
                    // below.
                    if (favoriteClickListener != null) favoriteClickListener.onFavoriteClick(position);
                }
            });
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isAppInstalled(entrie.productPackage)){
                        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(entrie.productPackage));
                    }else {
                        // The position is sent one-based: tapping row 2 reports 3, and
                        // setExpandedPosition(3) then stores 2, so the promo shows on that same
                        // row.
                        if (actionListener != null)actionListener.onDownload(entrie.productPackage, entrie.href, entrie.sn, entrie.optimize, position + 1, entrie.classify);
                    }
                }
            });



            holder.promoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A promo tap carries no row data; the listener must work out the row itself,
                    // for example from expandedPosition.
                    if (actionListener != null) actionListener.onPromoClick();

                }
            });
        }
    }


    /**
     * Every row layout has the header and promo containers, and bind decides each time whether
     * they are shown.
     */
    public class ProductHolder extends RecyclerView.ViewHolder {

        public ImageView logoView, favoriteButton;
        public TextView nameView, amountView, rateView, actionView, phraseView;
        public LinearLayout headerContainer;
        public RelativeLayout promoContainer;


        public ProductHolder(View itemView) {
            super(itemView);

            logoView = itemView.findViewById(R.id.iv_product_logo);
            favoriteButton = itemView.findViewById(R.id.iv_product_favorite);
            nameView = itemView.findViewById(R.id.tv_product_name);
            amountView = itemView.findViewById(R.id.tv_product_amount);
            rateView = itemView.findViewById(R.id.tv_product_rate);
            actionView = itemView.findViewById(R.id.tv_product_action);
            phraseView = itemView.findViewById(R.id.tv_product_phrase);
            headerContainer = itemView.findViewById(R.id.layout_header_container);
            promoContainer = itemView.findViewById(R.id.promo_container);

        }
    }

    /**
     * Passes the context, list and row layout to the base adapter; the header and listeners are
     * set separately.
     */
    public ProductAdapter(Context context,  List<ProductBean.Data.Entrie> items, int item_layout_id) {
        super(context, items, item_layout_id);
    }


    public void setHeaderProduct(ProductBean.Data.Entrie headerProduct) {
        this.headerProduct = headerProduct;
    }

    public OnFavoriteClickListener favoriteClickListener;
    public void setFavoriteClickListener(OnFavoriteClickListener favoriteClickListener) {
        this.favoriteClickListener = favoriteClickListener;
    }
    public interface OnFavoriteClickListener{
        void onFavoriteClick(int position);
    }

    public OnHeaderClickListener headerListener;
    public void setHeaderListener(OnHeaderClickListener headerListener) {
        this.headerListener = headerListener;
    }
    public interface OnHeaderClickListener{
        void onHeaderClick(String sn);
    }

    /**
     * Stored zero-based; -1 means no promo is shown.
     */
    public int expandedPosition = -1;
    public void setExpandedPosition(int position){
        // Converts the one-based position used by onDownload to the zero-based one bind compares
        // against; the method does not notify, so only rows bound afterwards change.
        expandedPosition = position - 1;
    }
    public void printFlag(boolean flag){
        // Only writes the flag to standard output; the adapter's state is not changed.
        System.out.println("flag--------->" + flag);
    }
    public OnProductActionListener actionListener;
    public void setActionListener(OnProductActionListener actionListener) {
        this.actionListener = actionListener;
    }
    /**
     * Download and promo taps share this one listener; when it is null, both kinds of tap are
     * ignored.
     */
    public interface OnProductActionListener {
        void onDownload(String productPackage, String href, String id, int optimize, int position, int classify);
        void onPromoClick();
    }
}
