/*
 * Clears the activity's dialogShown flag whenever the message dialog closes, so the next
 * showMessageDialog call can open a new one.
 */
package com.fennotro.mediapicker.media_activity;

import android.content.DialogInterface;

class DismissListener implements  DialogInterface.OnDismissListener {

    final MainPickerActivity activity;
    DismissListener(MainPickerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.dialogShown = false;
    }
}
