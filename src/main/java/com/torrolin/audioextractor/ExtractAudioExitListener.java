/*
 * Dialog button handler that closes the progress dialog, returns to MainActivity and finishes the
 * extraction screen, without stopping or unregistering anything.
 */
package com.torrolin.audioextractor;

import android.content.Intent;
import android.view.View;

/**
 * Leaves the extraction running in the service and goes back to the home screen.
 */
class ExtractAudioExitListener implements View.OnClickListener {

    final ExtractAudioFromVideo video;

    ExtractAudioExitListener(ExtractAudioFromVideo video) {
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before finish(), so the dialog's window is not left attached to a finishing
        // activity.
        video.progressDialog.dismiss();
        Intent restartIntent = new Intent(video.getApplicationContext(), MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses the existing MainActivity and clears the screens above
        // it instead of stacking a new one.
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        video.startActivity(restartIntent);
        // Finishing takes the extraction screen off the back stack, so back from MainActivity does
        // not return to it.
        video.finish();
    }
}
