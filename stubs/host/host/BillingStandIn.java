/*
 * Host stand-in (test side) for the store's in-app billing service. It answers as for a user who
 * has paid nothing: billing is supported, the requested products are listed with prices, no item
 * is owned and every buy request is refused (and recorded, for the tests to see). Only a test's own call to markOwned lists an item as
 * owned, with the signature it is given; the stand-in makes and checks no key.
 */
package host;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import billing.ipc.BillingService;

public class BillingStandIn extends BillingService.BillingStub {
    static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    private static final int RESULT_OK = 0;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;

    private final ArrayList<String> ownedData = new ArrayList<>();
    private final ArrayList<String> ownedSignatures = new ArrayList<>();
    private final ArrayList<String> ownedSkus = new ArrayList<>();
    /** The products of the buy requests that reached the service, in order. */
    public final List<String> buyRequests = new ArrayList<>();

    public BillingStandIn() {
        attachInterface(this, DESCRIPTOR);
    }

    /** Lists an item as owned, with the given signature of its purchase data. */
    public void markOwned(String sku, String signature) {
        try {
            ownedData.add(new JSONObject().put("productId", sku).put("developerPayload", "").toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ownedSignatures.add(signature);
        ownedSkus.add(sku);
    }

    @Override
    public int queryCode(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    @Override
    public Bundle queryBundleWithBundle(int apiVersion, String packageName, String type, Bundle data) {
        ArrayList<String> details = new ArrayList<>();
        List<String> skus = data.getStringArrayList("ITEM_ID_LIST");
        for (int i = 0; skus != null && i < skus.size(); i++) {
            // The prices are made up from each product's place in the request, in USD: the first
            // costs $2.99 (2990000 micros), the second $5.98, and so on. The store returns the
            // price set for each product.
            long micros = (i + 1) * 2990000L;
            try {
                details.add(new JSONObject().put("productId", skus.get(i)).put("type", type)
                        .put("price", "$" + micros / 1000000 + "." + micros % 1000000 / 10000)
                        .put("price_amount_micros", micros).put("price_currency_code", "USD")
                        .put("title", skus.get(i)).put("description", skus.get(i)).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", RESULT_OK);
        reply.putStringArrayList("DETAILS_LIST", details);
        return reply;
    }

    @Override
    public Bundle queryBundleWithString(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", RESULT_OK);
        reply.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(ownedSkus));
        reply.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(ownedData));
        reply.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(ownedSignatures));
        return reply;
    }

    /** A buy request: refused. */
    @Override
    public Bundle queryBundleWithStrings(int apiVersion, String packageName, String sku, String type, String payload) {
        // Every buy request is refused with code 3, whereas the store would answer with an intent
        // for its purchase screen.
        buyRequests.add(sku);
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
        return reply;
    }

    /** A plan change: refused. */
    @Override
    public Bundle queryBundleWithList(int apiVersion, String packageName, List<String> oldSkus, String sku, String type, String payload) {
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
        return reply;
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }
}
