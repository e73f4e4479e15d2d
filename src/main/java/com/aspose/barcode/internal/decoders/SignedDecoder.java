/*
 * Works like the table-driven signature decoder but with different offsets. Position 0 in the
 * two-entry table starts parsing at byte 6. Position 1 starts at byte 10 when the first 8 bytes,
 * decoded as UTF-8, equal a further string, and otherwise at byte 0. Any other position returns
 * false without changing the list. The flag picks the byte order, and runtime exceptions become
 * false.
 */
package com.aspose.barcode.internal.decoders;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.tiff.IfdParser;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.binaryio3.BigEndianReader;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.util.AttributeNameTable;

class SignedDecoder implements Decoder {
    /**
     * The position indexOf reports for the buffer text picks the offset in the switch below;
     * positions other than 0 and 1 end the attempt.
     */
    private static final AttributeNameTable signatures = new AttributeNameTable("", "");

    SignedDecoder() {
    }

    @Override
    public final boolean decode(byte[] bArr, boolean z, ObjectList<TiffDataType>[] objectListArr) {
        try {
            String string = Encoding.getASCII().getString(bArr, 0, bArr.length);
            int i = 0;
            switch (signatures.indexOf(string)) {
                case 0:
                    i = 6;
                    break;
                case 1:
                    // When this check fails, i keeps its value 0, so the matched signature still
                    // leads to parsing from the first byte.
                    if ("".equals(Encoding.getUTF8().getString(bArr, 0, 8))) {
                        i = 10;
                        break;
                    }
                    break;
                default:
                    return false;
            }
            objectListArr[0].addRange(SystemArray.asList(z ? IfdParser.readEntries(new BigEndianReader(bArr, i, bArr.length - i), 0L) : IfdParser.readEntries(new EndianReader(bArr, i, bArr.length - i), 0L)));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
