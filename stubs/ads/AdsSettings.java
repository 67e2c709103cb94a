/*
 * One shared instance; callers change requestConfiguration under lock.
 */
package ads;

import com.google.android.gms.ads.RequestConfiguration;

/**
 * Stand-in for the ad library's global settings: one instance, whose request configuration is
 * changed under the lock.
 */
public final class AdsSettings {
    private static final AdsSettings instance = new AdsSettings();

    public final Object lock = new Object();
    public RequestConfiguration requestConfiguration;

    public static AdsSettings getInstance() {
        return instance;
    }
}
