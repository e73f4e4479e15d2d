package com.aspose.barcode.internal.net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * An IPv4 or IPv6 address, compared by its bytes.
 */
public class IpAddress {
    public static final IpAddress ANY = new IpAddress(new byte[4]);
    public static final IpAddress IPV6_ANY = new IpAddress(new byte[16]);

    private final byte[] bytes;

    public IpAddress(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] getAddressBytes() {
        return bytes.clone();
    }

    /**
     * 2 for IPv4 and 23 for IPv6.
     */
    public int getAddressFamily() {
        return bytes.length == 4 ? 2 : 23;
    }

    /**
     * Parses a dotted IPv4 or a colon IPv6 literal; host names are not looked up and give false.
     */
    public static boolean tryParse(String s, IpAddress[] address) {
        address[0] = null;
        if (s == null || s.isEmpty()) {
            return false;
        }
        if (s.indexOf(':') < 0) {
            String[] parts = s.split("\\.", -1);
            if (parts.length != 4) {
                return false;
            }
            byte[] b = new byte[4];
            for (int i = 0; i < 4; i++) {
                if (parts[i].isEmpty() || parts[i].length() > 3 || !parts[i].chars().allMatch(Character::isDigit)) {
                    return false;
                }
                int v = Integer.parseInt(parts[i]);
                if (v > 255) {
                    return false;
                }
                b[i] = (byte) v;
            }
            address[0] = new IpAddress(b);
            return true;
        }
        try {
            // a string with a colon is only ever taken as an IPv6 literal, never looked up
            address[0] = new IpAddress(InetAddress.getByName(s).getAddress());
            return true;
        } catch (UnknownHostException e) {
            return false;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IpAddress && Arrays.equals(bytes, ((IpAddress) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        try {
            return InetAddress.getByAddress(bytes).getHostAddress();
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
    }
}
