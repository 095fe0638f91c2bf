/*
 * Runnable that smooth-scrolls the owner's view, which must be a RecyclerView, to a fixed adapter
 * position when it runs.
 */
package app.gallery.recycler;

import androidx.recyclerview.widget.RecyclerView;

class ScrollToPositionTask implements Runnable {

    final ImageTextRecycler owner;
    final int position;
    ScrollToPositionTask(ImageTextRecycler owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run()
    {
        ((RecyclerView)owner.getView()).smoothScrollToPosition(position);
    }
}
