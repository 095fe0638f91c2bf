/*
 * Hides TrimAudio's play button and controller layout when run, but only while playback is active,
 * so a pause before it runs leaves them visible.
 */
package com.torrolin.audioextractor;

import android.view.View;

class TrimAudioHideControlsTask implements Runnable {
    final TrimAudio trimAudio;
    TrimAudioHideControlsTask(TrimAudio trimAudio) {
        this.trimAudio=trimAudio;
    }

    @Override
    public void run() {
        if (trimAudio.playing) {
            trimAudio.playButtonImage.setVisibility(View.GONE);
            trimAudio.controllerLayout.setVisibility(View.GONE);
        }
    }
}
