/*
 * Orders groups by path, alphabetically and ignoring case; collectAudioFiles uses it to sort
 * folders before handing them to the callback.
 */
package com.torrolin.audioeditor.audioSelection;

import java.util.Comparator;

class NameComparator implements Comparator<MediaGroup>
{
    final private MediaLoaderCallbacks callbacks;

    NameComparator(MediaLoaderCallbacks callbacks)
    {this.callbacks = callbacks;
    }

    public int compare(MediaGroup first, MediaGroup second)
    {
        return first.getPath().compareToIgnoreCase(second.getPath());
    }
}
