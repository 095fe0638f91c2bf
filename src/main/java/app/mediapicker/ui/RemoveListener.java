package app.mediapicker.ui;

import app.gallery.model.MediaItem;
import app.gallery.recycler.ImageTextPresenter;

class RemoveListener implements ImageTextPresenter.ItemChangeListener {

    final MediaPicker owner;

    RemoveListener(MediaPicker mediaPicker) {
        owner = mediaPicker;
    }

    @Override
    public void onItemChanged(int position, MediaItem mediaItem) {
        owner.pickerView.onDismiss();
        // A URI present in mediaAdapter is deselected there. Otherwise a URI held only in
        // selectedUris is dropped and the selection view is refreshed directly. A null
        // mediaAdapter goes to the second branch.
        if (owner.mediaAdapter != null ? owner.mediaAdapter.containsUri(mediaItem.getUri()) : false) {
            owner.mediaAdapter.deselectUri(mediaItem.getUri());
        } else if (owner.selectedUris.contains(mediaItem.getUri())) {
            owner.selectedUris.remove(mediaItem.getUri());
            owner.updateSelectionView();
        }
    }

}
