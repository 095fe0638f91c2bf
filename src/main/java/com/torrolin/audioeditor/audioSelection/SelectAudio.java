/*
 * Activity with two stacked lists on one layout: the folders, and the tracks of one folder. Only
 * one list is visible at a time, and back or the back icon returns from the tracks to the folders
 * before closing. Audio is loaded through LoaderStarter with an AudioLoadCallback. A videoPath
 * extra adds a switch whose listener is a CheckedReturnListener.
 */
package com.torrolin.audioeditor.audioSelection;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrolin.audioeditor.LayoutRes;
import com.torrolin.audioeditor.ViewIdResources;

/**
 * Lists the device's audio folders, then the tracks of the tapped folder, and returns the tapped
 * track. Started for a result with request code 768.
 */
public class SelectAudio extends FragmentActivity implements View.OnClickListener {
    /**
     * Set from the extra in onCreate; a non-null value is what makes the video-audio switch
     * visible.
     */
    String videoPath;
    /**
     * The folder list's adapter.
     */
    GroupAdapter audioPlayer;
    /**
     * Shown while a folder is being chosen; onBackPressed brings it back when the track list is
     * hidden.
     */
    RecyclerView folderRecyclerView;
    RecyclerView localAudioRecyclerView;
    AudioAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.select_audio);
        folderRecyclerView = findViewById(ViewIdResources.folderRecyclerView);
        localAudioRecyclerView = findViewById(ViewIdResources.localAudioRecyclerView);
        // Both lists need a layout manager before they can show any rows.
        folderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        localAudioRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(ViewIdResources.iv_back).setOnClickListener(this);

        // With a video to go back to, the video's own audio can be chosen instead of a track.
        videoPath = getIntent().getStringExtra("videoPath");
        if (videoPath != null) {
            CompoundButton useVideoAudio = findViewById(ViewIdResources.use_audio_video);
            useVideoAudio.setVisibility(View.VISIBLE);
            useVideoAudio.setOnCheckedChangeListener(new CheckedReturnListener(this));
        }
        // Started last, once both lists and their layout managers exist.
        LoaderStarter.startLoader(this, new AudioLoadCallback(this));
    }

    @Override
    public void onClick(View view) {
        // The back icon is the only view given this listener, so any click here acts as back.
        onBackPressed();
    }

    /**
     * From a folder's tracks, back goes to the folder list; from the folder list it closes.
     */
    @Override
    public void onBackPressed() {
        // The track list's visibility is the only state that tells which level is shown.
        if (localAudioRecyclerView.getVisibility() == View.VISIBLE) {
            localAudioRecyclerView.setVisibility(View.GONE);
            folderRecyclerView.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
