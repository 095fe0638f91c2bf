/*
 * Exercises the media picker library's MainPickerActivity, set up from a Bundle of options wrapped
 * in MediaPickerInfo. The picker shows a folder list and, once a folder is opened, an image list,
 * each a RecyclerView that is the first child of its layout. tap waits for a row to exist and
 * clicks inside it. The chosen images come back as a list of Uris, turned into paths with
 * MediaUtils for comparison.
 */
package com.torrolin.audioextractor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotro.mediapicker.media_activity.MainPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.gallery.recycler.ImageTextRecycler;
import app.mediapicker.ui.MediaPicker;
import app.parcel.MediaPickerInfo;
import app.parcel.StringIds;
import app.parcel.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest {

    @Test
    public void picksUpToTwoPicturesFromAFolder() {
        AppHost host = new AppHost();
        File first = host.picture("Pictures", "a.png");
        File second = host.picture("Pictures", "b.png");
        host.picture("Pictures", "c.png");
        Bundle options = new Bundle();
        options.putSerializable("mediaType", MediaPicker.MediaType.IMAGE);
        // Multiple selection capped at two by maxSelection, with a done button to finish.
        options.putSerializable("selectionMode", ImageTextRecycler.SelectionMode.MULTIPLE);
        options.putBoolean("scrollToSelected", false);
        options.putInt("maxSelection", 2);
        options.putBoolean("showDoneButton", true);
        // Name order puts a.png, b.png and c.png at rows 0, 1 and 2.
        options.putSerializable("sortField", MediaPicker.SortField.NAME);
        MainPickerActivity picker = Robolectric.buildActivity(MainPickerActivity.class,
                new Intent().putExtra("MediaPickerInfo", new MediaPickerInfo(options))).setup().get();

        tap(picker, ViewIds.mediaPicker_folder_layout, 0);
        // Back from the image list returns to the folders instead of closing the picker.
        picker.onBackPressed();
        assertEquals(View.VISIBLE, picker.findViewById(ViewIds.mediaPicker_folder_layout).getVisibility());
        tap(picker, ViewIds.mediaPicker_folder_layout, 0);
        tap(picker, ViewIds.mediaPicker_images_layout, 0);
        tap(picker, ViewIds.mediaPicker_images_layout, 1);
        // A third pick exceeds maxSelection of 2 and brings up the limit dialog.
        tap(picker, ViewIds.mediaPicker_images_layout, 2);
        TextView message = ShadowDialog.getLatestDialog().findViewById(ViewIds.txt_message);
        // The message joins three strings with single spaces and ends with a full stop.
        assertEquals(picker.getString(StringIds.txt_MaxNum) + " " + picker.getString(StringIds.maxImageSelected)
                + " " + picker.getString(StringIds.txt_allowed) + ".", message.getText().toString());

        picker.findViewById(ViewIds.done_textView).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<Uri> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("imageUriList");
        // Only the first two taps are kept, in tap order: a.png, then b.png.
        assertEquals(Arrays.asList(first.getAbsolutePath(), second.getAbsolutePath()),
                Arrays.asList(path(picker, picked.get(0)), path(picker, picked.get(1))));
    }

    @Test
    public void backFromTheFoldersClosesThePicker() {
        AppHost host = new AppHost();
        host.picture("Pictures", "a.png");
        Bundle options = new Bundle();
        options.putSerializable("mediaType", MediaPicker.MediaType.IMAGE);
        MainPickerActivity picker = Robolectric.buildActivity(MainPickerActivity.class,
                new Intent().putExtra("MediaPickerInfo", new MediaPickerInfo(options))).setup().get();
        // At the folder level, back closes the picker.
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }

    private static void tap(Activity activity, int containerId, int position) {
        AppHost.waitFor("a list", () -> {
            // The list is looked up afresh each time, since it may not exist yet when waiting
            // starts.
            RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(containerId)).getChildAt(0);
            return list.getChildCount() > position;
        });
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(containerId)).getChildAt(0);
        ((ViewGroup) list.getChildAt(position)).getChildAt(0).performClick();
        AppHost.waitFor("the tap", () -> true);
    }

    private static String path(Activity activity, Uri uri) {
        return app.gallery.util.MediaUtils.getPathFromUri(uri, activity);
    }
}
