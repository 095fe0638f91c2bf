/*
 * Hides ChangeAudio's play button and controller when run, but only while playback is active, so a
 * pause before it runs keeps the controls on screen.
 */
package com.torrolin.audioextractor;

import android.view.View;

class ChangeAudioHideControlsTask implements Runnable{
    final ChangeAudio changeAudio;

     ChangeAudioHideControlsTask(ChangeAudio changeAudio) {
        this.changeAudio=changeAudio;
    }

    @Override
    public void run() {
        if (changeAudio.playing) {
            changeAudio.playButton.setVisibility(View.GONE);
            changeAudio.controller.setVisibility(View.GONE);
        }
    }
}
