/*
 * Click handler that only dismisses the dialog it was given. The ShareAudio it holds is left
 * untouched, unlike in ShareDialogClickListener.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;

class ShareDialogDismissListener implements View.OnClickListener {

    final ShareAudio audio;

    final Dialog dialog;

    ShareDialogDismissListener(ShareAudio shareAudio, Dialog dialog)
    {
        this.audio = shareAudio;
        this.dialog = dialog;

    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
