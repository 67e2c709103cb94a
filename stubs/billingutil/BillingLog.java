package billingutil;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Stand-in for the billing library's logging and its readers of the store's answers.
 */
public final class BillingLog {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warnWithError(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** The answer's RESPONSE_CODE: 0 when it has none, 6 (error) when there is no answer. */
    public static int responseCodeOf(Bundle answer, String tag) {
        if (answer == null) {
            warn(tag, "Unexpected null bundle received!");
            return 6;
        }
        return answer.getInt("RESPONSE_CODE", 0);
    }

    public static String debugMessageOf(Bundle answer, String tag) {
        return answer == null ? "" : answer.getString("DEBUG_MESSAGE", "");
    }

    /** The purchases in the answer's INAPP_PURCHASE_DATA_LIST; one that can't be read is left out. */
    public static List<Purchase> purchasesOf(Bundle answer, String tag) {
        List<Purchase> purchases = new ArrayList<>();
        ArrayList<String> data = answer == null ? null : answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = answer == null ? null : answer.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                try {
                    purchases.add(new Purchase(data.get(i), signatures != null && i < signatures.size() ? signatures.get(i) : ""));
                } catch (JSONException e) {
                    warnWithError(tag, "Got an exception trying to decode the purchase!", e);
                }
            }
        }
        return purchases;
    }
}
