package app.collections;

/**
 * 只读集合基类
 * The stdlib's AbstractCollection gives size() over getSize() and refuses every mutator with
 * "Operation is not supported for read-only collection".
 */
public abstract class ReadOnlyCollection extends kotlin.collections.AbstractCollection {
}
