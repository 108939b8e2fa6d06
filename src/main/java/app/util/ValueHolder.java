/*
 * Contract for anything that can hand back one value through getValue.
 */
package app.util;

/**
 * 值持有者接口
 */
public interface ValueHolder {
    Object getValue();
}
