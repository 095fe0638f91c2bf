/*
 * Adds nothing to SelectionProcessor; its constructor only passes the selection source through.
 */
package app.gallery.imagetext.recycler.helper;

import app.gallery.recycler.touch.SelectionProcessor;

/**
 * The drag selection processor under the name ImageTextRecycler uses.
 */
public class PagerHelper extends SelectionProcessor {

    public PagerHelper(SelectionSource source) {
        super(source);
    }
}
