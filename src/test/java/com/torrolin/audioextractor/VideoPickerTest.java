/*
 * Walks the video picker through one folder that holds one video. It goes into the folder's
 * gallery and back, then in again to pick the video, then back out until the activity finishes.
 * Loading and list layout run asynchronously, so each step waits through AppHost.waitFor before it
 * touches a list.
 */
package com.torrolin.audioextractor;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.torrolin.audioeditor.AudioInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPickerTest {

    @Test
    public void goesFromFoldersToAVideoAndBack() {
        AppHost host = new AppHost();
        File video = host.video("clip.mp4", 2, true);
        VideoPickerActivity picker = Robolectric.buildActivity(VideoPickerActivity.class,
                new Intent().putExtra("comingActivity", "extractAudio")).setup().get();
        AppHost.waitFor("the folders", () -> picker.folderList.getAdapter() != null);
        assertEquals(1, picker.folderList.getAdapter().getCount());

        click(picker.folderList, 0);
        assertTrue(picker.isGalleryShowing());
        picker.onBackPressed();
        assertEquals(View.VISIBLE, picker.folderList.getVisibility());

        click(picker.folderList, 0);
        click(picker.galleryGrid, 0);
        // Robolectric hands out each started intent once, so this is the editor launched by the
        // click on the video.
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(ExtractAudioFromVideo.class.getName(), editor.getComponent().getClassName());
        AudioInfo videoInfo = editor.getBundleExtra("bundle").getParcelable("videoInfo");
        assertEquals(video.getAbsolutePath(), videoInfo.getPath());
        assertEquals(2000, videoInfo.getDuration(), 100);

        // Picking leaves the gallery showing, so the first back returns to the folders and only
        // the second finishes the picker.
        picker.onBackPressed();
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }

    private static void click(AbsListView list, int position) {
        AppHost.waitFor("the list", () -> list.getChildCount() > position);
        // getChildAt counts visible rows, so it matches position only while the list is scrolled
        // to its top.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        AppHost.waitFor("the click", () -> true);
    }
}
