/*
 * Click handler that closes the dialog, finishes the activity and cancels the notification whose
 * id is held in activity.seekScale, so no notification outlives the screen.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

class ExitListener implements View.OnClickListener {
    final ExtractAudioFromVideo activity;
    final Dialog d;

    ExitListener(ExtractAudioFromVideo extractAudioFromVideo, Dialog d) {
        this.activity = extractAudioFromVideo;
        this.d = d;
    }

    @Override
    public void onClick(View v) {
        d.dismiss();
        activity.finish();
        // close current notification
        NotificationManager notificationManager = (NotificationManager) activity.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, so the cancel is skipped rather than crashing.
        if (notificationManager != null) {
            notificationManager.cancel(activity.seekScale);
        }
    }
}
