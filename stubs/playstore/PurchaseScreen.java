/*
 * Unlike the Play Store's screen, which waits for the user and takes payment, this one shows
 * nothing and finishes inside onCreate.
 */
package playstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Play Store's purchase screen: it answers at once, OK with the purchase that a
 * test gave the store, else USER_CANCELED.
 */
public class PurchaseScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject purchase;
        try {
            purchase = StoreBillingService.running.buy(getIntent().getStringExtra("productId"), getIntent().getStringExtra("packageName"));
        } catch (JSONException e) {
            purchase = null;
        }
        if (purchase == null) {
            setResult(RESULT_CANCELED, new Intent().putExtras(StoreBillingService.answer(1, "User canceled.")));
        } else {
            Intent answer = new Intent().putExtras(StoreBillingService.answer(0, ""));
            answer.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Collections.singletonList(purchase.toString())));
            answer.putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Collections.singletonList("")));
            setResult(RESULT_OK, answer);
        }
        finish();
    }
}
