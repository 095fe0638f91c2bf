package com.torrolin.audioextractor.savedAudioVideo;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final Dialog dialog;

    final SavedFilesFragment fragment;

    DismissDialogListener(SavedFilesFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A plain dismiss, so any cancel listener on the dialog is not called.
        dialog.dismiss();
    }
}
