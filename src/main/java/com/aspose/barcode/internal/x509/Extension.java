package com.aspose.barcode.internal.x509;

/**
 * A certificate extension, known by the encoded bytes of its OID.
 */
public class Extension {
    /**
     * Holds the array it was given, not a copy, and getOid returns that same array.
     */
    private byte[] oid;

    public Extension(byte[] oid) {
        this.oid = oid;
    }

    public byte[] getOid() {
        return oid;
    }
}
