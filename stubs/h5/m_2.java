package h5;

import java.util.Iterator;

/**
 * Stand-in for the billing library's unmodifiable iterator.
 */
public abstract class m_2<E> implements Iterator<E> {
}
