package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

/**
 * Stand-in for the billing library's activity that runs the store's purchase screen (its
 * BUY_INTENT) for a result and broadcasts com.android.vending.billing.PURCHASES_UPDATED with the
 * response code and the purchases to its own package.
 */
public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Only BUY_INTENT is read; the library's activity also starts subscription-management
            // and in-app-message intents.
            PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
            try {
                startIntentSenderForResult(buyIntent.getIntentSender(), 100, new Intent(), 0, 0, 0);
            } catch (IntentSender.SendIntentException | NullPointerException e) {
                Intent error = new Intent().putExtra("RESPONSE_CODE", 6).putExtra("DEBUG_MESSAGE", "The purchase screen could not be started.");
                onActivityResult(100, RESULT_CANCELED, error);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked; the library's activity acts on it by code.
        super.onActivityResult(requestCode, resultCode, data);
        Intent updated = new Intent("com.android.vending.billing.PURCHASES_UPDATED").setPackage(getPackageName());
        if (data != null && data.getExtras() != null) {
            updated.putExtras(data.getExtras());
        } else {
            // The purchase screen closed without an answer: the user left it.
            updated.putExtra("RESPONSE_CODE", 1);
        }
        sendBroadcast(updated);
        finish();
    }
}
