/*
 * Touch listener that returns true for every event, consuming all touches on its view so the
 * view's own touch handling never runs.
 */
package com.torrolin.audioextractor;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumer implements View.OnTouchListener {
	final ExtractAudioFromVideo video;

	TouchConsumer(ExtractAudioFromVideo video) {
		this.video = video;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
