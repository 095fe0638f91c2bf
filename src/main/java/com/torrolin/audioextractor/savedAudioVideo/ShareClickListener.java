/*
 * Share button handler for the file options dialog. For video files it first checks that the file
 * has a video track, then opens the video share screen or shows an error message; audio files go
 * straight to the audio share screen.
 */
package com.torrolin.audioextractor.savedAudioVideo;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meky.audioextractor.R;
import com.torrolin.audioextractor.ShareActivity;
import com.torrolin.audioextractor.ShareAudio;

/** Closes the dialog and opens the share screen for the file
 *
 */

class ShareClickListener implements View.OnClickListener {

    final Dialog dialog;
    final Uri uri;
    final SavedFilesFragment fragment;
    ShareClickListener(SavedFilesFragment fragment, Dialog dialog, Uri uri) {
        this.fragment=fragment;
        this.dialog=dialog;
        this.uri=uri;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if(fragment.isVideo) {
            if(fragment.hasVideoTrack(uri.getPath())) {
                Intent intent = new Intent(fragment.getActivity(), ShareActivity.class);
                intent.putExtra("whichActivity", "gallery");
                intent.putExtra("uri", uri.getPath());
                fragment.startActivity(intent);
            }
            else
            {
                fragment.showErrorDialog(fragment.getResources().getString(R.string.video_file_error));
            }
        }
        else {
            Intent intent = new Intent(fragment.getActivity(), ShareAudio.class);
            intent.putExtra("whichActivity", "gallery");
            intent.putExtra("uri", uri.getPath());
            fragment.startActivity(intent);
        }

        // Runs on every branch, including after the error dialog is shown.
        fragment.showInterstitialAd();
    }
}
