/*
 * Covers the home screen: which screen each tile and button starts, the leave confirmation, and
 * the process panel opened from the running job's notification. The notification tests start a
 * real extraction through ExtractTrimTest's helpers. They turn its RemoteViews into views to tap,
 * then build the MainActivity the tap starts. Main-thread work is run one task at a time, so the
 * panel is opened before the job's later reports are handled. lastIntent carries the newest
 * started intent from assertOpens to the extra checks after it.
 */
package com.torrolin.audioextractor;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meky.audioextractor.R;
import com.torrolin.audioextractor.savedAudioVideo.GalleryActivity;
import com.torrolin.audioextractor.service.VideoEncodeService;
import com.torrolin.audioextractor.video.SelectVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void eachTileAndButtonOpensItsScreen() {
        // An AppHost must exist before the activity is built, even when the test never reads it.
        new AppHost();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertOpens(home, R.id.lay_extract, SelectVideoActivity.class);
        // Both the extract and the change tiles open SelectVideoActivity and tell it apart by
        // "comingActivity".
        assertEquals("extractAudio", lastIntent.getStringExtra("comingActivity"));
        assertOpens(home, R.id.lay_change, SelectVideoActivity.class);
        assertEquals("changeAudio", lastIntent.getStringExtra("comingActivity"));
        assertOpens(home, R.id.btn_saved, GalleryActivity.class);
        assertOpens(home, R.id.btn_premium, PremiumActivity.class);
        home.findViewById(R.id.btn_privacy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        home.findViewById(R.id.lay_trim).performClick();
        // Unlike the other tiles, trim starts its picker for a result.
        assertEquals(768, shadowOf(home).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void backAsksBeforeLeaving() {
        new AppHost();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No leaves the screen running; yes finishes it.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theJobsNotificationOpensAPanelThatFollowsItToItsFile() {
        AppHost host = new AppHost();
        // long enough to report progress before its end
        ExtractTrimTest.startExtraction(host, host.video("long.mp4", 300, true), "tone");
        ExtractTrimTest.startedService(host);
        MainActivity home = openFromNotification(host);
        // Opened from the notification, home hides its tiles and shows the process panel.
        assertEquals(View.GONE, home.extractAudioLayout.getVisibility());
        assertEquals(View.VISIBLE, home.processLayout.getVisibility());

        TextView button = home.findViewById(R.id.cancel_service);
        // The panel's button turns into the "view" text when the job ends, with the bar at 100.
        AppHost.waitFor("the end of the job", () -> button.getText().toString().equals(home.getString(R.string.view)));
        assertEquals(100, ((ProgressBar) home.findViewById(R.id.progress_bar)).getProgress());
        button.performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertTrue(new File(host.outputFolder, "tone.mp3").exists());
    }

    @Test
    public void cancelFromThePanelStopsTheJobAndRemovesItsFile() {
        AppHost host = new AppHost();
        // long enough to be running still when the screen opens
        ExtractTrimTest.startExtraction(host, host.video("long.mp4", 300, true), "partial");
        ServiceController<VideoEncodeService> service = ExtractTrimTest.startedService(host);
        MainActivity home = openFromNotification(host);
        // Stepping the main thread one task at a time stops as soon as the panel has its first
        // progress, while the job is still running.
        runTasksUntil("the panel's first progress", () -> home.outputPath != null);

        home.findViewById(R.id.cancel_service).performClick();
        AppHost.waitFor("the stopped service", () -> shadowOf(service.get()).isStoppedBySelf());
        // After the cancel, the panel is hidden and the tiles come back.
        assertEquals(View.VISIBLE, home.extractAudioLayout.getVisibility());
        assertEquals(View.GONE, home.processLayout.getVisibility());
        assertFalse(new File(host.outputFolder, "partial.mp3").exists());
    }

    /**
     * Runs the main thread's work one task at a time until the job's notification can be tapped,
     * taps it and opens what it starts, before the job's later reports arrive.
     */
    private static MainActivity openFromNotification(AppHost host) {
        NotificationManager notifications = (NotificationManager) host.application.getSystemService(Context.NOTIFICATION_SERVICE);
        FrameLayout shade = new FrameLayout(host.application);
        runTasksUntil("a notification to tap", () -> {
            // Rebuilt on every pass so that only the latest notifications are searched.
            shade.removeAllViews();
            for (Notification notification : shadowOf(notifications).getAllNotifications()) {
                View view = notification.contentView.apply(host.application, shade);
                shade.addView(view);
                // A notification counts as tappable once its main view has a click listener, which
                // applying a pending-intent click gives it.
                if (view.findViewById(R.id.mainNotifcation).hasOnClickListeners()) {
                    return true;
                }
            }
            return false;
        });
        ((View) shade.findViewById(R.id.mainNotifcation)).performClick();
        // The notification's pending intent starts its activity through the application.
        Intent opened = shadowOf(host.application).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, opened).setup().get();
    }

    private static void runTasksUntil(String what, BooleanSupplier condition) {
        // Wall-clock deadline of 60 s, since the job runs on other threads.
        long end = System.currentTimeMillis() + 60000;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            if (main.isIdle()) {
                // With nothing queued, a short sleep gives the job's threads time to post more
                // work.
                SystemClock.sleep(10);
            } else {
                // Exactly one task, so the condition is checked after each one and the loop stops
                // at the first task that makes it true.
                main.runOneTask();
            }
        }
    }

    private Intent lastIntent;

    private void assertOpens(Activity home, int id, Class<?> screen) {
        home.findViewById(id).performClick();
        lastIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), lastIntent.getComponent().getClassName());
    }
}
