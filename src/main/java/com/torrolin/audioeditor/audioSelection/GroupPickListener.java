/*
 * Switches the activity from the folder list to the track list when a folder is tapped: it hides
 * one RecyclerView, shows the other, and gives it an AudioAdapter over that folder's items with an
 * AudioPickListener attached.
 */
package com.torrolin.audioeditor.audioSelection;

import android.view.View;

import java.util.List;

class GroupPickListener implements GroupAdapter.OnGroupClickListener
{
    final  AudioLoadCallback owner;

    GroupPickListener(AudioLoadCallback owner)
    {this.owner = owner;
    }

    public void onGroupClick(MediaGroup<DurationMediaItem> items)
    {

        List<DurationMediaItem> snapImages = items.getItems();

        this.owner.activity.folderRecyclerView.setVisibility(View.GONE);
        this.owner.activity.localAudioRecyclerView.setVisibility(View.VISIBLE);
        this.owner.activity.adapter = new AudioAdapter(this.owner.activity, snapImages);
        this.owner.activity.localAudioRecyclerView.setAdapter( this.owner.activity.adapter);
        // AudioPickListener keeps this listener so it can reach the activity through owner.owner.
        this.owner.activity.adapter.setOnAudioClickListener(new AudioPickListener(this));
    }
}
