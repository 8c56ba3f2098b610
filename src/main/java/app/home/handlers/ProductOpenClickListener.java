/*
 * Click handler that routes a tap on BerandaFragment's featured card to onDownload with the
 * featured entry's fields.
 */
package app.home.handlers;

import android.view.View;

import com.jallatec.bayi.easy.bean.ProductBean;
import com.jallatec.bayi.easy.fragment.BerandaFragment;

public class ProductOpenClickListener implements View.OnClickListener {
    private final BerandaFragment fragment;

    public ProductOpenClickListener(BerandaFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the featured product if installed, otherwise records the click and opens its link, at
     * position 0.
     */
    @Override
    public void onClick(View v) {
        // featuredProduct must be set before the card can be tapped; a null here throws.
        ProductBean.Data.Entrie featured = fragment.featuredProduct;
        fragment.onDownload(featured.productPackage, featured.href, featured.sn, featured.optimize, 0, featured.classify);
    }
}
