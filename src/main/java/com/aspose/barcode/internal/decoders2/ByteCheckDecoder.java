/*
 * Reads all TIFF directories from a byte array after choosing a start offset of 0, 8 or 18 from
 * the array's ASCII text and two marker bytes. Runtime failures are caught and returned as false,
 * so the caller can move on.
 */
package com.aspose.barcode.internal.decoders2;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.rowpattern.model.ByteArrayRapReader;
import com.aspose.barcode.internal.rowpattern.model.RapStreamReader;
import com.aspose.barcode.internal.imageformats.TiffReader;
import com.aspose.barcode.internal.tiff7.TiffDataType;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.SystemArray;

class ByteCheckDecoder implements Decoder
{
    @Override
    public boolean tryDecode(final byte[] decodeData, final boolean useByteArrayReader, final ObjectList<TiffDataType>[] ifds) {
        try {
            final String s = Encoding.getASCII().getString(decodeData, 0, decodeData.length);
            int n = 0;
            if ("".equals(s)) {
                n = 8;
                // The marker bytes are checked only when the text matches. If bytes 12 and 13 both
                // give 255 through BitUtil.convert with argument 6, the offset grows from 8 to 18.
                // The array is indexed directly here, so an array shorter than 14 bytes throws
                // ArrayIndexOutOfBoundsException, which the catch turns into false.
                if (BitUtil.convert(Byte.valueOf(decodeData[12]), 6) == 255 && BitUtil.convert(Byte.valueOf(decodeData[13]), 6) == 255) {
                    n = 18;
                }
            }
            final ByteBuffer2 buffer = new ByteBuffer2(decodeData, n, decodeData.length - n);
            ifds[0].addRange(SystemArray.wrap(useByteArrayReader ? TiffReader.readAllIfds(new ByteArrayRapReader(buffer)) : TiffReader.readAllIfds(new RapStreamReader(buffer))));
            return true;
        }
        catch (RuntimeException ex) {
            return false;
        }
    }
}
