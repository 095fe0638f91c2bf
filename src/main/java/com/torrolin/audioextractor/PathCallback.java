/*
 * Callback that receives a selected video path.
 */
package com.torrolin.audioextractor;

public interface PathCallback {
	void onPathSelected(String videoPath);
}
