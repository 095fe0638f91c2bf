/*
 * Stand-in for the Google Mobile Ads SDK's banner (see MobileAds): a view that shows nothing and
 * takes no room.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always zero by zero here, unlike the SDK's banner, which takes its ad's size.
        setMeasuredDimension(0, 0);
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
