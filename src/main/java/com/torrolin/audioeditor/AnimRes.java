/*
 * Re-exports the editor's R.anim ids as plain int constants.
 */
package com.torrolin.audioeditor;

/**
 * Animation resources of the audio editor.
 */
public final class AnimRes {
    public static final int bottom_slide = R.anim.bottom_slide;
    public static final int stay = R.anim.stay;
}
