package com.torrolin.audioeditor;

import android.view.MotionEvent;
import android.view.View;

class ItemTouchListener implements View.OnTouchListener {
    final AudioViewHolder viewHolder;

    ItemTouchListener(AudioViewHolder audioViewHolder) {
        viewHolder = audioViewHolder;
    }

    // Consumes every touch so the overlay blocks interaction with the item below
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
