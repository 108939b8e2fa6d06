package app.util;

/**
 * 有序值类
 * 实现 Comparable 接口以支持排序操作
 */
public abstract class OrderedValue implements Comparable {
}
