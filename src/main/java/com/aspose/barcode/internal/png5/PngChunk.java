/*
 * Base class for PNG chunk writers: subclasses return the type code followed by the payload from
 * encodeData, and writeTo frames those bytes with a length before them and a CRC-32 after them.
 */
package com.aspose.barcode.internal.png5;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;
import com.aspose.barcode.internal.checksum2.Crc32;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.nnt.ByteBuffer2;

public abstract class PngChunk
{
    public void writeTo(BitmapStream stream)
    {
        // encodeData runs again on every writeTo call, so the output reflects the field values at
        // that moment.
        ByteBuffer2 encodedData = new ByteBuffer2(encodeData());

        Crc32 crc = new Crc32();
        // the length field does not count the four chunk type bytes
        long length = encodedData.getLength() - 4;
        // The CRC covers the type bytes as well as the payload.
        int crc32 = crc.compute(encodedData);
        stream.writeInt32(BitUtil.toUInt32(length, 11));
        stream.write(encodedData.toArray(), 0, BitUtil.toInt32(Long.valueOf(encodedData.getLength()), 11));
        stream.writeInt32(BitUtil.toUInt32(crc32, 9));
    }

    /**
     * Implementations must put the 4-byte type code first, because writeTo subtracts 4 from the
     * length to get the payload size.
     */
    protected abstract byte[] encodeData();
}
