/*
 * Runs when the pager selects a page by swipe or by code, and passes that index to the activity's
 * tabHost so the highlighted tab follows.
 */
package com.torrolin.audioextractor.savedAudioVideo;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the tab bar on the page the pager shows.
 */
class GalleryPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final GalleryActivity activity;

    GalleryPageChangeListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabHost.setSelectedNavigationItem(position);
    }
}
