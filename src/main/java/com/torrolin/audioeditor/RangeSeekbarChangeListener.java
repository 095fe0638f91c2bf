/*
 * Follows live changes of a row's range bar. onRangeChanged formats both ends as times into the
 * labels, stores them as the item's start and end, and reports them to the adapter's listener.
 * onThumbRectsChanged moves the labels with the thumbs and keeps them inside the row.
 */
package com.torrolin.audioeditor;

import android.graphics.RectF;

import com.torrolin.audioeditor.seekbar.listeners.RangeSeekbarListener;

class RangeSeekbarChangeListener implements RangeSeekbarListener {
    final AudioListAdapter adapter;
    final AudioViewHolder viewHolder;
    final AudioInfo info;
    final int position;

    RangeSeekbarChangeListener(AudioListAdapter audioListAdapter, AudioViewHolder audioViewHolder, AudioInfo audioInfo, int position) {
        adapter = audioListAdapter;
        viewHolder = audioViewHolder;
        info = audioInfo;
        this.position = position;
    }

    @Override
    public void onRangeChanged(Number numberMin, Number numberMax, RectF left, RectF right) {
        long minValue = numberMin.longValue();
        long maxValue = numberMax.longValue();
        String minText = viewHolder.formatTime(minValue);
        String maxText = viewHolder.formatTime(maxValue);

        viewHolder.textLeft.setText(minText);
        viewHolder.textRight.setText(maxText);
        info.setStartTime(minValue);
        info.setEndTime(maxValue);
        // Writes the object back at the position captured when the row was bound.
        adapter.audioInfos.set(position,info);
        if (adapter.listener!=null){
            adapter.listener.onRangeChanged(position,info);
        }
    }

    @Override
    public void onThumbRectsChanged(RectF left, RectF right) {

        // Where the left label would start so that it ends at the thumb's left edge.
        float leftTextXMargin = left.left - viewHolder.textLeft.getWidth();
        float rightTextXMargin = right.right;
        // Furthest x the right label may reach: row width minus label width minus half a thumb.
        float maxTextXMargin = viewHolder.customLayout.getWidth() - viewHolder.textRight.getWidth() - (right.width() / 2);
        float horizontalTextMargin = left.bottom + viewHolder.textLeft.getHeight();

        float totalLeftMargin = 0;
        float totalRightMargin = 0;

        // Example: thumb left edge 30 and label width 80 give -50, so the label moves to the
        // thumb's right edge instead.
        if (leftTextXMargin < 0) {
            totalLeftMargin = left.right;
        } else {
            totalLeftMargin = leftTextXMargin;
        }

        // Example: row 600, label 80, thumb 40 give a limit of 500. A thumb right edge of 520
        // passes it, so the label moves to end at the thumb's left edge.
        if (rightTextXMargin > maxTextXMargin) {
            totalRightMargin = right.left - viewHolder.textRight.getWidth();
        } else {
            totalRightMargin = rightTextXMargin;
        }

        viewHolder.textLeft.setX(totalLeftMargin);
        // Only the left label gets a y position: the thumb's bottom plus the label's height.
        viewHolder.textLeft.setY(horizontalTextMargin);
        viewHolder.textRight.setX(totalRightMargin);
    }


}
