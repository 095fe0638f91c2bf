/*
 * Repeating task that keeps ShareAudio's playback UI in step with the player. It reposts itself
 * every 100 ms until the player position reaches end; it then rewinds to 0, stops playback if
 * isPlaying is set, and stops rescheduling.
 */
package com.torrolin.audioextractor;

class PlaybackProgressTask implements Runnable {

    final long end;
    final ShareAudio audio;

    PlaybackProgressTask(ShareAudio shareAudio, long end)
    {
        this.audio = shareAudio;
        this.end = end;
    }
    @Override
    public void run() {
        long start = audio.audioPlayer.getCurrentPosition();

        // UI updates are skipped while the seekbar is pressed, so the thumb does not jump away
        // from the user's finger.
        if (!audio.audioRangeSeekbar.isPressed()) {
            audio.time_left.setText(audio.formatTime(start));
            audio.audioRangeSeekbar.setThumbValue(start);
            audio.audioRangeSeekbar.apply();

        }
        // The position is read again here. Returning without posting is what ends the loop.
        if(audio.audioPlayer.getCurrentPosition()>=end)
        {
            audio.audioPlayer.seekTo(0L);
            if(audio.isPlaying) {
                audio.stopPlayback();
            }
        }
        else
        audio.progressHandler.postDelayed(this, 100);
    }
}
