/*
 * Drives a one-off in-app purchase. setup builds the IabHelper and starts its asynchronous setup,
 * and the purchase listener reacts to the result. A granted or restored purchase turns ads off in
 * the default shared preferences and is reported through PathCallback. setup must run before
 * disableAds or restorePurchases, because prefs stays null until then. dispose releases the helper
 * and sets it to null, and the listeners check for that before acting.
 */
package com.torrolin.audioextractor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.meky.audioextractor.R;
import com.torrolin.audioextractor.util.IabHelper;
import com.torrolin.audioextractor.util.Purchase;

public class BillingManager {
    Activity activity;
    IabHelper helper;
    PathCallback callback;
    String tag = "Audio Extractor";
    private SharedPreferences prefs;
    String sku = "";
    int requestCode = 10211;
    String payload = "ANY_PAYLOAD_STRING";
    private String publicKey = "";

    /**
     * Built during field initialisation with this, so it reads this manager's helper, sku and
     * callback when a purchase finishes.
     */
    IabHelper.OnPurchaseFinishedListener purchaseListener = new BillingPurchaseListener(this);

    public BillingManager(Activity activity, PathCallback callback, String sku, String publicKey, int requestCode) {
        this.activity = activity;
        this.callback = callback;
        this.sku = sku;
        this.publicKey = publicKey;
        this.requestCode = requestCode;
    }

    /**
     * Writes both flags in a single commit; the second key is whatever string publicKey holds.
     */
    final void disableAds() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isAdsDisabled", true);
        editor.putBoolean(publicKey, true);
        editor.commit();
    }

    public void setup(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Log.d(tag, "Creating IAB helper.");
        helper = new IabHelper(activity, context.getResources().getString(R.string.base64EncodedPublicKey));
        helper.enableDebugLogging(false);
        Log.d(tag, "Starting setup.");
        helper.startSetup(new BillingSetupListener(this));
    }

    public void scheduleRefresh() {

        // Runs the refresh on the UI thread, whichever thread calls this.
        activity.runOnUiThread(new BillingRefreshRunnable(this));

    }

    public void restorePurchases() {
        disableAds();
        // Reports a restore under a different name from the one used after a new purchase.
        callback.onPathSelected("MyBillingRestored");
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(tag, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // With no helper the result is reported as handled, so the caller does nothing more with
        // it.
        if (helper == null) return true;

        // false tells the caller the helper did not take this request, which leaves it to the
        // activity's normal result handling.
        if (!helper.handleActivityResult(requestCode, resultCode, data)) {
            return false;
        }

        Log.d(tag, "onActivityResult handled by IABUtil.");
        return true;
    }

    boolean verifyPurchase(Purchase purchase) {
        purchase.getDeveloperPayload();
        return true;
    }

    public void dispose() {
        Log.d(tag, "Destroying helper.");
        if (helper != null) {
            helper.dispose();
            helper = null;
        }
    }

    void reportError(String message) {
        Log.e(tag, "**** TrivialDrive Error: " + message);
    }
}
