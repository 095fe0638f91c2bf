/*
 * Drives the screen that replaces a video's audio: it builds ChangeAudio straight from a bundle
 * holding the video's and the audio's info, then checks that the video player stays muted while
 * play and pause act on both players together, and that a seek maps onto the audio's crop. A
 * second test checks that the save dialog can be dismissed and that a missing audio info ends in
 * an error dialog that closes the screen. The private player of AudioPlayer is read by reflection.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.meky.audioextractor.R;
import com.torrolin.audioeditor.AudioInfo;
import com.torrolin.audioeditor.audioEditing.AudioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangeAudioPreviewTest {

    @Test
    public void theMutedVideoAndTheAudioPlayAndSeekTogether() throws Exception {
        AppHost host = new AppHost();
        File video = host.video("clip.mp4", 3, true);
        File song = host.audio("Music", "song.mp3", 4);
        AudioInfo audio = ImageUtils.getAudioInfo(host.application, song.getAbsolutePath());
        // The crop runs from 1000 to 3000 ms of the four-second song, which sets where seeks land.
        audio.setCropStartTime(1000);
        audio.setCropEndTime(3000);
        audio.setEndTime(2000);
        ChangeAudio change = open(ImageUtils.getAudioInfo(host.application, video.getAbsolutePath()), audio);
        Player picture = ((PlayerView) change.findViewById(R.id.player_view)).getPlayer();
        // The video's picture plays at volume 0, so only the chosen audio is heard.
        assertEquals(0f, picture.getVolume(), 0f);

        change.findViewById(R.id.txtAudioPlay).performClick();
        // Posted playback work runs only when the main looper moves on, here by 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(picture.getPlayWhenReady());
        assertTrue(player(change.audioEditor).getPlayWhenReady());

        change.findViewById(R.id.txtAudioPlay).performClick();
        assertFalse(picture.getPlayWhenReady());
        assertFalse(player(change.audioEditor).getPlayWhenReady());

        // a release on the seek bar at 1.5 s: the audio goes to the matching point of its crop
        new ChangeAudioSeekCompleteListener(change).onThumbPositionChanged(1500L);
        assertEquals(1500, picture.getCurrentPosition());
        // The seek lands at the crop start plus the bar position: 1000 + 1500 = 2500 ms.
        assertEquals(2500, change.audioEditor.getCurrentPosition());
    }

    @Test
    public void savingCanBeCancelledWhileASetupErrorClosesTheScreen() {
        AppHost host = new AppHost();
        File video = host.video("clip.mp4", 1, true);
        AudioInfo videoInfo = ImageUtils.getAudioInfo(host.application, video.getAbsolutePath());
        // The video's own info serves as the audio too, which is enough to reach the save dialog.
        ChangeAudio change = open(videoInfo, videoInfo);
        change.findViewById(R.id.btn_done).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        save.findViewById(R.id.btn_no).performClick();
        assertFalse(save.isShowing());
        assertFalse(change.isFinishing());

        // A null audio info makes setup show an error dialog; its OK button finishes the screen.
        ChangeAudio broken = open(videoInfo, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(broken.isFinishing());
    }

    private static ChangeAudio open(AudioInfo videoInfo, AudioInfo audioInfo) {
        // The two infos travel under "videoInfo" and "audioInfo" inside a bundle that is itself
        // the "bundle" extra.
        Bundle bundle = new Bundle();
        bundle.putParcelable("videoInfo", videoInfo);
        bundle.putParcelable("audioInfo", audioInfo);
        return Robolectric.buildActivity(ChangeAudio.class, new Intent().putExtra("bundle", bundle)).setup().get();
    }

    private static Player player(AudioPlayer audioPlayer) throws ReflectiveOperationException {
        // Reads the private field named "player" by reflection; renaming that field breaks this
        // helper.
        Field field = AudioPlayer.class.getDeclaredField("player");
        field.setAccessible(true);
        return (Player) field.get(audioPlayer);
    }
}
