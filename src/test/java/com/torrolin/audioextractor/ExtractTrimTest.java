/*
 * Drives the extract and trim flows end to end under Robolectric. A screen is opened, its range,
 * format and file name are set, and the encoding service the screen asked for is built here and
 * given its command, because a recorded startService runs nothing by itself. Each test then waits
 * on a visible outcome, such as the share screen, the report dialog or the stopped service. It
 * checks the file written into host.outputFolder through AppHost.probe and AppHost.seconds. Every
 * test makes its own AppHost before any screen is built, and HomeTest reuses startExtraction and
 * startedService.
 */
package com.torrolin.audioextractor;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.NumberPicker;

import com.meky.audioextractor.R;
import com.torrolin.audioeditor.ViewIdResources;
import com.torrolin.audioeditor.audioSelection.DurationMediaItem;
import com.torrolin.audioeditor.audioSelection.SelectAudio;
import com.torrolin.audioextractor.service.VideoEncodeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExtractTrimTest {

    @Test
    public void extractsTheChosenRangeOfAVideosAudio() {
        AppHost host = new AppHost();
        host.video("clip.mp4", 3, true);

        ExtractAudioFromVideo extract = AppHost.openFromHome(R.id.lay_extract, ExtractAudioFromVideo.class);
        // Five steps at each end turn the clip made with length 3 into the expected 2.0 s, so each
        // click moves its end by 0.1 s: 3 − 0.5 − 0.5 = 2.0.
        for (int i = 0; i < 5; i++) {
            extract.findViewById(R.id.img_st_inc).performClick();
            extract.findViewById(R.id.img_et_dec).performClick();
        }
        extract.findViewById(R.id.fmt_wav).performClick();
        // Saving is what makes the screen ask for the service, so startedService can only follow
        // it.
        AppHost.save(extract, R.id.extract_audio_lay, "tone");

        startedService(host);
        // peek leaves the share intent queued, so AppHost.follow below can still take it.
        AppHost.waitFor("the share screen", () -> shadowOf(extract).peekNextStartedActivity() != null);
        File output = new File(host.outputFolder, "tone.wav");
        assertTrue(output.exists());
        ShareAudio share = AppHost.follow(extract, ShareAudio.class);

        // Choosing wav must give 16-bit little-endian PCM, read from the stream's codec name.
        assertEquals("pcm_s16le", AppHost.probe(output, "stream=codec_name"));
        assertEquals(2.0, AppHost.seconds(output), 0.1);
        assertEquals(output.getAbsolutePath(), share.audioPath);
        // The right-hand label must show the file's measured length through formatTime, rounded to
        // whole milliseconds, so a 2.0 s file compares as 2000 ms.
        assertEquals(share.formatTime(Math.round(AppHost.seconds(output) * 1000)),
                ((TextView) share.findViewById(R.id.text_right)).getText().toString());
    }

    @Test
    public void trimsATrackPickedFromTheAudioList() {
        AppHost host = new AppHost();
        host.audio("Music", "song.mp3", 4);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The picker learns which flow opened it from the "activity" extra.
        Intent pick = openTrimPicker(home);
        assertEquals("trimAudio", pick.getStringExtra("activity"));
        SelectAudio select = Robolectric.buildActivity(SelectAudio.class, pick).setup().get();
        AppHost.tapRow(select, ViewIdResources.folderRecyclerView);
        AppHost.tapRow(select, ViewIdResources.localAudioRecyclerView);
        // The result SelectAudio set is not routed back by Robolectric, so it is handed to home
        // here, as the system would.
        shadowOf(home).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        TrimAudio trim = AppHost.follow(home, TrimAudio.class);

        // the end, through the time picker: 00:00:03.000
        trim.findViewById(R.id.txt_end).performClick();
        // The time picker is the newest dialog once txt_end is tapped.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.pick_sec)).setValue(3);
        ((NumberPicker) picker.findViewById(R.id.pick_msec)).setValue(0);
        picker.findViewById(R.id.btn_ok).performClick();
        // the start, by ten steps: 00:00:01.000
        for (int i = 0; i < 10; i++) {
            trim.findViewById(R.id.img_st_inc).performClick();
        }
        // An end of 3 s and a start of 1 s give the 2.0 s checked below, with a wider 0.15
        // tolerance for the aac output.
        trim.findViewById(R.id.fmt_aac).performClick();
        AppHost.save(trim, R.id.extract_audio_lay, "cut");

        startedService(host);
        AppHost.waitFor("the share screen", () -> shadowOf(trim).peekNextStartedActivity() != null);
        File output = new File(host.outputFolder, "cut.aac");
        assertEquals("aac", AppHost.probe(output, "stream=codec_name"));
        assertEquals(2.0, AppHost.seconds(output), 0.15);
        assertEquals(output.getAbsolutePath(), AppHost.follow(trim, ShareAudio.class).audioPath);
    }

    @Test
    public void aPickedFileWithNoMediaInItOpensNoTrimmer() throws Exception {
        AppHost host = new AppHost();
        // Text bytes under an audio file name, so only the content, not the extension, can reveal
        // it.
        File text = new File(host.storage, "Music/notes.mp3");
        text.getParentFile().mkdirs();
        Files.write(text.toPath(), "this is not audio".getBytes(StandardCharsets.UTF_8));

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent pick = openTrimPicker(home);
        // The result is built by hand in the shape the home screen takes: a DurationMediaItem
        // under "audioInfo" inside a Bundle under "bundle".
        DurationMediaItem item = new DurationMediaItem();
        item.setPath(text.getAbsolutePath());
        Bundle bundle = new Bundle();
        bundle.putParcelable("audioInfo", item);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("bundle", bundle));

        // The generic error toast and no started screen show that the trimmer never opened.
        assertEquals(home.getString(R.string.error_msg), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aVideoWithoutSoundEndsInTheNoAudioReport() {
        AppHost host = new AppHost();
        ExtractAudioFromVideo extract = startExtraction(host, host.video("silent.mp4", 2, false), "nothing");
        startedService(host);

        // The progress dialog closing marks the end of the job; the newest dialog after that is
        // the report.
        AppHost.waitFor("the report", () -> !extract.progressDialog.isShowing());
        Dialog report = ShadowDialog.getLatestDialog();
        assertEquals(extract.getString(R.string.audioInfo_error), ((TextView) report.findViewById(R.id.txt)).getText().toString());
        assertEquals(View.GONE, report.findViewById(R.id.btn_conti).getVisibility());
        // The name given was "nothing", and no mp3 by that name may be left behind.
        assertFalse(new File(host.outputFolder, "nothing.mp3").exists());
    }

    @Test
    public void cancelStopsTheJobAndRemovesItsFile() {
        AppHost host = new AppHost();
        // A long clip keeps the job running while the cancel is tapped.
        ExtractAudioFromVideo extract = startExtraction(host, host.video("long.mp4", 30, true), "partial");
        ServiceController<VideoEncodeService> service = startedService(host);
        // outputPath is filled in by the first progress report, which gives the path to check
        // after the cancel.
        AppHost.waitFor("the first progress", () -> extract.outputPath != null);

        extract.progressDialog.findViewById(R.id.cancel_service).performClick();
        AppHost.waitFor("the stopped service", () -> shadowOf(service.get()).isStoppedBySelf());
        // stopSelf only marks the shadow; onDestroy runs when the controller destroys the service,
        // and the file and notification checks below depend on it.
        service.destroy();
        assertFalse(new File(extract.outputPath).exists());
        NotificationManager notifications = (NotificationManager) host.application.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void notifyMeReturnsHomeWhileTheJobGoesOn() {
        AppHost host = new AppHost();
        ExtractAudioFromVideo extract = startExtraction(host, host.video("clip.mp4", 2, true), "later");
        startedService(host);

        extract.progressDialog.findViewById(R.id.btn_notify).performClick();
        Intent home = shadowOf(extract).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag on the home intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
        assertTrue(extract.isFinishing());
        File output = new File(host.outputFolder, "later.mp3");
        // The job goes on after the screen finishes: the file still appears and the share screen
        // is still started from the finishing activity.
        AppHost.waitFor("the output", () -> output.exists() && shadowOf(extract).peekNextStartedActivity() != null);
        assertEquals(2.0, AppHost.seconds(output), 0.1);
    }

    @Test
    public void theSaveDialogRefusesEmptyTakenAndForbiddenNames() throws java.io.IOException {
        AppHost host = new AppHost();
        host.video("clip.mp4", 1, true);
        host.outputFolder.mkdirs();
        // "taken" already exists with the mp3 extension that the default format gives.
        assertTrue(new File(host.outputFolder, "taken.mp3").createNewFile());
        // An empty name leaves the save dialog up and shows the empty-name error at once.
        ExtractAudioFromVideo extract = startExtraction(host, new File(host.storage, "Movies/clip.mp4"), "");
        Dialog save = ShadowDialog.getLatestDialog();
        EditText name = save.findViewById(R.id.ed_filename);
        assertEquals(extract.getString(R.string.empty_number), name.getError().toString());

        name.setText("taken");
        save.findViewById(R.id.btn_confirm).performClick();
        assertEquals(extract.getString(R.string.file_exists), name.getError().toString());

        name.setText("a/b");
        save.findViewById(R.id.btn_confirm).performClick();
        // Only the start is compared, since the error goes on after the no_characters text.
        assertTrue(name.getError().toString().startsWith(extract.getString(R.string.no_characters)));
        assertTrue(save.isShowing());
    }

    /** Trim audio on the home screen: the picker's intent, taken off the started activities. */
    private static Intent openTrimPicker(MainActivity home) {
        home.findViewById(R.id.lay_trim).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        // The start for a result is also queued as a plain started activity; taking it off leaves
        // the next plain start on home to be the one the picker's result causes.
        shadowOf(home).getNextStartedActivity();
        return pick;
    }

    /** From the home screen to a running extraction of the whole video as mp3. */
    static ExtractAudioFromVideo startExtraction(AppHost host, File video, String name) {
        ExtractAudioFromVideo extract = AppHost.openFromHome(R.id.lay_extract, ExtractAudioFromVideo.class);
        AppHost.save(extract, R.id.extract_audio_lay, name);
        return extract;
    }

    /** The system's part: the started encoding service, created and given its command. */
    static ServiceController<VideoEncodeService> startedService(AppHost host) {
        Intent started = shadowOf(host.application).getNextStartedService();
        // Other services started along the way are skipped until the encoding service's intent
        // comes up.
        while (started.getComponent() == null || !started.getComponent().getClassName().equals(VideoEncodeService.class.getName())) {
            started = shadowOf(host.application).getNextStartedService();
        }
        // startCommand(0, 1) delivers the intent with no flags and start id 1.
        return Robolectric.buildService(VideoEncodeService.class, started).create().startCommand(0, 1);
    }
}
