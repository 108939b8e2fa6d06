/*
 * Holds one mutable global switch, false until other code sets it.
 */
package app.device.utils;

public abstract class AdFlags {
    public static boolean enabled = false;
}
