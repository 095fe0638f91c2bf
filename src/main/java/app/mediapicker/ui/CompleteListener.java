/*
 * Applies a sort choice: dismisses the picker view, clears the owner's current sort selection,
 * marks position selected in sortAdapter, then sets position as the sort order.
 */
package app.mediapicker.ui;

import app.gallery.recycler.ImageTextPresenter;

class CompleteListener implements ImageTextPresenter.ItemSelectListener {
    final MediaPicker owner;

    CompleteListener(MediaPicker mediaPicker) {
        owner = mediaPicker;
    }

    @Override
    public void onItemSelected(int position) {
        owner.pickerView.onDismiss();
        owner.clearSortSelection();
        owner.sortAdapter.setItemSelected(position, true);
        owner.setSortOrder(position);
    }
}
