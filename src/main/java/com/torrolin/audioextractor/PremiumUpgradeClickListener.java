/*
 * Click handler that asks PremiumActivity's monthlyChecker to schedule a refresh.
 */
package com.torrolin.audioextractor;

import android.view.View;

class PremiumUpgradeClickListener implements View.OnClickListener{
    final PremiumActivity premiumActivity;
     PremiumUpgradeClickListener(PremiumActivity premiumActivity) {
        this.premiumActivity=premiumActivity;
    }

    @Override
    public void onClick(View v) {
        premiumActivity.monthlyChecker.scheduleRefresh();
    }
}
