/*
 * Click handler for the final delete button. It closes the dialog and asks the fragment to delete
 * the file; only on success does it remove the row from the adapter that matches the file type,
 * record the change in preferences, and show the empty message once no rows are left.
 */
package com.torrolin.audioextractor.savedAudioVideo;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import com.meky.audioextractor.R;

class DeleteClickListener implements View.OnClickListener {
    final Dialog dialog;
    final Uri uri;
    final String type;
    final SavedFilesFragment fragment;
    final int position;
    DeleteClickListener(SavedFilesFragment fragment, Dialog dialog, Uri uri,
                               String type, int position) {
        this.fragment=fragment;
        this.dialog=dialog;
        this.uri=uri;
        this.type=type;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if(fragment.deleteFile2(uri))
        {
            // The type string picks which adapter class is cast to, so it must match the adapter
            // on the fragment's list: video means the file adapter, anything else means the saved
            // items adapter.
            if (type.equals("video")) {
                ((FileAdapter) fragment.recyclerView.getAdapter()).removeItem(position);
            }
            else {
                ((SavedItemsAdapter) fragment.recyclerView.getAdapter()).removeItem(position);
            }

            // commit writes synchronously, so the flag is stored before this click returns.
            fragment.prefsEditor.putBoolean("isChanged1",true);
            fragment.prefsEditor.commit();

            int size = 0;
            if (type.equals("video")) {
                size=((FileAdapter) fragment.recyclerView.getAdapter()).getItemCount();
            }
            else
                {
                    size= ((SavedItemsAdapter) fragment.recyclerView.getAdapter()).getItemCount();
            }

            // Example: deleting the only audio row leaves a count of 0, so the empty view appears;
            // its text follows the fragment's isVideo flag, not the type string.
            if (size == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);

                if (fragment.isVideo) {
                    fragment.emptyView.setText(fragment.getResources().getString(R.string.no_saved_video));
                } else {
                    fragment.emptyView.setText(fragment.getResources().getString(R.string.no_saved_audio));
                }
            }
        }

    }
}
