/*
 * Receives the selection's min and max values; FinalRangeHandler implements it to apply and
 * preview a new range.
 */
package com.torrolin.audioeditor.seekbar.listeners;

public interface RangeSeekbarFinalListener {
    void onFinalValuesChanged(Number minValue, Number maxValue);
}
