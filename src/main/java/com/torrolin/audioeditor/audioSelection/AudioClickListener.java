/*
 * Forwards a tap on a track row to the adapter's OnAudioClickListener, passing the item found at
 * the holder's current layout position.
 */
package com.torrolin.audioeditor.audioSelection;

import android.view.View;

class AudioClickListener implements android.view.View.OnClickListener
{
    final private AudioAdapter.AudioViewHolder holder;
    final private AudioAdapter owner;

    AudioClickListener(AudioAdapter.AudioViewHolder holder, AudioAdapter owner)
    {
        this.holder = holder;
        this.owner = owner;
    }

    public void onClick(View view)
    {

        // Read on each click, not captured at bind time, because holders are reused.
        int position = this.holder.getLayoutPosition();
        this.owner.listener.onAudioClick(this.owner.items.get(position));
    }
}
