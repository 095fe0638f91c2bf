/*
 * Returns to MainActivity from the change-audio screen. CLEAR_TOP with SINGLE_TOP reuses an
 * existing MainActivity and removes the activities above it, instead of stacking a new one; this
 * activity is then finished and its progress dialog dismissed.
 */
package com.torrolin.audioextractor;

import android.content.Intent;
import android.view.View;

class ChangeAudioRestartListener implements View.OnClickListener {
    final ChangeAudio changeAudio;

    ChangeAudioRestartListener(ChangeAudio changeAudio) {
        this.changeAudio = changeAudio;
    }

    @Override
    public void onClick(View v) {
        Intent restartIntent = new Intent(changeAudio.getApplicationContext(), MainActivity.class);
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        changeAudio.startActivity(restartIntent);
        changeAudio.finish();
        changeAudio.processDialog.dismiss();
    }
}
