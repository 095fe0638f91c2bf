/*
 * Click handler that dismisses its dialog and then finishes TrimAudio, so one tap closes both the
 * dialog and the trim screen.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;

class DismissAndFinishTrimListener implements View.OnClickListener {
	final TrimAudio trimAudio;
	final Dialog dialog;

	DismissAndFinishTrimListener(TrimAudio trimAudio, Dialog dialog) {
		this.trimAudio = trimAudio;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		trimAudio.finish();
	}
}
