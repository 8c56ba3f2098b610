/*
 * Binds favorite loan products to rows that show a logo, a daily rate, a maximum amount, a name, a
 * phrase and an action label. The label depends on whether AppUtils reports the product's package
 * as installed. Taps are passed out of the adapter: the favorite icon reports the row position to
 * favoriteListener. The action either starts the installed package or hands the entry's package,
 * href, sn, optimize, position and classify to downloadListener. Both listeners are optional and
 * are read when the tap happens, so setting them after binding still works.
 */
package com.jallatec.bayi.easy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.bayi.easy.R;
import com.jallatec.bayi.easy.bean.FavoritkuBean;
import com.jallatec.bayi.easy.view.recycle.RecyclerViewAdapter;

import com.bumptech.glide.Glide;

import app.core.platform.device.shared.support.util.AppUtils;

import java.util.List;

public class FavoritkuAdapter extends RecyclerViewAdapter<FavoritkuBean.Data.Entrie> {


    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        bind((FavoritkuHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    public FavoritkuHolder createHolder(ViewGroup parent){
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new FavoritkuHolder(itemView);
    }

    public void bind(FavoritkuHolder holder, int position){
        final FavoritkuBean.Data.Entrie entrie = data.get(position);
        // A null entry skips the whole bind, including the click listeners.
        if (entrie!=null){
            Glide.with(this.context).load(entrie.logo).placeholder(R.mipmap.placeholder_rectangle).error(R.mipmap.placeholder_rectangle).fallback(R.mipmap.placeholder_rectangle).into(holder.logoView);

            if (entrie.loan_rate!=null){
                // loan_rate is a fraction: it is multiplied by 100, rounded to two decimals, and
                // its dot is replaced with a comma; "0.005" becomes 0.5, then "0.50", then
                // "0,50%/hari".
                holder.rateView.setText(String.format("%.2f",Double.parseDouble(entrie.loan_rate)*100).replace(".",",")+"%/hari");
            };
            if (entrie.amount_max!=null)holder.amountView.setText(AppUtils.formatAmount(entrie.amount_max));
            if (entrie.name!=null)holder.nameView.setText(entrie.name);
            if (entrie.phrase!=null)holder.phraseView.setText(entrie.phrase);

            // The label uses the same AppUtils.isAppInstalled check as the action click below, so
            // for a non-null package "Buka" is shown exactly when a tap starts the package.
            if (entrie.productPackage != null && AppUtils.isAppInstalled(entrie.productPackage)) {
                holder.actionView.setText("Buka");
            } else {
                // When the package is not installed, classify 1 gives "Segera pinjam" and any
                // other value gives "Unduhan Sekarang".
                if (entrie.classify == 1) {
                    holder.actionView.setText("Segera pinjam");
                } else {
                    holder.actionView.setText("Unduhan Sekarang");
                }
            }

            // The position is captured when the row is bound, not read from the holder when it is
            // tapped.
            holder.favoriteButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if (favoriteListener != null) favoriteListener.onFavoriteClick(position);
                }
            });
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isAppInstalled(entrie.productPackage)){
                        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(entrie.productPackage));

                    }else {
                        // The entry's sn is passed in the listener's id slot; the position is the
                        // zero-based bind position.
                        if (downloadListener != null)downloadListener.onDownload(entrie.productPackage, entrie.href, entrie.sn, entrie.optimize, position, entrie.classify);
                    }
                }
            });

        }
    }

    /**
     * Holds the row's seven views, looked up once when the row is inflated.
     */
    public class FavoritkuHolder extends RecyclerView.ViewHolder {

        public ImageView logoView, favoriteButton;
        public TextView nameView, amountView, rateView, actionView, phraseView;


        public FavoritkuHolder(View itemView) {
            super(itemView);

            logoView = itemView.findViewById(R.id.iv_favoritku_logo);
            favoriteButton = itemView.findViewById(R.id.iv_favoritku_favorite);
            nameView = itemView.findViewById(R.id.tv_favoritku_name);
            amountView = itemView.findViewById(R.id.tv_favoritku_amount);
            rateView = itemView.findViewById(R.id.tv_favoritku_rate);
            actionView = itemView.findViewById(R.id.tv_favoritku_action);
            phraseView = itemView.findViewById(R.id.tv_favoritku_phrase);

        }
    }

    /**
     * When this is null, taps on the favorite icon do nothing.
     */
    public OnFavoriteListener favoriteListener;
    public void setFavoriteListener(OnFavoriteListener favoriteListener) {
        this.favoriteListener = favoriteListener;
    }
    public interface OnFavoriteListener{
        void onFavoriteClick(int position);
    }

    /**
     * When this is null, a tap on the action for a package that is not installed does nothing.
     */
    public OnDownloadListener downloadListener;
    public void setDownloadListener(OnDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }
    public interface OnDownloadListener{
        /**
         * id receives the entry's sn; classify is the same value that chose the button label.
         */
        void onDownload(String productPackage, String href, String id, int optimize, int position, int classify);
    }

    /**
     * Passes the context, list and row layout straight to the base adapter; rows are inflated from
     * item_layout_id.
     */
    public FavoritkuAdapter(Context context, List<FavoritkuBean.Data.Entrie> items, int item_layout_id) {
        super(context, items, item_layout_id);
    }
}
