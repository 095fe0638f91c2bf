/*
 * Opens the gallery screen when the attached view is tapped, tagging the launch with the way extra
 * set to mainActivity.
 */
package com.torrolin.audioextractor;

import android.content.Intent;
import android.view.View;

import com.torrolin.audioextractor.savedAudioVideo.GalleryActivity;

class MainActivityGalleryListener implements View.OnClickListener {

    final MainActivity mainActivity;

    MainActivityGalleryListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mainActivity, GalleryActivity.class);
        // GalleryActivity reads this extra; keep the key and value in step with it.
        intent.putExtra("way", "mainActivity");
        // The main activity is both the intent's context and the caller, so the gallery starts in
        // its task.
        mainActivity.startActivity(intent);
    }
}
