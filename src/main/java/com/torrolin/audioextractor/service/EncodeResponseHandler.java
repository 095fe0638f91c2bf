/*
 * Handles the callbacks of the encode run that AnalyzeResponseHandler.onFinish starts, and reaches
 * the service only through analyzeHandler.service. onStart resets the service's speed value. Each
 * onProgress line is parsed for ffmpeg's time=, speed= and size= values, and the percentage and
 * remaining-time text derived from them are sent through updateProgress. onSuccess registers the
 * output with the media scanner and turns the notification into a finished entry that opens
 * GalleryActivity. It then broadcasts 100% and kills the process. onFailure reports the failure,
 * cancels the notification, deletes the partial output and stops the service.
 */
package com.torrolin.audioextractor.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.meky.audioextractor.R;
import com.fennotro.libffmpeg.ExecuteBinaryResponseHandler;
import com.torrolin.audioextractor.savedAudioVideo.GalleryActivity;

import java.io.File;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class EncodeResponseHandler extends ExecuteBinaryResponseHandler {

    final AnalyzeResponseHandler analyzeHandler;

    EncodeResponseHandler(AnalyzeResponseHandler handler) {
        this.analyzeHandler = handler;
    }

    @Override
    public void onFailure(String message) {
        // ffmpeg's failure text goes out as the errorMessage extra, and 50 keeps the notification
        // redraw in updateProgress.
        analyzeHandler.service.updateProgress("Failed", 50, message);
        analyzeHandler.service.notificationManager.cancel(analyzeHandler.service.notificationId);

        // The output is deleted only when a save path was set.
        if (analyzeHandler.service.outputPath != null)
            analyzeHandler.service.deleteMediaFile(Uri.parse(analyzeHandler.service.outputPath));
        analyzeHandler.service.stopSelf();
    }

    @Override
    public void onProgress(String progress) {
        Log.d("audioExtractorService", "progress : " + progress);

        try {
            // Look-behind keeps only the value after "time=", "speed=" or "size=" in each match;
            // ffmpeg pads the speed with spaces ("speed=   1x").
            Pattern timePattern = Pattern.compile("(?<=time=)[\\d:.]*");
            // group(0) keeps any leading spaces, and Float.parseFloat trims them, so "speed=
            // 1.5x" yields 1.5.
            Pattern speedPattern = Pattern.compile("(?<=speed=)\\s*[+-]?([0-9]*[.])?[0-9]+");
            // For "size=    1024kB time=", the match is "    1024kB ", which the steps below turn
            // into 1024.
            Pattern bitratePattern = Pattern.compile("(?<=size=)[(\\w+ ?)_]*[kB](\\s|$)");
            String timeString = new Scanner(progress).findWithinHorizon(timePattern, 0);
            Matcher matcher = speedPattern.matcher(progress);
            String speedString;
            if (matcher.find()) {
                speedString = matcher.group(0);
                // The latest speed multiplier is kept on the service, where estimateRemainingTime
                // divides by it.
                analyzeHandler.service.progress = Float.parseFloat(speedString);
            }

            matcher = bitratePattern.matcher(progress);

            int bitrate;
            // The size value only selects which label is shown below; no match counts as 0.
            if (matcher.find()) {
                bitrate = Integer.parseInt(matcher.group(0).replaceAll("\\s", "").replaceAll("kB", ""));
            } else {
                bitrate = 0;
            }

            if (timeString != null && !timeString.equals("")) {
                String[] timeArr = timeString.split(":");
                if (analyzeHandler.service.durationSeconds != 0) {
                    // "00:00:30.00" gives 30 seconds; with durationSeconds 120, percentage becomes
                    // 25. It is not clamped, and at 100 or more updateProgress only broadcasts.
                    float seconds = (float) (Integer.parseInt(timeArr[0]) * 3600 +
                            Integer.parseInt(timeArr[1]) * 60 +
                            Float.parseFloat(timeArr[2]));

                    float percentage = (seconds / analyzeHandler.service.durationSeconds) * 100;
                    float totalSecs = Integer.parseInt(timeArr[0]) * 3600 +
                            Integer.parseInt(timeArr[1]) * 60 +
                            Float.parseFloat(timeArr[2]);

                    // With 120 seconds of media and 30 done, 90 remain; Math.abs keeps the value
                    // positive when time runs past the duration.
                    float remainingDuration = analyzeHandler.service.durationSeconds - totalSecs;

                    // At speed 1.5, 90 remaining seconds become 60000 ms, which formats as "1m
                    // 00s".
                    String remainTime = analyzeHandler.service.estimateRemainingTime(Math.abs(remainingDuration)
                            ,analyzeHandler.service.progress);

                    // Until a nonzero size appears, an "estimating, please wait" label replaces
                    // the computed time.
                    if (bitrate <= 0)
                        remainTime = analyzeHandler.service.getResources().getString(R.string.estimating_time) + "-" + analyzeHandler.service.getResources().getString(R.string.please_wait);
                    else
                        remainTime = analyzeHandler.service.getResources().getString(R.string.estimated_time) + " - " + remainTime;

                    analyzeHandler.service.updateProgress(remainTime, (int) percentage, "");
                }
            }
        } catch (Exception e) {
            // Any parse failure drops only this line's update; later lines are still processed.
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String output) {
        // The output is registered with the media store by both a scan broadcast and a direct
        // MediaScannerConnection scan.
        analyzeHandler.service.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(analyzeHandler.service.outputPath))));
        MediaScannerConnection.scanFile(analyzeHandler.service.getApplicationContext(), new String[]{analyzeHandler.service.outputPath}, null, new ScanCompletionListener(this));

        // This removes the foreground progress notification. The finished state is then posted
        // below under the tag "Video", so it appears as its own notification.
        analyzeHandler.service.stopForeground(true);
        try {
            Intent intent = new Intent(analyzeHandler.service, GalleryActivity.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // "open" is always false, and "forVideos" is added only when the output path ends with
            // "mp4".
            intent.putExtra("way", "notification");
            intent.putExtra("open", false);
            if (analyzeHandler.service.outputPath.endsWith("mp4")) {
                intent.putExtra("forVideos", true);
            }
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(analyzeHandler.service);
            stackBuilder.addParentStack(GalleryActivity.class);
            stackBuilder.addNextIntent(intent);

            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

            analyzeHandler.service.notificationBuilder.setContentIntent(pendingIntent);
            analyzeHandler.service.notification.contentView.setTextViewText(androidx.media.R.id.text, analyzeHandler.service.getResources().getString(R.string.process_complete));
            analyzeHandler.service.notification.contentView.setProgressBar(R.id.progress_bar, 100, 100, false);
            analyzeHandler.service.notification.contentView.setViewVisibility(R.id.buttonNotifyView, View.VISIBLE);
            analyzeHandler.service.notification.contentView.setViewVisibility(R.id.progress_bar, View.GONE);

            // Unlike the silent progress updates, the completion notification plays the default
            // sound and is cancelled when tapped.
            analyzeHandler.service.notification.defaults = Notification.DEFAULT_SOUND;
            analyzeHandler.service.notification.contentView.setOnClickPendingIntent(R.id.mainNotifcation, pendingIntent);
            analyzeHandler.service.notification.flags |= Notification.FLAG_AUTO_CANCEL;
            analyzeHandler.service.notificationManager.notify("Video", analyzeHandler.service.notificationId, analyzeHandler.service.notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A value of 100 makes updateProgress broadcast without touching the notification, so the
        // completion layout set above remains.
        analyzeHandler.service.updateProgress(analyzeHandler.service.getResources().getString(R.string.process_complete), 100, "");
        analyzeHandler.service.stopSelf();
        // The whole app process ends here, just after the final broadcast.
        analyzeHandler.service.killProcess();
    }

    @Override
    public void onFinish() {
        // stopSelf on a service that is already stopping has no further effect, so this is only a
        // backstop after the other callbacks.
        analyzeHandler.service.stopSelf();
    }

    @Override
    public void onStart() {
        // Speed starts at 0 for each run, until the first speed= line sets it.
        analyzeHandler.service.progress = 0.0f;
    }
}
