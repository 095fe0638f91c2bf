/*
 * Button click handler that dismisses the dialog it was built with, then calls finish() on its
 * ExtractAudioFromVideo, so one tap closes both.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;

class ExtractDialogClickListener implements View.OnClickListener {

    final Dialog dialog;
    final ExtractAudioFromVideo video;

    ExtractDialogClickListener(ExtractAudioFromVideo extractAudioFromVideo, Dialog dialog)
    {
       this.video = extractAudioFromVideo;
       this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        video.finish();
    }
}
