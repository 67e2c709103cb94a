/*
 * Checks that Counter.fallback draws ids from the Random that Counter.delegate, a ThreadRandom,
 * hands the calling thread, and that ThreadRandom keeps one Random per thread.
 */
package app.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class CounterTest {

    @Test
    public void fallbackGivesIdsFromThePlatformThreadRandom() {
        ThreadRandom random = (ThreadRandom) Counter.delegate;
        // Reseeding this thread's Random with 42 makes fallback's next two ids equal the first two
        // nextInt values of new Random(42).
        random.current().setSeed(42);
        Random expected = new Random(42);
        assertEquals(expected.nextInt(), Counter.fallback.nextId());
        assertEquals(expected.nextInt(), Counter.fallback.nextId());
    }

    @Test
    public void eachThreadHasItsOwnRandom() throws InterruptedException {
        ThreadRandom random = new ThreadRandom();
        assertSame(random.current(), random.current());
        AtomicReference<Random> other = new AtomicReference<>();
        Thread thread = new Thread(() -> other.set(random.current()));
        thread.start();
        thread.join();
        assertNotSame(random.current(), other.get());
    }
}
