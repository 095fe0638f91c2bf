/*
 * Smooth scroller that moves quickly and lines the target item's start edge up with the list's
 * start, vertically and horizontally.
 */
package app.gallery.recycler;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

class SnapSmoothScroller extends LinearSmoothScroller
{
    final ImageTextRecycler owner;
    SnapSmoothScroller(ImageTextRecycler owner, Context context)
    {
        super(context);
        this.owner = owner;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel: at 420 dpi this is about 0.024, so 1000 px takes about 24 ms.
        return 10f / displayMetrics.densityDpi;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
