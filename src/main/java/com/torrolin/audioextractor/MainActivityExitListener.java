/*
 * Exit confirmation for MainActivity: the dialog is dismissed before finish, so its window is gone
 * before the activity is destroyed.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;

class MainActivityExitListener implements View.OnClickListener {

    final MainActivity mainActivity;
    final Dialog dialog;

    MainActivityExitListener(MainActivity mainActivity, Dialog dialog) {
        this.mainActivity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        mainActivity.finish();
    }
}
