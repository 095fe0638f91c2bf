/*
 * Handles tap and long press on audio rows. A tap opens the audio share screen with the row's URI
 * string and then asks the fragment to show an interstitial ad. A long press opens the fragment's
 * file options dialog tagged as audio, passing the row position along for a later removal.
 */
package com.torrolin.audioextractor.savedAudioVideo;

import android.content.Intent;
import android.net.Uri;

import com.torrolin.audioextractor.ShareAudio;

/**
 * Callback listeners for RecyclerView events
 */

class AudioItemListener implements SavedItemsAdapter.OnItemActionListener {

    final SavedFilesFragment owner;
    AudioItemListener(SavedFilesFragment owner) {
        this.owner =owner;
    }

    @Override
    public void onShare(String uri, int position) {
        Intent intent = new Intent(owner.getActivity(), ShareAudio.class);
        intent.putExtra("whichActivity", "gallery");
        intent.putExtra("uri", uri);
        owner.startActivity(intent);

        owner.showInterstitialAd();
    }

    @Override
    public void onDelete(String uri, int position) {
        owner.showFileOptionsDialog(Uri.parse(uri),position,"audio");
    }
}
