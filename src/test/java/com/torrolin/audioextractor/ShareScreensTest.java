/*
 * Checks the result screens that follow a finished job: ShareActivity for videos and ShareAudio
 * for audio. Both share the file through a chooser with a content Uri from the app's provider, and
 * both can go home or on to another flow. The "whichActivity" extra tells a share screen where it
 * was opened from. assertSharedThroughTheProvider does the shared chooser checks for both.
 */
package com.torrolin.audioextractor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meky.audioextractor.R;
import com.torrolin.audioextractor.video.SelectVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {

    @Test
    public void theVideoResultPlaysSharesAndGoesHome() {
        AppHost host = new AppHost();
        File video = host.video("result.mp4", 2, true);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent()
                .putExtra("uri", video.getAbsolutePath()).putExtra("whichActivity", "gallery")).setup().get();

        // Play toggles isPlaying on each tap.
        share.findViewById(R.id.txtAudioPlay).performClick();
        assertTrue(share.isPlaying);
        share.findViewById(R.id.txtAudioPlay).performClick();
        assertFalse(share.isPlaying);

        share.findViewById(R.id.lay_share).performClick();
        assertSharedThroughTheProvider(share, "video/*", video);

        share.findViewById(R.id.btn_home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(share.isFinishing());
    }

    @Test
    public void theAudioResultSharesAndGoesOnToAVideo() {
        AppHost host = new AppHost();
        // A video must exist for the add-video picker to offer one.
        host.video("clip.mp4", 3, true);
        File song = host.audio("DCIM/Audio Extractor", "song.mp3", 2);
        ShareAudio share = Robolectric.buildActivity(ShareAudio.class, new Intent()
                .putExtra("uri", song.getAbsolutePath()).putExtra("whichActivity", "extract")).setup().get();

        share.findViewById(R.id.lay_share).performClick();
        assertSharedThroughTheProvider(share, "audio/*", song);

        share.findViewById(R.id.lay_add).performClick();
        // Adding a video goes through SelectVideoActivity with "addVideo", and the chosen video
        // then opens ChangeAudio with this song.
        SelectVideoActivity picker = AppHost.follow(share, SelectVideoActivity.class);
        assertEquals("addVideo", picker.getIntent().getStringExtra("comingActivity"));
        AppHost.pickFirstVideo(picker);
        ChangeAudio change = AppHost.follow(picker, ChangeAudio.class);
        assertEquals(song.getAbsolutePath(), change.audioInfo.getPath());
    }

    @Test
    public void aRatingLeadsToMailOrTheStoreAndThenToMoreApps() {
        AppHost host = new AppHost();
        File song = host.audio("Music", "song.mp3", 2);
        ShareAudio share = Robolectric.buildActivity(ShareAudio.class, new Intent()
                .putExtra("uri", song.getAbsolutePath()).putExtra("whichActivity", "gallery")).setup().get();

        // A bad rating shows only the bad-rating panel.
        share.findViewById(R.id.lay_bad).performClick();
        assertEquals(View.VISIBLE, share.findViewById(R.id.lay_UseBad).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.lay_UseExcellent).getVisibility());
        share.findViewById(R.id.lay_TabBad).performClick();
        // Both rating actions start for a result, so they are read from the for-result queue.
        Intent mail = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        share.findViewById(R.id.lay_excellent).performClick();
        share.findViewById(R.id.lay_TabExcelent).performClick();
        Intent store = shadowOf(share).getNextStartedActivityForResult().intent;
        // The store page for this app's own package.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + share.getPackageName()), store.getData());

        // The return from the store hides feedback and shows the more-apps panel.
        shadowOf(share).receiveResult(store, 0, null);
        assertEquals(View.GONE, share.findViewById(R.id.lay_helpFeedback).getVisibility());
        assertEquals(View.VISIBLE, share.findViewById(R.id.moreAppAd_rel).getVisibility());
    }

    private static void assertSharedThroughTheProvider(android.app.Activity activity, String type, File file) {
        AppHost.waitFor("the share chooser", () -> {
            // peek does not consume, so unrelated starts do not end the wait early.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && Intent.ACTION_CHOOSER.equals(next.getAction());
        });
        // The chooser carries the real send intent in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content Uri under the app's provider, not as a file path, and its
        // path only has to end with the file name.
        assertEquals("content", stream.getScheme());
        assertEquals("com.meky.audioextractor.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(file.getName()));
    }
}
