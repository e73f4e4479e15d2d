/*
 * Chooses where IFD parsing starts before reading the entries. The start is 0 by default and 8
 * when the buffer's ASCII text equals the signature. When the text matches and bytes 12 and 13 are
 * also both 0xFF, the start is 18. The flag picks big-endian or default-endian reading, and
 * runtime exceptions become a false result.
 */
package com.aspose.barcode.internal.decoders;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.tiff.IfdParser;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.binaryio3.BigEndianReader;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.tiff6.TiffDataType;

class ExtendedDecoder implements Decoder {
    ExtendedDecoder() {
    }

    @Override
    public final boolean decode(byte[] bArr, boolean z, ObjectList<TiffDataType>[] objectListArr) {
        try {
            int i = 0;
            if ("".equals(Encoding.getASCII().getString(bArr, 0, bArr.length))) {
                i = 8;
                // Reading bytes 12 and 13 needs at least 14 bytes; a shorter buffer raises
                // ArrayIndexOutOfBoundsException, which the catch below turns into false.
                if ((bArr[12] & 255) == 255 && (bArr[13] & 255) == 255) {
                    i = 18;
                }
            }
            objectListArr[0].addRange(SystemArray.asList(z ? IfdParser.readEntries(new BigEndianReader(bArr, i, bArr.length - i), 0L) : IfdParser.readEntries(new EndianReader(bArr, i, bArr.length - i), 0L)));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
