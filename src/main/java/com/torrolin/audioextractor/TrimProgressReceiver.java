/*
 * Turns progress broadcasts from the trim job into UI updates for TrimAudio. Each broadcast moves
 * the progress bar and stores the output path in label. A "Failed" time deletes that file and
 * shows an error report. Completion unregisters this receiver and opens ShareAudio with the
 * output.
 */
package com.torrolin.audioextractor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meky.audioextractor.R;

class TrimProgressReceiver extends BroadcastReceiver {
    final TrimAudio trimAudio;
     TrimProgressReceiver(TrimAudio trimAudio) {
        this.trimAudio=trimAudio;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Broadcasts without extras are ignored.
        if (bundle != null) {
            int progress = bundle.getInt("progress");
            String time = bundle.getString("time");
            // label is overwritten on every broadcast, so the file that gets deleted or shared is
            // the one named by the latest message.
            trimAudio.label = bundle.getString("pathVideo");
            trimAudio.progressBar.setProgress(progress);
            if (time.equals("Failed")) {
                String message = bundle.getString("errorMessage");
                trimAudio.processDialog.dismiss();
                if (trimAudio.label != null) {
                    TrimAudio.deleteAudioFile(trimAudio, Uri.parse(trimAudio.label));
                }
                trimAudio.showReportDialog(message);
            } else {
                trimAudio.processText.setText(time);
                // Completion needs both the localized completion text and progress 100; the same
                // text with progress 99 only updates processText.
                if (time.equals(trimAudio.getResources().getString(R.string.process_complete)) && progress == 100) {
                    trimAudio.processText.setText(trimAudio.getResources().getString(R.string.process_complete));
                    trimAudio.processDialog.dismiss();
                    try {
                        // Unregisters through the application context. Any failure, such as the
                        // receiver not being registered there, is printed and the share screen
                        // still opens.
                        if (trimAudio.progressReceiver != null) {
                            trimAudio.getApplicationContext().unregisterReceiver(trimAudio.progressReceiver);
                        }
                    }
                    catch (Exception | Error throwable){
                        throwable.printStackTrace();
                    }
                    Intent sharingIntent = new Intent(trimAudio, ShareAudio.class);
                    sharingIntent.putExtra("whichActivity", "extract");
                    sharingIntent.putExtra("uri", trimAudio.label);
                    trimAudio.startActivity(sharingIntent);
                }
            }
        }
    }
}
