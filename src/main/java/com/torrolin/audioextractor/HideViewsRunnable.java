/*
 * Runnable that hides the play button and the controller layout, but only if the video is still
 * playing when it runs.
 */
package com.torrolin.audioextractor;

import android.view.View;

class HideViewsRunnable implements Runnable {
	final ExtractAudioFromVideo video;

	HideViewsRunnable(ExtractAudioFromVideo video) {
		this.video = video;
	}

	@Override
	public void run() {
		if (video.isPlaying) {
			video.playButton.setVisibility(View.GONE);
			video.controllerLayout.setVisibility(View.GONE);
		}
	}
}
