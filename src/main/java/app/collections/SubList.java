/*
 * Exposes positions fromIndex up to, but not including, toIndex of a parent list as a read-only
 * random-access list, fixing its size when built and adding the offset on every read.
 */
package app.collections;

import java.util.RandomAccess;

import kotlin.collections.AbstractList;

/**
 * 子列表类
 * 提供对父列表指定范围的只读视图
 */
public final class SubList extends AbstractList implements RandomAccess {
    public final AbstractList parentList;
    public final int fromIndex;
    public final int size;

    public SubList(AbstractList parentList, int fromIndex, int toIndex) {
        this.parentList = parentList;
        this.fromIndex = fromIndex;
        AbstractList.Companion.checkRangeIndexes$kotlin_stdlib(fromIndex, toIndex, parentList.size());
        this.size = toIndex - fromIndex;
    }

    @Override
    public final Object get(int index) {
        AbstractList.Companion.checkElementIndex$kotlin_stdlib(index, this.size);
        // With fromIndex 2, index 1 reads parent position 3.
        return this.parentList.get(this.fromIndex + index);
    }

    @Override
    public final int getSize() {
        return this.size;
    }
}
