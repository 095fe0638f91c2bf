/*
 * Stand-in for the ffmpeg wrapper library the app was built with, whose Android binaries cannot
 * run on this host. It keeps the members as the app calls them and runs the machine's own ffmpeg
 * (Debian package ffmpeg) with ProcessBuilder. Callbacks arrive on the main looper: onStart, one
 * b(line) per stderr line, then c(output) on exit code 0 or a(output) otherwise, then onFinish;
 * a killed command reports no result.
 */
package com.fennotro.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fennotro.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.fennotro.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FFmpeg {
    private static final String BINARY = "ffmpeg";
    private static FFmpeg instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Process process;

    private FFmpeg() {
    }

    /** The shared instance. */
    public static synchronized FFmpeg a(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** Makes sure the binary runs here, then reports success; throws when it cannot run. */
    public void a(k handler) throws FFmpegNotSupportedException {
        try {
            Process check = new ProcessBuilder(BINARY, "-version")
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
            if (check.waitFor() != 0) {
                handler.a();
                return;
            }
        } catch (IOException e) {
            throw new FFmpegNotSupportedException("ffmpeg cannot run on this machine: " + e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            handler.a();
            return;
        }
        handler.onSuccess();
    }

    /** Runs ffmpeg with the given arguments (without the program name) on a worker thread. */
    public synchronized void a(String[] args, ExecuteBinaryResponseHandler handler)
            throws FFmpegCommandAlreadyRunningException {
        if (process != null) {
            throw new FFmpegCommandAlreadyRunningException("an ffmpeg command is already running");
        }
        List<String> command = new ArrayList<>();
        command.add(BINARY);
        for (String arg : args) {
            command.add(arg);
        }
        final Process started;
        try {
            started = new ProcessBuilder(command)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
        } catch (IOException e) {
            mainHandler.post(() -> {
                handler.onStart();
                handler.a(e.toString());
                handler.onFinish();
            });
            return;
        }
        process = started;
        mainHandler.post(handler::onStart);
        new Thread(() -> run(started, handler), "ffmpeg").start();
    }

    private void run(Process started, ExecuteBinaryResponseHandler handler) {
        StringBuilder output = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(started.getErrorStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                final String progressLine = line;
                output.append(line).append('\n');
                mainHandler.post(() -> handler.b(progressLine));
            }
        } catch (IOException ignored) {
            // the stream closes when the process is killed
        }
        int exitCode;
        try {
            exitCode = started.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            exitCode = -1;
        }
        final boolean success = exitCode == 0;
        final String text = output.toString();
        mainHandler.post(() -> {
            synchronized (FFmpeg.this) {
                if (process != started) {
                    return; // killed: no result is reported
                }
                process = null;
            }
            if (success) {
                handler.c(text);
            } else {
                handler.a(text);
            }
            handler.onFinish();
        });
    }

    /** Kills the running command, if any; true when one was killed. */
    public synchronized boolean a() {
        if (process == null) {
            return false;
        }
        process.destroy();
        process = null;
        return true;
    }

    /** Whether a command is running. */
    public synchronized boolean b() {
        return process != null;
    }
}
