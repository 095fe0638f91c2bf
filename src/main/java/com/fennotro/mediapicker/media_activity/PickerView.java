/*
 * Operations the presenter uses on the screen: mounting the picker view, setting its background,
 * closing, and showing a message dialog.
 */
package com.fennotro.mediapicker.media_activity;

import android.view.View;

public interface PickerView {
    void setDisplayMediaPickerView(View v);
    void setPickerBackgroundColor(int backgroundColor);
    void setPickerBackgroundResource(int resId);
    void closeActivity();
    void showMessageDialog(String message);
}
