/*
 * Handles the inventory query result for the two subscriptions. It stops if the manager's helper
 * is gone or the query failed. Otherwise it logs and caches each SKU's details through
 * logSkuDetails, then stores one purchased flag per subscription and an ads flag in the shared
 * preferences. It relies on SubscriptionBillingManager having set prefs, monthlySku and yearlySku
 * before the query was started.
 */
package com.torrolin.audioextractor;

import android.content.SharedPreferences;
import android.util.Log;

import com.torrolin.audioextractor.util.IabHelper;
import com.torrolin.audioextractor.util.IabResult;
import com.torrolin.audioextractor.util.Inventory;
import com.torrolin.audioextractor.util.Purchase;

class BillingInventoryListener implements IabHelper.OnInventoryQueryFinishedListener {
    final SubscriptionBillingManager billing;
    BillingInventoryListener(SubscriptionBillingManager subscriptionBillingManager) {
            this.billing=subscriptionBillingManager;
}

    @Override
    public void onInventoryQueryFinished(IabResult result, Inventory inventory) {
        // dispose sets helper to null, so a result that arrives after teardown is dropped.
        if (billing.helper == null) return;
        // On failure nothing is written, so the flags from the last successful query stay in
        // place.
        if (result.isFailure()) {
            return;
        }

        Log.e("result", "" + result.toString());
        Log.e("inventory", "" + inventory.toString());

        billing.logSkuDetails(inventory,billing.monthlySku,"PMS");
        billing.logSkuDetails(inventory,billing.yearlySku,"PYS");

        // Store the purchase state of both subscriptions in the SharedPreferences
        SharedPreferences.Editor editor = billing.prefs.edit();

        // Both flags start false, so a SKU with no purchase record is stored as not purchased.
        Boolean isPMSPurchased = false;
        Boolean isPYSPurchased = false;

        Purchase PMSPurchase = inventory.getSkuDetails(billing.monthlySku);
        if(PMSPurchase != null){
            isPMSPurchased = billing.verifyPurchase(PMSPurchase);
        }
        editor.putBoolean("isPMSPurchased", isPMSPurchased);
        Log.e("isPMSPurchased", "" + isPMSPurchased);
        Purchase PYSPurchase = inventory.getSkuDetails(billing.yearlySku);
        if(PYSPurchase != null){
            isPYSPurchased = billing.verifyPurchase(PYSPurchase);
        }
        editor.putBoolean("isPYSPurchased", isPYSPurchased);
        Log.e("isPYSPurchased", "" + isPYSPurchased);
        // isAdsDisabled is recomputed on every query: monthly false and yearly true gives true,
        // and both false writes false, which clears an earlier true.
        if (isPMSPurchased || isPYSPurchased) {
            editor.putBoolean("isAdsDisabled", true);
        }
        else {
            editor.putBoolean("isAdsDisabled", false);
        }
        // commit writes synchronously, so the flags can be read as soon as this callback returns.
        editor.commit();
    }
}
