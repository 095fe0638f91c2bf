/*
 * Gives the Robolectric tests a fresh app over a real folder: the constructor stops leftover
 * ffmpeg work, wipes and recreates target/sdcard, points the shadowed external storage at it,
 * installs the host over it and grants storage permissions, so every test must build one AppHost
 * before it starts any activity. Media files are made by running the ffmpeg and ffprobe
 * command-line tools, which must be on the PATH, and any nonzero exit fails the test. The static
 * helpers play the system's part: they build the activity another one started, tap list cells and
 * dialog buttons, and step the main looper until background work shows its result.
 */
package com.torrolin.audioextractor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotro.libffmpeg.FFmpeg;
import com.meky.audioextractor.R;
import com.torrolin.audioextractor.video.SelectVideoActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.parcel.ViewIds;
import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the host stand-ins over the device's external storage, media made with
 * ffmpeg, the system's part in starting activities and services, and waiting for background work.
 */
final class AppHost {
    /**
     * The Robolectric application that every activity in the test runs under.
     */
    final Application application = RuntimeEnvironment.getApplication();
    /** The device's shared storage, DCIM included; one place for every test, emptied first. */
    final File storage = new File("target/sdcard").getAbsoluteFile();
    /**
     * The folder the tests look in for saved output, such as mixed.mp4.
     */
    final File outputFolder = new File(storage, Environment.DIRECTORY_DCIM + "/Audio Extractor");
    final Host host;

    AppHost() {
        // Each test is a fresh start of the app. On a device the encoder process that an earlier test
        // stopped took its ffmpeg with it; Robolectric's killProcess does not.
        FFmpeg.getInstance(application).killRunningProcesses();
        // Deleting before mkdirs drops files left by an earlier test, so folder and track counts
        // start from nothing.
        delete(storage);
        storage.mkdirs();
        // Both shadow paths are set to the same folder, so the app's external storage and its
        // public directories resolve to files the test makes and reads.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        // Installed only after the folder exists and the shadows point at it.
        host = Host.install(application, storage);
        // Granted last, before any activity is built, so screens that check storage access find it
        // allowed.
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Depth-first: children go before their folder, because File.delete fails on a folder that is
     * not empty. listFiles returns null for a plain file or a missing path, which ends the
     * recursion, and a failed delete is ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** A video with a test picture and a tone, or without sound. */
    File video(String name, double seconds, boolean withAudio) {
        File file = new File(storage, "Movies/" + name);
        // A 160x120 test pattern at 10 frames per second that lasts the given number of seconds;
        // duration 3 gives 30 frames.
        List<String> command = new ArrayList<>(Arrays.asList("-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=" + seconds));
        if (withAudio) {
            // A second lavfi input adds a 440 Hz tone encoded as AAC; without it the file has only
            // a video stream.
            command.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "aac"));
        }
        // -shortest ends the output with its shortest stream, and the output path must come last.
        command.addAll(Arrays.asList("-c:v", "mpeg4", "-shortest", file.getAbsolutePath()));
        return make(file, command);
    }

    /** A tone. */
    File audio(String folder, String name, double seconds) {
        File file = new File(storage, folder + "/" + name);
        // ffmpeg picks the container and encoder from the file's extension, so "song.mp3" and
        // "ring.aac" come out in different formats from the same command.
        return make(file, Arrays.asList("-f", "lavfi", "-i", "sine=frequency=660:duration=" + seconds, file.getAbsolutePath()));
    }

    /** A still picture. */
    File picture(String folder, String name) {
        File file = new File(storage, folder + "/" + name);
        // The color source never ends on its own, so -frames:v 1 stops it after one frame.
        return make(file, Arrays.asList("-f", "lavfi", "-i", "color=c=red:size=32x32", "-frames:v", "1", file.getAbsolutePath()));
    }

    private File make(File file, List<String> arguments) {
        // ffmpeg does not create folders, so the parent such as Movies or Music is made first.
        file.getParentFile().mkdirs();
        // -y overwrites an existing file without asking, which would otherwise stall the process,
        // and -v error keeps the output to errors only.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        command.addAll(arguments);
        assertEquals(0, run(command).exitCode);
        return file;
    }

    /** ffprobe's value for an entry, such as "format=duration" or "stream=codec_name". */
    static String probe(File file, String entries) {
        // noprint_wrappers and nokey leave only bare values, one per line, so a file with a video
        // and an audio stream gives "video\naudio" for stream=codec_type; trim drops the final
        // newline.
        return run(Arrays.asList("ffprobe", "-v", "error", "-show_entries", entries,
                "-of", "default=noprint_wrappers=1:nokey=1", file.getAbsolutePath())).output.trim();
    }

    static double seconds(File file) {
        // Throws NumberFormatException if ffprobe prints an error or nothing in place of a number.
        return Double.parseDouble(probe(file, "format=duration"));
    }

    private static Result run(List<String> command) {
        try {
            // stderr is merged into stdout, so a single reader drains everything and the process
            // cannot block on a full stderr pipe that nobody reads.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            StringBuilder output = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                }
            }
            // waitFor comes only after all output is read; waiting first could hang on a child
            // blocked writing to a full pipe.
            return new Result(process.waitFor(), output.toString());
        } catch (IOException | InterruptedException e) {
            // Rethrown as AssertionError so a missing tool or an interruption fails the test and
            // needs no throws clause.
            throw new AssertionError(e);
        }
    }

    private static final class Result {
        final int exitCode;
        final String output;

        Result(int exitCode, String output) {
            this.exitCode = exitCode;
            this.output = output;
        }
    }

    /** The system's part: the activity that the given one started, built and resumed. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Takes the intent off the shadow's queue, so a second call sees only a later start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            // fail throws, so the intent is never null below.
            fail("no activity was started by " + from.getClass().getSimpleName());
        }
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume on the built activity, with the started intent as
        // its intent.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    static void waitFor(String what, BooleanSupplier condition) {
        // Sixty seconds from now; a condition that never holds fails the test with its name.
        long end = System.currentTimeMillis() + 60000;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Runs what background threads posted to the main looper, since their results reach
            // views only through posted tasks.
            main.idle();
            try {
                // A short sleep lets worker threads progress between checks without spinning the
                // CPU.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set but goes on waiting until the condition or the
                // deadline.
                Thread.currentThread().interrupt();
            }
        }
        // One more pass runs tasks queued by the step that made the condition true.
        main.idle();
    }

    /** Taps the save button, types the name into the save dialog and confirms it. */
    static void save(Activity activity, int buttonId, String name) {
        activity.findViewById(buttonId).performClick();
        // Assumes the click opened a dialog and that it is the newest one.
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.ed_filename)).setText(name);
        save.findViewById(R.id.btn_confirm).performClick();
    }

    /** From the home screen's tile to the screen it opens for the first video. */
    static <T extends Activity> T openFromHome(int tile, Class<T> screen) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(tile).performClick();
        SelectVideoActivity picker = follow(home, SelectVideoActivity.class);
        // The picker's lists fill in the background; pickFirstVideo waits for each before it taps.
        pickFirstVideo(picker);
        return follow(picker, screen);
    }

    /** In the video picker: the first folder, then its first video. */
    static void pickFirstVideo(Activity picker) {
        // The folder list comes first; tapping a folder fills the list of its items, which is
        // tapped second.
        tapFirst(picker, ViewIds.mediaPicker_folder_layout);
        tapFirst(picker, ViewIds.mediaPicker_images_layout);
    }

    /** Taps the first cell of the list in a picker's container. */
    static void tapFirst(Activity activity, int containerId) {
        waitFor("a list", () -> {
            ViewGroup container = activity.findViewById(containerId);
            // The container's first child is taken to be the RecyclerView; any other child would
            // fail the cast.
            RecyclerView list = (RecyclerView) container.getChildAt(0);
            return list.getChildCount() > 0;
        });
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(containerId)).getChildAt(0);
        // The click goes to the first child of the first row, not to the row itself.
        View cell = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        cell.performClick();
        // The condition already holds, so this only runs the looper once to deliver the tap's
        // posted work.
        waitFor("the tap", () -> true);
    }

    /** Taps the first row of a list. */
    static void tapRow(Activity activity, int listId) {
        // Unlike tapFirst, the id names the RecyclerView itself and the row itself is clicked.
        waitFor("a list", () -> ((RecyclerView) activity.findViewById(listId)).getChildCount() > 0);
        ((RecyclerView) activity.findViewById(listId)).getChildAt(0).performClick();
        waitFor("the tap", () -> true);
    }

    /** The texts a view tree shows. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Texts are gathered in depth-first order, a parent's text before its children's.
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
