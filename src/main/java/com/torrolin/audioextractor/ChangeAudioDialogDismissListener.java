/*
 * Closes the ChangeAudio dialog it was built with when the button is clicked, with no other effect
 * on the activity.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;

class ChangeAudioDialogDismissListener implements View.OnClickListener {
    final ChangeAudio changeAudio;
    final Dialog dialog;

    ChangeAudioDialogDismissListener(ChangeAudio changeAudio, Dialog dialog) {
        this.changeAudio = changeAudio;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
