package com.torrolin.audioextractor;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meky.audioextractor.R;
import com.torrolin.audioextractor.savedAudioVideo.GalleryActivity;
import com.torrolin.audioextractor.video.SelectVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void eachTileAndButtonOpensItsScreen() {
        new AppHost();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertOpens(home, R.id.lay_extract, SelectVideoActivity.class);
        assertEquals("extractAudio", lastIntent.getStringExtra("comingActivity"));
        assertOpens(home, R.id.lay_change, SelectVideoActivity.class);
        assertEquals("changeAudio", lastIntent.getStringExtra("comingActivity"));
        assertOpens(home, R.id.btn_saved, GalleryActivity.class);
        assertOpens(home, R.id.btn_premium, PremiumActivity.class);
        home.findViewById(R.id.btn_privacy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        home.findViewById(R.id.lay_trim).performClick();
        assertEquals(768, shadowOf(home).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void backAsksBeforeLeaving() {
        new AppHost();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theProgressPanelFollowsTheJobAndLeadsToItsFile() {
        new AppHost();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("progress", true)).setup().get();
        assertEquals(View.GONE, home.extractAudioLayout.getVisibility());
        assertEquals(View.VISIBLE, home.processLayout.getVisibility());

        send(home, 40, "Time left - 05s", "/sdcard/DCIM/Audio Extractor/mixed.mp4");
        assertEquals("Time left - 05s", ((TextView) home.findViewById(R.id.process_txt)).getText().toString());
        assertEquals(40, ((ProgressBar) home.findViewById(R.id.progress_bar)).getProgress());

        send(home, 100, home.getString(R.string.process_complete), "/sdcard/DCIM/Audio Extractor/mixed.mp4");
        TextView button = home.findViewById(R.id.cancel_service);
        assertEquals(home.getString(R.string.view), button.getText().toString());
        button.performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertTrue(gallery.getBooleanExtra("forVideos", false));
    }

    @Test
    public void cancelFromThePanelStopsTheJob() throws IOException {
        AppHost host = new AppHost();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        controller.newIntent(new Intent().putExtra("progress", true));
        File partial = new File(host.outputFolder, "part.mp3");
        partial.getParentFile().mkdirs();
        assertTrue(partial.createNewFile());
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(130, new Notification());
        send(home, 10, "Time left - 09s", partial.getAbsolutePath());

        home.findViewById(R.id.cancel_service).performClick();

        assertEquals(View.VISIBLE, home.extractAudioLayout.getVisibility());
        assertEquals(View.GONE, home.processLayout.getVisibility());
        assertFalse(partial.exists());
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(sentStop(home));
    }

    @Test
    public void aFailedJobBringsBackTheTiles() {
        new AppHost();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("progress", true)).setup().get();
        send(home, 50, "Failed", null);
        assertEquals(View.VISIBLE, home.trimAudioLayout.getVisibility());
        assertEquals(View.GONE, home.processLayout.getVisibility());
    }

    private Intent lastIntent;

    private void assertOpens(Activity home, int id, Class<?> screen) {
        home.findViewById(id).performClick();
        lastIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), lastIntent.getComponent().getClassName());
    }

    private static void send(Activity activity, int progress, String time, String path) {
        activity.getApplicationContext().sendBroadcast(new Intent("myBroadcastExtractAudio")
                .putExtra("progress", progress).putExtra("time", time).putExtra("pathVideo", path));
        AppHost.waitFor("the broadcast", () -> true);
    }

    private static boolean sentStop(Activity activity) {
        for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            if ("stopRunningService".equals(sent.getAction())) {
                return true;
            }
        }
        return false;
    }
}
