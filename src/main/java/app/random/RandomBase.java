/*
 * Counter that takes each id from the Random current() returns, so any int, negative included, can
 * come back.
 */
package app.random;

import java.util.Random;

/**
 * A Counter whose ids come from the Random that current() gives.
 */
public abstract class RandomBase extends Counter {

    public abstract Random current();

    @Override
    public int nextId() {
        return current().nextInt();
    }
}
