/*
 * Changes only initialize, muting each newly built player.
 */
package com.torrolin.audioeditor.audioEditing;

import android.content.Context;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * An AudioPlayer at volume 0: it shows a video while another player plays the sound.
 */
public class MutedAudioPlayer extends AudioPlayer {

    public MutedAudioPlayer(Context context) {
        super(context);
    }

    @Override
    public void initialize(Context context, PlayerView playerView, String path) {
        super.initialize(context, playerView, path);
        // Must follow super.initialize, because before it the field still holds the released
        // player or null.
        player.setVolume(0f);
    }
}
