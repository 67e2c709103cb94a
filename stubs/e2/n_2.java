package e2;

import java.util.List;

/**
 * Stand-in for the ad library's request configuration: the ids of the devices that get test ads.
 */
public final class n_2 {
    public final List<String> testDeviceIds;

    public n_2(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}
