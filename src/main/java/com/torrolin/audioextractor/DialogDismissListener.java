/*
 * Closes the stored dialog on any click, whichever view was clicked.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog on click.
 */
class DialogDismissListener implements View.OnClickListener {
    final PremiumActivity activity;
    final Dialog dialog;
    
    DialogDismissListener(PremiumActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        // Only the dialog is dismissed, so the activity stays open and no result is set.
        dialog.dismiss();
    }
}
