/*
 * Click handler that passes PremiumActivity's current purchaseList to its handlePurchases method.
 */
package com.torrolin.audioextractor;

import android.view.View;

class PremiumOptionClickListener implements View.OnClickListener{
    final PremiumActivity premiumActivity;

     PremiumOptionClickListener(PremiumActivity premiumActivity) {
        this.premiumActivity=premiumActivity;
    }

    @Override
    public void onClick(View v) {
        premiumActivity.handlePurchases(premiumActivity.purchaseList);

    }
}
