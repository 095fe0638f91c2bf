/*
 * Stand-in for the in-house ads library, which is not published: no ad is ever loaded or shown.
 */
package com.inhouse.adslibrary;

import android.app.Activity;

public class AdsLoader {

    public AdsLoader(Activity activity, String packageName, String developerName) {
    }

    public void loadAd() {
    }

    public void loadAds() {
    }

    public static boolean isAdLoaded() {
        return false;
    }

    public static boolean hasLoadedAds() {
        return false;
    }

    public static boolean isLoaded() {
        return false;
    }

    public static boolean isDeveloperListOnly() {
        return false;
    }

    public static void showAd(Activity activity, String packageName, String developerName) {
    }

    public static void showAds(Activity activity, String packageName, String developerName) {
    }
}
