/*
 * Compares only file names, not paths, so two equal names in different folders compare as 0 and
 * keep their order under a stable sort.
 */
package com.torrolin.audioextractor.savedAudioVideo;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name, ignoring case.
 */
class FileNameComparator implements Comparator<File> {
    final SavedFilesFragment.LoadFilesTask owner;

    FileNameComparator(SavedFilesFragment.LoadFilesTask owner) {
        this.owner = owner;
    }

    @Override
    public int compare(File first, File second) {
        return first.getName().compareToIgnoreCase(second.getName());
    }
}
