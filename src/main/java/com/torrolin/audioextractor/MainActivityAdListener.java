/*
 * Calls MainActivity.loadInterstitialAd each time an interstitial ad is closed, so loading starts
 * again after every display.
 */
package com.torrolin.audioextractor;

import com.google.android.gms.ads.AdListener;

class MainActivityAdListener extends AdListener {

    final MainActivity mainActivity;

    MainActivityAdListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onAdClosed() {
        mainActivity.loadInterstitialAd();
    }
}
