/*
 * Tests the read-only collection views. They must reflect later changes to their source and reject
 * out-of-range indexes with exact messages. Every mutator must be refused with the shared
 * read-only message. JUnit creates a new instance for each test method, so every test starts from
 * a fresh base, backing map and reversed view.
 */
package fragments;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

import app.collections.MapValuesCollection;
import app.collections.MappedIterator;
import app.collections.ReadOnlyListIterator;
import app.collections.ReversedList;
import app.collections.SubList;
import kotlin.collections.AbstractMap;

public class CollectionsTest {
    private final List<String> base = new ArrayList<>(Arrays.asList("a", "b", "c", "d"));
    /**
     * A reversed view over base: after base.add, index 0 reads the new last element.
     */
    private final ReversedList reversed = new ReversedList(base);
    private final Map<String, Integer> backing = new HashMap<>();
    /**
     * A map whose entries come straight from backing, so puts to backing show through every view
     * built on it.
     */
    private final AbstractMap map = new AbstractMap() {
        @Override
        public Set getEntries() {
            return backing.entrySet();
        }
    };

    @Test
    public void viewsReadTheirSource() {
        assertEquals(Arrays.asList("d", "c", "b", "a"), new ArrayList<Object>(reversed));
        base.add("e");
        assertEquals("e", reversed.get(0));
        // base is now a..e, so reversed reads e,d,c,b,a. SubList(reversed, 1, 3) takes indexes 1
        // and 2, with the end exclusive, giving d,c.
        assertEquals(Arrays.asList("d", "c"), new ArrayList<Object>(new SubList(reversed, 1, 3)));

        backing.put("k", 7);
        MapValuesCollection values = new MapValuesCollection(map);
        assertTrue(values.contains(7));
        assertEquals(Arrays.asList(7), new ArrayList<Object>(values));
        backing.put("l", 8);
        // The values view was created before "l" was added, yet it now counts two values.
        assertEquals(2, values.size());
        // Kind 0 maps each entry to its key.
        assertEquals("k", new MappedIterator(map.entrySet().iterator(), 0).next());

        // The iterator starts at position 2 of e,d,c,b,a. previous() gives d and then e, leaving
        // nothing before it, and next() gives e again.
        ReadOnlyListIterator it = new ReadOnlyListIterator(reversed, 2);
        assertEquals("d", it.previous());
        assertEquals("e", it.previous());
        assertFalse(it.hasPrevious());
        assertEquals("e", it.next());
    }

    @Test
    public void indexesOutOfRangeAreRejected() {
        IndexOutOfBoundsException e = assertThrows(IndexOutOfBoundsException.class, () -> reversed.get(4));
        // In this fresh fixture base has four elements, so the valid indexes are 0..3 and 4 is one
        // past the end.
        assertEquals("Element index 4 must be in range [0..3].", e.getMessage());
        assertThrows(IndexOutOfBoundsException.class, () -> reversed.get(-1));
        SubList sub = new SubList(reversed, 1, 3);
        // sub has size 2, so index 2 is just past its end.
        assertEquals("index: 2, size: 2", assertThrows(IndexOutOfBoundsException.class, () -> sub.get(2)).getMessage());
        // The end 5 exceeds reversed's size of 4.
        assertThrows(IndexOutOfBoundsException.class, () -> new SubList(reversed, 2, 5));
        assertThrows(IndexOutOfBoundsException.class, () -> new ReadOnlyListIterator(reversed, 5));
    }

    @Test
    public void mutatorsAreRefused() {
        backing.put("k", 7);
        MapValuesCollection values = new MapValuesCollection(map);
        ReadOnlyListIterator it = new ReadOnlyListIterator(reversed, 0);
        // Each lambda hits one mutator: list add and set, sublist remove, collection add and
        // clear, iterator remove, and list-iterator set, add and remove.
        List<ThrowingRunnable> calls = Arrays.asList(() -> reversed.add("x"), () -> reversed.set(0, "x"),
                () -> new SubList(reversed, 0, 2).remove(0), () -> values.add(1), () -> values.clear(),
                () -> { Iterator i = values.iterator(); i.next(); i.remove(); },
                () -> it.set("x"), () -> it.add("x"), () -> { it.next(); it.remove(); });
        // Every call must throw UnsupportedOperationException with this same message text.
        for (ThrowingRunnable call : calls) {
            assertEquals("Operation is not supported for read-only collection",
                    assertThrows(UnsupportedOperationException.class, call).getMessage());
        }
    }
}
