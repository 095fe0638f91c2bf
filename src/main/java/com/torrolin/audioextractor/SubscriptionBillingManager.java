/*
 * Keeps the cached state of two subscriptions up to date. setup stores the default shared
 * preferences, creates the IabHelper and starts its setup; the setup listener fills in the SKUs
 * and queries the inventory. The inventory listener then calls logSkuDetails for each SKU and
 * writes the purchase flags. prefs, helper and the SKU fields are package-visible state shared
 * with those listeners, and dispose releases the helper.
 */
package com.torrolin.audioextractor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.meky.audioextractor.R;
import com.torrolin.audioextractor.util.IabHelper;
import com.torrolin.audioextractor.util.Inventory;
import com.torrolin.audioextractor.util.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionBillingManager {
    /**
     * null until setup runs; both logSkuDetails and the inventory listener need it.
     */
    SharedPreferences prefs;
    IabHelper helper;
    String monthlySku = "";
    String yearlySku = "";

    /**
     * Created with this when the manager is built, so it reads this manager's fields when the
     * query completes.
     */
    IabHelper.OnInventoryQueryFinishedListener inventoryListener = new BillingInventoryListener(this);

    boolean verifyPurchase(Purchase purchase) {
        purchase.getDeveloperPayload();
        return true;
    }


    public void setup(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        helper = new IabHelper(context,context.getResources().getString(R.string.base64EncodedPublicKey));
        helper.enableDebugLogging(false);
        helper.startSetup(new BillingSetupSkuListener(this,context));
    }

    /**
     * When the inventory has no purchase for sku, only the first line is logged and nothing is
     * stored, so earlier cached values stay.
     */
    public void logSkuDetails(Inventory inventory,String sku,String name){
        Log.e(name + " detail", "" + inventory.hasPurchase(sku));
        if (inventory.hasPurchase(sku)) {
            Log.e(name + " type", "" + inventory.getPurchase(sku).getType());
            Log.e(name + " price", "" + inventory.getPurchase(sku).getPrice());
            Log.e(name + " CurrencyCode", "" + inventory.getPurchase(sku).getCurrencyCode());
            Log.e(name + " Micros", "" + inventory.getPurchase(sku).getPriceMicros());
            Log.e(name + " title", "" + inventory.getPurchase(sku).getTitle());
            Log.e(name + " description", "" + inventory.getPurchase(sku).getDescription());
            // This default survives only if the purchase JSON cannot be parsed; once parsed,
            // optString's result replaces it even when the key is absent.
            String introPrice = "$4.99";
            try {
                JSONObject json = new JSONObject(inventory.getPurchase(sku).getJson());
                introPrice = json.optString("introductoryPrice");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e(name + " introPrice", introPrice);

            Log.e(name + " Detail", "" + inventory.getPurchase(sku).toString());

                        /*store the subscription details in the shared preferences*/
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(name + "_price", inventory.getPurchase(sku).getPrice());
            editor.putString(name + "_introprice", introPrice);
            editor.putString(name + "_currencycode", inventory.getPurchase(sku).getCurrencyCode());
            editor.putString(name + "_title", inventory.getPurchase(sku).getTitle());
            editor.putString(name + "_description", inventory.getPurchase(sku).getDescription());
            editor.putLong(name + "_microprice", inventory.getPurchase(sku).getPriceMicros());
            editor.commit();
        }

    }

    public void dispose() {
        try {
            if (helper != null) {
                try {
                    helper.dispose();
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
                // Also reached when dispose throws the in-progress exception; the outer catches
                // stop any other Exception or Error from escaping.
                helper = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }
}
