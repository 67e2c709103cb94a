/*
 * Passes every x4_2 call straight to a wrapped x4_2 instance and returns its result unchanged. It
 * adds no checks, threading or state of its own. All methods are final, so a subclass cannot
 * change the forwarding, and the only field is the delegate set once in the constructor.
 */
package analytics.bridge;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import u3.x4_2;

public final class ForwardingAnalyticsBridge extends AbstractAnalyticsBridge {

  /**
   * Not null-checked in the constructor, so a null delegate only fails later, with a
   * NullPointerException at the first forwarded call.
   */
  public final x4_2 delegate;

  public ForwardingAnalyticsBridge(x4_2 delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void U(String origin) {
    delegate.U(origin);
  }

  @Override
  public final void t(String origin) {
    delegate.t(origin);
  }

  @Override
  public final long a() {
    return delegate.a();
  }

  @Override
  public final void b(String origin, String name, Bundle params) {
    delegate.b(origin, name, params);
  }

  @Override
  public final List c(String origin, String prefix) {
    return delegate.c(origin, prefix);
  }

  @Override
  public final Map d(String origin, String name, boolean includeInternal) {
    return delegate.d(origin, name, includeInternal);
  }

  @Override
  public final String e() {
    return delegate.e();
  }

  @Override
  public final void f(Bundle conditionalUserProperty) {
    delegate.f(conditionalUserProperty);
  }

  @Override
  public final String l() {
    return delegate.l();
  }

  @Override
  public final void g(String origin, String name, Bundle params) {
    delegate.g(origin, name, params);
  }

  @Override
  public final int m(String origin) {
    return delegate.m(origin);
  }

  @Override
  public final String h() {
    return delegate.h();
  }

  @Override
  public final String i() {
    return delegate.i();
  }
}
