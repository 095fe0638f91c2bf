/*
 * Decides whether to show an ad each time the share dialog is dismissed, checking the stored
 * opt-out flag before anything else.
 */
package com.torrolin.audioextractor;

import android.content.DialogInterface;

import com.inhouse.adslibrary.AdsLoader;
import com.meky.audioextractor.R;

/**
 * When ads are enabled, shows the loaded interstitial, else the AdsLoader ad. If neither is ready,
 * it only starts a load for a later dismissal.
 */
class ShareAudioDismissListener implements DialogInterface.OnDismissListener {
    final ShareAudio shareAudio;

    ShareAudioDismissListener(ShareAudio shareAudio) {
        this.shareAudio = shareAudio;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A missing isAdsDisabled preference counts as false, so ads show until that flag is
        // stored as true.
        if (!shareAudio.defaultPrefs.getBoolean("isAdsDisabled", false)) {
            if (shareAudio.mInterstitialAd.isLoaded()) {
                shareAudio.mInterstitialAd.show();
            } else if (AdsLoader.isAdLoaded()) {
                // Both this show call and the load below pass the activity, its package name and
                // the dev_name string.
                AdsLoader.showAd(shareAudio, shareAudio.getPackageName(), shareAudio.getResources().getString(R.string.dev_name));
            } else {
                new AdsLoader(shareAudio, shareAudio.getPackageName(), shareAudio.getResources().getString(R.string.dev_name)).loadAd();
            }
        }
    }
}
