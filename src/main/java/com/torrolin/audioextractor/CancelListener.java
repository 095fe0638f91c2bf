/*
 * Click handler that closes the dialog it was built with and does nothing else, so the activity
 * stays as it is.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;

class CancelListener implements View.OnClickListener {
    final ExtractAudioFromVideo activity;
    final Dialog d;

    CancelListener(ExtractAudioFromVideo extractAudioFromVideo, Dialog d) {
        this.activity = extractAudioFromVideo;
        this.d = d;
    }

    @Override
    public void onClick(View v) {
        d.dismiss();
    }
}
