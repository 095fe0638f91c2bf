/*
 * When the seek bar thumb settles at a new position, shows that time in the left label and seeks
 * the audio editor there. It then posts hideRunnable to run 2000 ms later.
 */
package com.torrolin.audioextractor;

import com.torrolin.audioeditor.seekbar.listeners.ThumbPositionListener;

class PlaybackSeekListener implements ThumbPositionListener {
    final ExtractAudioFromVideo video;

    PlaybackSeekListener(ExtractAudioFromVideo video) {
        this.video = video;
    }

    @Override
    public void onThumbPositionChanged(Number number) {
        long position = number.longValue();
        String leftProgressText = video.formatTime(position);
        video.leftText.setText(leftProgressText);
        video.audioEditor.seekTo(position);

        video.hideHandler.postDelayed(video.hideRunnable, 2000);

    }
}
