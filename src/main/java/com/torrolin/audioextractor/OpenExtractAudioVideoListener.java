/*
 * Opens SelectVideoActivity with "comingActivity" set to "extractAudio", the extra that marks the
 * extraction flow for the picker; it is a plain start with no result requested.
 */
package com.torrolin.audioextractor;

import android.content.Intent;
import android.view.View;

import com.torrolin.audioextractor.video.SelectVideoActivity;

class OpenExtractAudioVideoListener implements View.OnClickListener {

    final MainActivity mainActivity;

    OpenExtractAudioVideoListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mainActivity, SelectVideoActivity.class);
        intent.putExtra("comingActivity", "extractAudio");
        mainActivity.startActivity(intent);
    }
}
