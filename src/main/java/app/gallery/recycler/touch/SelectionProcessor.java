/*
 * Updates a drag selection step by step as it moves. SelectionTouchListener calls it in a fixed
 * order: onStarted at the first item, onMoved each time the finger reaches a new item, and
 * onFinished when the finger lifts. Each step becomes updateSelection calls on the source that
 * cover only the items whose state changed. The optional listener hears of the start and of the
 * end.
 */
package app.gallery.recycler.touch;

/**
 * Turns the range that a drag selection covers into selection changes on its source.
 */
public class SelectionProcessor {

    public interface SelectionSource {
        java.util.Set<Integer> getSelectedPositions();

        boolean isItemSelected(int position);

        /**
         * calledFromOnBind is true only for the item the drag starts on, which its long press has
         * already toggled.
         */
        void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnBind);
    }

    public interface SelectionListener {
        /** A drag selection started at this position. */
        void onRetry(int position);

        /** A drag selection ended at this position, which now has this state. */
        void onCheckChanged(int position, boolean checked);
    }

    /** Simple: every item between the start and the finger is selected, and unselected again when the finger moves back. */
    public enum SnapMode {Simple}

    private final SelectionSource source;
    private SelectionListener listener;

    public SelectionProcessor(SelectionSource source) {
        this.source = source;
    }

    public void setEmptyCallback(SelectionListener listener) {
        this.listener = listener;
    }

    /** Simple is the only mode, and the one this processor always follows. */
    public void setSnapMode(SnapMode snapMode) {
    }

    /**
     * The range is a single item: the start item alone.
     */
    void onStarted(int start) {
        source.updateSelection(start, start, true, true);
        if (listener != null) {
            listener.onRetry(start);
        }
    }

    /** The covered range grew or shrank from start..end to start..position. */
    void onMoved(int start, int end, int position) {
        // Ranges are kept as min..max because the finger may go to either side of start. Example:
        // start 5, end 8, position 3 gives old 5..8 and new 3..5, so 3..4 are selected and 6..8
        // are unselected.
        int oldMin = Math.min(start, end);
        int oldMax = Math.max(start, end);
        int newMin = Math.min(start, position);
        int newMax = Math.max(start, position);
        if (newMin < oldMin) {
            source.updateSelection(newMin, oldMin - 1, true, false);
        } else if (newMin > oldMin) {
            source.updateSelection(oldMin, newMin - 1, false, false);
        }
        if (newMax > oldMax) {
            source.updateSelection(oldMax + 1, newMax, true, false);
        } else if (newMax < oldMax) {
            source.updateSelection(newMax + 1, oldMax, false, false);
        }
    }

    void onFinished(int end) {
        if (listener != null) {
            // The end item's state is read back from the source rather than assumed.
            listener.onCheckChanged(end, source.isItemSelected(end));
        }
    }
}
