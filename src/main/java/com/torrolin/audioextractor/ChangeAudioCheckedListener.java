/*
 * Switches ChangeAudio between the video's own soundtrack (checked) and the original replacement
 * audio (unchecked), pausing playback before any swap.
 */
package com.torrolin.audioextractor;

import android.widget.CompoundButton;

class ChangeAudioCheckedListener implements CompoundButton.OnCheckedChangeListener{
    final ChangeAudio changeAudio;

     ChangeAudioCheckedListener(ChangeAudio changeAudio) {
        this.changeAudio=changeAudio;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (changeAudio.playing)
            changeAudio.pausePlayback();
        if (isChecked) {
            // Comparing paths avoids reloading when the video's audio is already the selected
            // track.
            if (!changeAudio.audioInfo.getPath().equals(changeAudio.videoInfo.getPath())) {
                changeAudio.audioInfo = changeAudio.videoInfo;
                changeAudio.replaceAudio(changeAudio.audioInfo);
            }
        } else {
            // With no original audio there is nothing to go back to, so unchecking keeps the
            // current track.
            if (changeAudio.originalAudio != null) {
                changeAudio.audioInfo = changeAudio.originalAudio;
                changeAudio.replaceAudio(changeAudio.audioInfo);
            }
        }
    }
}
