/*
 * Click handler for the error dialog's button: it dismisses the dialog and, when the finish flag
 * given at construction is true, also finishes the owning activity.
 */
package com.torrolin.audioextractor.video;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener{

    final Dialog dialog;
    final SelectVideoActivity activity;
    final boolean finishActivity;

    DialogDismissListener(SelectVideoActivity activity, Dialog dialog, boolean finishActivity) {
        this.activity = activity;
        this.dialog = dialog;
        this.finishActivity = finishActivity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (finishActivity){
            activity.finish();
        }
    }
}
