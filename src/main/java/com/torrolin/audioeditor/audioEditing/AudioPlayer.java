/*
 * Wraps one ExoPlayer, which initialize creates and release drops. While no player exists, the
 * other methods do nothing, and getCurrentPosition returns 0.
 */
package com.torrolin.audioeditor.audioEditing;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;

/**
 * Plays one media file through ExoPlayer, shown on the given PlayerView when it is on screen.
 * Positions are in milliseconds.
 */
public class AudioPlayer {
    ExoPlayer player;

    /**
     * The context is not kept; nothing is built until initialize runs.
     */
    public AudioPlayer(Context context) {
    }

    /**
     * Prepares the file, paused. Screens call this on every resume, so an earlier player is
     * released first.
     */
    public void initialize(Context context, PlayerView playerView, String path) {
        // Releasing first ensures that repeated calls never leave an earlier player unreleased.
        release();
        player = new ExoPlayer.Builder(context).build();
        // Hides the built-in controls, so playback is driven only through this class.
        playerView.setUseController(false);
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(path))));
        // Set before prepare so the file loads but does not start until play is called.
        player.setPlayWhenReady(false);
        player.prepare();
    }

    public void seekTo(long positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
        }
    }

    public void seekAndPlay(long positionMs) {
        seekTo(positionMs);
        play();
    }

    public void play() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            // Clearing the field makes later calls no-ops and lets initialize build afresh.
            player = null;
        }
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }
}
