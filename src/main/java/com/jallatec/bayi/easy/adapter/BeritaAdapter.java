/*
 * Binds news entries to recycler rows. Each row's holder is inflated from the layout id given to
 * the constructor, then filled with an image, author, title and formatted publish time taken from
 * the entry at that position. Every image load reuses one corner transformation, which is built
 * once in the constructor and shared by all rows.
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
import com.jallatec.bayi.easy.bean.BeritaBean;
import app.util.network.RoundedCornersTransformation;
import com.jallatec.bayi.easy.view.recycle.RecyclerViewAdapter;

import com.bumptech.glide.Glide;

import app.core.platform.device.shared.support.util.AppUtils;

import java.util.List;

/** Adapter untuk daftar berita. Menampilkan gambar, judul, tanggal, dan penulis. */
public class BeritaAdapter extends RecyclerViewAdapter<BeritaBean.Data.Entrie> {

    /**
     * Shared by every Glide load in bind, so changing a flag here changes how all rows are
     * transformed.
     */
    public RoundedCornersTransformation transform;

    public BeritaAdapter(Context context, List<BeritaBean.Data.Entrie> items, int layoutId) {
        super(context, items, layoutId);

        float density = context.getResources().getDisplayMetrics().density;
        // The radius is given in pixels: 10 dp times the screen density, so a density of 3.0 gives
        // 30.
        transform = new RoundedCornersTransformation(context, 10 * density);
        // All four corner flags are cleared before any row is bound.
        transform.topLeftRounded = false;
        transform.topRightRounded = false;
        transform.bottomLeftRounded = false;
        transform.bottomRightRounded = false;
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a BeritaHolder.
        bind((BeritaHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    public BeritaHolder createHolder(ViewGroup parent) {
        // Passing the parent with attach set to false gives the row the parent's layout params but
        // leaves attaching to RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BeritaHolder(itemView);
    }

    public void bind(BeritaHolder holder, int position) {
        final BeritaBean.Data.Entrie entrie = data.get(position);
        // A null entry returns before any view is touched, so a recycled row keeps what it last
        // showed.
        if (entrie == null) return;

        // Muat gambar thumbnail dari titleImg01.
        Glide.with(context)
                .load(entrie.titleImg01)
                .transform(transform)
                .placeholder(R.mipmap.placeholder_rectangle)
                .error(R.mipmap.placeholder_rectangle)
                .fallback(R.mipmap.placeholder_rectangle)
                .into(holder.thumbnail);

        // Penulis
        if (entrie.author != null) {
            // A null author, title or date skips setText, leaving any earlier text in place.
            holder.authorView.setText(entrie.author);
        }
        // Judul
        if (entrie.title != null) {
            holder.titleView.setText(entrie.title);
        }
        // Tanggal publikasi
        if (entrie.publishedAt != null) {
            holder.dateView.setText(AppUtils.formatTime(entrie.publishedAt));
        }
    }

    /**
     * Looks up the four child views once per inflated row so bind can set them directly.
     */
    public class BeritaHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView titleView, authorView, dateView;

        public BeritaHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            titleView = itemView.findViewById(R.id.tv_title);
            authorView = itemView.findViewById(R.id.tv_author);
            dateView = itemView.findViewById(R.id.tv_date);
        }
    }
}
