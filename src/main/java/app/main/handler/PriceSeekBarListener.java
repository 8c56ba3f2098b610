/*
 * Turns seek-bar progress into a loan amount, shows it formatted, and has the activity
 * recalculate. Touch start and stop are ignored.
 */
package app.main.handler;

import android.widget.SeekBar;

import com.jallatec.bayi.easy.activity.ProductDetailActivity;

import app.core.platform.device.shared.support.util.AppUtils;

public class PriceSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final ProductDetailActivity activity;

    public PriceSeekBarListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Progress is used as an index, so the bar's max must stay below amounts.length; for
        // example, 5 amounts allow progress 0 to 4.
        activity.loanAmount = activity.amounts[progress];
        activity.tv_curr_price.setText(AppUtils.formatAmount(activity.loanAmount + ""));
        activity.updateCalculation();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
