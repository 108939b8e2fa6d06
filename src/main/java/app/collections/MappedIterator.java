/*
 * Turns an iterator of map entries into one of keys or values, chosen once by mode at
 * construction, and refuses removal. hasNext forwards to the wrapped iterator, and each next call
 * pulls one entry and returns its key or value, so the results keep the entry order.
 */
package app.collections;

import java.util.Iterator;
import java.util.Map;

import app.markers.ReadOnlyMarker;

/**
 * 映射迭代器
 * 将 Map.Entry 迭代器映射为键（mode 0）或值（其他 mode），不支持删除
 */
public final class MappedIterator implements Iterator<Object>, ReadOnlyMarker {
    public final Iterator iterator;
    /**
     * Only 0 selects keys; 1, or any other number, selects values.
     */
    public final int mode;

    public MappedIterator(Iterator iterator, int mode) {
        this.mode = mode;
        this.iterator = iterator;
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                return this.iterator.hasNext();
            default:
                return this.iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0:
                return ((Map.Entry) this.iterator.next()).getKey();
            default:
                return ((Map.Entry) this.iterator.next()).getValue();
        }
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
