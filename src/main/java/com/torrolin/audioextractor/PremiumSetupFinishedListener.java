/*
 * Once PremiumActivity's billing helper is set up, starts a QueryPurchasesTask; no query runs if
 * setup failed or the helper is already null.
 */
package com.torrolin.audioextractor;

import com.torrolin.audioextractor.util.IabHelper;
import com.torrolin.audioextractor.util.IabResult;

class PremiumSetupFinishedListener implements IabHelper.OnSetupFinishedListener{
    final PremiumActivity premiumActivity;
     PremiumSetupFinishedListener(PremiumActivity premiumActivity) {
        this.premiumActivity=premiumActivity;
    }

    @Override
    public void onSetupFinished(IabResult result) {
        if (!result.isSuccess()) {
            return;
        }

        if (premiumActivity.billingHelper == null) return;
        // QueryPurchasesTask is an inner class, so it is created through the activity instance.
        premiumActivity.new QueryPurchasesTask().execute();
    }
}
