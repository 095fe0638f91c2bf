/*
 * Opens the system app-details settings screen for this app's own package when clicked, then
 * closes the dialog that held the button.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

class AppSettingsOpenListener implements View.OnClickListener {

    final MainActivity mainActivity;
    final Dialog dialog;

    AppSettingsOpenListener(MainActivity mainActivity, Dialog dialog) {
        this.mainActivity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", mainActivity.getPackageName(), null));
        // Launched for a result with request code 101, so the outcome returns to MainActivity's
        // onActivityResult under that code; the dialog is dismissed only after the launch call.
        mainActivity.startActivityForResult(appSettings, 101);
        dialog.dismiss();
    }
}
