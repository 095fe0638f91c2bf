/*
 * Single-method callback carrying one thumb value as a Number.
 */
package com.torrolin.audioeditor.seekbar.listeners;

public interface ThumbValueListener {

    void onThumbValueChanged(Number value);
}
