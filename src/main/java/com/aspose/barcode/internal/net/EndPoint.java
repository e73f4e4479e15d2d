package com.aspose.barcode.internal.net;

/**
 * A network address a socket binds, connects or sends to.
 */
public abstract class EndPoint {
    public abstract int getAddressFamily();
}
