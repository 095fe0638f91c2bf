package app.mediapicker.ui;

import app.gallery.recycler.ImageTextPresenter;

/**
 * Only closes the picker view; the selected position is ignored.
 */
class SelectedListSelectListener implements ImageTextPresenter.ItemSelectListener {
    final MediaPicker owner;

    SelectedListSelectListener(MediaPicker mediaPicker) {
        owner = mediaPicker;
    }

    @Override
    public void onItemSelected(int position) {
        owner.pickerView.onDismiss();
    }

}
