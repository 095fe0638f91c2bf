/*
 * Handles the end of a thumb drag on the change-audio seekbar. It updates the shown position,
 * seeks the video player to the released value, and realigns the audio using the activity's
 * currentPosition field. It then schedules stopTask to run 2000 ms later.
 */
package com.torrolin.audioextractor;

import com.torrolin.audioeditor.seekbar.listeners.ThumbPositionListener;

class ChangeAudioSeekCompleteListener implements ThumbPositionListener {

    final ChangeAudio changeAudio;

    ChangeAudioSeekCompleteListener(ChangeAudio changeAudio) {
        this.changeAudio = changeAudio;
    }

    @Override
    public void onThumbPositionChanged(Number pos) {
        long position = pos.longValue();
        changeAudio.updateProgress(pos);

        changeAudio.audioPlayer.seekTo(position);
        changeAudio.seekToAudio(changeAudio.currentPosition, changeAudio.audioInfo);
        changeAudio.playHandler.postDelayed(changeAudio.stopTask, 2000);
    }
}
