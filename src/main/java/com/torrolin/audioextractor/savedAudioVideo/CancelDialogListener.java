/*
 * Click handler that cancels the given dialog; unlike dismiss, cancel also runs any cancel
 * listener set on that dialog before it closes.
 */
package com.torrolin.audioextractor.savedAudioVideo;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final Dialog dialog;
    final SavedFilesFragment fragment;
    CancelDialogListener(SavedFilesFragment fragment,Dialog dialog) {
        this.fragment=fragment;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.cancel();

    }
}
