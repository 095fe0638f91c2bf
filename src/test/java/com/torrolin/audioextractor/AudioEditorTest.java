/*
 * Exercises the audio editor's screens and widgets under Robolectric: the audio picker over files
 * that ffmpeg writes into the shared storage, the two seek bars driven with synthetic touches on a
 * 1000 px layout, and the trimmer's time dialog. The screen tests each build an AppHost first so
 * the storage is fresh, while the widget tests need only a plain activity to give the bars a
 * context. Lists filled in the background are read only after AppHost.waitFor sees their rows.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrolin.audioeditor.AudioInfo;
import com.torrolin.audioeditor.ViewIdResources;
import com.torrolin.audioeditor.audioEditing.AudioTrimmerActivity;
import com.torrolin.audioeditor.audioSelection.SelectAudio;
import com.torrolin.audioeditor.rangeBar.widgets.BubbleThumbRangeSeekbar;
import com.torrolin.audioeditor.rangeBar.widgets.CrystalSeekbar;
import com.torrolin.audioeditor.rangeBar.widgets.helper.RangeSeekbarHelper;
import com.torrolin.audioeditor.seekbar.listeners.RangeSeekbarListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioEditorTest {

    @Test
    public void theAudioListGroupsPlayableTracksByFolder() {
        AppHost host = new AppHost();
        // Music gets four files and Alarms one, but Music's count below is expected to be 2, so
        // short.mp3 and other.flac must be left out of the list.
        host.audio("Music", "one.mp3", 2);
        host.audio("Music", "two.wav", 2);
        host.audio("Music", "short.mp3", 0.5);
        host.audio("Music", "other.flac", 2);
        host.audio("Alarms", "ring.aac", 2);
        SelectAudio select = Robolectric.buildActivity(SelectAudio.class, new Intent()).setup().get();
        RecyclerView folders = select.findViewById(ViewIdResources.folderRecyclerView);
        // Two folders means Alarms and Music; the list fills in the background, so its rows are
        // read only after waitFor.
        AppHost.waitFor("the folders", () -> folders.getChildCount() == 2);

        // Alarms is expected before Music, so folders come in name order.
        assertEquals("Alarms", rowText(folders, 0, ViewIdResources.txt_item));
        assertEquals("Music", rowText(folders, 1, ViewIdResources.txt_item));
        assertEquals("2", rowText(folders, 1, ViewIdResources.grid_text_count));

        folders.getChildAt(1).performClick();
        RecyclerView tracks = select.findViewById(ViewIdResources.localAudioRecyclerView);
        AppHost.waitFor("the tracks", () -> tracks.getChildCount() == 2);
        // The first back press returns from the tracks to the folders without leaving the screen;
        // only the second finishes it.
        select.onBackPressed();
        assertEquals(View.VISIBLE, folders.getVisibility());
        assertEquals(View.GONE, tracks.getVisibility());
        select.onBackPressed();
        assertTrue(select.isFinishing());
    }

    @Test
    public void withoutTracksTheAudioListSaysSo() {
        // The AppHost is built only for its empty storage.
        new AppHost();
        SelectAudio select = Robolectric.buildActivity(SelectAudio.class, new Intent()).setup().get();
        View empty = select.findViewById(ViewIdResources.txt_no_audio);
        AppHost.waitFor("the empty list", () -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theRangeBarReportsMovesAndOnlyTheReleaseAsFinal() {
        BubbleThumbRangeSeekbar bar = placed(new BubbleThumbRangeSeekbar(activity()));
        List<String> events = new ArrayList<>();
        RangeSeekbarHelper[] pressedAtFinal = new RangeSeekbarHelper[1];
        bar.setOnRangeSeekbarChangeListener(new RangeSeekbarListener() {
            @Override
            public void onRangeChanged(Number min, Number max, RectF left, RectF right) {
                events.add("range " + min.longValue() + "-" + max.longValue());
            }

            @Override
            public void onThumbRectsChanged(RectF left, RectF right) {
                events.add("rects");
            }
        });
        bar.setOnRangeSeekbarFinalValueListener((min, max) -> {
            events.add("final " + min.longValue() + "-" + max.longValue());
            pressedAtFinal[0] = bar.getPressedThumb();
        });
        // Setting the listener reports the current state at once, before any value is set.
        assertEquals("[range 0-0, rects]", events.toString());
        events.clear();
        bar.setMaxValue(10000);
        // With a maximum start of 10000 but a range of 4000, the selection that apply reports is
        // 0-4000.
        bar.setRange(4000);
        bar.setMinStartValue(0);
        bar.setMaxStartValue(10000);
        bar.apply();
        assertEquals("[range 0-4000, rects]", events.toString());

        events.clear();
        // The right thumb sits 40 percent of the track's width right of the left thumb's center,
        // matching 4000 of 10000.
        float rightThumb = bar.getLeftThumbRect().centerX() + (bar.getWidth() - 2 * bar.getBarPadding()) * 0.4f;
        touch(bar, MotionEvent.ACTION_DOWN, rightThumb);
        assertTrue(bar.isPressed());
        // Dragged to 20 percent of the track past the padding, which is 2000 of 10000, so the
        // final range is 0-2000.
        touch(bar, MotionEvent.ACTION_MOVE, bar.getBarPadding() + (bar.getWidth() - 2 * bar.getBarPadding()) * 0.2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getBarPadding() + (bar.getWidth() - 2 * bar.getBarPadding()) * 0.2f);
        assertFalse(bar.isPressed());
        // The final event is second to last, so one more event follows it after the release.
        assertEquals("final 0-2000", events.get(events.size() - 2));
        // The pressed thumb is still set while the final listener runs and is cleared after it.
        assertEquals(RangeSeekbarHelper.MAX, pressedAtFinal[0]);
        assertNull(bar.getPressedThumb());
        assertEquals(1, events.stream().filter(e -> e.startsWith("final")).count());
    }

    @Test
    public void thePlaybackBarMovesItsThumbAndReportsOnlyTheReleaseAsASeek() {
        CrystalSeekbar bar = placed(new CrystalSeekbar(activity()));
        List<Long> values = new ArrayList<>();
        List<Long> seeks = new ArrayList<>();
        bar.setOnSeekbarChangeListener(value -> values.add(value.longValue()));
        bar.setOnSeekbarFinalValueListener(position -> seeks.add(position.longValue()));
        bar.setMaxValue(5000);
        bar.setMinValue(1000);
        // A thumb value of 500, below the minimum of 1000, leaves the selection at the bar's
        // bounds of 1000 and 5000.
        bar.setThumbValue(500);
        bar.apply();
        assertEquals(1000, bar.getSelectedMinValue().longValue());
        assertEquals(5000, bar.getSelectedMaxValue().longValue());
        // apply moves the thumb without reporting a seek.
        assertTrue(seeks.isEmpty());

        // The track's right end, past the padding, maps to the maximum of 5000.
        float end = bar.getWidth() - bar.getBarPadding();
        touch(bar, MotionEvent.ACTION_DOWN, end);
        touch(bar, MotionEvent.ACTION_UP, end);
        assertEquals(Long.valueOf(5000), values.get(values.size() - 1));
        // The press and release give exactly one seek, at the release.
        assertEquals(1, seeks.size());
        assertEquals(Long.valueOf(5000), seeks.get(0));
    }

    @Test
    public void theTrimmersTimePickerCapsEachFieldOnlyAtTheEndOfTheClip() {
        AppHost host = new AppHost();
        File song = host.audio("Music", "song.mp3", 2);
        AudioInfo info = new AudioInfo();
        info.setPath(song.getAbsolutePath());
        info.setDuration(3910000); // 01:05:10.000
        info.setCropEndTime(330000); // 00:05:30.000
        Bundle bundle = new Bundle();
        bundle.putParcelable("audioInfo", info);
        AudioTrimmerActivity trimmer = Robolectric.buildActivity(AudioTrimmerActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        assertEquals("00:05:30.000", ((TextView) trimmer.findViewById(ViewIdResources.txt_end)).getText().toString());

        trimmer.findViewById(ViewIdResources.txt_end).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker hour = dialog.findViewById(ViewIdResources.pick_hour);
        NumberPicker min = dialog.findViewById(ViewIdResources.pick_min);
        NumberPicker sec = dialog.findViewById(ViewIdResources.pick_sec);
        // The dialog opens on the end time's seconds; at hour 0, before the clip's last hour,
        // seconds go up to 59.
        assertEquals(30, sec.getValue());
        assertEquals(59, sec.getMaxValue());

        // Hour 1 is the clip's last hour and the minutes are still 5, the clip's last minute, so
        // minutes cap at 5 and seconds at 10.
        change(hour, 1);
        assertEquals(5, min.getMaxValue());
        assertEquals(10, sec.getMaxValue());
        // Minute 4 is before the clip's last minute, so the seconds open up to 59 again.
        change(min, 4);
        assertEquals(59, sec.getMaxValue());
        // Back at hour 0, even minute 5 is far from the clip's end, so seconds stay at 59.
        change(hour, 0);
        change(min, 5);
        assertEquals(59, sec.getMaxValue());
    }

    private static android.app.Activity activity() {
        return Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    /** The bar in a parent, 1000 px wide. */
    private static <T extends View> T placed(T bar) {
        // Both the parent and the bar are laid out, so getWidth returns 1000 for the touch math.
        android.widget.FrameLayout parent = new android.widget.FrameLayout(bar.getContext());
        parent.addView(bar);
        parent.layout(0, 0, 1000, 100);
        bar.layout(0, 0, 1000, 100);
        return bar;
    }

    private static void change(NumberPicker picker, int value) {
        int old = picker.getValue();
        // setValue does not call the change listener, so the shadow's listener is called by hand
        // with the old and new values, as a user's scroll would.
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // The touch lands at half the view's height, so only x chooses the thumb and the value.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled only after dispatch has returned.
        event.recycle();
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // The row index counts laid-out children, so it only works for rows already on screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
