/*
 * A pull-to-refresh header that reacts to PullRefreshView callbacks by swapping its arrow, loading
 * image and hint text. onPulling flips between the "pull" and "release" states only when the
 * threshold is crossed. onRefreshing replaces the arrow with a running frame animation. onReset
 * stops it and restores the initial look through resetViews.
 */
package com.jallatec.bayi.easy.view.recycle;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallatec.bayi.easy.R;

public class HeadView extends LinearLayout implements PullRefreshView.PullRefreshCallback {
    public AnimationDrawable loadingAnimation;
    public ImageView arrowView;

    public ImageView loadingView;
    /**
     * Remembers whether the last onPulling saw percent 100. This lets text and rotation change
     * only on a crossing, not on every pull event.
     */
    public boolean readyToRefresh;
    public TextView tipText;

    public HeadView(Context context) {
        super(context);
        this.readyToRefresh = false;
        // One AnimationDrawable instance is reused for every refresh. It is started in
        // onRefreshing and stopped in onReset.
        this.loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_animation);
        View inflate = LayoutInflater.from(context).inflate(R.layout.head_view, this, false);
        // Inflated with attachToRoot false, then added explicitly with full width and
        // wrap-content height.
        addView(inflate, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.arrowView = inflate.findViewById(R.id.arrow_view);
        this.loadingView = inflate.findViewById(R.id.loading_view);
        this.tipText = inflate.findViewById(R.id.tip_text);
        // Must come after the three findViewById calls, since resetViews touches all three views.
        resetViews();
        // Padding is given in raw pixels, not dp.
        setPadding(0, 30, 0, 20);
    }

    @Override
    public void onPulling(View pullRefreshView, int offset, int percent) {
        // Only exactly 100 counts as ready. Going from 99 to 100 rotates the arrow to 0; dropping
        // back to 80 restores 180 and clears the flag.
        if (percent == 100 && !this.readyToRefresh) {
            this.tipText.setText("Lepas untuk menyegarkan");
            this.arrowView.setRotation(0.0f);
            this.readyToRefresh = true;
        } else if (percent != 100 && this.readyToRefresh) {
            this.tipText.setText("Tarik ke bawah untuk menyegarkan");
            this.arrowView.setRotation(180.0f);
            this.readyToRefresh = false;
        }
    }

    @Override
    public void onReset(View pullRefreshView) {
        resetViews();
        // The animation is stopped after resetViews has already swapped the loading view back to a
        // static frame.
        this.loadingAnimation.stop();
        this.readyToRefresh = false;
    }

    @Override
    public void onRefreshing(View pullRefreshView) {
        // The animated image takes the arrow's place.
        this.loadingView.setVisibility(View.VISIBLE);
        this.arrowView.setVisibility(View.GONE);
        this.loadingView.setImageDrawable(this.loadingAnimation);
        this.loadingAnimation.start();
        this.tipText.setText("Segar");
    }

    /**
     * Final because the constructor calls it.
     */
    public final void resetViews() {
        this.loadingView.setVisibility(View.GONE);
        this.arrowView.setVisibility(View.VISIBLE);
        this.loadingView.setImageResource(R.drawable.loading_00);
        this.arrowView.setImageResource(R.drawable.pull);
        this.arrowView.setRotation(180.0f);
        this.tipText.setText("Tarik ke bawah untuk menyegarkan");
    }
}
