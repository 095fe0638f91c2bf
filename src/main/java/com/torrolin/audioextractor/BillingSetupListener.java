/*
 * Logs the end of BillingManager's helper setup; it returns early on failure or after disposal and
 * starts no query itself.
 */
package com.torrolin.audioextractor;

import android.util.Log;

import com.torrolin.audioextractor.util.IabHelper;
import com.torrolin.audioextractor.util.IabResult;

class BillingSetupListener implements IabHelper.OnSetupFinishedListener{
    final BillingManager billing;
    BillingSetupListener(BillingManager billing) {
        this.billing=billing;
}

    @Override
    public void onSetupFinished(IabResult result) {
        Log.d(billing.tag, "Setup finished.");

        if (!result.isSuccess()) {
            return;
        }

        // helper is null once dispose has run.
        if (billing.helper == null) return;

        Log.d(billing.tag, "Setup successful. Querying inventory.");
    }
}
