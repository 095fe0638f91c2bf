/*
 * Holds one product listing: the constructor parses the JSON once and copies each listed field
 * into a final field, and the getters return those copies along with the raw JSON. Nothing is
 * parsed again after construction.
 */
package com.torrolin.audioextractor.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store listing of a product: its price, title and description.
 */
public class PurchaseDetails {
    /**
     * Passed in by the caller, unlike type, which is read from the JSON; the two are kept apart
     * and need not agree.
     */
    private final String itemType;
    private final String json;
    private final String sku;
    private final String type;
    private final String price;
    private final long priceMicros;
    private final String currencyCode;
    private final String title;
    private final String description;

    public PurchaseDetails(String itemType, String json) throws JSONException {
        this.itemType = itemType;
        this.json = json;
        // Malformed JSON throws JSONException, so no object is built; a missing key only leaves
        // its field empty.
        JSONObject details = new JSONObject(json);
        sku = details.optString("productId");
        type = details.optString("type");
        price = details.optString("price");
        // optLong yields 0 when the key is absent or not a number, so a 0 here can mean an
        // unlisted price as well as a free one.
        priceMicros = details.optLong("price_amount_micros");
        currencyCode = details.optString("price_currency_code");
        title = details.optString("title");
        description = details.optString("description");
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceMicros() {
        return priceMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getJson() {
        return json;
    }

    @Override
    public String toString() {
        // Prints itemType, the caller's value, not the type field read from the JSON.
        return "SkuDetails(type:" + itemType + "):" + json;
    }
}
