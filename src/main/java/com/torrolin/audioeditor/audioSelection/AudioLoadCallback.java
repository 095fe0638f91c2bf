/*
 * Receives the grouped tracks from the loader and fills the activity's folder list with them. Each
 * folder row gets a GroupPickListener that keeps this callback, which later listeners use to reach
 * the activity.
 */
package com.torrolin.audioeditor.audioSelection;

import android.view.View;

import com.torrolin.audioeditor.ViewIdResources;

import java.util.ArrayList;
import java.util.List;

class AudioLoadCallback implements ResultCallback<DurationMediaItem>
{
    final  SelectAudio activity;

    AudioLoadCallback(SelectAudio activity)
    {
        this.activity = activity;
    }

    public void onResult(List<MediaGroup<DurationMediaItem>> groups)
    {
        // With no groups only the empty-state text is shown, and the folder list gets no adapter.
        if (groups.size() == 0)
        {
            activity.findViewById(ViewIdResources.txt_no_audio).setVisibility(View.VISIBLE);
            return;
        }
        // Copied into a raw-typed ArrayList because GroupAdapter takes ArrayList<MediaGroup>.
        ArrayList<MediaGroup> groupList = new ArrayList<>();
        groupList.addAll(groups);
        activity.audioPlayer = new GroupAdapter(this.activity, groupList);
        this.activity.folderRecyclerView.setAdapter(activity.audioPlayer);
        this.activity.audioPlayer.setOnGroupClickListener(new GroupPickListener(this));
    }
}
