/*
 * Does for long presses what the tap listener does for taps, passing the row's file and position
 * to onItemLongClick.
 */
package com.torrolin.audioextractor.savedAudioVideo;

import android.view.View;

/**
 * Forwards a row long press to the adapter's listener, which may be null.
 */
class FileLongClickListener implements View.OnLongClickListener {
    final FileAdapter.FileViewHolder holder;
    final FileAdapter adapter;

    FileLongClickListener(FileAdapter.FileViewHolder holder, FileAdapter adapter) {
        this.holder=holder;
        this.adapter=adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemLongClick(adapter.files.get(holder.getLayoutPosition()), holder.getLayoutPosition());
        }
        // Returning true even with no listener marks the long press as handled, so the ordinary
        // click does not also fire when the finger lifts.
        return true;
    }
}
