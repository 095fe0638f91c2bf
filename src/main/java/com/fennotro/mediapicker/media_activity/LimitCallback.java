/*
 * Page change listener that MediaPickerPresenter registers with the picker. On every page change,
 * whatever the position, it shows the outOfLimit string in a message dialog, but only while both
 * view and context are still reachable.
 */
package com.fennotro.mediapicker.media_activity;

import app.gallery.recycler.ImageTextPresenter;
import app.parcel.StringIds;

class LimitCallback implements ImageTextPresenter.PageChangeListener {

    final MediaPickerPresenter presenter;
    LimitCallback(MediaPickerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPageChanged(int position) {
        if (presenter.viewRef.get() != null && presenter.contextRef.get() != null)
            presenter.viewRef.get().showMessageDialog(presenter.contextRef.get().getString(StringIds.outOfLimit));
    }
}
