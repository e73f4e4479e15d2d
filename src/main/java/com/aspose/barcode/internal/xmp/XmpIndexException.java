/*
 * XmpException that also keeps a long index given at construction, which getIndex returns.
 */
package com.aspose.barcode.internal.xmp;

public class XmpIndexException extends XmpException {
    private final long index;

    public XmpIndexException(String message, long index) {
        super(message);
        this.index = index;
    }

    public long getIndex() {
        return index;
    }
}
