/*
 * Click handler for the share screen that dismisses the given dialog and then finishes the share
 * activity itself.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;

class FinishShareListener implements View.OnClickListener {
    final ShareActivity activity;
    final Dialog d;

    FinishShareListener(ShareActivity shareActivity, Dialog d) {
        this.activity = shareActivity;
        this.d = d;
    }

    @Override
    public void onClick(View v) {
        d.dismiss();
        activity.finish();
    }
}
