package app.util;

/**
 * 可排序的键类
 * 实现 Comparable 接口以支持排序操作
 */
public abstract class SortableKey implements Comparable {
}
