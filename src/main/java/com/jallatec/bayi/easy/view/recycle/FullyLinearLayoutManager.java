/*
 * LinearLayoutManager whose extra layout space can be fixed by a field instead of the default
 * calculation.
 */
package com.jallatec.bayi.easy.view.recycle;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that can lay out extra pixels beyond both ends of the visible area.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Pixels, 0 by default.
     */
    public int extraLayoutSpace;

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * 0 or less keeps the default extra space.
     */
    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        // Example: 300 lays out 300 px beyond both the start and the end.
        if (this.extraLayoutSpace > 0) {
            extraLayoutSpace[0] = this.extraLayoutSpace;
            extraLayoutSpace[1] = this.extraLayoutSpace;
        } else {
            // Falls back to LinearLayoutManager's own choice.
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);
        }
    }
}
