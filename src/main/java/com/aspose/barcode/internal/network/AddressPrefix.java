package com.aspose.barcode.internal.network;

import com.aspose.barcode.internal.net.IpAddress;

/**
 *
 * Address prefix: an address, its mask and the prefix length
 *
 */
public abstract class AddressPrefix
{
    abstract public IpAddress getAddress();

    abstract public IpAddress getMask();

    abstract public int getPrefixLength();

    protected AddressPrefix()
    {
        
    }
   
}
