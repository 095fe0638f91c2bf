/*
 * Maps a tap in the selected-items list to the matching grid item, found by URI, and changes that
 * item's selection. A missing adapter or an unmatched URI ends the call with no change.
 */
package app.mediapicker.ui;

import app.gallery.model.MediaItem;
import app.gallery.recycler.ImageTextPresenter;
import app.gallery.recycler.ImageTextRecycler;

class ItemClickListener implements ImageTextPresenter.IndexChangeListener {
    final MediaPicker owner;

    ItemClickListener(MediaPicker mediaPicker) {
        owner = mediaPicker;
    }

    @Override
    public void onIndexChanged(int position) {
        owner.pickerView.onDismiss();
        if (owner.selectedAdapter != null) {
            MediaItem mediaItem = owner.selectedAdapter.getItem(position);
            if (owner.mediaAdapter != null) {
                // Positions in the selected list and the grid differ, so the grid item is found by
                // URI, and its own getPosition gives the index passed on.
                MediaItem findItemByUri = owner.mediaAdapter.findItemByUri(mediaItem.getUri());
                if (findItemByUri != null) {
                    int gridPosition = findItemByUri.getPosition();
                    // In SINGLE mode only an already-selected grid item reaches selectSingle; an
                    // unselected one returns untouched.
                    if (owner.selectionMode == ImageTextRecycler.SelectionMode.SINGLE) {
                        if (findItemByUri.isSelected()) {
                            owner.selectSingle(gridPosition);
                            return;
                        }
                        return;
                    }
                    owner.toggleSelection(gridPosition);
                }
            }
        }
    }
}
