/*
 * Closes the dialog passed in at construction on click, with no further effect on MainActivity or
 * its state.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;

class MainActivityDismissListener implements View.OnClickListener {

    final MainActivity mainActivity;
    final Dialog dialog;

    MainActivityDismissListener(MainActivity mainActivity, Dialog dialog) {
        this.mainActivity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
