/*
 * Receives the finished list of media groups once a loader's rows have been grouped.
 */
package com.torrolin.audioeditor.audioSelection;

import java.util.List;

public interface ResultCallback<T extends MediaItem> {
    void onResult(List<MediaGroup<T>> categories);
}
