/*
 * Runs when a dialog closes and shows an ad unless the default preferences set isAdsDisabled. The
 * activity's interstitialAd is tried first, then an ad AdsLoader already has loaded. If neither is
 * ready, a new AdsLoader load starts and nothing is shown.
 */
package com.torrolin.audioextractor;

import android.content.DialogInterface;

import com.inhouse.adslibrary.AdsLoader;
import com.meky.audioextractor.R;

class AdDismissListener implements DialogInterface.OnDismissListener {
    final ShareActivity activity;

    AdDismissListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!activity.defaultPrefs.getBoolean("isAdsDisabled", false)) {
            if (activity.interstitialAd.isLoaded()) {
                activity.interstitialAd.show();
            } else if (AdsLoader.isAdLoaded()) {
                AdsLoader.showAd(activity, activity.getPackageName(), activity.getResources().getString(R.string.dev_name));
            } else {
                new AdsLoader(activity, activity.getPackageName(), activity.getResources().getString(R.string.dev_name)).loadAd();
            }
        }
    }
}
