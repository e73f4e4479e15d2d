package com.aspose.barcode.internal.net;

/**
 * An IP address and a port.
 */
public class IPEndPoint extends EndPoint {
    private final IpAddress address;
    private final int port;

    public IPEndPoint(IpAddress address, int port) {
        this.address = address;
        this.port = port;
    }

    public IpAddress getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    @Override
    public int getAddressFamily() {
        return address.getAddressFamily();
    }

    @Override
    public String toString() {
        return address.getAddressFamily() == 23 ? "[" + address + "]:" + port : address + ":" + port;
    }
}
