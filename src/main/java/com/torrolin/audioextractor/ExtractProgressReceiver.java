/*
 * Receives progress broadcasts for an audio extraction and shows them on the ExtractAudioFromVideo
 * screen. Each broadcast carries an int progress, a status text under "time" and an output path. A
 * "Failed" status closes the dialog, deletes any partial output and shows the error report. The
 * completion text at progress 100 closes the dialog and opens ShareAudio with the output path.
 */
package com.torrolin.audioextractor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meky.audioextractor.R;

class ExtractProgressReceiver extends BroadcastReceiver {
	final ExtractAudioFromVideo video;

	ExtractProgressReceiver(ExtractAudioFromVideo video) {
		this.video = video;
	}

	@Override public void onReceive(Context context, Intent intent) {
		Bundle b = intent.getExtras();
		if (b != null) {
			int progress = b.getInt("progress");
			String sentTime = b.getString("time");
			// The path is overwritten on every broadcast, so a broadcast without "pathVideo" sets
			// outputPath to null.
			video.outputPath = b.getString("pathVideo");
			video.progressBar.setProgress(progress);
			if (sentTime != null) {
				if (sentTime.equals("Failed")) {
					String errorMsg = b.getString("errorMessage");
					video.progressDialog.dismiss();
					if (video.outputPath != null) {
						video.deleteFile(Uri.parse(video.outputPath));
					}
					video.showReportDialog(errorMsg);

				} else {
					video.processText.setText(sentTime);
					// Both checks must match; the completion text arriving below 100 only updates
					// the label.
					if (sentTime.equals(video.getResources().getString(R.string.process_complete)) && progress == 100) {
						video.processText.setText(video.getResources().getString(R.string.process_complete));
						video.progressDialog.dismiss();
						try {
							// Unregistering a receiver that is no longer registered throws, and
							// that is only logged so the share screen still opens.
							if (video.extractReceiver != null) {
								video.getApplicationContext().unregisterReceiver(video.extractReceiver);
							}
						} catch (Exception | Error e) {
							e.printStackTrace();
						}

						Intent shareIntent = new Intent(video, ShareAudio.class);
						shareIntent.putExtra("whichActivity", "extract");
						shareIntent.putExtra("uri", video.outputPath);
						video.startActivity(shareIntent);

					}
				}
			}
		}
	}
}
