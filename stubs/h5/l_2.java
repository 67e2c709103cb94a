package h5;

import java.util.AbstractList;

/**
 * Stand-in for the billing library's list of one item; f_5() gives its iterator.
 */
public final class l_2<E> extends AbstractList<E> {
    private final E item;

    public l_2(E item) {
        this.item = item;
    }

    @Override
    public E get(int index) {
        if (index != 0) {
            throw new IndexOutOfBoundsException("Index: " + index);
        }
        return item;
    }

    @Override
    public int size() {
        return 1;
    }

    public m_2<E> f_5() {
        return new i_2<>(item);
    }
}
