/*
 * Cancels a running extraction from MainActivity's progress panel. It puts the three feature
 * layouts back, hides the progress layout, sends a stop broadcast, and removes both the
 * notification and the output file of the cancelled run.
 */
package com.torrolin.audioextractor;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meky.audioextractor.R;

class CancelProcessingListener implements View.OnClickListener {

    final MainActivity activity;

    CancelProcessingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Resets the button label to the plain cancel text in case it was changed during
        // processing.
        activity.cancelButton.setText(activity.getResources().getString(R.string.cancel));
        activity.extractAudioLayout.setVisibility(View.VISIBLE);
        activity.trimAudioLayout.setVisibility(View.VISIBLE);
        activity.changeAudioLayout.setVisibility(View.VISIBLE);
        activity.processLayout.setVisibility(View.GONE);
        try {
            // "stopRunningService" is sent as an implicit broadcast to whatever is registered for
            // that action. If progressReceiver was already unregistered, unregisterReceiver throws
            // IllegalArgumentException, and the catch keeps the remaining cleanup running.
            Intent intent = new Intent("stopRunningService");
            activity.getApplicationContext().sendBroadcast(intent);
            if (activity.progressReceiver != null)
                activity.getApplicationContext().unregisterReceiver(activity.progressReceiver);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // Get the notification manager object
        NotificationManager manager =
                (NotificationManager) activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null)
            manager.cancel(activity.pendingRequestCode);
        // outputPath holds the output as a URI string and is passed to MainActivity.deleteFile as
        // a Uri; when it is null, nothing is deleted.
        if (activity.outputPath != null)
            activity.deleteFile(Uri.parse(activity.outputPath));
    }
}
