/*
 * Gathers the items of one folder under a key, a display path and a title. Equality and hashing
 * use only the key, so lists and hash sets can find or deduplicate groups by folder.
 */
package com.torrolin.audioeditor.audioSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * The media of one folder. Groups are equal when their keys (the raw folder paths) are.
 */
public class MediaGroup<T extends MediaItem> {
    private String key;
    private String path;
    private String title;
    /**
     * Final and returned directly, so items added through addItem and through the returned list
     * end up in the same place, in insertion order.
     */
    private final List<T> items = new ArrayList<>();

    public MediaGroup() {
    }

    /**
     * Changing the key of a group that already sits in a hash set breaks its lookup there.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MediaGroup)) {
            return false;
        }
        // The item type is not compared, so groups of different item types with the same key are
        // equal.
        String otherKey = ((MediaGroup<?>) other).key;
        return key == null ? otherKey == null : key.equals(otherKey);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal keys give equal hashes, and a null key hashes to 0.
        return key == null ? 0 : key.hashCode();
    }
}
