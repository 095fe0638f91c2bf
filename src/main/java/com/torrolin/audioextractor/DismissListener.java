/*
 * Click handler that only dismisses the dialog passed to its constructor; unlike the finishing
 * listeners, it leaves the owning activity open.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;

class DismissListener implements View.OnClickListener {
    final ExtractAudioFromVideo activity;
    final Dialog d;

    DismissListener(ExtractAudioFromVideo extractAudioFromVideo, Dialog d) {
        super();
        this.activity = extractAudioFromVideo;
        this.d = d;
    }

    @Override
    public void onClick(View v) {
        d.dismiss();
    }
}
