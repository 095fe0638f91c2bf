/*
 * Copies the editor's R.layout ids into public constants. Each field equals its R counterpart, so
 * inflating with either gives the same layout.
 */
package com.torrolin.audioeditor;

/**
 * Layout resources of the audio editor.
 */
public final class LayoutRes {
    public static final int activity_audio_trim = R.layout.activity_audio_trim;
    public static final int audio_list = R.layout.audio_list;
    public static final int item_audio_list = R.layout.item_audio_list;
    public static final int pop_up_timer = R.layout.pop_up_timer;
    public static final int select_audio = R.layout.select_audio;
}
