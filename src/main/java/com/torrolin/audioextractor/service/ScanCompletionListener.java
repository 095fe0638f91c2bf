/*
 * Receives the media scanner's completion callback for the file scanned in
 * EncodeResponseHandler.onSuccess and does nothing with it, only keeping a reference to that
 * handler.
 */
package com.torrolin.audioextractor.service;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    final EncodeResponseHandler encodeHandler;

    ScanCompletionListener(EncodeResponseHandler handler) {
        this.encodeHandler = handler;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {}
}
