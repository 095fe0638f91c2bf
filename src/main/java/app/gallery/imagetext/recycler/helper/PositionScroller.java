package app.gallery.imagetext.recycler.helper;

import app.gallery.recycler.touch.SelectionTouchListener;

/**
 * The drag selection touch listener under the name ImageTextRecycler uses.
 */
public class PositionScroller extends SelectionTouchListener {
}
