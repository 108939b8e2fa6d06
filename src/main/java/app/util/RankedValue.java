package app.util;

/**
 * 可比较的值类
 * 实现 Comparable 接口以支持排序操作
 */
public abstract class RankedValue implements Comparable {
}
