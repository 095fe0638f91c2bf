/*
 * Forwards a click on the delete icon to the holder's remove listener, with the row's current
 * layout position.
 */
package com.torrolin.audioeditor;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final AudioViewHolder viewHolder;

    ItemClickListener(AudioViewHolder audioViewHolder) {
        viewHolder = audioViewHolder;
    }

    @Override
    public void onClick(View view) {
        viewHolder.listener.onRemove(viewHolder.getLayoutPosition());
    }
}
