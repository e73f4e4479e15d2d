/*
 * Compares the buffer's full ASCII text with a fixed string through StringUtil.areEqual. On a
 * match it starts IFD parsing 12 bytes in, and otherwise at byte 0. Byte order follows the flag,
 * and runtime exceptions are reported as false so that the registry can try the next decoder.
 */
package com.aspose.barcode.internal.decoders;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.tiff.IfdParser;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.binaryio3.BigEndianReader;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.tiff6.TiffDataType;

class PrefixedDecoder implements Decoder {
    PrefixedDecoder() {
    }

    @Override
    public final boolean decode(byte[] bArr, boolean z, ObjectList<TiffDataType>[] objectListArr) {
        try {
            int i = 0;
            if (StringUtil.areEqual(Encoding.getASCII().getString(bArr, 0, bArr.length), "")) {
                i = 12;
            }
            // The view length is reduced by the same i as the start, so the reader always ends at
            // the buffer end; for example, i = 12 on 100 bytes reads bytes 12 to 99.
            objectListArr[0].addRange(SystemArray.asList(z ? IfdParser.readEntries(new BigEndianReader(bArr, i, bArr.length - i), 0L) : IfdParser.readEntries(new EndianReader(bArr, i, bArr.length - i), 0L)));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
