/*
 * Checks the saved-files gallery, a two-page ViewPager whose page 0 lists audio and page 1 lists
 * videos, each page a fragment with its own RecyclerView filled from the folder. Tests put files
 * in SAVED or in host.outputFolder, build GalleryActivity and reach a page's rows through list,
 * which waits until the fragment has a view and every row is bound. A tap opens ShareAudio or
 * ShareActivity with the path in "uri". A long press opens an options dialog, which can lead to
 * deletion. One test holds the folder scan in a queue to recreate the screen while it is pending.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meky.audioextractor.R;
import com.torrolin.audioextractor.savedAudioVideo.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private static final String SAVED = "DCIM/Audio Extractor";

    @Test
    public void listsTheSavedFilesByKindAndOpensThem() {
        AppHost host = new AppHost();
        host.audio(SAVED, "b.wav", 1);
        // b.wav is made before a.mp3, yet a.mp3 must be row 0, so the list is ordered by name, not
        // by creation.
        File first = host.audio(SAVED, "a.mp3", 1);
        File video = host.video("clip.mp4", 1, true);
        File savedVideo = new File(host.outputFolder, "clip.mp4");
        // The video is moved into the output folder so that it shows on the second page.
        assertTrue(video.renameTo(savedVideo));

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        ViewPager pager = gallery.findViewById(R.id.gallery_viewpager);
        RecyclerView audioList = list(gallery, pager, 0);
        assertEquals("a.mp3", rowText(audioList, 0));
        assertEquals("b.wav", rowText(audioList, 1));
        audioList.getChildAt(0).performClick();
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ShareAudio.class.getName(), open.getComponent().getClassName());
        assertEquals(first.getAbsolutePath(), open.getStringExtra("uri"));

        // the tab bar and the pager follow each other
        ((View) ((android.view.ViewGroup) gallery.findViewById(R.id.tabHost)).getChildAt(1)).performClick();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView videoList = list(gallery, pager, 1);
        assertEquals(1, videoList.getAdapter().getItemCount());
        videoList.getChildAt(0).performClick();
        open = shadowOf(gallery).getNextStartedActivity();
        // Videos open ShareActivity, not ShareAudio, with the same "uri" extra.
        assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(savedVideo.getAbsolutePath(), open.getStringExtra("uri"));
    }

    @Test
    public void aLongPressOnASavedFileShowsItsOptionsAndOpensNoScreen() {
        AppHost host = new AppHost();
        host.audio(SAVED, "a.mp3", 1);
        assertTrue(host.video("clip.mp4", 1, true).renameTo(new File(host.outputFolder, "clip.mp4")));

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        ViewPager pager = gallery.findViewById(R.id.gallery_viewpager);
        // Page 0 has a.mp3 and page 1 the moved clip, so each page has a first row to press.
        for (int page = 0; page < 2; page++) {
            // The dialog shown before the press, so a new one can be told apart from it.
            Dialog before = ShadowDialog.getLatestDialog();
            longPress(list(gallery, pager, page).getChildAt(0));
            assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
            // The lift that ends a long press must not count as a tap that opens a screen.
            assertEquals(null, shadowOf(gallery).getNextStartedActivity());
            // Dismissed so the next page's press has to bring up a dialog of its own.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Running the main looper 200 ms past the system's long-press timeout lets the posted
        // long-press check fire while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deletesAFileAfterTheConfirmAndShowsTheEmptyText() {
        AppHost host = new AppHost();
        File song = host.audio(SAVED, "a.mp3", 1);

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        RecyclerView audioList = list(gallery, gallery.findViewById(R.id.gallery_viewpager), 0);
        audioList.getChildAt(0).performLongClick();
        // The options dialog leads to a confirm dialog, which then becomes the newest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_yes).performClick();
        AppHost.waitFor("the removal", () -> true);

        assertFalse(song.exists());
        assertEquals(0, audioList.getAdapter().getItemCount());
        // The empty text lives beside the list in its parent, not among its rows.
        TextView empty = ((View) audioList.getParent()).findViewById(R.id.no_item);
        assertEquals(gallery.getString(R.string.no_saved_audio), empty.getText().toString());
    }

    @Test
    public void turningTheScreenWhileTheFolderIsReadKeepsTheGalleryUp() {
        AppHost host = new AppHost();
        host.audio(SAVED, "a.mp3", 1);
        List<Runnable> scans = new ArrayList<>();
        // AsyncTasks are queued in scans instead of run, so the folder read is still pending when
        // the screen turns.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);

        ActivityController<GalleryActivity> screen = Robolectric.buildActivity(GalleryActivity.class).setup();
        // A copy of the dialogs shown while waiting, kept to check them after the recreate.
        List<Dialog> waiting = new ArrayList<>(ShadowDialog.getShownDialogs());
        assertFalse(waiting.isEmpty());
        screen.recreate();
        // None of the old screen's waiting dialogs may still be showing after the recreate.
        for (Dialog dialog : waiting) {
            assertFalse(dialog.isShowing());
        }
        // Run over a copy, since running a scan can queue more tasks into scans.
        new ArrayList<>(scans).forEach(Runnable::run);
        GalleryActivity gallery = screen.get();
        assertEquals("a.mp3", rowText(list(gallery, gallery.findViewById(R.id.gallery_viewpager), 0), 0));
    }

    @Test
    public void anMp4WithoutAPictureIsRefused() {
        AppHost host = new AppHost();
        // An audio file with a video extension, so only its content can mark it as soundless
        // video.
        File sound = host.audio(SAVED, "tone.mp4", 1);

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent().putExtra("forVideos", true)).setup().get();
        ViewPager pager = gallery.findViewById(R.id.gallery_viewpager);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView videoList = list(gallery, pager, 1);
        videoList.getChildAt(0).performClick();

        assertEquals(null, shadowOf(gallery).getNextStartedActivity());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt);
        assertEquals(gallery.getString(R.string.video_file_error), message.getText().toString());
        // A refused file is kept, not removed.
        assertTrue(sound.exists());
    }

    /** The list of the pager's page, once its files are loaded. */
    private static RecyclerView list(GalleryActivity gallery, ViewPager pager, int page) {
        // instantiateItem gives the page's fragment, whether the pager already made it or makes it
        // now.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        AppHost.waitFor("the page", () -> fragment.getView() != null);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_gallery);
        // Rows count as loaded once every adapter item has a child view; two files give two
        // children.
        AppHost.waitFor("the files", () -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    private static String rowText(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txt_item)).getText().toString();
    }
}
