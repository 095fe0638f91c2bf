/*
 * Treats every item click as a request to dismiss the owner's picker view; position is not used.
 */
package app.mediapicker.ui;

import app.gallery.recycler.ImageTextPresenter;

class LoadListener implements ImageTextPresenter.ItemClickListener {
    final MediaPicker owner;

    LoadListener(MediaPicker mediaPicker) {
        owner = mediaPicker;
    }

    @Override
    public void onItemClicked(int position) {
        owner.pickerView.onDismiss();
    }

}
