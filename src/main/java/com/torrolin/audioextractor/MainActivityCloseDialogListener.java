/*
 * Dismisses the MainActivity dialog given at construction when the button is clicked; the activity
 * itself keeps running unchanged.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;

class MainActivityCloseDialogListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final Dialog dialog;

    MainActivityCloseDialogListener(MainActivity mainActivity, Dialog dialog) {
        this.mainActivity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
