/*
 * Stand-in for the ffmpeg wrapper library the app was built with, whose Android binaries cannot
 * run on this host. It keeps the members as the app calls them and runs the machine's own ffmpeg
 * (Debian package ffmpeg) with ProcessBuilder. Callbacks arrive on the main looper: onStart, one
 * onProgress(line) per stderr line, then onSuccess(output) on exit code 0 or onFailure(output)
 * otherwise, then onFinish;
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
    public static synchronized FFmpeg getInstance(Context context) {
        // The context is ignored and the machine's own ffmpeg is run. The library keeps the
        // context to find the binary it installs among the app's files.
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** Makes sure the binary runs here, then reports success; throws when it cannot run. */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        try {
            Process check = new ProcessBuilder(BINARY, "-version")
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
            if (check.waitFor() != 0) {
                handler.onFailure();
                return;
            }
        } catch (IOException e) {
            throw new FFmpegNotSupportedException("ffmpeg cannot run on this machine: " + e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            handler.onFailure();
            return;
        }
        handler.onSuccess();
    }

    /** Runs ffmpeg with the given arguments (without the program name) on a worker thread. */
    public synchronized void execute(String[] args, ExecuteBinaryResponseHandler handler)
            throws FFmpegCommandAlreadyRunningException {
        if (process != null) {
            throw new FFmpegCommandAlreadyRunningException("an ffmpeg command is already running");
        }
        List<String> command = new ArrayList<>();
        command.add(BINARY);
        for (String arg : args) {
            command.add(arg);
        }
        Process started;
        try {
            started = new ProcessBuilder(command)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
        } catch (IOException e) {
            mainHandler.post(new StartReport(handler));
            mainHandler.post(new ResultReport(this, null, handler, false, e.toString()));
            return;
        }
        process = started;
        mainHandler.post(new StartReport(handler));
        new Thread(new CommandReader(this, started, handler), "ffmpeg").start();
    }

    /** On the worker thread: each stderr line to the handler, then the result by exit code. */
    void read(Process started, ExecuteBinaryResponseHandler handler) {
        StringBuilder output = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(started.getErrorStream()));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
                mainHandler.post(new LineReport(handler, line));
            }
            reader.close();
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
        mainHandler.post(new ResultReport(this, started, handler, exitCode == 0, output.toString()));
    }

    /** On the main looper: the result of the command, unless it was killed meanwhile. */
    void report(Process started, ExecuteBinaryResponseHandler handler, boolean success, String text) {
        synchronized (this) {
            if (process != started) {
                return; // killed: no result is reported
            }
            process = null;
        }
        if (success) {
            handler.onSuccess(text);
        } else {
            handler.onFailure(text);
        }
        handler.onFinish();
    }

    /** Kills the running command, if any; true when one was killed. */
    public synchronized boolean killRunningProcesses() {
        if (process == null) {
            return false;
        }
        process.destroy();
        process = null;
        return true;
    }

    /** Whether a command is running. */
    public synchronized boolean isFFmpegCommandRunning() {
        return process != null;
    }

    private static final class CommandReader implements Runnable {
        final FFmpeg owner;
        final Process started;
        final ExecuteBinaryResponseHandler handler;

        CommandReader(FFmpeg owner, Process started, ExecuteBinaryResponseHandler handler) {
            this.owner = owner;
            this.started = started;
            this.handler = handler;
        }

        @Override
        public void run() {
            owner.read(started, handler);
        }
    }

    private static final class StartReport implements Runnable {
        final ExecuteBinaryResponseHandler handler;

        StartReport(ExecuteBinaryResponseHandler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.onStart();
        }
    }

    private static final class LineReport implements Runnable {
        final ExecuteBinaryResponseHandler handler;
        final String line;

        LineReport(ExecuteBinaryResponseHandler handler, String line) {
            this.handler = handler;
            this.line = line;
        }

        @Override
        public void run() {
            handler.onProgress(line);
        }
    }

    private static final class ResultReport implements Runnable {
        final FFmpeg owner;
        final Process started;
        final ExecuteBinaryResponseHandler handler;
        final boolean success;
        final String text;

        ResultReport(FFmpeg owner, Process started, ExecuteBinaryResponseHandler handler, boolean success, String text) {
            this.owner = owner;
            this.started = started;
            this.handler = handler;
            this.success = success;
            this.text = text;
        }

        @Override
        public void run() {
            owner.report(started, handler, success, text);
        }
    }
}
