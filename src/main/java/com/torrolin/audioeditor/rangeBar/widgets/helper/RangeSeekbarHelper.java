/*
 * Two constants; a null reference means that no thumb is held.
 */
package com.torrolin.audioeditor.rangeBar.widgets.helper;

/**
 * The thumb of a range bar that a touch holds.
 */
public enum RangeSeekbarHelper {
    MIN, MAX
}
