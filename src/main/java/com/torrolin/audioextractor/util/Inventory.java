package com.torrolin.audioextractor.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a block of information about in-app items.
 */
public class Inventory {
    /**
     * Both maps are keyed by sku, so adding a second entry with the same sku replaces the first.
     */
    Map<String, Purchase> skuDetailsMap = new HashMap<String, Purchase>();
    Map<String, PurchaseDetails> purchaseMap = new HashMap<String, PurchaseDetails>();

    public Inventory() { }

    /** Returns the listing details for an in-app product. */
    public Purchase getSkuDetails(String sku) {
        return skuDetailsMap.get(sku);
    }

    /** Returns purchase information for a given product, or null if there is no purchase. */
    public PurchaseDetails getPurchase(String sku) { return purchaseMap.get(sku); }

    /** Returns whether or not there exists a purchase of the given product. */
    public boolean hasPurchase(String sku) { return purchaseMap.containsKey(sku); }
    public List<Purchase> getAllSkuDetails() {
        // Returns a fresh list, so changing it leaves the map untouched.
        return new ArrayList<Purchase>(skuDetailsMap.values());
    }


    // Returns the skus of the stored entries whose item type matches the given type.
    List<String> getSkusOfType(String type) {
        List<String> result = new ArrayList<String>();
        for (Purchase d : skuDetailsMap.values()) {
            if (d.getItemType().equals(type)) {
                result.add(d.getSku());
            }
        }
        return result;
    }

    void addPurchase(PurchaseDetails p) {
        purchaseMap.put(p.getSku(), p);
    }

    void addSkuDetails(Purchase d) {
        skuDetailsMap.put(d.getSku(), d);
    }
}
