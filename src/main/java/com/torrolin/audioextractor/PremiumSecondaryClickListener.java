/*
 * Click handler that asks PremiumActivity's yearlyChecker to schedule a refresh.
 */
package com.torrolin.audioextractor;

import android.view.View;

class PremiumSecondaryClickListener implements View.OnClickListener{
    final PremiumActivity premiumActivity;
     PremiumSecondaryClickListener(PremiumActivity premiumActivity) {
        this.premiumActivity=premiumActivity;
    }

    @Override
    public void onClick(View v) {
        premiumActivity.yearlyChecker.scheduleRefresh();
    }
}
