/*
 * Walks the change-audio flow from the home screen end to end: a video and a longer song are made
 * with ffmpeg, the video is picked, a track is added through the audio list, trimmed in the
 * trimmer and swapped with the video's own audio, then saved. Results of the picker and trimmer
 * screens are built and fed back by hand with receiveResult, since Robolectric does not return
 * them. The output is checked with ffprobe for both streams and the video's length, and a second
 * test checks that the own-audio range survives the list rebinding its rows.
 */
package com.torrolin.audioextractor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.meky.audioextractor.R;
import com.torrolin.audioeditor.ViewIdResources;
import com.torrolin.audioeditor.audioEditing.AudioTrimmerActivity;
import com.torrolin.audioeditor.audioSelection.SelectAudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangeAudioTest {

    @Test
    public void replacesAVideosAudioWithATrimmedTrack() {
        AppHost host = new AppHost();
        File video = host.video("clip.mp4", 4, true);
        File song = host.audio("Music", "song.mp3", 6);

        ChangeAudio change = AppHost.openFromHome(R.id.lay_change, ChangeAudio.class);
        // Opening from home puts the picked video's own audio in place first.
        assertEquals(video.getAbsolutePath(), change.audioInfo.getPath());

        // a track from the audio list takes the video's own audio's place
        assertEquals("updateAudio", pickTrack(change).getStringExtra("activity"));
        assertEquals(song.getAbsolutePath(), change.audioInfo.getPath());

        // its crop comes back from the trimmer: from 1 s to the end
        RecyclerView list = change.findViewById(R.id.music_recycler);
        AppHost.waitFor("the audio row", () -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(ViewIdResources.edit_icon).performClick();
        // The edit icon opens the trimmer for a result; its intent is reused to build the trimmer
        // and to deliver its answer.
        Intent edit = result(change);
        AudioTrimmerActivity trimmer = Robolectric.buildActivity(AudioTrimmerActivity.class, edit).setup().get();
        // Ten taps on the start-increase button are expected to bring the crop start to 1000 ms.
        for (int i = 0; i < 10; i++) {
            trimmer.findViewById(ViewIdResources.img_st_inc).performClick();
        }
        trimmer.findViewById(ViewIdResources.txtAudioUpload).performClick();
        ShadowActivity trimmerShadow = shadowOf(trimmer);
        // The trimmer's result goes back to the screen that asked for it, as the system would
        // deliver it.
        shadowOf(change).receiveResult(edit, trimmerShadow.getResultCode(), trimmerShadow.getResultIntent());
        assertEquals(1000, change.audioInfo.getCropStartTime());

        // the video's own audio, and back to the track
        CheckBox ownAudio = change.findViewById(R.id.full_audio_check);
        ownAudio.setChecked(true);
        assertEquals(video.getAbsolutePath(), change.audioInfo.getPath());
        ownAudio.setChecked(false);
        assertEquals(song.getAbsolutePath(), change.audioInfo.getPath());

        AppHost.save(change, R.id.btn_done, "mixed");
        // The save's background output is produced here before the share screen is awaited.
        ExtractTrimTest.startedService(host);
        AppHost.waitFor("the share screen", () -> shadowOf(change).peekNextStartedActivity() != null);

        File output = new File(host.outputFolder, "mixed.mp4");
        // Two lines, one stream each, so the saved file keeps the video and carries the new audio.
        assertEquals("video\naudio", AppHost.probe(output, "stream=codec_type"));
        // Four seconds, the video's length, not the six-second song's.
        assertEquals(4.0, AppHost.seconds(output), 0.2);
        ShareActivity share = AppHost.follow(change, ShareActivity.class);
        assertEquals(output.getAbsolutePath(), share.mediaUri.getPath());
    }

    @Test
    public void theVideosOwnAudioKeepsItsRangeWhenTheRowsAreRebound() {
        AppHost host = new AppHost();
        host.video("clip.mp4", 4, true);
        host.audio("Music", "song.mp3", 6);
        ChangeAudio change = AppHost.openFromHome(R.id.lay_change, ChangeAudio.class);
        pickTrack(change);
        RecyclerView list = change.findViewById(R.id.music_recycler);
        CheckBox ownAudio = change.findViewById(R.id.full_audio_check);

        ownAudio.setChecked(true);
        settle(list);
        // the video's own audio from a quarter of the bar
        View bar = list.getChildAt(0).findViewById(ViewIdResources.rangeSeekbar5);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // The press lands at x 0, on the left thumb, and the move and release drag it to a
            // quarter of the bar.
            float x = action == MotionEvent.ACTION_DOWN ? 0 : bar.getWidth() / 4f;
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
        }
        long start = change.videoInfo.getStartTime();
        long end = change.videoInfo.getEndTime();
        // A nonzero start shows the drag moved the own-audio range before the rows are rebound.
        assertNotEquals(0, start);
        ownAudio.setChecked(false);
        settle(list);

        assertEquals(start, change.videoInfo.getStartTime());
        assertEquals(end, change.videoInfo.getEndTime());
    }

    /** The list's rows bound and their animations over. */
    private static void settle(RecyclerView list) {
        // The rows exist only once no layout is pending; the extra second lets row animations end.
        AppHost.waitFor("the rows", () -> !list.isLayoutRequested() && list.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Adds the first track of the audio list; returns the request that picked it. */
    private static Intent pickTrack(ChangeAudio change) {
        change.findViewById(R.id.add_audio_lay).performClick();
        Intent pick = result(change);
        SelectAudio select = Robolectric.buildActivity(SelectAudio.class, pick).setup().get();
        AppHost.tapRow(select, ViewIdResources.folderRecyclerView);
        AppHost.tapRow(select, ViewIdResources.localAudioRecyclerView);
        // The picker's result is delivered to the change screen by hand, as the system would.
        shadowOf(change).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        return pick;
    }

    private static Intent result(Activity activity) {
        // The request is taken from the for-result queue.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // It also sits in the plain started queue, so it is removed there as well, leaving the
        // next follow to see only later starts.
        shadowOf(activity).getNextStartedActivity();
        return intent;
    }
}
