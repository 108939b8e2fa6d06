/*
 * Presents the values of a map as a read-only collection: size and membership are asked of the map
 * directly, while iteration walks the map's entry set through MappedIterator set to yield values.
 */
package app.collections;

import java.util.Iterator;

import kotlin.collections.AbstractMap;

/**
 * Map 值集合类
 * 提供对 Map 值部分的只读视图
 */
public final class MapValuesCollection extends ReadOnlyCollection {
    public final AbstractMap map;

    public MapValuesCollection(AbstractMap map) {
        this.map = map;
    }

    @Override
    public final boolean contains(Object element) {
        return this.map.containsValue(element);
    }

    @Override
    public final int getSize() {
        return this.map.size();
    }

    @Override
    public final Iterator iterator() {
        Iterator entryIterator = this.map.entrySet().iterator();
        return new MappedIterator(entryIterator, 1);
    }
}
