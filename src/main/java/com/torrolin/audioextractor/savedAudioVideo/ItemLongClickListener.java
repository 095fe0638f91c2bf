/*
 * Row long-press handler that passes the row's current URI string and position to the adapter's
 * listener as a delete action. It returns true even when no listener is set, so the long press is
 * always consumed and no ordinary click follows it.
 */
package com.torrolin.audioextractor.savedAudioVideo;

import android.view.View;

/**
 * Long click listener for saved items
 */
class ItemLongClickListener implements View.OnLongClickListener{
    final SavedItemsAdapter.ItemViewHolder holder;
    final SavedItemsAdapter adapter;
    ItemLongClickListener(SavedItemsAdapter.ItemViewHolder holder, SavedItemsAdapter adapter) {
        this.holder = holder;
        this.adapter=adapter;
    }
    @Override
    public boolean onLongClick(View view) {
        if(adapter.listener !=null)
        {
            adapter.listener.onDelete(adapter.items.get(holder.getLayoutPosition()),holder.getLayoutPosition());
        }
        return true;
    }
}
