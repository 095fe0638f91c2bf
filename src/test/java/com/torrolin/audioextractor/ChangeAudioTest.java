package com.torrolin.audioextractor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.meky.audioextractor.R;
import com.torrolin.audioeditor.ViewIdResources;
import com.torrolin.audioeditor.audioEditing.AudioTrimmerActivity;
import com.torrolin.audioeditor.audioSelection.SelectAudio;
import com.torrolin.audioextractor.video.SelectVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.parcel.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangeAudioTest {

    @Test
    public void replacesAVideosAudioWithATrimmedTrack() {
        AppHost host = new AppHost();
        File video = host.video("clip.mp4", 4, true);
        File song = host.audio("Music", "song.mp3", 6);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.lay_change).performClick();
        SelectVideoActivity picker = AppHost.follow(home, SelectVideoActivity.class);
        ExtractTrimTest.tapFirst(picker, ViewIds.mediaPicker_folder_layout);
        ExtractTrimTest.tapFirst(picker, ViewIds.mediaPicker_images_layout);
        ChangeAudio change = AppHost.follow(picker, ChangeAudio.class);
        assertEquals(video.getAbsolutePath(), change.audioInfo.getPath());

        // a track from the audio list takes the video's own audio's place
        change.findViewById(R.id.add_audio_lay).performClick();
        Intent pick = result(change);
        assertEquals("updateAudio", pick.getStringExtra("activity"));
        SelectAudio select = Robolectric.buildActivity(SelectAudio.class, pick).setup().get();
        ExtractTrimTest.tapRow(select, ViewIdResources.folderRecyclerView);
        ExtractTrimTest.tapRow(select, ViewIdResources.localAudioRecyclerView);
        shadowOf(change).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(song.getAbsolutePath(), change.audioInfo.getPath());

        // its crop comes back from the trimmer: from 1 s to the end
        RecyclerView list = change.findViewById(R.id.music_recycler);
        AppHost.waitFor("the audio row", () -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(ViewIdResources.edit_icon).performClick();
        Intent edit = result(change);
        AudioTrimmerActivity trimmer = Robolectric.buildActivity(AudioTrimmerActivity.class, edit).setup().get();
        for (int i = 0; i < 10; i++) {
            trimmer.findViewById(ViewIdResources.img_st_inc).performClick();
        }
        trimmer.findViewById(ViewIdResources.txtAudioUpload).performClick();
        ShadowActivity trimmerShadow = shadowOf(trimmer);
        shadowOf(change).receiveResult(edit, trimmerShadow.getResultCode(), trimmerShadow.getResultIntent());
        assertEquals(1000, change.audioInfo.getCropStartTime());

        // the video's own audio, and back to the track
        CheckBox ownAudio = change.findViewById(R.id.full_audio_check);
        ownAudio.setChecked(true);
        assertEquals(video.getAbsolutePath(), change.audioInfo.getPath());
        ownAudio.setChecked(false);
        assertEquals(song.getAbsolutePath(), change.audioInfo.getPath());

        change.findViewById(R.id.btn_done).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.ed_filename)).setText("mixed");
        save.findViewById(R.id.btn_confirm).performClick();
        ExtractTrimTest.runService(host);
        AppHost.waitFor("the share screen", () -> shadowOf(change).peekNextStartedActivity() != null);

        File output = new File(host.outputFolder, "mixed.mp4");
        assertEquals("video\naudio", AppHost.probe(output, "stream=codec_type"));
        assertEquals(4.0, AppHost.seconds(output), 0.2);
        ShareActivity share = AppHost.follow(change, ShareActivity.class);
        assertEquals(output.getAbsolutePath(), share.mediaUri.getPath());
    }

    private static Intent result(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        return intent;
    }
}
