/*
 * Holds one purchase record: the constructor keeps the raw JSON and its signature as given and
 * reads productId and developerPayload out of the JSON once, so the getters only return stored
 * values and never parse again.
 */
package com.torrolin.audioextractor.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned item, as the billing service reports it: the purchase data and its signature.
 */
public class Purchase {
    private final String itemType;
    private final String json;
    private final String signature;
    private final String sku;
    private final String developerPayload;

    public Purchase(String itemType, String json, String signature) throws JSONException {
        this.itemType = itemType;
        this.json = json;
        this.signature = signature;
        // Malformed JSON throws JSONException here, so no Purchase exists for data that cannot be
        // parsed; optString gives an empty string, not null, when a key is absent.
        JSONObject data = new JSONObject(json);
        sku = data.optString("productId");
        developerPayload = data.optString("developerPayload");
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + json + " signature:" + signature;
    }
}
