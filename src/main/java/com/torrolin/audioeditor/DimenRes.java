/*
 * Re-exports one R.dimen id, the range seek bar height, as a constant.
 */
package com.torrolin.audioeditor;

/**
 * Dimension resources of the audio editor.
 */
public final class DimenRes {
    public static final int rangeseekbar_height = R.dimen.rangeseekbar_height;
}
