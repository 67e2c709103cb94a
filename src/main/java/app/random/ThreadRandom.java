package app.random;

import java.util.Random;

/**
 * current() returns whatever implStorage holds, cast to Random without a check.
 */
public final class ThreadRandom extends RandomBase {
    public final RandomStorage implStorage = new RandomStorage();

    @Override
    public final Random current() {
        Object object = implStorage.get();
        return (Random) object;
    }
}
