/*
 * Stand-in for the in-house ads library's "more apps" panel (see AdsLoader): a view that lists
 * nothing.
 */
package com.inhouse.adslibrary;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MoreAppAd extends LinearLayout {
    public TextView titleText;

    public MoreAppAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleText = new TextView(context);
    }

    public void loadDeveloperApps(String developerName) {
    }

    public void loadAppsExcluding(String packageName, String developerName) {
    }

    public void setDevName(String developerName) {
    }

    public void setPackageAndDevName(String packageName, String developerName) {
    }

    public void settextcolor(int color) {
    }

    public void setItemTypeface(Typeface typeface, int style) {
    }
}
