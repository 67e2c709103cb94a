/*
 * Implements x4_2 over a measurement host and its store. Exposure timing, event ids and the
 * current screen come from the host, while events, conditional user properties and the app
 * instance id go through the store. The two property reads post a task to the host's worker and
 * block the caller until the task fills an AtomicReference, and a reference still holding null
 * afterwards is treated as a timeout. Writes are stamped with wall-clock time, while exposure
 * marks use elapsedRealtime.
 */
package analytics.bridge;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.zzb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import measurement.ConditionalUserPropertiesTask;
import measurement.MeasurementHelpers;
import measurement.MeasurementHost;
import measurement.MeasurementStore;
import measurement.ScreenRecord;
import measurement.UserPropertiesTask;
import measurement.UserProperty;

/**
 * Bridges x4_2 calls to host and impl. The blocking reads refuse to wait on the worker thread or
 * when zzb.zza() is true.
 */
public final class MeasurementBridge extends AbstractAnalyticsBridge {

  public final MeasurementHost host;
  public final MeasurementStore impl;

  public MeasurementBridge(MeasurementHost host) {
    Preconditions.checkNotNull(host);
    this.host = host;
    // impl is read from host once, here; b calls host.store() again on each call.
    impl = host.store();
  }

  /**
   * Uses elapsedRealtime, the same clock as t, so the begin and end times for one origin are on a
   * single monotonic scale that wall-clock changes do not shift.
   */
  @Override
  public final void U(String origin) {
    host.exposures().begin(origin, SystemClock.elapsedRealtime());
  }

  @Override
  public final void t(String origin) {
    host.exposures().end(origin, SystemClock.elapsedRealtime());
  }

  @Override
  public final long a() {
    return host.eventIds().next();
  }

  @Override
  public final void b(String origin, String name, Bundle params) {
    host.store().clearConditionalUserProperty(origin, name, params);
  }

  @Override
  public final List c(String origin, String prefix) {
    // Both refusals return a fresh, mutable empty list, so the caller can only tell a refusal from
    // a result with no properties by the logged warning.
    if (impl.host.worker().isCurrentThread()) {
      impl.host.logger().warning.log("Cannot get conditional user properties from analytics worker thread");
      return new ArrayList<>(0);
    }
    if (zzb.zza()) {
      impl.host.logger().warning.log("Cannot get conditional user properties from main thread");
      return new ArrayList<>(0);
    }
    // The task writes its list into this reference, so null after the wait means nothing was
    // written in time.
    AtomicReference reference = new AtomicReference<>();
    // waits up to 5 seconds for the worker thread to fill the reference
    impl.host.worker().runAndWait(reference, 5000L, "get conditional user properties", new ConditionalUserPropertiesTask(impl, reference, origin, prefix));
    List properties = (List) reference.get();
    if (properties == null) {
      impl.host.logger().warning.log(null, "Timed out waiting for get conditional user properties");
      return new ArrayList<>();
    }
    // Successful results pass through MeasurementHelpers.copyBundles rather than being returned as
    // they are.
    return MeasurementHelpers.copyBundles(properties);
  }

  @Override
  public final Map d(String origin, String name, boolean includeInternal) {
    // Uses the same guards as c, but every refusal and the timeout fall through to one shared
    // return of Collections.emptyMap(), which is immutable, unlike the lists c returns.
    if (impl.host.worker().isCurrentThread()) {
      impl.host.logger().warning.log("Cannot get user properties from analytics worker thread");
    } else if (zzb.zza()) {
      impl.host.logger().warning.log("Cannot get user properties from main thread");
    } else {
      AtomicReference reference = new AtomicReference<>();
      // waits up to 5 seconds for the worker thread to fill the reference
      impl.host.worker().runAndWait(reference, 5000L, "get user properties", new UserPropertiesTask(impl, reference, origin, name, includeInternal));
      List properties = (List) reference.get();
      if (properties != null) {
        // Sized to the raw property count, but properties whose value() is null are left out, so
        // the map can be smaller. For example, 3 properties with one null value give 2 entries,
        // and a duplicate name keeps the last value seen.
        ArrayMap result = new ArrayMap<>(properties.size());
        for (UserProperty property : (List<UserProperty>) properties) {
          Object value = property.value();
          if (value != null) {
            result.put(property.name, value);
          }
        }
        return result;
      }
      impl.host.logger().warning.log(includeInternal, "Timed out waiting for handle get user properties, includeInternal");
    }
    return Collections.emptyMap();
  }

  @Override
  public final String e() {
    return impl.appInstanceId();
  }

  @Override
  public final void f(Bundle conditionalUserProperty) {
    // The property is stamped with the current wall-clock time.
    impl.setConditionalUserProperty(conditionalUserProperty, System.currentTimeMillis());
  }

  @Override
  public final String l() {
    return impl.appInstanceId();
  }

  @Override
  public final void g(String origin, String name, Bundle params) {
    // The event is stamped with wall-clock time, unlike the elapsedRealtime used for exposures.
    impl.logEvent(origin, name, params, true, true, System.currentTimeMillis());
  }

  @Override
  public final int m(String origin) {
    // Throws for a null or empty origin, and otherwise returns the constant 25 for every origin.
    Preconditions.checkNotEmpty(origin);
    return 25;
  }

  @Override
  public final String h() {
    // Reads current once into a local, so the null check and the field read see the same record
    // even if current changes in between. When there is no current screen, the method returns
    // null.
    ScreenRecord screen = impl.host.screens().current;
    return screen != null ? screen.screenClass : null;
  }

  @Override
  public final String i() {
    // Does the same single read as h, but returns the screen name instead of the class.
    ScreenRecord screen = impl.host.screens().current;
    return screen != null ? screen.screenName : null;
  }
}
