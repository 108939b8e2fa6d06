package app.util;

/**
 * 可排序项类
 * 实现 Comparable 接口以支持排序操作
 */
public abstract class SortableItem implements Comparable {
}
