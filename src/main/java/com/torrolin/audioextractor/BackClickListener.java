/*
 * Click listener that forwards any tap to the ExtractAudioFromVideo screen's onBackPressed, so the
 * button acts like system back.
 */
package com.torrolin.audioextractor;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ExtractAudioFromVideo video;

    BackClickListener(ExtractAudioFromVideo video) {
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        video.onBackPressed();
    }
}
