/*
 * Receives live seekbar updates during a drag. onRangeChanged writes the start, the end and their
 * difference into the labels; 1500 and 4000 give a length of 00:00:02.500. onThumbRectsChanged
 * places leftText beside the left thumb and rightText beside the right one, moving each to the
 * thumb's other side when it would leave the layout, and re-centers progressView under the left
 * thumb.
 */
package com.torrolin.audioeditor.audioEditing;

import android.graphics.RectF;

import com.torrolin.audioeditor.seekbar.listeners.RangeSeekbarListener;

class RangeChangeHandler implements RangeSeekbarListener {
    final AudioTrimmerActivity activity;

    RangeChangeHandler(AudioTrimmerActivity audioTrimmerActivity) {
        this.activity = audioTrimmerActivity;
    }

    @Override
    public void onRangeChanged(Number minValue, Number maxValue, RectF leftThumbRect, RectF rightThumbRect) {
        long startTime = minValue.longValue();
        long endTime = maxValue.longValue();
        String startText = activity.formatTime(startTime);
        String endText = activity.formatTime(endTime);
        String totalText = activity.formatTime(endTime - startTime);
        activity.leftText.setText(startText);
        activity.rightText.setText(endText);
        activity.startText.setText(startText);
        activity.endText.setText(endText);
        activity.totalText.setText(totalText);
    }

    @Override
    public void onThumbRectsChanged(RectF leftRect, RectF rightRect) {
        // leftText goes just left of the left thumb; if that x is negative, it moves to the
        // thumb's right edge.
        float lTextX = leftRect.left - activity.leftText.getWidth();
        float rTextX = rightRect.right;
        // rLimitX is the furthest x at which rightText still fits inside trimLayout, less half a
        // thumb width.
        float rLimitX = activity.trimLayout.getWidth() - activity.rightText.getWidth() - rightRect.width() / 2;
        float lTexY = activity.rangeSeekbar.getY() - activity.rightText.getHeight();
        float rTexY = activity.rangeSeekbar.getBottom();
        if (lTextX < 0) lTextX = leftRect.right;
        if (rTextX > rLimitX)
            rTextX = rightRect.left - activity.rightText.getWidth();
        // leftText ends up at the seekbar's bottom and rightText just above the seekbar's top.
        activity.leftText.setX(lTextX);
        activity.leftText.setY(rTexY);
        activity.rightText.setX(rTextX);
        activity.rightText.setY(lTexY);
        // The marker follows the left thumb unless ignoreThumbMove asks for one skip.
        activity.alignProgressView(activity.progressView, leftRect.left);
    }

}
