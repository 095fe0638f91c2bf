/*
 * Decides which directions a list's items may be dragged and swiped, then passes each gesture to
 * an ItemTouchAdapter. getMovementFlags works out the drag and swipe directions from the list's
 * layout manager. onMove and onSwiped then hand the adapter positions of the items involved to the
 * adapter, which owns the list and decides what changes.
 */
package app.gallery.imagetext.recycler.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.recycler.touch.ItemTouchAdapter;

/**
 * Reorders items by dragging them along the list and removes them by swiping across it.
 */
public class DragCallback extends ItemTouchHelper.Callback {
    private final ItemTouchAdapter adapter;

    public DragCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a LinearLayoutManager set to HORIZONTAL counts as horizontal, and a
        // GridLayoutManager passes this test too because it extends LinearLayoutManager. Any other
        // manager, or none, is treated as vertical.
        boolean horizontal = layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL;
        int along = horizontal ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int across = horizontal ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(along, across);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                          @NonNull RecyclerView.ViewHolder to) {
        // The adapter's answer is returned as is, and true tells ItemTouchHelper that the item
        // moved.
        return adapter.moveItem(from.getAdapterPosition(), to.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe direction is ignored, so swiping either way across the list removes the item.
        adapter.removeItem(viewHolder.getAdapterPosition());
    }
}
