package com.torrolin.audioextractor;

import android.content.Intent;
import android.view.View;

class TrimAudioRestartListener implements View.OnClickListener {

    final TrimAudio trimAudio;

    TrimAudioRestartListener(TrimAudio trimAudio) {
        this.trimAudio = trimAudio;
    }

    @Override
    public void onClick(View v) {
        trimAudio.processDialog.dismiss();
        Intent restartIntent = new Intent(trimAudio.getApplicationContext(), MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses the existing MainActivity and clears the screens above
        // it instead of stacking a new one.
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        trimAudio.startActivity(restartIntent);
        trimAudio.finish();
    }
}
