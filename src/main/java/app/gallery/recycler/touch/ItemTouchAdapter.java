/*
 * Implemented by a list adapter, which DragCallback calls with adapter positions.
 */
package app.gallery.recycler.touch;

/**
 * What a drag or swipe on a list item does to the list.
 */
public interface ItemTouchAdapter {
    boolean moveItem(int fromPosition, int toPosition);

    void removeItem(int position);
}
