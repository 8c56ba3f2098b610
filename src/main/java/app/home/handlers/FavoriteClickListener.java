/*
 * Click handler for BerandaFragment's featured card that reuses the product adapter's favourite
 * callback, so the featured product is favourited through the same listener as the list rows.
 */
package app.home.handlers;

import android.view.View;

import com.jallatec.bayi.easy.fragment.BerandaFragment;

public class FavoriteClickListener implements View.OnClickListener {
    private final BerandaFragment fragment;

    public FavoriteClickListener(BerandaFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Favourites the featured card as the list rows do; position -1 stands for the featured
     * product.
     */
    @Override
    public void onClick(View v) {
        // With no callback registered the tap is ignored.
        if (fragment.productAdapter.favoriteClickListener != null) {
            fragment.productAdapter.favoriteClickListener.onFavoriteClick(-1);
        }
    }
}
