/*
 * Ends the selection screen when a track is tapped, handing the track back to the activity's
 * caller with RESULT_OK. It reaches the activity through GroupPickListener and then
 * AudioLoadCallback.
 */
package com.torrolin.audioeditor.audioSelection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

class AudioPickListener implements AudioAdapter.OnAudioClickListener
{
    final  GroupPickListener owner;

    AudioPickListener(GroupPickListener owner)
    {this.owner = owner;
    }

    public void onAudioClick(DurationMediaItem item)
    {
        Bundle bundle = new Bundle();
        // The item goes in as a Parcelable, so it is written with its own writeToParcel.
        bundle.putParcelable("audioInfo", item);
        Intent intent = new Intent();
        intent.putExtra("bundle", bundle);
        intent.putExtra("videoPath",     this.owner.owner.activity.videoPath);
        // The result carries the track under "audioInfo" inside
        // "bundle", along with the activity's videoPath.
        this.owner.owner.activity.setResult(Activity.RESULT_OK, intent);
       // finish comes after setResult so the result is delivered when the activity closes.
       this.owner.owner.activity.finish();
    }
}
