/*
 * Drives a drag selection from touch events. snapTo arms the listener at an item and tells the
 * processor. While armed, it claims every touch on the list. Each move over a new item reports the
 * previous end and the new position, and only then updates end. Lifting or cancelling reports the
 * last end and disarms. attachPager must come before snapTo, because snapTo calls the processor
 * directly.
 */
package app.gallery.recycler.touch;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag selection: once started at an item, the finger's path over the list is reported to the
 * SelectionProcessor until it lifts. Near an edge the list scrolls along its orientation.
 */
public class SelectionTouchListener implements RecyclerView.OnItemTouchListener {
    /**
     * The edge zones are the first and last tenth of the list's length along its orientation.
     */
    private static final float EDGE_FRACTION = 0.1f;
    /**
     * Pixels scrolled on each move event inside an edge zone.
     */
    private static final int SCROLL_STEP = 16;

    private int orientation = RecyclerView.VERTICAL;
    private SelectionProcessor processor;
    private boolean active;
    /**
     * Adapter positions of the item the drag started on and of the last item the finger was over;
     * both are NO_POSITION while disarmed.
     */
    private int start = RecyclerView.NO_POSITION;
    private int end = RecyclerView.NO_POSITION;

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void attachPager(SelectionProcessor processor) {
        this.processor = processor;
    }

    public void setEnabled(boolean enabled) {
        active = enabled;
        if (!enabled) {
            start = end = RecyclerView.NO_POSITION;
        }
    }

    /** Starts a drag selection at the item with this index. */
    public void snapTo(int index) {
        setEnabled(true);
        start = end = index;
        processor.onStarted(index);
    }

    public void snapHorizontal() {
        setOrientation(RecyclerView.HORIZONTAL);
    }

    public void snapVertical() {
        setOrientation(RecyclerView.VERTICAL);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
        // Returning true while armed sends the whole gesture to onTouchEvent instead of to the
        // list's own scrolling.
        return active && processor != null;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                scrollNearEdge(recyclerView, event);
                View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                int position = child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
                // A move over a gap, or over the same item again, reports nothing, so onMoved
                // always sees a real change.
                if (position != RecyclerView.NO_POSITION && position != end) {
                    processor.onMoved(start, end, position);
                    end = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends the selection the same way as lifting and keeps what was covered.
                processor.onFinished(end);
                setEnabled(false);
                break;
            default:
                break;
        }
    }

    private void scrollNearEdge(RecyclerView recyclerView, MotionEvent event) {
        boolean vertical = orientation == RecyclerView.VERTICAL;
        float at = vertical ? event.getY() : event.getX();
        int size = vertical ? recyclerView.getHeight() : recyclerView.getWidth();
        // Example: a list 1000 high scrolls up by 16 above y 100, down by 16 below y 900, and not
        // at all in between.
        int step = at < size * EDGE_FRACTION ? -SCROLL_STEP : at > size * (1 - EDGE_FRACTION) ? SCROLL_STEP : 0;
        if (step != 0) {
            recyclerView.scrollBy(vertical ? 0 : step, vertical ? step : 0);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
