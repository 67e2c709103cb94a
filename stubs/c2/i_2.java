package c2;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Stand-in for the billing library's purchases listener.
 */
public interface i_2 {
    void a(f_2 result, List<Purchase> list);
}
