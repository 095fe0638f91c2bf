/*
 * Click handler that closes the current dialog and asks the fragment for a delete confirmation
 * covering the same file, position and type. Its constructor takes position before type, the
 * reverse of the order in the delete click handler's constructor.
 */
package com.torrolin.audioextractor.savedAudioVideo;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

class DeleteConfirmListener implements View.OnClickListener{
    final Dialog dialog;
    final Uri uri;
    final String type;
    final int position;
    final SavedFilesFragment fragment;
    DeleteConfirmListener(SavedFilesFragment fragment, Dialog dialog, Uri uri, int position, String type) {
        this.fragment=fragment;
        this.dialog=dialog;
        this.uri=uri;
        this.position=position;
        this.type=type;
    }

    @Override
    public void onClick(View view) {

        dialog.dismiss();
        fragment.showDeleteConfirmDialog(uri,position,type);
    }
}
