/*
 * Runs once layout is done and narrows titleText when it and durationText together reach within 10
 * dp of headerLayout's width, giving the title the space left beside the duration.
 */
package com.torrolin.audioeditor.audioEditing;

import com.torrolin.audioeditor.audioSelection.DimensionUtils;

class TitleWidthAdjuster implements Runnable {
    final AudioTrimmerActivity activity;

    TitleWidthAdjuster(AudioTrimmerActivity audioTrimmerActivity) {
        this.activity = audioTrimmerActivity;
    }

    @Override
    public void run() {
        int drawerX = activity.headerLayout.getWidth() - DimensionUtils.dpToPx(activity, 10);
        if ((activity.titleText.getWidth() + activity.durationText.getWidth()) >= drawerX) {
            float width = drawerX - activity.durationText.getWidth();

            activity.titleText.setWidth((int) width);
        }
    }
}
