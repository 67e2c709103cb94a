package measurement;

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
public final class MeasurementHost {
    private final Exposures exposures = new Exposures();
    private final EventIds eventIds = new EventIds();
    private final MeasurementStore store = new MeasurementStore(this);
    private final Worker worker = new Worker();
    private final Logger logger = new Logger();
    private final Screens screens = new Screens();

    public Exposures exposures() {
        return exposures;
    }

    public EventIds eventIds() {
        return eventIds;
    }

    public MeasurementStore store() {
        return store;
    }

    public Worker worker() {
        return worker;
    }

    public Logger logger() {
        return logger;
    }

    public Screens screens() {
        return screens;
    }

    /** Ad exposures: begun ones by origin, and each ended one as origin and length in ms. */
    public static final class Exposures {
        public final Map<String, Long> begun = new HashMap<>();
        public final List<String> ended = new ArrayList<>();

        public synchronized void begin(String origin, long elapsed) {
            begun.put(origin, elapsed);
        }

        public synchronized void end(String origin, long elapsed) {
            Long start = begun.remove(origin);
            if (start != null) {
                ended.add(origin + ":" + (elapsed - start));
            }
        }
    }

    /** Gives event ids, a new one each call. */
    public static final class EventIds {
        private final AtomicLong last = new AtomicLong(System.nanoTime());

        public long next() {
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
        public boolean isCurrentThread() {
            return Thread.currentThread() == thread;
        }

        /** Runs the task on the worker and waits up to timeout ms for it to fill the reference. */
        public void runAndWait(AtomicReference reference, long timeout, String name, Runnable task) {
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

    /** The logger; warning is its warning channel. */
    public static final class Logger {
        public final Channel warning = new Channel();

        public static final class Channel {
            public final List<String> messages = new ArrayList<>();

            public synchronized void log(String message) {
                messages.add(message);
            }

            public synchronized void log(Object value, String message) {
                messages.add(message + ": " + value);
            }
        }
    }

    /** The screen tracker; current is the current screen, or null. */
    public static final class Screens {
        public volatile ScreenRecord current;
    }
}
