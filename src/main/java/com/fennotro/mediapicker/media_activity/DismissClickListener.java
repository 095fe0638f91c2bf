/*
 * Click handler for the OK button of the message dialog built in MainPickerActivity; a click
 * dismisses that dialog, which then fires its dismiss listener.
 */
package com.fennotro.mediapicker.media_activity;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final MainPickerActivity activity;
    final Dialog dialog;
    DismissClickListener(MainPickerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
