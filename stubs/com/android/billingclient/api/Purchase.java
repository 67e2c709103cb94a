package com.android.billingclient.api;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the billing library's purchase: c, its JSON as the store gave it.
 */
public final class Purchase {
    public final JSONObject c;
    public final String signature;

    public Purchase(String json, String signature) throws JSONException {
        this.c = new JSONObject(json);
        this.signature = signature;
    }

    /** The ids of the products bought. */
    public ArrayList<String> a() {
        ArrayList<String> productIds = new ArrayList<>();
        if (c.has("productId")) {
            productIds.add(c.optString("productId"));
        }
        return productIds;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + c;
    }
}
