/*
 * Adds no methods: the controller and its callback only rename PickerView and
 * PickerView.PickerCallback.
 */
package app.media.picker.ui;

import app.mediapicker.ui.PickerView;

/**
 * The media picker as the picker activity's presenter sees it: the same contract as PickerView.
 */
public interface MediaPickerController extends PickerView {

    interface MediaPickerCallback extends PickerView.PickerCallback {
    }
}
