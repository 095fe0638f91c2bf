/*
 * Callback for loading the ffmpeg binary. On failure it reports a false result, but only when the
 * context is a VideoEncodeService; otherwise the failure is silent. On success it only logs.
 */
package com.torrolin.audioextractor;

import android.content.Context;
import android.util.Log;

import com.torrolin.audioextractor.service.VideoEncodeService;

class FfmpegLoadListener extends com.fennotro.libffmpeg.LoadBinaryResponseHandler {
	final ImageUtils utils;
	final Context context;

	FfmpegLoadListener(ImageUtils utils, Context context) {
		this.utils = utils;
		this.context = context;
	}

	@Override public void onFailure() {
		if (context instanceof VideoEncodeService) {
			((VideoEncodeService) context).handleResult(false);
		}
	}

	@Override public void onSuccess() {
		Log.d("video", "ffmpeg : correct Loaded");
	}

}
