package c2;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Stand-in for the billing library's purchases-updated listener.
 */
public interface j_2 {
    void a(f_2 result, List<Purchase> list);
}
