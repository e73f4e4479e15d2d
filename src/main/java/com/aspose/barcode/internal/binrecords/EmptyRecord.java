/*
 * Base for records that have no payload: read consumes nothing, getFlags reports 0 so getSize is
 * 8, and writeTo writes nothing and returns start.
 */
package com.aspose.barcode.internal.binrecords;

import com.aspose.barcode.internal.exceptions.FormatException;

import java.io.IOException;

public abstract class EmptyRecord extends BinaryRecord {

    @Override
    public void read(byte[] e15Buffer, int start, int length) throws FormatException, IOException {

    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public int writeTo(byte[] e15Buffer, int start) {
        return start;
    }
}
