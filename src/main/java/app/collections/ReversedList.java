/*
 * Shows a list backwards without copying it: size is the delegate's size, and get maps position i
 * to lastIndex − i of the delegate after checking i against 0..lastIndex.
 */
package app.collections;

import java.util.List;

import app.ranges.IndexRange;
import app.ranges.Progression;

import kotlin.collections.AbstractList;

/**
 * 反转列表类
 * 提供对委托列表的反向访问视图
 */
public final class ReversedList extends AbstractList {
    public final List delegate;

    public ReversedList(List delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get(int index) {
        Progression indexRange = new IndexRange(0, ListUtils.lastIndex(this), 1);
        if (index < 0 || index > indexRange.last) {
            throw new IndexOutOfBoundsException(
                androidx.activity.result.Helpers.indexMessage(index, "Element index ", " must be in range [")
                    .append(new IndexRange(0, ListUtils.lastIndex(this), 1))
                    .append("].")
                    .toString()
            );
        }

        // With lastIndex 4, index 0 reads delegate position 4 and index 4 reads position 0.
        int reversedIndex = ListUtils.lastIndex(this) - index;
        return this.delegate.get(reversedIndex);
    }

    @Override
    public final int getSize() {
        return this.delegate.size();
    }
}
