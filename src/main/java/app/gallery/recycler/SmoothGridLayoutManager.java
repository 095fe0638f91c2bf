/*
 * Grid layout manager whose smooth scrolls use the scroller built by the owner's
 * createSmoothScroller in place of the default one.
 */
package app.gallery.recycler;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class SmoothGridLayoutManager extends GridLayoutManager {
    final ImageTextRecycler owner;
    SmoothGridLayoutManager(ImageTextRecycler owner, Context context, int spanCount)
    {
        super(context, spanCount);
        this.owner = owner;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
    {
        Log.i("MultiSelect", "In Smooth Scrolling");
        // With the owner's weak context cleared, the request is logged but dropped, and no scroll
        // starts.
        if(owner.contextRef.get()!=null) {
            RecyclerView.SmoothScroller stroller = owner.createSmoothScroller();
            stroller.setTargetPosition(position);
            startSmoothScroll(stroller);
        }
    }
}
