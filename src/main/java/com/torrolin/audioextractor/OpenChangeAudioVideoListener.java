/*
 * Opens SelectVideoActivity with "comingActivity" set to "changeAudio", the extra that tells the
 * picker which flow started it; it is a plain start with no result requested.
 */
package com.torrolin.audioextractor;

import android.content.Intent;
import android.view.View;

import com.torrolin.audioextractor.video.SelectVideoActivity;

class OpenChangeAudioVideoListener implements View.OnClickListener {

    final MainActivity mainActivity;

    OpenChangeAudioVideoListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mainActivity, SelectVideoActivity.class);
        intent.putExtra("comingActivity", "changeAudio");
        mainActivity.startActivity(intent);
    }
}
