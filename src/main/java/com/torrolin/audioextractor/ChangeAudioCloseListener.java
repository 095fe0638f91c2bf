/*
 * Click handler that dismisses its dialog and then finishes the ChangeAudio activity, so one tap
 * closes both the dialog and the screen.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;

class ChangeAudioCloseListener implements View.OnClickListener {
	final ChangeAudio changeAudio;
	final Dialog dialog;

	ChangeAudioCloseListener(ChangeAudio changeAudio, Dialog dialog) {
		this.changeAudio = changeAudio;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		changeAudio.finish();
	}
}
