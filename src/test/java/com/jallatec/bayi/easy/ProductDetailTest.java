/*
 * Drives ProductDetailActivity under Robolectric against the local BackendServer and checks what
 * the screen shows. open() starts the activity for one product id and blocks until its product has
 * loaded. figures() reads the calculator's amount, interest and total texts in that fixed order,
 * so tests can compare all three at once. The tests move the seek bar, the term buttons and the
 * term unit and check the recomputed figures. They also check which buttons each product's ranges
 * show, the info toggle, the back button, and the favourite star, whose state is checked both on
 * screen and in the server's favourite set.
 */
package com.jallatec.bayi.easy;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jallatec.bayi.easy.activity.LoginActivity;
import com.jallatec.bayi.easy.activity.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;


import backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product detail, its loan calculator and its favourite star. */
public class ProductDetailTest extends BackendTest {

    /**
     * setup() takes the activity through create, start and resume, but the product arrives later.
     * Every test must therefore wait for the product field before reading any view.
     */
    static ProductDetailActivity open(String id) {
        Intent intent = new Intent().putExtra("id", id).putExtra("position", 2);
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        waitUntil(() -> activity.product != null);
        return activity;
    }

    /**
     * Reads the three calculator figures as shown, with dots between thousands; tests compare them
     * as one array in the order amount, interest, total.
     */
    static String[] figures(ProductDetailActivity a) {
        return new String[]{a.dk_value.getText().toString(), a.reate_value.getText().toString(), a.total_value.getText().toString()};
    }

    @Test
    public void detailShowsCalculatorThatFollowsBarAndTerm() {
        // 1004: 0.05 a day, fee 0.05, 5000000 (the default) for 12 of 30-day units: 5000000*0.05*12*30 + 250000.
        ProductDetailActivity a = open("1004");
        assertEquals("Pinjam Yuk", a.tv_name.getText().toString());
        // The total is the amount plus the interest figure: 5,000,000 + 90,250,000 = 95,250,000,
        // where 250,000 is the 5% fee on the amount.
        assertArrayEquals(new String[]{"5.000.000", "90.250.000", "95.250.000"}, figures(a));
        // The price label over the bar shows the same default amount as the calculator.
        assertEquals("5.000.000", a.tv_curr_price.getText().toString());

        // The bar has five positions, progress 0 to 4, each mapped to one of these amounts.
        String[] steps = {"1.000.000", "3.000.000", "5.000.000", "7.500.000", "10.000.000"};
        // Going down from 4 makes every call change the progress, away from the default position 2
        // or the previous step. It leaves the bar at 1,000,000, the amount the term check below
        // starts from.
        for (int i = 4; i >= 0; i--) {
            a.seekBar.setProgress(i);
            // Both the label and the calculator amount must follow each step.
            assertEquals(steps[i], a.tv_curr_price.getText().toString());
            assertEquals(steps[i], a.dk_value.getText().toString());
        }
        a.min_rb.performClick(); // term 3: 1000000*0.05*3*30 + 50000
        assertEquals(3, a.term);
        // 1,000,000 × 0.05 × 90 = 4,500,000, plus the 50,000 fee, gives 4,550,000; the total adds
        // the 1,000,000 amount.
        assertArrayEquals(new String[]{"1.000.000", "4.550.000", "5.550.000"}, figures(a));

        // The first child of ly is an information row; its visibility button hides its ly_info
        // section, and a second tap shows it again.
        View row = a.ly.getChildAt(0);
        View info = row.findViewById(R.id.ly_info);
        // The section must hold views, so the toggle is tested on real content.
        assertTrue(((ViewGroup) info).getChildCount() > 0);
        row.findViewById(R.id.visibility).performClick();
        assertEquals(View.GONE, info.getVisibility());
        row.findViewById(R.id.visibility).performClick();
        assertEquals(View.VISIBLE, info.getVisibility());

        // The back button closes the screen, which Robolectric reports as finishing.
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void termUnitsAmountSplitsAndTermButtons() {
        // 1001: 2500000 (the max) for 14 units at 0.001, fee 0.05 = 125000.
        ProductDetailActivity a = open("1001");
        String[] reate = {"160.000", "370.000", "1.175.000", "12.900.000"}; // 14 of 1, 7, 30, 365 days
        // term_unit is set straight on the loaded product and the figures are recomputed by hand,
        // so all four units are checked against the same amount and term without reloading. Unit 3
        // gives 2,500,000 × 0.001 × 14 × 30 = 1,050,000, plus the 125,000 fee, 1,175,000.
        for (int unit = 1; unit <= 4; unit++) {
            a.product.term_unit = String.valueOf(unit);
            a.updateCalculation();
            assertEquals(reate[unit - 1], a.reate_value.getText().toString());
        }
        // Default at an end: four equal steps; default term inside: all three terms shown.
        assertArrayEquals(new double[]{500000, 1000000, 1500000, 2000000, 2500000}, a.amounts, 0);
        // With the default term strictly between the others, the default button is shown and
        // selected.
        assertEquals(View.VISIBLE, a.def_rb.getVisibility());
        assertTrue(a.def_rb.isChecked());

        // 1013: default inside the range; default term at the low end.
        a = open("1013");
        assertArrayEquals(new double[]{250000, 500000, 750000, 1000000, 1250000}, a.amounts, 0);
        // A default term equal to the minimum hides the default button and selects min_rb.
        assertEquals(View.GONE, a.def_rb.getVisibility());
        assertTrue(a.min_rb.isChecked());

        // 1004: default term at the high end.
        a = open("1004");
        // Here the default equals the maximum, so max_rb is the selected button.
        assertEquals(View.GONE, a.def_rb.getVisibility());
        assertTrue(a.max_rb.isChecked());

        // 1010: all amounts and terms equal: the bar is locked, only max_rb shows.
        a = open("1010");
        // A single possible amount disables the bar and parks it at progress 1. The minimum label
        // reads 0 while the calculator still uses 1,000,000.
        assertFalse(a.seekBar.isEnabled());
        assertEquals(1, a.seekBar.getProgress());
        assertEquals("0", a.tv_min_price.getText().toString());
        // Equal terms leave only max_rb, shown and checked.
        assertEquals(View.GONE, a.min_rb.getVisibility());
        assertEquals(View.GONE, a.def_rb.getVisibility());
        assertTrue(a.max_rb.isChecked());
        assertEquals("1.000.000", a.dk_value.getText().toString());
    }

    @Test
    public void starNeedsLoginThenAddsAndRemovesFavourite() {
        ProductDetailActivity a = open("1011");
        // Before a login is stored, the tap opens LoginActivity instead of sending a favourite.
        a.iv_collection.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idle(); // the next tap waits for the debounce to end
        // commit() writes the login flag at once, so the next tap sees the user as logged in.
        a.getSharedPreferences("bayieasy", 0).edit().putBoolean("isLogin", true).commit();
        a.iv_collection.performClick();
        // The reply comes asynchronously: isFav turns 1 once the activity has it, and by then the
        // server's set must hold the id, so both local and server state are checked.
        waitUntil(() -> a.product.isFav == 1);
        assertTrue(BackendServer.favourites().contains("1011"));
        // The star's drawable must come from the selected icon resource.
        assertEquals(R.mipmap.product_collection_sel, shadowOf(a.iv_collection.getDrawable()).getCreatedFromResId());

        // A second tap on a favourite removes it: isFav goes back to 0, the id leaves the server's
        // set, and the normal icon is shown.
        a.iv_collection.performClick();
        waitUntil(() -> a.product.isFav == 0);
        assertFalse(BackendServer.favourites().contains("1011"));
        assertEquals(R.mipmap.product_collection_nor, shadowOf(a.iv_collection.getDrawable()).getCreatedFromResId());
    }
}
