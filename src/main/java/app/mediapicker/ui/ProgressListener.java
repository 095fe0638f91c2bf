/*
 * On any item selection, only dismisses the owner's picker view; the selected position is not
 * used.
 */
package app.mediapicker.ui;

import app.gallery.recycler.ImageTextPresenter;

class ProgressListener implements ImageTextPresenter.ItemSelectListener {
    final MediaPicker owner;

    ProgressListener(MediaPicker mediaPicker) {
        owner = mediaPicker;
    }

    @Override
    public void onItemSelected(int position) {
        owner.pickerView.onDismiss();
    }

}
