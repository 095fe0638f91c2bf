/*
 * Runs after SubscriptionBillingManager's helper setup succeeds. It reads both subscription SKUs
 * from resources and starts the asynchronous inventory query, whose result goes to the manager's
 * inventoryListener.
 */
package com.torrolin.audioextractor;

import android.content.Context;

import com.meky.audioextractor.R;
import com.torrolin.audioextractor.util.IabHelper;
import com.torrolin.audioextractor.util.IabResult;

import java.util.Arrays;

class BillingSetupSkuListener implements IabHelper.OnSetupFinishedListener {
    final SubscriptionBillingManager billing;
    final Context context;
     BillingSetupSkuListener(SubscriptionBillingManager subscriptionBillingManager, Context context) {
        this.billing=subscriptionBillingManager;
        this.context=context;
    }

    @Override
    public void onSetupFinished(IabResult result) {
        if (!result.isSuccess()) {
            return;
        }

        if (billing.helper == null) return;

        // Subscription ids
        billing.monthlySku=context.getResources().getString(R.string.sku_premium_monthly_subs);
        // Both SKUs must be set before the query starts, because the inventory listener reads them
        // when the result arrives.
        billing.yearlySku = context.getResources().getString(R.string.sku_premium_yearly_subs);

        try {
            billing.helper.queryInventoryAsync(true, null, Arrays.asList(billing.monthlySku, billing.yearlySku), billing.inventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }
}
