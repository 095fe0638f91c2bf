/*
 * Receives progress broadcasts from the background job and drives the change-audio progress
 * dialog. Each broadcast carries a percentage, a status text in "time" and the output path. The
 * localized process-complete text together with progress 100 closes the dialog, unregisters this
 * receiver, and opens the share screen with the saved path.
 */
package com.torrolin.audioextractor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meky.audioextractor.R;

class ChangeAudioProgressReceiver extends BroadcastReceiver {

    final ChangeAudio changeAudio;

    ChangeAudioProgressReceiver(ChangeAudio changeAudio) {
        this.changeAudio = changeAudio;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Intents without extras are ignored entirely.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {

            // getInt returns 0 when "progress" is absent.
            int progress = bundle.getInt("progress");
            String update = bundle.getString("time");
            // Overwritten on every broadcast, so the cancel and failure paths always see the most
            // recently sent path.
            changeAudio.savedName = bundle.getString("pathVideo");

            changeAudio.progressBar.setProgress(progress);
            // "Failed" in the "time" extra marks an error; the partial file is then deleted and
            // the error reported.
            if (update.equals("Failed")) {
                String message = bundle.getString("errorMessage");
                changeAudio.processDialog.dismiss();
                if (changeAudio.savedName != null)
                    changeAudio.deleteFileAndScan(Uri.parse(changeAudio.savedName));
                changeAudio.showReportDialog(message);
            } else {
                changeAudio.processText.setText(update);
                // Completion needs both the localized process_complete text and progress exactly
                // 100. For example, "time" equal to that text with progress 99 only updates the
                // label and leaves the dialog open.
                if (update.equals(changeAudio.getResources().getString(R.string.process_complete)) && progress == 100) {
                    changeAudio.processText.setText(changeAudio.getResources().getString(R.string.process_complete));
                    changeAudio.processDialog.dismiss();

                    try {
                        // Unregistered here so that later broadcasts no longer reach this screen;
                        // if the receiver was already removed, the thrown exception is caught.
                        if (changeAudio.receiver != null)
                            changeAudio.getApplicationContext().unregisterReceiver(changeAudio.receiver);
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                    // ShareActivity learns the source screen from "whichActivity" = "changeAudio"
                    // and gets the output path as the "uri" extra.
                    Intent shareIntent = new Intent(changeAudio, ShareActivity.class);
                    shareIntent.putExtra("whichActivity", "changeAudio");
                    shareIntent.putExtra("uri", changeAudio.savedName);
                    changeAudio.startActivity(shareIntent);
                }
            }
        }
    }
}
