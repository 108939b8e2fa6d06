/*
 * Gives a two-way, read-only cursor over a Kotlin AbstractList; the index field and forward
 * stepping come from IndexedIterator, and this class adds backward steps and index reporting,
 * while add and set always throw.
 */
package app.collections;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import app.iteration.IndexedIterator;

import kotlin.collections.AbstractList;

/**
 * 只读列表迭代器
 * 支持双向遍历，不支持 add/set 操作
 */
public final class ReadOnlyListIterator extends IndexedIterator implements ListIterator {
    public final AbstractList backingList;

    public ReadOnlyListIterator(AbstractList list, int start) {
        super(list);
        this.backingList = list;

        // Any start from 0 to size inclusive passes, so a cursor may begin past the last element;
        // other values throw before the index is set.
        AbstractList.Companion.checkPositionIndex$kotlin_stdlib(start, list.size());

        this.index = start;
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Decrementing first means that with index 3 this reads element 2 and leaves index 2, so
        // previousIndex then reports 1.
        return this.backingList.get(--this.index);
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
