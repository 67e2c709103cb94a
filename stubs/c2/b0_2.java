package c2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import billingutil.BillingLog;

/**
 * Stand-in for the billing library's receiver of com.android.vending.billing.PURCHASES_UPDATED:
 * hands each update to the listener a. b, whether it is registered; c, its manager.
 */
public final class b0_2 extends BroadcastReceiver {
    public final j_2 a;
    public boolean b;
    public final c0_2 c;

    public b0_2(c0_2 c, j_2 a) {
        this.c = c;
        this.a = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        f_2 result = new f_2(BillingLog.responseCodeOf(extras, "BillingBroadcastManager"), BillingLog.debugMessageOf(extras, "BillingBroadcastManager"));
        a.a(result, result.a == 0 ? BillingLog.purchasesOf(extras, "BillingBroadcastManager") : null);
    }
}
