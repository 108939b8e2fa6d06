/*
 * A forward-only iterator that reads a List by position. It is marked read-only for Kotlin.
 */
package app.iteration;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import app.markers.ReadOnlyMarker;

/** Walks a list forward by index; removal is refused. */
public class IndexedIterator implements Iterator, ReadOnlyMarker {
    public final List list;
    /**
     * The next position to read. It starts at 0 and only grows. The list is read live, so later
     * size changes affect hasNext.
     */
    public int index;

    public IndexedIterator(List list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // The post-increment returns the element at the current index and then advances.
        return this.list.get(this.index++);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
