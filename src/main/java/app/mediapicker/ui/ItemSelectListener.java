/*
 * Handles a folder pick: dismisses the picker view, then has the owner open the folder at position
 * and marks that same position selected in folderAdapter.
 */
package app.mediapicker.ui;

import app.gallery.recycler.ImageTextPresenter;

class ItemSelectListener implements ImageTextPresenter.ItemSelectListener {
    final MediaPicker owner;

    ItemSelectListener(MediaPicker mediaPicker) {
        owner = mediaPicker;
    }

    @Override
    public void onItemSelected(int position) {
        owner.pickerView.onDismiss();
        if (owner.pickerView != null) {
            owner.openFolder(position);
            owner.folderAdapter.selectItem(position);
        }
    }

}
