/*
 * Click handler for ProductAdapter's header-card favourite button, forwarding to the adapter's
 * favourite callback.
 */
package app.product.click;

import android.view.View;

import com.jallatec.bayi.easy.adapter.ProductAdapter;

public class ProductAdapterClickListener implements View.OnClickListener {
    private final ProductAdapter adapter;

    public ProductAdapterClickListener(ProductAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The header card's favourite button reports position -1, the featured product.
     */
    @Override
    public void onClick(View v) {
        // Without a favourite callback the tap does nothing.
        if (adapter.favoriteClickListener != null) {
            adapter.favoriteClickListener.onFavoriteClick(-1);
        }
    }
}
