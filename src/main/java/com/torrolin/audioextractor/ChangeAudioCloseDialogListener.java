/*
 * Click handler for a ChangeAudio dialog button that closes that dialog and leaves the activity
 * and any running work as they are.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;

class ChangeAudioCloseDialogListener implements View.OnClickListener {
    final ChangeAudio changeAudio;
    final Dialog dialog;

    ChangeAudioCloseDialogListener(ChangeAudio changeAudio, Dialog dialog) {
        this.changeAudio = changeAudio;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
