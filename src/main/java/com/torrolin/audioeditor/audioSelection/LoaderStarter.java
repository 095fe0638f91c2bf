/*
 * Starts the audio query for an activity; mode 2 makes MediaLoaderCallbacks load audio files and
 * pass the grouped folders to the callback.
 */
package com.torrolin.audioeditor.audioSelection;

import androidx.fragment.app.FragmentActivity;

public class LoaderStarter {

    public static void startLoader(FragmentActivity activity,
                                   ResultCallback<DurationMediaItem> callback) {

        activity.getSupportLoaderManager().initLoader(2, null, new MediaLoaderCallbacks(activity, callback, 2));
    }

}
