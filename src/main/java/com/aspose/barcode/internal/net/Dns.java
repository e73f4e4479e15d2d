package com.aspose.barcode.internal.net;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Host name resolution through the system resolver.
 */
public final class Dns {
    private Dns() {
    }

    public static IPHostEntry getHostEntry(String hostNameOrAddress) {
        if (hostNameOrAddress == null) {
            throw new ArgumentNullException("hostNameOrAddress");
        }
        try {
            InetAddress[] all = InetAddress.getAllByName(hostNameOrAddress);
            IpAddress[] list = new IpAddress[all.length];
            for (int i = 0; i < all.length; i++) {
                list[i] = new IpAddress(all[i].getAddress());
            }
            return new IPHostEntry(all[0].getHostName(), list);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException("No such host is known: " + hostNameOrAddress, e);
        }
    }
}
