/*
 * Handles the "stopRunningService" broadcast that VideoEncodeService.onCreate registers. It
 * cancels the progress notification, leaves the foreground state and stops the service, then kills
 * the whole app process.
 */
package com.torrolin.audioextractor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StopServiceReceiver extends BroadcastReceiver {
    final VideoEncodeService service;

    StopServiceReceiver(VideoEncodeService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        service.notificationManager.cancel(service.notificationId);
        service.stopForeground(true);
        service.stopSelf();
        service.killProcess();
    }
}
