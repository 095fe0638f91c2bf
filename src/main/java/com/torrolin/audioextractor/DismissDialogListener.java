/*
 * Click handler that only dismisses its dialog and leaves the TrimAudio screen open, unlike
 * DismissAndFinishTrimListener.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final TrimAudio trimAudio;
	final Dialog dialog;

	DismissDialogListener(TrimAudio trimAudio, Dialog dialog) {
		this.trimAudio = trimAudio;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
