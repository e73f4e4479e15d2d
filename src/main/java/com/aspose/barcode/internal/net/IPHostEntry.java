package com.aspose.barcode.internal.net;

/**
 * A host name and the addresses it resolves to.
 */
public class IPHostEntry {
    private final String hostName;
    private final IpAddress[] addressList;

    public IPHostEntry(String hostName, IpAddress[] addressList) {
        this.hostName = hostName;
        this.addressList = addressList;
    }

    public String getHostName() {
        return hostName;
    }

    public IpAddress[] getAddressList() {
        return addressList;
    }
}
