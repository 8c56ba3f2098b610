/*
 * Receives a ProductDialog slot tap and opens that entry of the fragment's newProducts through
 * BerandaFragment.onDownload.
 */
package app.home.handlers;

import com.jallatec.bayi.easy.bean.ProductBean;
import com.jallatec.bayi.easy.fragment.BerandaFragment;

import app.main.core.common.dialog.ProductDialog;

public class ItemClickListener implements ProductDialog.OnPositionClickListener {
    private final BerandaFragment fragment;

    public ItemClickListener(BerandaFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Slot index opens newProducts at that index, the same way as a list row.
     */
    @Override
    public void onPositionClick(int index) {
        // The index, 0 to 2, comes from the dialog; a list shorter than that throws
        // IndexOutOfBoundsException.
        ProductBean.Data.Entrie product = fragment.newProducts.get(index);
        // The dialog index is also passed as the position.
        fragment.onDownload(product.productPackage, product.href, product.sn, product.optimize, index, product.classify);
    }
}
