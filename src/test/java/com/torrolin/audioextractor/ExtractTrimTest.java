package com.torrolin.audioextractor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.meky.audioextractor.R;
import com.torrolin.audioextractor.service.VideoEncodeService;
import com.torrolin.audioextractor.video.SelectVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.parcel.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExtractTrimTest {

    @Test
    public void extractsTheChosenRangeOfAVideosAudio() {
        AppHost host = new AppHost();
        host.video("clip.mp4", 3, true);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.lay_extract).performClick();
        SelectVideoActivity picker = AppHost.follow(home, SelectVideoActivity.class);
        tapFirst(picker, ViewIds.mediaPicker_folder_layout);
        tapFirst(picker, ViewIds.mediaPicker_images_layout);
        ExtractAudioFromVideo extract = AppHost.follow(picker, ExtractAudioFromVideo.class);

        for (int i = 0; i < 5; i++) {
            extract.findViewById(R.id.img_st_inc).performClick();
            extract.findViewById(R.id.img_et_dec).performClick();
        }
        extract.findViewById(R.id.fmt_wav).performClick();
        extract.findViewById(R.id.extract_audio_lay).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.ed_filename)).setText("tone");
        save.findViewById(R.id.btn_confirm).performClick();

        runService(host);
        AppHost.waitFor("the share screen", () -> shadowOf(extract).peekNextStartedActivity() != null);
        File output = new File(host.outputFolder, "tone.wav");
        assertTrue(output.exists());
        host.host.seedMetadata(output);
        ShareAudio share = AppHost.follow(extract, ShareAudio.class);

        assertEquals("pcm_s16le", AppHost.probe(output, "stream=codec_name"));
        assertEquals(2.0, AppHost.seconds(output), 0.1);
        assertEquals(output.getAbsolutePath(), share.audioPath);
    }

    static void runService(AppHost host) {
        Intent started = shadowOf(host.application).getNextStartedService();
        while (started.getComponent() == null || !started.getComponent().getClassName().equals(VideoEncodeService.class.getName())) {
            started = shadowOf(host.application).getNextStartedService();
        }
        Robolectric.buildService(VideoEncodeService.class, started).create().startCommand(0, 1);
    }

    static void tapFirst(android.app.Activity activity, int containerId) {
        AppHost.waitFor("a list", () -> {
            ViewGroup container = activity.findViewById(containerId);
            RecyclerView list = (RecyclerView) container.getChildAt(0);
            return list.getChildCount() > 0;
        });
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(containerId)).getChildAt(0);
        View cell = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        cell.performClick();
        AppHost.waitFor("the tap", () -> true);
    }
}
