package com.android.billingclient.api;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the billing library's purchase: json, its JSON as the store gave it.
 */
public final class Purchase {
    public final JSONObject json;
    public final String signature;

    public Purchase(String jsonText, String signature) throws JSONException {
        this.json = new JSONObject(jsonText);
        this.signature = signature;
    }

    /** The ids of the products bought. */
    public ArrayList<String> getProducts() {
        ArrayList<String> productIds = new ArrayList<>();
        // Only productId is read; the library also reads a productIds array.
        if (json.has("productId")) {
            productIds.add(json.optString("productId"));
        }
        return productIds;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + json;
    }
}
