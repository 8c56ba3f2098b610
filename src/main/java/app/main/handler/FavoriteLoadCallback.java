/*
 * On any non-null reply, refreshes the favorite state through
 * ProductDetailActivity.updateFavoriteState and broadcasts "fav_update". The reply's content is
 * never read.
 */
package app.main.handler;

import android.content.Intent;

import com.jallatec.bayi.easy.activity.ProductDetailActivity;

import app.util.network.NetworkClient;

public class FavoriteLoadCallback implements NetworkClient.ResultCallback {
    private final ProductDetailActivity activity;

    public FavoriteLoadCallback(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String jsonStr) {
        if (jsonStr == null) {
            return;
        }
        ProductDetailActivity.updateFavoriteState(activity);
        activity.sendBroadcast(new Intent("fav_update"));
    }
}
