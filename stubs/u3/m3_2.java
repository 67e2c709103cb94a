package u3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the measurement service's host: its exposure tracker, event ids, store, worker
 * thread, logger and screen tracker, all kept in memory.
 */
public final class m3_2 {
    private final Exposures exposures = new Exposures();
    private final EventIds eventIds = new EventIds();
    private final w4_2 store = new w4_2(this);
    private final Worker worker = new Worker();
    private final Logger logger = new Logger();
    private final Screens screens = new Screens();

    public Exposures j() {
        return exposures;
    }

    public EventIds w() {
        return eventIds;
    }

    public w4_2 s() {
        return store;
    }

    public Worker B() {
        return worker;
    }

    public Logger r() {
        return logger;
    }

    public Screens t() {
        return screens;
    }

    /** Ad exposures: begun ones by origin, and each ended one as origin and length in ms. */
    public static final class Exposures {
        public final Map<String, Long> begun = new HashMap<>();
        public final List<String> ended = new ArrayList<>();

        public synchronized void f(String origin, long elapsed) {
            begun.put(origin, elapsed);
        }

        public synchronized void g(String origin, long elapsed) {
            Long start = begun.remove(origin);
            if (start != null) {
                ended.add(origin + ":" + (elapsed - start));
            }
        }
    }

    /** Gives event ids, a new one each call. */
    public static final class EventIds {
        private final AtomicLong last = new AtomicLong(System.nanoTime());

        public long h0() {
            return last.incrementAndGet();
        }
    }

    /** The worker thread that the store is read on. */
    public static final class Worker {
        private volatile Thread thread;
        private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            thread = new Thread(runnable, "measurement worker");
            thread.setDaemon(true);
            return thread;
        });

        /** Whether the caller is on the worker thread. */
        public boolean o() {
            return Thread.currentThread() == thread;
        }

        /** Runs the task on the worker and waits up to timeout ms for it to fill the reference. */
        public void j(AtomicReference reference, long timeout, String name, Runnable task) {
            synchronized (reference) {
                executor.execute(task);
                try {
                    reference.wait(timeout);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** The logger; v is its warning channel. */
    public static final class Logger {
        public final Channel v = new Channel();

        public static final class Channel {
            public final List<String> messages = new ArrayList<>();

            public synchronized void a(String message) {
                messages.add(message);
            }

            public synchronized void b(Object value, String message) {
                messages.add(message + ": " + value);
            }
        }
    }

    /** The screen tracker; s is the current screen, or null. */
    public static final class Screens {
        public volatile c5_2 s;
    }
}
