/*
 * Receives the outcome of a purchase flow for BillingManager. Failures and rejected purchases are
 * logged through reportError. A success for the manager's own SKU disables ads and notifies the
 * callback with "MyBilling".
 */
package com.torrolin.audioextractor;

import android.util.Log;

import com.torrolin.audioextractor.util.IabHelper;
import com.torrolin.audioextractor.util.IabResult;
import com.torrolin.audioextractor.util.Purchase;

class BillingPurchaseListener implements IabHelper.OnPurchaseFinishedListener {
    final BillingManager billing;
    BillingPurchaseListener(BillingManager billing) {
        this.billing=billing;
    }

    @Override
    public void onPurchaseFinished(IabResult result, Purchase purchase) {
        Log.d(billing.tag, "Purchase finished: " + result + ", purchase: "
                + purchase);

        // Does nothing once the manager has been disposed.
        if (billing.helper == null) return;

        if (result.isFailure()) {
            billing.reportError("Error purchasing: " + result);
            return;
        }
        if (!billing.verifyPurchase(purchase)) {
            billing.reportError("Error purchasing. Authenticity verification failed.");
            return;
        }

        Log.d(billing.tag, "Purchase successful.");

        String sku = purchase.getSku();
        // A purchase for any other SKU is logged as successful but changes no state.
        if (sku.equals(billing.sku)) {
            billing.disableAds();
            billing.callback.onPathSelected("MyBilling");
        }
    }
}
