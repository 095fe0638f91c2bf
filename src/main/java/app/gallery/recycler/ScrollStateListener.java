/*
 * Tracks scrolling of the gallery list and reports to the owner's selectedListener when a user
 * drag comes to rest. While the list drags or settles, onScrolled records into the owner one of
 * two things. With centeringEnabled, it records the adapter position under the list's centre
 * (offset). Otherwise it records the first and last visible positions and the last horizontal
 * direction (marginTop, marginLeft, paddingApplied). hasFixedSize links the two methods: dragging
 * sets it, and only an idle state that finds it set clears it and sends a report.
 */
package app.gallery.recycler;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class ScrollStateListener extends RecyclerView.OnScrollListener {
    final ImageTextRecycler owner;
    ScrollStateListener(ImageTextRecycler owner)
    {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);

        Log.i("VisiblePosition", newState+"" );
        if ( newState == 0) {    // Idle state

            // A scroll that never dragged, such as a programmatic smooth scroll, leaves the flag
            // false, so its idle state returns silently. A drag followed by a fling reports once,
            // at the final idle.
            if(owner.hasFixedSize) {
                owner.hasFixedSize = false;
            }
            else
            {
                return;
            }

            if (owner.centeringEnabled)
            {
                // Sends the last centre position recorded by onScrolled; for example, a drag
                // ending with item 7 under the centre sends 7.
                if(owner.selectedListener != null && owner.selectedListener.get() != null)
                    owner.selectedListener.get().onSettled(owner.offset);
            }
            else
            {
                // Sends the first visible position, the last visible position and the direction
                // flag, as recorded during the scroll.
                if(owner.selectedListener != null && owner.selectedListener.get() != null)
                    owner.selectedListener.get().onRangeChanged(owner.marginTop, owner.marginLeft, owner.paddingApplied);
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);

        Log.i("INIDLESTATE", " DRAGGING "+recyclerView.getScrollState()+" "+owner.hasFixedSize);
        // Values are recorded only while a drag or fling is in progress, so scroll callbacks made
        // in the idle state, as after a layout change, leave them alone.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING ||  recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING ) {
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) owner.hasFixedSize = true;

            if (owner.centeringEnabled) {
                // Probes the child at the middle of the list, in the list's own coordinates. Its
                // adapter position becomes offset, which onSettled receives; between two children
                // the offset stays.
                View chaild = recyclerView.findChildViewUnder(recyclerView.getWidth()/2, recyclerView.getHeight()/2);
                int centerPos = chaild == null ? owner.offset : recyclerView.getChildAdapterPosition(chaild);
                Log.i("INIDLESTATE_Snap", " centerPos "+centerPos+" prevPos "+owner.offset);

                if (owner.offset != centerPos) {
                    owner.offset = centerPos;
                }
            }
            else {
                // The cast also accepts GridLayoutManager, a LinearLayoutManager subclass; the
                // find calls return NO_POSITION (-1) when no child is shown.
                LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layout != null) {
                    int displayedStartPosition = layout.findFirstVisibleItemPosition();
                    int displayedEndPosition = layout.findLastVisibleItemPosition();
                    owner.marginTop = displayedStartPosition;
                    owner.marginLeft = displayedEndPosition;
                }

                // Only horizontal movement changes the flag: dx 12 gives false and dx -12 gives
                // true. dx 0 keeps the previous value, so a purely vertical scroll leaves it
                // unchanged.
                if(dx>0) {
                    Log.i("Scrolled Right", "Right");
                    owner.paddingApplied = false;
                } else if(dx<0) {
                    Log.i("Scrolled Left", "left");
                    owner.paddingApplied = true;
                }
                Log.i("VisiblePosition1", owner.marginTop + " displayedEndPosition " + owner.marginLeft+" dx "+dx+" dy "+dy);

            }
        }
    }
}
