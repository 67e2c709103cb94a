package r3;

import android.util.Log;

import billingutil.BillingLog;

/**
 * Stand-in for the billing library's logger: e logs information, f a warning.
 */
public final class i_2 {
    public static void e(String tag, String message) {
        Log.i(tag, message);
    }

    public static void f(String tag, String message) {
        BillingLog.warn(tag, message);
    }
}
