/*
 * Finds a local IPv4 address by walking every network interface and each of its addresses in
 * enumeration order.
 */
package app.device.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public abstract class NetworkUtil {
    /**
     * 本机的 IPv4 地址（第一个非回环地址），没有时为 null
     */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Loopback and IPv6 addresses are skipped. The first remaining IPv4 address
                    // wins, so the result depends on interface order.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failed enumeration gives null, the same result as finding no address.
            return null;
        }
        return null;
    }
}
