package lists;

import java.util.AbstractList;

/**
 * Stand-in for the billing library's list of one item.
 */
public final class OneItemList<E> extends AbstractList<E> {
    private final E item;

    public OneItemList(E item) {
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

    @Override
    public OneItemIterator<E> iterator() {
        return new OneItemIterator<>(item);
    }
}
