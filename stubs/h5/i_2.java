package h5;

import java.util.NoSuchElementException;

/**
 * Stand-in for the billing library's iterator over one item; q is set once it is spent.
 */
public final class i_2<E> extends m_2<E> {
    public boolean q;
    private final E item;

    public i_2(E item) {
        this.item = item;
    }

    @Override
    public boolean hasNext() {
        return !q;
    }

    @Override
    public E next() {
        if (q) {
            throw new NoSuchElementException();
        }
        q = true;
        return item;
    }
}
