/*
 * Keeps a record's payload as opaque bytes without interpreting them. read copies count bytes from
 * buf starting at startIndex, getType returns the type given to the constructor, and writeTo
 * writes the same bytes back unchanged. data stays null until read has run.
 */
package com.aspose.barcode.internal.emf5;

import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.io.IOException;

public class EmfUnknownRecord extends BinaryRecord {
    private byte[] data;
    private int type;

    public EmfUnknownRecord(int type) {
        this.type = type;
        this.data = null;
    }

    @Override
    public void read(byte[] buf, int startIndex, int count) throws FormatException, IOException {
        data = new byte[count];
        for (int i = 0; i < count; i++) data[i] = buf[startIndex + i];
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getFlags() {
        // Reports the payload length, so read must run before this is called.
        return data.length;
    }

    @Override
    public int writeTo(byte[] buf, int startIndex) {
        for (int i = 0; i < data.length; i++) buf[startIndex + i] = data[i];
        // Returns the next free index in buf, e.g. startIndex 10 with a 6-byte payload yields 16.
        return startIndex + data.length;
    }
}
