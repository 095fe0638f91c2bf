/*
 * Reacts to a row's enable checkbox. Checking the box marks the item enabled, hides its overlay
 * and drops the item at index 1 if there is more than one. Unchecking it marks the item disabled
 * and shows the overlay, which blocks touches on that row.
 */
package com.torrolin.audioeditor;

import android.view.View;
import android.widget.CompoundButton;

class EnableCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AudioListAdapter adapter;
    final AudioInfo info;
    final int position;
    final AudioViewHolder viewHolder;

    EnableCheckListener(AudioListAdapter audioListAdapter, AudioInfo audioInfo, int position, AudioViewHolder audioViewHolder) {
        adapter = audioListAdapter;
        info = audioInfo;
        this.position = position;
        viewHolder = audioViewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            info.setEnable(1);
            // Writes the same object back at the position captured when the row was bound.
            adapter.audioInfos.set(position, info);
            viewHolder.audioLayout.setVisibility(View.GONE);

            // This always removes index 1, whichever row was checked. removeItem then rebinds
            // every row.
            if (adapter.audioInfos.size() > 1) {
                adapter.removeItem(1);
            }
        } else {
            info.setEnable(0);
            adapter.audioInfos.set(position, info);
            viewHolder.audioLayout.setVisibility(View.VISIBLE);
        }
    }

}
