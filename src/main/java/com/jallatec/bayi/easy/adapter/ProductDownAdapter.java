/*
 * Binds downloaded-product entries to rows that show a logo, a daily rate, a maximum amount, a
 * name, an update time and an action label. The update time comes from up_time, read as seconds
 * since the epoch and formatted as hours, minutes and date. A tap on the action starts the
 * product's package when AppUtils reports it installed. Otherwise it hands the entry's package,
 * href, sn, optimize, position and classify to the optional download listener.
 */
package com.jallatec.bayi.easy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.bayi.easy.R;
import com.jallatec.bayi.easy.bean.ProductDownBean;
import com.jallatec.bayi.easy.view.recycle.RecyclerViewAdapter;

import com.bumptech.glide.Glide;

import app.core.platform.device.shared.support.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ProductDownAdapter extends RecyclerViewAdapter<ProductDownBean.Data.Entrie> {


    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        bind((ProductDownHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    public ProductDownHolder createHolder(ViewGroup parent){
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ProductDownHolder(itemView);
    }

    public void bind(ProductDownHolder holder, int position){
        final ProductDownBean.Data.Entrie entrie = data.get(position);
        // A null entry skips the whole bind, including the action listener.
        if (entrie!=null){
            Glide.with(this.context).load(entrie.logo).placeholder(R.mipmap.placeholder_rectangle).error(R.mipmap.placeholder_rectangle).fallback(R.mipmap.placeholder_rectangle).into(holder.logoView);

            if (entrie.loan_rate!=null){
                // loan_rate is a fraction: "0.012" becomes 1.2, then "1.20", then "1,20%/hari".
                // The unit is always per day here.
                holder.rateView.setText(String.format("%.2f",Double.parseDouble(entrie.loan_rate)*100).replace(".",",")+"%/hari");
            };
            if (entrie.amount_max!=null)holder.amountView.setText(AppUtils.formatAmount(entrie.amount_max));
            if (entrie.name!=null)holder.nameView.setText(entrie.name);

            // A null or empty up_time clears dateView, so a recycled row shows no old date.
            if(!TextUtils.isEmpty(entrie.up_time)){
                // up_time dalam detik
                long time = Long.parseLong(entrie.up_time);
                // Seconds are turned into milliseconds for Date; an up_time of "90" becomes 90000
                // ms after the epoch.
                Date date = new Date(time * 1000L);
                String dateText;
                try {
                    // HH is the 24-hour clock, so 13:05 prints as "13:05". Formatting uses the
                    // device's default time zone and locale.
                    dateText = new SimpleDateFormat("HH:mm dd-MM-yyyy").format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If formatting fails, the date is cleared rather than left with a recycled
                    // row's old text.
                    dateText = "";
                }
                holder.dateView.setText(dateText);
            } else {
                holder.dateView.setText("");
            }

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

            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isAppInstalled(entrie.productPackage)){

                        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(entrie.productPackage));
                    }else {
                        // sn goes in the id slot. The position is the zero-based bind position,
                        // with no +1 as in ProductAdapter.
                        if (downloadListener != null)downloadListener.onDownload(entrie.productPackage, entrie.href, entrie.sn, entrie.optimize, position, entrie.classify);
                    }
                }
            });
        }
    }

    /**
     * Holds the row's six views, looked up once when the row is inflated; this row has no favorite
     * button.
     */
    public class ProductDownHolder extends RecyclerView.ViewHolder {

        public ImageView logoView;
        public TextView nameView, amountView, rateView, actionView, dateView;


        public ProductDownHolder(View itemView) {
            super(itemView);

            logoView = itemView.findViewById(R.id.iv_down_logo);
            nameView = itemView.findViewById(R.id.tv_down_name);
            amountView = itemView.findViewById(R.id.tv_down_amount);
            rateView = itemView.findViewById(R.id.tv_down_rate);
            actionView = itemView.findViewById(R.id.tv_down_action);
            dateView = itemView.findViewById(R.id.tv_down_date);

        }
    }

    /**
     * When this is null, a tap on the action for a package that is not installed does nothing.
     */
    public OnProductDownloadListener downloadListener;
    public void setDownloadListener(OnProductDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }
    public interface OnProductDownloadListener {
        /**
         * id receives the entry's sn; classify is the same value that chose the button label.
         */
        void onDownload(String productPackage, String href, String id, int optimize, int position, int classify);
    }


    /**
     * Passes the context, list and row layout straight to the base adapter.
     */
    public ProductDownAdapter(Context context, List<ProductDownBean.Data.Entrie> items, int item_layout_id) {
        super(context, items, item_layout_id);
    }
}
