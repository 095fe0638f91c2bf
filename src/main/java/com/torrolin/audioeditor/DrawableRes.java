/*
 * Copies four R.drawable ids into public constants, each holding the same int as its R field.
 */
package com.torrolin.audioeditor;

/**
 * Drawable resources of the audio editor.
 */
public final class DrawableRes {
    public static final int ic_audio = R.drawable.ic_audio;
    public static final int ic_music_folder = R.drawable.ic_music_folder;
    public static final int pause = R.drawable.pause;
    public static final int play = R.drawable.play;
}
