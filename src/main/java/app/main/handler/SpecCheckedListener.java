/*
 * When a radio button is checked, parses its label as the activity's term and recalculates.
 */
package app.main.handler;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jallatec.bayi.easy.activity.ProductDetailActivity;

public class SpecCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final ProductDetailActivity activity;

    public SpecCheckedListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button's text must be a plain integer such as "12"; any other label throws
        // NumberFormatException.
        activity.term = Integer
                .parseInt(((RadioButton) group.findViewById(checkedId))
                        .getText().toString());
        activity.updateCalculation();
    }
}
