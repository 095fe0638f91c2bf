/*
 * Opens a folder from the folder list. The tapped item is the folder's list of video Uris; it
 * becomes a new ThumbnailAdapter on the gallery grid, and the grid replaces the folder list on
 * screen.
 */
package com.torrolin.audioextractor;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.torrolin.audioextractor.gallery.ThumbnailAdapter;

import java.util.List;

class VideoPickerItemClickListener implements AdapterView.OnItemClickListener {
    final VideoPickerActivity activity;

    VideoPickerItemClickListener(VideoPickerActivity videoPickerActivity) {
        this.activity = videoPickerActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The folder adapter's items are expected to be lists of Uri, one per folder.
        List<Uri> f = (List<Uri>) activity.folderAdapter.getItem(pos);
        activity.galleryAdapter = new ThumbnailAdapter(activity, f);
        activity.galleryGrid.setAdapter(activity.galleryAdapter);
        // Showing the grid and hiding the list together keeps only one of the two views on screen.
        activity.galleryGrid.setVisibility(View.VISIBLE);
        activity.folderList.setVisibility(View.GONE);
    }
}
