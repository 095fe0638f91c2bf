/*
 * Forwards a click on a row's edit icon to the adapter's listener, with the position and item
 * captured when the row was bound.
 */
package com.torrolin.audioeditor;

import android.view.View;

class ItemActionClickListener implements View.OnClickListener {
    final AudioListAdapter adapter;
    final int position;
    final AudioInfo info;

    ItemActionClickListener(AudioListAdapter audioListAdapter, int position, AudioInfo audioInfo) {
        adapter = audioListAdapter;
        this.position = position;
        info = audioInfo;
    }

    @Override
    public void onClick(View view) {
        // The listener is optional, so clicks are ignored until setListener is called.
        if (adapter.listener != null) {
            adapter.listener.onItemClicked(position, info);
        }
    }
}
