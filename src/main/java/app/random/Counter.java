/*
 * Counter hands out ids through nextId; fallback is a serializable Counter that forwards every
 * call to delegate, the platform's default counter obtained when Counter is initialized.
 */
package app.random;

import java.io.Serializable;

import platform.Platform;

public abstract class Counter {

    public static final SerializableCounter fallback = new SerializableCounter();
    public static final Counter delegate = Platform.instance.defaultCounter();

    public static final class SerializableCounter extends Counter implements Serializable {
        @Override
        public final int nextId() {
            // delegate is static and so is not serialized, which means deserialized copies forward
            // to it as well.
            return delegate.nextId();
        }
    }

    public abstract int nextId();

}
