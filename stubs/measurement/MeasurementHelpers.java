package measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the measurement service's helpers.
 */
public final class MeasurementHelpers {
    /** Gives the conditional user properties as Bundles of their own, apart from the store's. */
    public static ArrayList<Bundle> copyBundles(List<Bundle> properties) {
        ArrayList<Bundle> bundles = new ArrayList<>(properties.size());
        for (Bundle property : properties) {
            bundles.add(new Bundle(property));
        }
        return bundles;
    }
}
