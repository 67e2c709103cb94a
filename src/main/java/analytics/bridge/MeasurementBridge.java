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

import u3.b7;
import u3.c5_2;
import u3.m3_2;
import u3.o4_2;
import u3.p4_2;
import u3.w4_2;
import u3.x6;

/**
 * Bridges x4_2 calls to host and impl. The blocking reads refuse to wait on the worker thread or
 * when zzb.zza() is true.
 */
public final class MeasurementBridge extends AbstractAnalyticsBridge {

  public final m3_2 host;
  public final w4_2 impl;

  public MeasurementBridge(m3_2 host) {
    Preconditions.checkNotNull(host);
    this.host = host;
    // impl is read from host once, here; b calls host.s() again on each call.
    impl = host.s();
  }

  @Override
  public final void U(String origin) {
    host.j().f(origin, SystemClock.elapsedRealtime());
  }

  @Override
  public final void t(String origin) {
    host.j().g(origin, SystemClock.elapsedRealtime());
  }

  @Override
  public final long a() {
    return host.w().h0();
  }

  @Override
  public final void b(String origin, String name, Bundle params) {
    host.s().i(origin, name, params);
  }

  @Override
  public final List c(String origin, String prefix) {
    if (impl.q.B().o()) {
      impl.q.r().v.a("Cannot get conditional user properties from analytics worker thread");
      return new ArrayList<>(0);
    }
    if (zzb.zza()) {
      impl.q.r().v.a("Cannot get conditional user properties from main thread");
      return new ArrayList<>(0);
    }
    AtomicReference reference = new AtomicReference<>();
    // waits up to 5 seconds for the worker thread to fill the reference
    impl.q.B().j(reference, 5000L, "get conditional user properties", new o4_2(impl, reference, origin, prefix));
    List properties = (List) reference.get();
    // A null reference means the worker did not answer within 5 seconds.
    if (properties == null) {
      impl.q.r().v.b(null, "Timed out waiting for get conditional user properties");
      return new ArrayList<>();
    }
    return b7.o(properties);
  }

  @Override
  public final Map d(String origin, String name, boolean includeInternal) {
    if (impl.q.B().o()) {
      impl.q.r().v.a("Cannot get user properties from analytics worker thread");
    } else if (zzb.zza()) {
      impl.q.r().v.a("Cannot get user properties from main thread");
    } else {
      AtomicReference reference = new AtomicReference<>();
      // waits up to 5 seconds for the worker thread to fill the reference
      impl.q.B().j(reference, 5000L, "get user properties", new p4_2(impl, reference, origin, name, includeInternal));
      List properties = (List) reference.get();
      if (properties != null) {
        ArrayMap result = new ArrayMap<>(properties.size());
        for (x6 property : (List<x6>) properties) {
          Object value = property.s();
          // Properties with a null value are left out of the map.
          if (value != null) {
            result.put(property.r, value);
          }
        }
        return result;
      }
      impl.q.r().v.b(includeInternal, "Timed out waiting for handle get user properties, includeInternal");
    }
    return Collections.emptyMap();
  }

  @Override
  public final String e() {
    return impl.y();
  }

  @Override
  public final void f(Bundle conditionalUserProperty) {
    impl.p(conditionalUserProperty, System.currentTimeMillis());
  }

  @Override
  public final String l() {
    return impl.y();
  }

  @Override
  public final void g(String origin, String name, Bundle params) {
    impl.k(origin, name, params, true, true, System.currentTimeMillis());
  }

  @Override
  public final int m(String origin) {
    Preconditions.checkNotEmpty(origin);
    return 25;
  }

  @Override
  public final String h() {
    c5_2 screen = impl.q.t().s;
    return screen != null ? screen.b : null;
  }

  @Override
  public final String i() {
    c5_2 screen = impl.q.t().s;
    return screen != null ? screen.a : null;
  }
}
