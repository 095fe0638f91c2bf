/*
 * Click handler that closes the given dialog with dismiss, so any cancel listener on that dialog
 * is not run.
 */
package com.torrolin.audioextractor.savedAudioVideo;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener{
    final Dialog dialog;

    final SavedFilesFragment fragment;
    CloseDialogListener(SavedFilesFragment fragment, Dialog dialog) {
        this.fragment=fragment;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
