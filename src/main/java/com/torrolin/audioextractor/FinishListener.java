/*
 * Click handler that closes its dialog and then finishes the extraction activity, ending that
 * screen rather than just the prompt.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;

class FinishListener implements View.OnClickListener {
    final ExtractAudioFromVideo activity;
    final Dialog d;

    FinishListener(ExtractAudioFromVideo extractAudioFromVideo, Dialog d) {
        this.activity = extractAudioFromVideo;
        this.d = d;
    }

    @Override
    public void onClick(View v) {
        d.dismiss();
        activity.finish();
    }
}
