/*
 * Click handler that switches a details section between shown and gone and swaps the arrow icon to
 * match. The open or closed state lives in a one-element array shared with the caller, so both see
 * the same flag. The activity passed to the constructor is not kept.
 */
package app.main.handler;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jallatec.bayi.easy.R;
import com.jallatec.bayi.easy.activity.ProductDetailActivity;

public class DetailToggleListener implements View.OnClickListener {

    /**
     * Index 0 is true while the details are shown; the caller sets its starting value.
     */
    private final boolean[] spread;
    private final LinearLayout detailsLayout;
    private final ImageView iv_detail_toggle;

    public DetailToggleListener(ProductDetailActivity activity, boolean[] spread, LinearLayout detailsLayout, ImageView iv_detail_toggle) {
        this.spread = spread;
        this.detailsLayout = detailsLayout;
        this.iv_detail_toggle = iv_detail_toggle;
    }

    @Override
    public void onClick(View v) {
        if (spread[0]) {
            spread[0] = false;
            detailsLayout.setVisibility(View.GONE);
            iv_detail_toggle.setImageResource(R.drawable.details_spread_arrow);
        } else {
            spread[0] = true;
            detailsLayout.setVisibility(View.VISIBLE);
            iv_detail_toggle.setImageResource(R.drawable.details_pickup_arrow);
        }
    }
}
