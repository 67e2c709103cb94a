package app.random;

import java.util.Random;

/**
 * current() returns the Random that implStorage holds for this thread.
 */
public final class ThreadRandom extends RandomBase {
    public final RandomStorage implStorage = new RandomStorage();

    @Override
    public final Random current() {
        return implStorage.get();
    }
}
