package com.google.android.gms.ads;

import java.util.List;

/**
 * Stand-in for the ad library's request configuration: the ids of the devices that get test ads.
 */
public final class RequestConfiguration {
    public final List<String> testDeviceIds;

    public RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}
