/*
 * Watches the output of an ffmpeg probe of the source, records whether an audio stream exists and
 * reports progress from its "time=" values, then decides in onFinish whether the job goes on. It
 * shares state with the owning VideoEncodeService by reading and writing that service's
 * package-private fields. audioStreamState starts at -1 and becomes 1 the first time an output
 * line contains "Audio:". If the flag is positive, onFinish gives JniUtils a new
 * EncodeResponseHandler, which reaches the service through this handler. Otherwise it reports
 * failure, cancels the notification, deletes any output file and stops the service.
 */
package com.torrolin.audioextractor.service;

import android.net.Uri;

import com.meky.audioextractor.R;
import com.fennotro.libffmpeg.ExecuteBinaryResponseHandler;
import com.torrolin.audioextractor.JniUtils;

import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class AnalyzeResponseHandler extends ExecuteBinaryResponseHandler {

    final VideoEncodeService service;

    AnalyzeResponseHandler(VideoEncodeService service) {
        this.service = service;
    }

    @Override
    public void onFailure(String message) {}

    @Override
    public void onProgress(String message) {

        // The search runs only until a stream is found; after the flag is 1, later lines skip it.
        if (service.audioStreamState < 0) {
            try {
                Pattern pattern = Pattern.compile("(Audio:)");
                Matcher audioMatcher = pattern.matcher(message);
                if (audioMatcher.find()) service.audioStreamState = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            Pattern durationPattern = Pattern.compile("(?<=time=)[\\d:.]*");
            String progress = new Scanner(message).findWithinHorizon(durationPattern, 0);

            if (progress != null && !progress.equals("")) {
                // "00:01:30.50" splits into "00", "01" and "30.50", giving 0*3600 + 1*60 + 30.5 =
                // 90.5 seconds.
                String[] progressValues = progress.split(":");

                // A zero duration would divide by zero, so no percentage is reported then.
                if (service.durationSeconds != 0) {
                    float totalSecs = (Integer.parseInt(progressValues[0]) * 3600 + Integer.parseInt(progressValues[1]) * 60 +
                            Float.parseFloat(progressValues[2]));

                    // For example, 90.5 of 181 seconds gives 50%.
                    float progressInPercentage = (totalSecs / service.durationSeconds) * 100;

                    // The clamp keeps the value at or below 100, where updateProgress still draws
                    // the notification.
                    if (progressInPercentage > 100)
                        progressInPercentage = 100;

                    String secs = service.getResources().getString(R.string.analyze_video);
                    secs += " (" + (int) progressInPercentage + "%)";
                    service.updateProgress(secs, (int) progressInPercentage, "");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            // A time with fewer than three colon parts, or an unparsable number, lands here and
            // only this line's update is lost.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String message) {}

    @Override
    public void onFinish() {
        if (service.audioStreamState > 0) {
            EncodeResponseHandler encodeHandler = new EncodeResponseHandler(this);
            // Only the "changeAudio" caller also passes videoInfo to the encode step.
            if (service.callerActivity.equals("changeAudio"))
                JniUtils.printCyberLogJniChange(service,service.videoInfo,service.audioInfo, service.ffmpeg, encodeHandler, "FFMPEG Cyber Log Instantiation");
            else JniUtils.printCyberLogJni(service,service.audioInfo, service.ffmpeg, encodeHandler, "FFMPEG Cyber Log Instantiation");
        } else {
            // The progress value 50 stays below 100, so the notification is redrawn with "Failed"
            // before it is cancelled.
            service.updateProgress("Failed", 50, service.getResources().getString(R.string.audioInfo_error));
            service.notificationManager.cancel(service.notificationId);
            if (service.outputPath != null)
                service.deleteMediaFile(Uri.parse(service.outputPath));

            service.stopSelf();
        }
    }
}
