/*
 * Row tap handler that passes the row's URI string and position to the adapter's current listener
 * as a share action. The position is read at click time, so rows shifted by earlier removals still
 * point to the right item; with no listener the tap does nothing.
 */
package com.torrolin.audioextractor.savedAudioVideo;

import android.view.View;

/**
 * Click listener for saved items
 */
class ItemClickListener implements View.OnClickListener{
    final SavedItemsAdapter.ItemViewHolder holder;
    final SavedItemsAdapter adapter;
    ItemClickListener(SavedItemsAdapter.ItemViewHolder holder, SavedItemsAdapter adapter) {
        this.holder = holder;
        this.adapter=adapter;
    }
    @Override
    public void onClick(View view) {
        if(adapter.listener !=null)
        {
            adapter.listener.onShare(adapter.items.get(holder.getLayoutPosition()),holder.getLayoutPosition());
        }
    }
}
