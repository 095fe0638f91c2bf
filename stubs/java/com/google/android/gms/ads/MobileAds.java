/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: no ad service is contacted.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Nothing is started here, unlike the SDK.
     */
    public static void initialize(Context context, String appId) {
    }
}
