/*
 * Click handler that opens GalleryActivity from MainActivity after a finished job. It flags the
 * video view when the output path ends in "mp4" and tags the launch way as "notification".
 */
package com.torrolin.audioextractor;

import android.content.Intent;
import android.view.View;

import com.torrolin.audioextractor.savedAudioVideo.GalleryActivity;

class OpenGalleryListener implements View.OnClickListener {
	final MainProgressReceiver receiver;

	OpenGalleryListener(MainProgressReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(receiver.activity, GalleryActivity.class);
		// outputPath comes from the last progress broadcast, so this relies on that broadcast
		// having carried a path.
		if (receiver.activity.outputPath.endsWith("mp4")) {
			i.putExtra("forVideos", true);
		}
		i.putExtra("way", "notification");
		receiver.activity.startActivity(i);
	}
}
