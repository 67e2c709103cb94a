package billingutil;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Collections;

/**
 * Stand-in for the billing library's unmodifiable list.
 */
public final class FixedList<E> extends AbstractList<E> {
    public static final FixedList EMPTY = copyOf(Collections.emptyList());

    private final Object[] items;

    private FixedList(Object[] items) {
        this.items = items;
    }

    public static <E> FixedList<E> copyOf(Collection<? extends E> items) {
        return new FixedList<>(items.toArray());
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
