/*
 * Shared singleton whose defaultCounter hands out a new ThreadRandom on every call.
 */
package platform;

import app.random.Counter;
import app.random.ThreadRandom;

/**
 * The platform the app runs on, and the defaults it gives.
 */
public class Platform {
    public static final Platform instance = new Platform();

    public Counter defaultCounter() {
        return new ThreadRandom();
    }
}
