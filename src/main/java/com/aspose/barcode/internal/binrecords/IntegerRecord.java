/*
 * Base for records whose payload is a single 32-bit integer. read fills value and writeTo writes
 * it back; getFlags reports 4, so getSize is 12.
 */
package com.aspose.barcode.internal.binrecords;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.io.IOException;

public abstract class IntegerRecord extends BinaryRecord {

    protected int value;

    @Override
    public void read(byte[] e15Buffer, int start, int length)  throws FormatException, IOException {
        value = BinaryConverter.readInt(e15Buffer, start);
    }

    @Override
    public int getFlags() {
        return 4;
    }

    @Override
    public int writeTo(byte[] buffer, int index) {
        BinaryConverter.writeInt(buffer, index, value);
        return index + 4; // 1 int
    }

    /**
     * Sets the integer that writeTo emits. A later read replaces it with the value from the
     * buffer.
     */
    public void setValue(int value){
        this.value = value;
    }
}
