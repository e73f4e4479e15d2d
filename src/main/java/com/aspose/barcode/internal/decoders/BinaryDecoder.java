/*
 * Reads IFD entries from the start of the buffer and appends them to the list held in the
 * one-element array. The flag chooses a big-endian or default-endian reader, and a runtime
 * exception turns into a false result instead of propagating.
 */
package com.aspose.barcode.internal.decoders;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.tiff.IfdParser;
import com.aspose.barcode.internal.binaryio3.BigEndianReader;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.tiff6.TiffDataType;

class BinaryDecoder implements Decoder {
    BinaryDecoder() {
    }

    @Override
    public final boolean decode(byte[] bArr, boolean z, ObjectList<TiffDataType>[] objectListArr) {
        try {
            // The directory is read at offset 0 of the reader, and the list is only extended after
            // readEntries has returned, so a failed read leaves the list unchanged.
            objectListArr[0].addRange(SystemArray.asList(z ? IfdParser.readEntries(new BigEndianReader(bArr), 0L) : IfdParser.readEntries(new EndianReader(bArr), 0L)));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
