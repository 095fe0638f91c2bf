/*
 * Foreground service that runs one ffmpeg job: it reads the job from the start intent, shows a
 * custom progress notification and probes the source. The response handlers then drive the rest of
 * the job through its package-private fields. onStartCommand fills audioInfo, videoInfo,
 * durationSeconds and outputPath, which AnalyzeResponseHandler and EncodeResponseHandler read; the
 * handlers write audioStreamState and progress back. Progress reports go through updateProgress,
 * which refreshes the notification below 100 and broadcasts "myBroadcastExtractAudio" to listening
 * screens. A "stopRunningService" broadcast, the failure paths and success all end with stopSelf,
 * and most of them also kill the process.
 */
package com.torrolin.audioextractor.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.meky.audioextractor.R;
import com.fennotro.libffmpeg.FFmpeg;
import com.torrolin.audioeditor.AudioInfo;
import com.torrolin.audioextractor.JniUtils;
import com.torrolin.audioextractor.MainActivity;

import java.io.File;

public class VideoEncodeService extends Service implements EncodeServiceContract {

    private String sourcePath;

    String callerActivity;

    String outputPath;
    FFmpeg ffmpeg;

    AudioInfo audioInfo;

    AudioInfo videoInfo;

    private Typeface typeface;

    /**
     * Whole seconds of media the output should cover, and the divisor for percentages; at 0, both
     * handlers skip progress reporting.
     */
    long durationSeconds;

    /**
     * The latest ffmpeg speed multiplier, which EncodeResponseHandler writes and
     * estimateRemainingTime divides by.
     */
    float progress = 0.0f;

    /**
     * startForeground, every progress update and every cancel use this one id, so they all act on
     * the same notification.
     */
    int notificationId = 130;

    NotificationManager notificationManager;
    private RemoteViews notificationView;

    NotificationCompat.Builder notificationBuilder;

    Notification notification;
    /**
     * The channel id is used only on API 26 and later, where the channel is created.
     */
    String channelId = "audio_extractor";

    /**
     * -1 until the probe output shows "Audio:", then 1; AnalyzeResponseHandler.onFinish continues
     * only when this is positive.
     */
    int audioStreamState = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();

        typeface = Typeface.createFromAsset(getResources().getAssets(), "FFONT46.TTF");

        // ffmpeg must be set here before onStartCommand starts the probe, and onDestroy calls it
        // without a null check.
        ffmpeg = JniUtils.printLogJni(this, ffmpeg, "FFMPEG Integration Log");

        // The receiver is registered on the application context, so onDestroy must unregister it
        // from that same context. Only senders with the app's own signature permission reach it.
        context.registerReceiver(stopReceiver, new IntentFilter("stopRunningService"), JOB_BROADCASTS, null);
    }

    /**
     * Field initializers run when the service object is constructed, before onCreate, so this is
     * already set when onCreate registers it.
     */
    private final BroadcastReceiver stopReceiver = new StopServiceReceiver(this);

    /** The manifest's signature permission that a sender of the job's broadcasts must hold. */
    public static final String JOB_BROADCASTS = "com.meky.audioextractor.permission.JOB_BROADCASTS";

    @Override
    public void onDestroy() {
        ffmpeg.killRunningProcesses();
        ffmpeg.isFFmpegCommandRunning();
        ffmpeg.killRunningProcesses();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // the exception is printed and shutdown goes on.
        try {
            getApplicationContext().unregisterReceiver(stopReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding yields no interface.
        return null;
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent must carry "activity" and "audioProperty"; a missing extra throws on the
        // first call made on it below.
        callerActivity = intent.getStringExtra("activity");

         audioInfo = intent.getParcelableExtra("audioProperty");

        // For "changeAudio", duration and output path come from the video. Otherwise the duration
        // is the crop window, e.g. 15000 to 75000 divided by 1000 gives 60. Integer division
        // truncates, so 59999 gives 59.
        if (callerActivity.equals("changeAudio")){
            videoInfo = intent.getParcelableExtra("videoProperty");
            this.durationSeconds = videoInfo.getDuration() / 1000L;
            outputPath = videoInfo.getSavePath();

        }else{
            this.durationSeconds = (audioInfo.getCropEndTime() -  audioInfo.getCropStartTime()) / 1000L;
            outputPath = audioInfo.getSavePath();
        }

        // The probed source is always the audio item's path, for both callers.
        sourcePath = audioInfo.getPath();

        notificationView = new RemoteViews(getPackageName(), R.layout.custom_notifiaction1);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // API 26 and later need a channel; this one has sound and vibration turned off.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel(channelId, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(null);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);

            notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setTicker(getString(R.string.app_name))
                    .setAutoCancel(true)
                    .setOngoing(true)
                    .setSound(null)
                    .setContent(notificationView);

        } else {

            notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setTicker(getString(R.string.app_name))
                    .setAutoCancel(true)
                    .setOngoing(true)
                    .setSound(null)
                    .setContent(notificationView);
        }

        try {
            notification = notificationBuilder.build();
            // Later updates edit this contentView directly and re-post the same Notification
            // object, not one rebuilt from notificationBuilder.
            notification.contentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.custom_notifiaction1);
            String str = getResources().getString(R.string.service_process) + "  " + getResources().getString(R.string.please_wait);
            notification.contentView.setImageViewResource(R.id.imagenotileft, R.mipmap.icon);
            notification.contentView.setTextViewText(androidx.media.R.id.text, str);
            notification.contentView.setProgressBar(R.id.progress_bar, 100, 0, false);
            notification.contentView.setViewVisibility(R.id.buttonNotifyView, View.INVISIBLE);
            notification.contentView.setViewVisibility(R.id.progress_bar, View.VISIBLE);
            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(notificationId, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }
        startForeground(notificationId, notification);
        startEncoding(this.sourcePath);
        // A restarted service gets the same intent again, so the job is set up and probed anew.
        return START_REDELIVER_INTENT;
    }

    // First probes the source with "-i"; the handler then checks for an audio stream
    private void startEncoding(String path) {
        // The flag is reset before each probe, so a redelivered start cannot inherit an earlier
        // result.
        this.audioStreamState = -1;
        // With only an input and no output, ffmpeg prints the stream info and then exits with an
        // error. For this reason AnalyzeResponseHandler ignores onFailure and decides in onFinish.
        runFfmpeg(new String[]{"-i", path});
    }

    private void runFfmpeg(String[] command) {
        try {
            AnalyzeResponseHandler ffmpegHandler = new AnalyzeResponseHandler(this);
            ffmpeg.execute(command, ffmpegHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * remainDuration is in media seconds and progress is the speed multiplier; 90 / 1.5 * 1000 =
     * 60000 ms, which formats as "1m 00s".
     */
    String estimateRemainingTime(float remainDuration, float progress) {
        return formatDuration((long) (1000 * (remainDuration / progress)));
    }

    /**
     * Values of 100 or more skip the notification and only broadcast, so a finished layout is not
     * overwritten. A failing broadcast is silently ignored.
     */
    final void updateProgress(String message, int progress, String errorMessage) {
        if (progress < 100)
            showProgressNotification(message, progress);

        try {
            Intent intent = new Intent("myBroadcastExtractAudio");

            intent.putExtra("progress", progress);
            intent.putExtra("max", 100);
            intent.putExtra("time", message);
            intent.putExtra("errorMessage", errorMessage);
            intent.putExtra("pathVideo", outputPath);
            getApplicationContext().sendBroadcast(intent);


        } catch (Exception e) {

        }
    }

    /**
     * Takes milliseconds and truncates them to whole seconds. 3725000 gives "1h 02m 05s", 65000
     * gives "1m 05s" (minutes are unpadded when there are no hours) and 5000 gives "05s".
     */
    public static String formatDuration(long duration) {
        duration /= 1000;
        long hours = duration / 3600;
        long minutes = (duration / 60) % 60;
        long seconds = duration % 60;

        String minutsString;
        String secondsString;

        if (minutes == 0)
            minutsString = "00";
        else if (minutes < 10)
            minutsString = "0" + minutes;
        else
            minutsString = "" + minutes;

        if (seconds == 0) {
            secondsString = "00";
        } else {
            if (seconds < 10) {
                secondsString = "0" + seconds;
            } else
                secondsString = "" + seconds;

        }

        if (hours > 0)
            return hours + "h " + minutsString + "m " + secondsString + "s";

        else if (minutes > 0)
            return minutes + "m " + secondsString + "s";
        else
            return secondsString + "s";

    }

    /**
     * Re-posts the shared notification with new text and progress. A tap on the notification opens
     * MainActivity with the extra "progress" set to true.
     */
    protected void showProgressNotification(String message, int progress) {
        try {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("progress", true);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(intent);
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.contentView.setImageViewResource(R.id.imagenotileft, R.mipmap.icon);
            notification.contentView.setTextViewText(androidx.media.R.id.text, message);
            notification.contentView.setProgressBar(R.id.progress_bar, 100, progress, false);
            notification.contentView.setOnClickPendingIntent(R.id.mainNotifcation, pendingIntent);
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {

        }
    }

    /**
     * Returns false when the file is absent or could not be deleted. The scan broadcast goes out
     * after a delete attempt so the media store drops the entry.
     */
    boolean deleteMediaFile(Uri fileUri) {
        boolean result = false;
        // The output path is stored as a plain file path, and Uri.parse of such a path returns the
        // same path from getPath.
        File file = new File(fileUri.getPath());
        if (file.exists()) {
            result = file.delete();

            Intent intent = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            sendBroadcast(intent);

        }
        return result;
    }

    /**
     * Acts only on failure: it reports failure, removes any output file, stops the service and
     * kills the process.
     */
    public void handleResult(boolean isSuccess) {
        if (!isSuccess) {
            updateProgress("Failed", 50, "FFmpegFailed");
            if (outputPath != null)
                deleteMediaFile(Uri.parse(outputPath));

            stopSelf();
            killProcess();
        }
    }

    final void killProcess() {
        // Kills the app's whole process, not just this service, so activities in the same process
        // end too.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
