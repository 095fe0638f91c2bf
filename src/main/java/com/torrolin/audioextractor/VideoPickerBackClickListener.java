/*
 * Back button handler that behaves like the system back key by calling the activity's
 * onBackPressed.
 */
package com.torrolin.audioextractor;

import android.view.View;

class VideoPickerBackClickListener implements View.OnClickListener {
    final VideoPickerActivity videoPickerActivity;

    VideoPickerBackClickListener(VideoPickerActivity videoPickerActivity) {
        this.videoPickerActivity = videoPickerActivity;
    }

    @Override
    public void onClick(View v) {
        videoPickerActivity.onBackPressed();
    }
}
