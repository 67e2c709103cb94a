package c2;

import billing.ResultCodes;

/**
 * Stand-in for the billing library's results that QuickBatteryTile reports by letter.
 */
public final class w_2 {
    public static final f_2 a = new f_2(5, "The purchase cannot be acknowledged.");
    public static final f_2 b = new f_2(3, "Billing service unavailable on device.");
    public static final f_2 c = new f_2(5, "Client is already in the process of connecting to billing service.");
    public static final f_2 d = new f_2(5, "Invalid product type.");
    public static final f_2 g = new f_2(0, "");
    public static final f_2 h = ResultCodes.DISCONNECTED;
    public static final f_2 m = new f_2(-2, "Querying product details is not supported.");
}
