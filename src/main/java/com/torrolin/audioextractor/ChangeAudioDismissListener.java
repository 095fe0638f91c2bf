/*
 * Click handler that only closes the dialog it was built with and leaves ChangeAudio's state
 * untouched.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;

class ChangeAudioDismissListener implements View.OnClickListener{
    final ChangeAudio changeAudio;
    final Dialog dialog;

     ChangeAudioDismissListener(ChangeAudio changeAudio, Dialog dialog) {
        this.changeAudio=changeAudio;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
