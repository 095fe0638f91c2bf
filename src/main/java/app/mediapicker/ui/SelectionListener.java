/*
 * Handles a tap in the main media grid: after dismissing the picker view, SINGLE mode passes an
 * already-selected item to selectSingle and ignores an unselected one, while any other mode
 * toggles the item at position.
 */
package app.mediapicker.ui;

import app.gallery.model.MediaItem;
import app.gallery.recycler.ImageTextPresenter;
import app.gallery.recycler.ImageTextRecycler;

class SelectionListener implements ImageTextPresenter.IndexChangeListener {
    final MediaPicker owner;

    SelectionListener(MediaPicker mediaPicker) {
        owner = mediaPicker;
    }

    @Override
    public void onIndexChanged(int position) {
        owner.pickerView.onDismiss();
        MediaItem mediaItem = owner.mediaAdapter.getItem(position);
        if (owner.selectionMode == ImageTextRecycler.SelectionMode.SINGLE) {
            if (mediaItem.isSelected()) {
                owner.selectSingle(position);
            }
        } else {
            owner.toggleSelection(position);
        }
    }
}
