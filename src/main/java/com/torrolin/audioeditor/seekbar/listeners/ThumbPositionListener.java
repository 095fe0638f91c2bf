/*
 * Single-method callback carrying one thumb position as a Number.
 */
package com.torrolin.audioeditor.seekbar.listeners;

public interface ThumbPositionListener {
    void onThumbPositionChanged(Number position);
}
