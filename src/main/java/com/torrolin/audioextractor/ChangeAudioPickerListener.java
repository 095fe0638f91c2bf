/*
 * Reacts to actions on rows of the change-audio screen's audio list. Dragging a row's range pauses
 * the preview, releasing it stores that audio and toggles playback, and tapping a row opens the
 * trimmer for that audio.
 */
package com.torrolin.audioextractor;

import android.content.Intent;
import android.os.Bundle;

import com.meky.audioextractor.R;
import com.torrolin.audioeditor.AudioInfo;
import com.torrolin.audioeditor.AudioListAdapter;
import com.torrolin.audioeditor.audioEditing.AudioTrimmerActivity;

class ChangeAudioPickerListener implements AudioListAdapter.OnItemActionListener {
    final ChangeAudio changeAudio;

    ChangeAudioPickerListener(ChangeAudio changeAudio) {
        this.changeAudio = changeAudio;
    }

    @Override
    public void onRangeChanged(int pos, AudioInfo audio) {
        if (changeAudio.playing) changeAudio.pausePlayback();
    }

    @Override
    public void onRangeFinalChanged(int pos, AudioInfo audio) {
        // The chosen AudioInfo becomes the activity's current audio before the toggle, so playback
        // uses the newly released range.
        changeAudio.audioInfo = audio;
        changeAudio.togglePlayback();
    }

    @Override
    public void onItemClicked(int pos, AudioInfo audio) {
        if (changeAudio.playing) changeAudio.pausePlayback();
        Bundle bundle = new Bundle();
        bundle.putParcelable("audioInfo", audio);
        bundle.putInt("audioPos", pos);
        // AudioTrimmerActivity gets the audio and its list position inside a Bundle stored under
        // "bundle". Its result returns under editRequestCode, and the slide-up animations apply to
        // this transition.
        Intent intent = new Intent(changeAudio, AudioTrimmerActivity.class);
        intent.putExtra("bundle", bundle);
        changeAudio.startActivityForResult(intent, changeAudio.editRequestCode);
        changeAudio.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }
}
