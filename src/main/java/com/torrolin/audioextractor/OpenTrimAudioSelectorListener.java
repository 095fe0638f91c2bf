/*
 * Starts the SelectAudio picker for the trim flow, marked by "activity" = "trimAudio", and asks
 * for a result with code 768, which MainActivity receives in onActivityResult.
 */
package com.torrolin.audioextractor;

import android.content.Intent;
import android.view.View;

import com.torrolin.audioeditor.audioSelection.SelectAudio;

class OpenTrimAudioSelectorListener implements View.OnClickListener {

    final MainActivity mainActivity;

    OpenTrimAudioSelectorListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mainActivity, SelectAudio.class);
        intent.putExtra("activity", "trimAudio");
        mainActivity.startActivityForResult(intent, 768);
    }
}
