/*
 * Acts as a plain GridLayoutManager with the given span count, except that it turns predictive
 * animations off. RecyclerView therefore skips the pre-layout pass and lays out item changes in
 * one pass.
 */
package com.torrolin.audioextractor.savedAudioVideo;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid without predictive item animations, which can fail on a removal while the list is
 * changing.
 */
public class NpaGridLayoutManager extends GridLayoutManager {

    public NpaGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
