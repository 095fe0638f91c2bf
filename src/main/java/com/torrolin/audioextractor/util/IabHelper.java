/*
 * Wraps the store billing service. startSetup binds to it and records whether subscriptions work,
 * queryInventoryAsync reads owned items and listings on a worker thread and reports on the main
 * thread, and launchSubscriptionPurchaseFlow with handleActivityResult carries a purchase through
 * an activity result. The service, connection, subscription flag and pending-purchase fields are
 * shared between these calls and the binder callbacks. Setup must have succeeded before any query
 * or purchase, since those call service without a null check. Only one inventory query may run at
 * a time, and dispose is refused until it has reported.
 */
package com.torrolin.audioextractor.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import org.json.JSONException;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import billing.ipc.BillingService;

/**
 * Talks to the store's in-app billing service (version 3) through BillingService: setup, the
 * owned items and product listings, and the purchase flow. Each owned item counts only when its
 * signature verifies with the public key given here.
 */
public class IabHelper {
    /**
     * Sent as the first argument of every service call, and setup fails unless the service accepts
     * it for inapp items.
     */
    private static final int API_VERSION = 3;
    private static final String TAG = "IabHelper";
    static final String ITEM_TYPE_INAPP = "inapp";
    static final String ITEM_TYPE_SUBS = "subs";

    // Response codes of the billing service, and the helper's own ones.
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    /**
     * A helper code is -1000 minus its index in HELPER_MESSAGES, so getResponseDesc finds its
     * text: -1009 is index 9. A new code must keep that pairing.
     */
    static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    static final int IABHELPER_BAD_RESPONSE = -1002;
    static final int IABHELPER_VERIFICATION_FAILED = -1003;
    static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    static final int IABHELPER_USER_CANCELLED = -1005;
    static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;

    /**
     * Indexed directly by non-negative service codes. Codes 0 to 8 have text, and higher ones fall
     * through to the unknown text.
     */
    private static final String[] SERVICE_MESSAGES = {"OK", "User canceled", "Unknown",
            "Billing unavailable", "Item unavailable", "Developer error", "Error",
            "Item already owned", "Item not owned"};
    private static final String[] HELPER_MESSAGES = {"OK", "Remote exception during initialization",
            "Bad response received", "Purchase signature verification failed", "Send intent failed",
            "User cancelled", "Unknown purchase response", "Missing token", "Unknown error",
            "Subscriptions not available", "Invalid consumption attempt"};

    private final Context context;
    private final String publicKey;
    /**
     * Bound to the main looper, so inventory results reach the listener on the UI thread whichever
     * thread ran the query.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean debugLogging;
    /**
     * Null until the service connects, and again after disconnect or dispose.
     */
    private BillingService service;
    private ServiceConnection connection;
    /**
     * Set only in onServiceConnected. While it is false, inventory queries skip subscriptions and
     * subscription purchases are refused.
     */
    private boolean subscriptionsSupported;
    /**
     * True from queryInventoryAsync until the result is delivered on the main thread. Meanwhile
     * another query, a purchase launch and dispose all throw.
     */
    private boolean asyncInProgress;
    private boolean disposed;
    /**
     * These three are set just before a buy intent starts and read by handleActivityResult to
     * match and finish that purchase. A new launch overwrites one still waiting.
     */
    private int requestCode;
    private String purchasingItemType;
    private OnPurchaseFinishedListener purchaseListener;

    public IabHelper(Context context, String base64PublicKey) {
        // The application context is kept, not the caller's activity, and the same context later
        // binds and unbinds.
        this.context = context.getApplicationContext();
        this.publicKey = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    /** Binds to the billing service; the listener learns whether billing can be used. */
    public void startSetup(OnSetupFinishedListener listener) {
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        connection = new BillingConnection(listener);
        // A null or empty service list skips bindService. That case and a false return from
        // bindService both lead below.
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(serviceIntent, 0);
        if (services != null && !services.isEmpty()
                && context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {
            return;
        }
        // Clearing connection keeps dispose from unbinding something never bound. On this path the
        // listener runs before startSetup returns.
        connection = null;
        listener.onSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                "Billing service unavailable on device."));
    }

    /**
     * Reads the owned items, and with querySkuDetails the listings of those and of the given
     * products, off the main thread; the listener is called on the main thread.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus,
                                    List<String> moreSubsSkus, OnInventoryQueryFinishedListener listener) {
        // If a query is still running this throws before any thread starts, and the listener is
        // not called.
        startAsync("refresh inventory");
        // The same InventoryQuery object runs twice: first on this thread to query, then posted to
        // the main thread to deliver.
        new Thread(new InventoryQuery(querySkuDetails, moreItemSkus, moreSubsSkus, listener), "iab-inventory").start();
    }

    /**
     * Adds the owned items of this type whose signatures verify to the inventory and returns the
     * service's response code, or IABHELPER_VERIFICATION_FAILED when some did not verify.
     */
    public int queryPurchases(Inventory inventory, String itemType) throws JSONException, RemoteException {
        boolean verificationFailed = false;
        String continuationToken = null;
        // Owned items come in pages. Each page's continuation token is sent back until none is
        // returned, and every page's code is checked.
        do {
            Bundle owned = service.queryBundleWithString(API_VERSION, context.getPackageName(), itemType, continuationToken);
            int response = responseCode(owned);
            // A failing page returns at once, and items added from earlier pages stay in the
            // inventory.
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return response;
            }
            ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // Data and signatures are paired by index, so a missing list or a length mismatch
            // rejects the call.
            if (data == null || signatures == null || data.size() != signatures.size()) {
                return IABHELPER_BAD_RESPONSE;
            }
            for (int i = 0; i < data.size(); i++) {
                // An item that fails verification is left out but does not stop the loop. With 3
                // items of which 1 fails, 2 are added and the result is
                // IABHELPER_VERIFICATION_FAILED.
                if (verifyPurchase(publicKey, data.get(i), signatures.get(i))) {
                    inventory.addSkuDetails(new Purchase(itemType, data.get(i), signatures.get(i)));
                } else {
                    logDebug("Purchase signature verification failed: " + data.get(i));
                    verificationFailed = true;
                }
            }
            continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (!TextUtils.isEmpty(continuationToken));
        return verificationFailed ? IABHELPER_VERIFICATION_FAILED : BILLING_RESPONSE_RESULT_OK;
    }

    private int querySkuDetails(String itemType, Inventory inventory, List<String> moreSkus)
            throws RemoteException, JSONException {
        // Starts from this type's products already in the inventory and appends extras not yet
        // present, so each product is asked for once. Owned [a] plus extras [a, b] queries [a, b].
        ArrayList<String> skus = new ArrayList<>(inventory.getSkusOfType(itemType));
        if (moreSkus != null) {
            for (String sku : moreSkus) {
                if (!skus.contains(sku)) {
                    skus.add(sku);
                }
            }
        }
        // When there is nothing to look up, the service is not called and the step counts as
        // success.
        if (skus.isEmpty()) {
            return BILLING_RESPONSE_RESULT_OK;
        }
        Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", skus);
        Bundle details = service.queryBundleWithBundle(API_VERSION, context.getPackageName(), itemType, query);
        ArrayList<String> listings = details == null ? null : details.getStringArrayList("DETAILS_LIST");
        // A null bundle and a bundle without DETAILS_LIST both land here. An OK code is turned
        // into IABHELPER_BAD_RESPONSE, so a missing list never passes as success.
        if (listings == null) {
            int response = responseCode(details);
            return response != BILLING_RESPONSE_RESULT_OK ? response : IABHELPER_BAD_RESPONSE;
        }
        for (String json : listings) {
            inventory.addPurchase(new PurchaseDetails(itemType, json));
        }
        return BILLING_RESPONSE_RESULT_OK;
    }

    /** Starts buying a subscription; the result comes through handleActivityResult. */
    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode,
                                               OnPurchaseFinishedListener listener, String extraData) {
        // This throws rather than reporting through the listener, and the flag is not set by a
        // purchase.
        if (asyncInProgress) {
            throw new IabAsyncInProgressException("Can't start the purchase of " + sku + ": another operation is in progress.");
        }
        // The flag stays false until setup succeeds with subscription support, so a call before
        // setup finishes is refused here too.
        if (!subscriptionsSupported) {
            listener.onPurchaseFinished(new IabResult(IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE, "Subscriptions are not available."), null);
            return;
        }
        try {
            Bundle buyIntent = service.queryBundleWithStrings(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_SUBS, extraData);
            int response = responseCode(buyIntent);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
            // Stored before the intent starts, because the result can arrive at any later time
            // through handleActivityResult.
            this.requestCode = requestCode;
            purchaseListener = listener;
            purchasingItemType = ITEM_TYPE_SUBS;
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            listener.onPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        }
    }

    /** Finishes a purchase started here; false when the result belongs to someone else. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, or with no purchase waiting (none started, already
        // reported, or disposed), return false for the caller to handle.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        OnPurchaseFinishedListener listener = purchaseListener;
        // The listener is cleared before it is called, so each purchase is reported once even if
        // the same result arrives again.
        purchaseListener = null;
        // A null data intent gives IABHELPER_BAD_RESPONSE, which together with RESULT_OK takes the
        // problem branch below. Data that carries no code counts as OK.
        int response = data == null ? IABHELPER_BAD_RESPONSE : responseCode(data.getExtras());
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            try {
                Purchase purchase = new Purchase(purchasingItemType, purchaseData, signature);
                // The purchase is built before the check, so a failed check can still report its
                // sku and pass it on.
                if (!verifyPurchase(publicKey, purchaseData, signature)) {
                    listener.onPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED,
                            "Signature verification failed for sku " + purchase.getSku()), purchase);
                } else {
                    listener.onPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
                }
            } catch (JSONException | NullPointerException e) {
                listener.onPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        }
        return true;
    }

    /** Unbinds from the service; not while an inventory query runs. */
    public void dispose() {
        // Disposing mid-query would leave the worker calling a null service, so it is refused.
        if (asyncInProgress) {
            throw new IabAsyncInProgressException("Can't dispose: an operation is in progress.");
        }
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        service = null;
        // With the listener cleared, a purchase result arriving later makes handleActivityResult
        // return false.
        purchaseListener = null;
        disposed = true;
    }

    public static String getResponseDesc(int code) {
        // Service codes read straight from the table: 7 gives "7:Item already owned".
        if (code >= 0 && code < SERVICE_MESSAGES.length) {
            return code + ":" + SERVICE_MESSAGES[code];
        }
        // Helper codes map to -1000 minus the code: -1003 gives index 3 and "-1003:Purchase
        // signature verification failed". Code -1000 gives 0, which is excluded, so it gets the
        // unknown text.
        int helperIndex = -1000 - code;
        if (helperIndex > 0 && helperIndex < HELPER_MESSAGES.length) {
            return code + ":" + HELPER_MESSAGES[helperIndex];
        }
        return code + ":Unknown IAB Helper Error";
    }

    private void startAsync(String operation) {
        // This throws instead of queuing, so the caller must wait for the listener before starting
        // another query.
        if (asyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation + "): another is in progress.");
        }
        asyncInProgress = true;
    }

    private static int responseCode(Bundle bundle) {
        // A null bundle gives IABHELPER_BAD_RESPONSE and a bundle without the key gives OK. Any
        // Number, such as Integer or Long, is narrowed to int, and any other type gives
        // IABHELPER_BAD_RESPONSE.
        Object code = bundle == null ? null : bundle.get("RESPONSE_CODE");
        if (code instanceof Number) {
            return ((Number) code).intValue();
        }
        return code == null && bundle != null ? BILLING_RESPONSE_RESULT_OK : IABHELPER_BAD_RESPONSE;
    }

    /** Whether the signature is the key holder's RSA (SHA1) signature of the data; never without a key. */
    private static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // An empty argument fails before any crypto class is used.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private void logDebug(String message) {
        if (debugLogging) {
            Log.d(TAG, message);
        }
    }

    /**
     * Reads the inventory on the thread it is started on, then posts itself to the main thread,
     * where it hands the result to the listener.
     */
    private class InventoryQuery implements Runnable {
        final boolean querySkuDetails;
        final List<String> moreItemSkus;
        final List<String> moreSubsSkus;
        final OnInventoryQueryFinishedListener listener;
        final Inventory inventory = new Inventory();
        IabResult result;

        InventoryQuery(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                       OnInventoryQueryFinishedListener listener) {
            this.querySkuDetails = querySkuDetails;
            this.moreItemSkus = moreItemSkus;
            this.moreSubsSkus = moreSubsSkus;
            this.listener = listener;
        }

        @Override
        public void run() {
            // A set result marks the second run, on the main thread. The flag is cleared before
            // the listener runs, so the listener may start another query.
            if (result != null) {
                asyncInProgress = false;
                if (!disposed) {
                    listener.onInventoryQueryFinished(result, inventory);
                }
                return;
            }
            try {
                // Each step runs only while the previous one returned OK, so the first failing
                // code becomes the result and later steps are skipped.
                int response = queryPurchases(inventory, ITEM_TYPE_INAPP);
                if (response == BILLING_RESPONSE_RESULT_OK && querySkuDetails) {
                    response = querySkuDetails(ITEM_TYPE_INAPP, inventory, moreItemSkus);
                }
                if (response == BILLING_RESPONSE_RESULT_OK && subscriptionsSupported) {
                    response = queryPurchases(inventory, ITEM_TYPE_SUBS);
                    if (response == BILLING_RESPONSE_RESULT_OK && querySkuDetails) {
                        response = querySkuDetails(ITEM_TYPE_SUBS, inventory, moreSubsSkus);
                    }
                }
                // The listener gets the inventory even on failure, holding whatever was added
                // before the failing step.
                result = new IabResult(response, "Inventory refresh");
            } catch (RemoteException e) {
                result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
            } catch (JSONException e) {
                result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
            }
            // Posting this same object makes its next run take the delivery branch above.
            mainHandler.post(this);
        }
    }

    private class BillingConnection implements ServiceConnection {
        private final OnSetupFinishedListener listener;

        BillingConnection(OnSetupFinishedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Binder callbacks arrive on the main thread, and a null interface ends setup as
            // unavailable.
            service = BillingService.BillingStub.asInterface(binder);
            if (service == null) {
                listener.onSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                        "Billing service unavailable on device."));
                return;
            }
            String packageName = context.getPackageName();
            // Inapp support at API_VERSION is required, and any other code ends setup with that
            // code.
            int response = service.queryCode(API_VERSION, packageName, ITEM_TYPE_INAPP);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
                return;
            }
            // A failed subscription check is not an error, and setup still succeeds with the flag
            // false.
            subscriptionsSupported = service.queryCode(API_VERSION, packageName, ITEM_TYPE_SUBS) == BILLING_RESPONSE_RESULT_OK;
            listener.onSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Connection stays set so dispose still unbinds. If the service reconnects,
            // onServiceConnected runs again and calls the setup listener a second time.
            service = null;
        }
    }

    public interface OnSetupFinishedListener {
        void onSetupFinished(IabResult result);
    }

    /**
     * The purchase is null for every outcome except success and a failed signature check.
     */
    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, Purchase purchase);
    }

    /**
     * Called on the main thread with whatever the inventory holds, even when the result is a
     * failure.
     */
    public interface OnInventoryQueryFinishedListener {
        void onInventoryQueryFinished(IabResult result, Inventory inventory);
    }

    /** An operation was asked for while an inventory query still runs. */
    public static class IabAsyncInProgressException extends RuntimeException {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }
}
