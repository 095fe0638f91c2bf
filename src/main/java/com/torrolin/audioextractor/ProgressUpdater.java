package com.torrolin.audioextractor;

/**
 * Polls playback every 100 ms (10 runs a second) and posts itself again until afterPos reaches
 * endValue.
 */
class ProgressUpdater implements Runnable {
    final ChangeAudio changeAudio;
    final long startValue, endValue;

    ProgressUpdater(ChangeAudio changeAudio, long startValue, long endValue) {
        this.changeAudio = changeAudio;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public void run() {
        long pos = changeAudio.audioPlayer.a();
        long posCrop = changeAudio.audioEditor.a();
        // Both wrap conditions pass the crop start back to audioEditor.
        if (posCrop == changeAudio.audioInfo.getDuration()) {
            changeAudio.audioEditor.b(changeAudio.audioInfo.getCropStartTime());
        }
        if (posCrop >= changeAudio.audioInfo.getCropEndTime()) {
            changeAudio.audioEditor.b(changeAudio.audioInfo.getCropStartTime());
        }
        if (!changeAudio.rangeSeekbar.isPressed()) {
            changeAudio.leftTime.setText(changeAudio.formatTime(pos));
            changeAudio.rangeSeekbar.c(pos);
            changeAudio.rangeSeekbar.a();
        }
        // paused makes the seek run once per entry into the start–end window; leaving the window
        // resets it.
        if (pos >= changeAudio.audioInfo.getStartTime() && pos <= changeAudio.audioInfo.getEndTime()) {
            if (!changeAudio.paused) {
                changeAudio.seekToAudio(pos, changeAudio.audioInfo);
                changeAudio.paused = true;
                changeAudio.audioEditor.a(startValue);
            }
        } else {
            changeAudio.audioEditor.b();
            changeAudio.paused = false;
        }
        // Read again after the steps above rather than reusing pos.
        long afterPos = changeAudio.audioPlayer.a();
        if (afterPos >= endValue) {
            // Polling ends here; playback needs a new post to resume it.
            if (changeAudio.playing) changeAudio.pausePlayback();
        } else changeAudio.uiHandler.postDelayed(this, 100);
    }
}
