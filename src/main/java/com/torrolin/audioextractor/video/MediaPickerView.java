/*
 * Lets the presenter show the picker view, report errors and request going back.
 */
package com.torrolin.audioextractor.video;

import android.view.View;

public interface MediaPickerView {
    void setDisplayMediaPickerView(View mediaPicker);

    void showError(String message,boolean finish);

    void onBackRequested();
}
