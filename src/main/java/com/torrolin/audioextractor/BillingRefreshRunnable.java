/*
 * Runnable that reads everything from the shared BillingManager. It starts a subscription purchase
 * with the manager's activity, SKU, request code, listener and payload.
 */
package com.torrolin.audioextractor;

import com.torrolin.audioextractor.util.IabHelper;

/**
 * Starts buying the manager's subscription; the result comes back through the activity's
 * onActivityResult.
 */
class BillingRefreshRunnable implements Runnable {
    final BillingManager billing;

    BillingRefreshRunnable(BillingManager billing) {
        this.billing = billing;
    }

    @Override
    public void run() {
        // Returns quietly while the manager holds no helper.
        if (billing.helper == null) return;
        try {
            billing.helper.launchSubscriptionPurchaseFlow(billing.activity, billing.sku, billing.requestCode, billing.purchaseListener, billing.payload);
        } catch (IabHelper.IabAsyncInProgressException e) {
            billing.reportError("Error launching purchase flow. Another async operation in progress.");
        }
    }
}
