/*
 * Delayed task that hides the audio share screen's play label and controller, but only if audio is
 * still playing when it runs.
 */
package com.torrolin.audioextractor;

import android.view.View;

class HideAudioViewsRunnable implements Runnable {
    final ShareAudio shareAudio;

    HideAudioViewsRunnable(ShareAudio shareAudio) {
        this.shareAudio = shareAudio;
    }

    @Override
    public void run() {
        if (shareAudio.isPlaying) {
            shareAudio.txtAudio_play.setVisibility(View.GONE);
            shareAudio.controler.setVisibility(View.GONE);
        }
    }
}
