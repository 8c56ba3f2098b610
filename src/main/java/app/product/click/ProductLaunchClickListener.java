/*
 * Click handler for ProductAdapter's header card that either opens the app for headerProduct's
 * package or hands the entry to the adapter's action listener.
 */
package app.product.click;

import android.view.View;

import com.jallatec.bayi.easy.adapter.ProductAdapter;
import com.jallatec.bayi.easy.bean.ProductBean;

import app.core.platform.device.shared.support.util.AppUtils;

public class ProductLaunchClickListener implements View.OnClickListener {
    private final ProductAdapter adapter;

    public ProductLaunchClickListener(ProductAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The header card's action: launches the installed package, otherwise hands the product to
     * the action listener at position 0.
     */
    @Override
    public void onClick(View v) {
        ProductBean.Data.Entrie header = adapter.headerProduct;
        // A null or empty package counts as not installed, so it goes to the action listener.
        if (AppUtils.isAppInstalled(header.productPackage)) {
            adapter.context.startActivity(adapter.context.getPackageManager().getLaunchIntentForPackage(header.productPackage));
        } else if (adapter.actionListener != null) {
            adapter.actionListener.onDownload(header.productPackage, header.href, header.sn, header.optimize, 0, header.classify);
        }
    }
}
