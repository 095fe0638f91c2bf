/*
 * Cancels processing on the change-audio screen. It closes the progress dialog, broadcasts the
 * stop request, unregisters the progress receiver, clears the notification and deletes the partial
 * output.
 */
package com.torrolin.audioextractor;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ChangeAudioCancelListener implements View.OnClickListener {

    final ChangeAudio changeAudio;

    ChangeAudioCancelListener(ChangeAudio changeAudio) {
        this.changeAudio = changeAudio;
    }

    @Override
    public void onClick(View v) {
        changeAudio.processDialog.dismiss();
        try {
            Intent intent = new Intent("stopRunningService");
            changeAudio.getApplicationContext().sendBroadcast(intent);
            // The receiver may already be unregistered, for example by the completion path in
            // ChangeAudioProgressReceiver. unregisterReceiver then throws
            // IllegalArgumentException, which the catch absorbs.
            if (changeAudio.receiver != null)
                changeAudio.getApplicationContext().unregisterReceiver(changeAudio.receiver);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // Get the notification manager object
        NotificationManager manager =
                (NotificationManager) changeAudio.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null)
            manager.cancel(changeAudio.cropStart);
        // savedName is overwritten from the "pathVideo" extra of each progress broadcast; it stays
        // null until one arrives, and then deletion is skipped.
        if (changeAudio.savedName != null)
            changeAudio.deleteFileAndScan(Uri.parse(changeAudio.savedName));
    }
}
