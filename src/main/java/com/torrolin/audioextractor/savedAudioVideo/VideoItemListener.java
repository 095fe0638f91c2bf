/*
 * Handles tap and long press on video rows. A tap checks the URI string for a video track; if one
 * is found it opens the video share screen and asks for an interstitial ad, otherwise it shows an
 * error message and no ad. A long press opens the file options dialog tagged as video, passing the
 * row position along for a later removal.
 */
package com.torrolin.audioextractor.savedAudioVideo;

import android.content.Intent;
import android.net.Uri;

import com.meky.audioextractor.R;
import com.torrolin.audioextractor.ShareActivity;

/**
 * Callback listeners for RecyclerView events
 */

class VideoItemListener implements FileAdapter.OnItemActionListener {

    final SavedFilesFragment owner;
    VideoItemListener(SavedFilesFragment owner) {
        this.owner =owner;
    }

    @Override
    public void onItemClick(String uri, int position) {
        if(owner.hasVideoTrack(uri)) {
            Intent intent = new Intent(owner.getActivity(), ShareActivity.class);
            intent.putExtra("whichActivity", "gallery");
            intent.putExtra("uri", uri);
            owner.startActivity(intent);

            owner.showInterstitialAd();
        }
        else
        {
            owner.showErrorDialog(owner.getResources().getString(R.string.video_file_error));
        }
    }

    @Override
    public void onItemLongClick(String uri, int position) {
        owner.showFileOptionsDialog(Uri.parse(uri),position,"video");
    }
}
