/*
 * Applies the seekbar's released thumb values. It refreshes all four time labels, copies the
 * bounds into the activity, chooses where the preview starts, starts playback if it is stopped,
 * and stores the bounds in audioInfo. If the start moved, the preview begins at the new start. If
 * only the end moved, it begins minRangeMillis before the end, clamped to zero and to the start,
 * so the last part of the selection is heard.
 */
package com.torrolin.audioeditor.audioEditing;

import android.util.Log;

import com.torrolin.audioeditor.DrawableRes;
import com.torrolin.audioeditor.seekbar.listeners.RangeSeekbarFinalListener;

class FinalRangeHandler implements RangeSeekbarFinalListener {
    final AudioTrimmerActivity activity;

    FinalRangeHandler(AudioTrimmerActivity audioTrimmerActivity) {
        this.activity = audioTrimmerActivity;
    }

    @Override
    public void onFinalValuesChanged(Number minValue, Number maxValue) {
        long startTime = minValue.longValue();
        long endTime = maxValue.longValue();
        String startString = activity.formatTime(startTime);
        String endString = activity.formatTime(endTime);
        activity.leftText.setText(startString);
        activity.rightText.setText(endString);
        activity.startText.setText(startString);
        activity.endText.setText(endString);

        // Whenever the start changed, with or without the end, the preview begins at the new
        // start.
        if (((activity.cropStartTime != startTime)) && ((activity.cropEndTime != endTime))) {
            activity.cropStartTime = startTime;
            activity.cropEndTime = endTime;
            activity.playStartTime = activity.cropStartTime;
            activity.playEndTime = activity.cropEndTime;
            activity.player.seekTo(activity.playStartTime);
        } else if ((activity.cropStartTime != startTime)) {
            activity.cropStartTime = startTime;
            activity.cropEndTime = endTime;
            activity.playStartTime = activity.cropStartTime;
            activity.playEndTime = activity.cropEndTime;
            activity.player.seekTo(activity.playStartTime);
        } else if (activity.cropEndTime != endTime) {
            activity.cropStartTime = startTime;
            activity.cropEndTime = endTime;
            activity.playStartTime = activity.cropEndTime - activity.minRangeMillis;
            if (activity.playStartTime < 0) activity.playStartTime = 0;
            if (activity.playStartTime < activity.cropStartTime)
                activity.playStartTime = activity.cropStartTime;
            activity.playEndTime = activity.cropEndTime;
            // progressView is placed here from the player position, so the alignProgressView call
            // from the next thumb move is told to skip.
            activity.ignoreThumbMove = true;
            activity.player.seekTo(activity.playStartTime);
            Log.i("finalVale2", "end " + activity.cropEndTime + " min " + startTime + " max " + activity.playStartTime);
            // Maps the position linearly across the bar between its paddings and centers the view
            // on it. With padding 20, width 1040 and a 10000 ms track, 5000 ms lands at 520 minus
            // half the view width.
            float progressX = activity.rangeSeekbar.getBarPadding() - activity.progressView.getWidth() / 2 +
                    ((activity.rangeSeekbar.getWidth() - activity.rangeSeekbar.getBarPadding() * 2) / (float) activity.audioInfo.getDuration()) * (activity.player.getCurrentPosition());
            activity.progressView.setX(progressX);
        }

        // While playing, the running preview continues with the updated playEndTime instead of
        // restarting.
        if (!activity.playing) {
            //start play new time value
            activity.playButton.setBackgroundResource(DrawableRes.pause);
            activity.startPlayback(activity.audioPath, activity.playStartTime, activity.cropEndTime);
        }

        // Keeps the parcelable track data in step with the new selection.
        activity.audioInfo.setStartTime(activity.cropStartTime);
        activity.audioInfo.setEndTime(activity.cropEndTime);
    }
}
