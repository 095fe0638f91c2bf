/*
 * Click handler that dismisses its dialog and then calls finish() on the ShareAudio it was built
 * with, so one tap closes both.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;

class ShareDialogClickListener implements View.OnClickListener {

    final ShareAudio audio;

    final Dialog dialog;

    ShareDialogClickListener(ShareAudio shareAudio, Dialog dialog)
    {
        this.audio = shareAudio;
        this.dialog = dialog;

    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
        audio.finish();
    }
}
