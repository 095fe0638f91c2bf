/*
 * A Runnable that reposts itself on mainHandler every 100 ms during trim preview. It moves the
 * seekbar thumb and time label to the player position unless the thumb is held. Once the position
 * reaches the audio's end time, it stops playback and ends the loop.
 */
package com.torrolin.audioextractor;

class TrimAudioProgressUpdater implements Runnable {
    final TrimAudio trimAudio;

    TrimAudioProgressUpdater(TrimAudio trimAudio) {
        this.trimAudio = trimAudio;
    }

    @Override
    public void run() {
        long pos = trimAudio.audioPlayer.getCurrentPosition();
        if (!trimAudio.playSeekbar.isPressed()) {
            trimAudio.leftTimeText.setText(trimAudio.formatTime(pos));
            trimAudio.playSeekbar.setThumbValue(pos);
            trimAudio.playSeekbar.apply();
        }
        if (pos >= trimAudio.audioInfo.getEndTime()) {
            if (trimAudio.playing) trimAudio.stopPlayback();
        } else trimAudio.mainHandler.postDelayed(this, 100);
    }
}
