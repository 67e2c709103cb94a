/*
 * Tests two analytics bridges under Robolectric. ForwardingAnalyticsBridge must pass every x4_2
 * call and its result through to a delegate. MeasurementBridge serves calls from a
 * MeasurementHost. The first test drives a dynamic proxy that records each call and answers by
 * return type, then calls every interface method through the bridge. The other tests check two
 * things: property reads give data only when run off the main thread through a one-off executor,
 * and blocking reads on the main or worker thread return empty and log warnings.
 */
package analytics.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import measurement.MeasurementHost;
import u3.x4_2;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {

    /**
     * Runs call on a fresh single-thread executor and waits for it, so the bridge sees a thread
     * that is neither the main thread nor the host's worker. Failures come back wrapped in
     * ExecutionException. shutdown in finally stops the thread even when get throws.
     */
    private static <T> T offMainThread(Callable<T> call) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(call).get();
        } finally {
            executor.shutdown();
        }
    }

    /**
     * A null value leaves the "value" key out entirely, which the later checks use to show that
     * valueless properties are not returned.
     */
    private static Bundle property(String name, Object value) {
        Bundle property = new Bundle();
        property.putString("origin", "app");
        property.putString("name", name);
        if (value != null) {
            property.putString("value", value.toString());
        }
        return property;
    }

    @Test
    public void forwardingBridgeHandsEachCallAndResultThrough() throws Exception {
        List<Object[]> calls = new ArrayList<>();
        // Handler records the method name and raw args, then answers by return type: long gives 7,
        // int gives 9, String gives the method's name, List a new empty list, Map an empty map,
        // and anything else null.
        x4_2 delegate = (x4_2) Proxy.newProxyInstance(x4_2.class.getClassLoader(), new Class<?>[]{x4_2.class}, (proxy, method, args) -> {
            calls.add(new Object[]{method.getName(), args});
            Class<?> type = method.getReturnType();
            return type == long.class ? 7L : type == int.class ? 9 : type == String.class ? method.getName() : type == List.class ? new ArrayList<>() : type == Map.class ? Collections.emptyMap() : null;
        });
        ForwardingAnalyticsBridge bridge = new ForwardingAnalyticsBridge(delegate);
        for (Method method : x4_2.class.getMethods()) {
            // Parameters are filled by type: a String becomes "arg0", "arg1" and so on, a Bundle
            // becomes new, and all else Boolean.TRUE, so a parameter of another type makes invoke
            // throw IllegalArgumentException.
            Object[] args = new Object[method.getParameterCount()];
            for (int i = 0; i < args.length; i++) {
                Class<?> type = method.getParameterTypes()[i];
                args[i] = type == String.class ? "arg" + i : type == Bundle.class ? new Bundle() : Boolean.TRUE;
            }
            Object result = method.invoke(bridge, args);
            // Reflection hands a proxy null args for a no-argument method, hence the null expected
            // when args is empty.
            Object[] call = calls.get(calls.size() - 1);
            assertEquals(method.getName(), call[0]);
            assertArrayEquals(args.length == 0 ? null : args, (Object[]) call[1]);
            // Invoking the delegate directly records one more call but must give an answer equal
            // to what the bridge returned, so a dropped or altered result fails here.
            assertEquals(method.invoke(delegate, args), result);
        }
        // A change in x4_2's method count fails here even if every method in the loop passed.
        assertEquals(13, x4_2.class.getMethods().length);
    }

    @Test
    public void measurementBridgeServesEachCallFromItsHost() throws Exception {
        MeasurementHost host = new MeasurementHost();
        MeasurementBridge bridge = new MeasurementBridge(host);

        bridge.g("app", "opened", new Bundle());
        assertEquals("opened", host.store().events.get(0).getString("name"));
        assertNotEquals(bridge.a(), bridge.a());
        assertEquals(host.store().appInstanceId(), bridge.e());

        bridge.f(property("tier", "gold"));
        bridge.f(property("empty", null));
        // Prefix "ti" matches only "tier"; run on the main thread the same call would give an
        // empty list.
        List<Bundle> found = offMainThread(() -> bridge.c("app", "ti"));
        assertEquals(1, found.size());
        assertEquals("gold", found.get(0).getString("value"));
        // The empty prefix asks for all properties; only tier comes back, so the valueless "empty"
        // property is left out of the map.
        Map<String, Object> userProperties = offMainThread(() -> bridge.d("app", "", false));
        assertEquals(Collections.singletonMap("tier", "gold"), userProperties);
        // b with tier clears it, so the same query afterwards is empty.
        bridge.b("app", "tier", null);
        assertTrue(offMainThread(() -> bridge.c("app", "ti")).isEmpty());

        // m gives 25 for a named app and rejects an empty name with IllegalArgumentException.
        assertEquals(25, bridge.m("app"));
        assertThrows(IllegalArgumentException.class, () -> bridge.m(""));
        // After U then t the host records one ended exposure whose text starts with "app:".
        bridge.U("app");
        bridge.t("app");
        assertTrue(host.exposures().ended.get(0).startsWith("app:"));
    }

    @Test
    public void blockingReadsRefuseTheMainAndWorkerThreads() {
        MeasurementHost host = new MeasurementHost();
        MeasurementBridge bridge = new MeasurementBridge(host);
        bridge.f(property("tier", "gold"));
        // The test thread is Robolectric's main thread, so both reads give empty results though
        // tier is set.
        assertTrue(bridge.c("app", "").isEmpty());
        assertTrue(bridge.d("app", "", false).isEmpty());

        AtomicReference<Object> onWorker = new AtomicReference<>();
        // Both reads run on the host's worker; the task stores its results in onWorker and
        // notifies under its lock, the same object passed to runAndWait, so the results are set
        // when it returns.
        host.worker().runAndWait(onWorker, 5000L, "read on worker", () -> {
            List<Object> results = new ArrayList<>();
            results.add(bridge.c("app", ""));
            results.add(bridge.d("app", "", false));
            synchronized (onWorker) {
                onWorker.set(results);
                onWorker.notifyAll();
            }
        });
        assertEquals(Collections.emptyList(), ((List<?>) onWorker.get()).get(0));
        assertEquals(Collections.emptyMap(), ((List<?>) onWorker.get()).get(1));
        // Warnings must match exactly and in call order: the two main-thread reads first, then the
        // two worker reads.
        assertEquals(List.of(
                "Cannot get conditional user properties from main thread",
                "Cannot get user properties from main thread",
                "Cannot get conditional user properties from analytics worker thread",
                "Cannot get user properties from analytics worker thread"), host.logger().warning.messages);
    }
}
