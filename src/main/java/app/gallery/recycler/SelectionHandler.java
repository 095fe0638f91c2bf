/*
 * Answers selection queries and applies range selections by reading and writing the selected flag
 * of each entry in the owner's items list, cast to MediaItem.
 */
package app.gallery.recycler;

import android.util.Log;

import app.gallery.model.MediaItem;
import app.gallery.recycler.touch.SelectionProcessor;

import java.util.HashSet;
import java.util.Set;

class SelectionHandler implements SelectionProcessor.SelectionSource
{
    final ImageTextRecycler owner;
    SelectionHandler(ImageTextRecycler owner)
    {
        this.owner = owner;
    }

    @Override
    public Set<Integer> getSelectedPositions()
    {
        Set<Integer> positions = new HashSet<>();
        // Scans every item, so the cost grows with list size; an empty list gives an empty set.
        for (int i = 0; i < owner.items.size(); i++) {
            if (((MediaItem) owner.items.get(i)).isSelected()) {
                positions.add(i);
            }
        }
        return positions;
    }

    @Override
    public boolean isItemSelected(int pos)
    {
        return ((MediaItem) owner.items.get(pos)).isSelected();
    }

    @Override
    public void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnBind)
    {
        Log.i("updateSelection", " "+start+" , "+end+" , "+isSelected+" , "+calledFromOnBind);
        if (!calledFromOnBind) {
            // The range is inclusive and skips locked items. For example, start 2 and end 4 with
            // item 3 locked sets items 2 and 4 only, each with a position-listener call and an
            // item-changed notification. When start is greater than end, nothing happens.
            for (int i = start; i <= end; i++) {

                    if (!((MediaItem) owner.items.get(i)).isLocked()) {

                        ((MediaItem) owner.items.get(i)).setSelected(isSelected);
                        owner.notifyPositionListener(i);
                        owner.adapter.notifyItemChanged(i);
                    }

            }
        }
    }
}
