/*
 * Linear layout manager, in the given orientation and direction, whose smooth scrolls use the
 * scroller from the owner's createSmoothScroller.
 */
package app.gallery.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class SmoothLinearLayoutManager extends LinearLayoutManager
{
    final ImageTextRecycler owner;
    SmoothLinearLayoutManager(ImageTextRecycler owner, Context context, int orientation, boolean reverseLayout)
    {
        super(context, orientation, reverseLayout);
        this.owner = owner;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
    {
        // If the owner's weak context has been cleared, the request is ignored and the list stays
        // where it is.
        if(owner.contextRef.get()!=null) {
            RecyclerView.SmoothScroller stroller = owner.createSmoothScroller();
            stroller.setTargetPosition(position);
            startSmoothScroll(stroller);
        }
    }
}
