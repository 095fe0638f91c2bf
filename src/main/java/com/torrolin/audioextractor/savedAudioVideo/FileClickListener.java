/*
 * Connects a tap on one file row to the adapter's item listener. It hands over the File from the
 * adapter's files list together with the row's position, and each instance is bound to the one
 * holder it was built with.
 */
package com.torrolin.audioextractor.savedAudioVideo;

import android.view.View;

/**
 * Forwards a row tap to the adapter's listener, which may be null.
 */
class FileClickListener implements View.OnClickListener {

    final FileAdapter.FileViewHolder holder;
    final FileAdapter adapter;

    FileClickListener(FileAdapter.FileViewHolder holder, FileAdapter adapter) {
        this.holder=holder;
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // The layout position is read when the tap happens, so rows removed earlier do not
            // pass a stale index.
            adapter.listener.onItemClick(adapter.files.get(holder.getLayoutPosition()), holder.getLayoutPosition());
        }
    }
}
