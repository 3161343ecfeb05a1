/*
 * Finds a request's client address from proxy headers, and the machine's own LAN IPv4 address from
 * its network interfaces.
 */
package cc.mirifen.framework.common.utils.web;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/**
 * IP 工具
 */
public class IpUtil {

    /** 客户端 IP：先取代理头 X-Forwarded-For 的第一个，再 X-Real-IP，最后连接地址 */
    public static String getCliectIp(HttpServletRequest request) {
        String ip = request.getHeader("X-Forwarded-For");
        // "unknown", in any letter case, is treated the same as a missing header.
        if (ip != null && !ip.isEmpty() && !"unknown".equalsIgnoreCase(ip)) {
            return ip.split(",")[0].trim();
        }
        ip = request.getHeader("X-Real-IP");
        if (ip != null && !ip.isEmpty() && !"unknown".equalsIgnoreCase(ip)) {
            return ip;
        }
        // The connection's peer address, which is the nearest proxy when one is in front.
        return request.getRemoteAddr();
    }

    /** 本机局域网 IPv4 地址，没有时为本机地址 */
    public static InetAddress getLocalHostLANAddress() throws SocketException, UnknownHostException {
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        while (interfaces.hasMoreElements()) {
            Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
            while (addresses.hasMoreElements()) {
                InetAddress address = addresses.nextElement();
                // Site-local means the 10/8, 172.16/12 and 192.168/16 ranges. The first match in
                // the platform's interface order wins.
                if (address instanceof Inet4Address && !address.isLoopbackAddress() && address.isSiteLocalAddress()) {
                    return address;
                }
            }
        }
        // getLocalHost can return a loopback address when no site-local IPv4 address exists.
        return InetAddress.getLocalHost();
    }
}
