package lists;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Stand-in for the billing library's iterator over one item; spent is set once it is used.
 */
public final class OneItemIterator<E> implements Iterator<E> {
    public boolean spent;
    private final E item;

    public OneItemIterator(E item) {
        this.item = item;
    }

    @Override
    public boolean hasNext() {
        return !spent;
    }

    @Override
    public E next() {
        if (spent) {
            throw new NoSuchElementException();
        }
        spent = true;
        return item;
    }
}
