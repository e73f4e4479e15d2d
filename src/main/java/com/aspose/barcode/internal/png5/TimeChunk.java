/*
 * Encodes the fields of a Clock created with the chunk as a TIME chunk: the type code, a 2-byte
 * year, then month, day, hour, minute and second at one byte each, 11 bytes in total.
 */
package com.aspose.barcode.internal.png5;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.Clock;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ByteConverter;

public class TimeChunk extends PngChunk
{
    /**
     * Created once per chunk and never replaced, since there is no setter, so the encoded time is
     * whatever this Clock reports when encodeData runs.
     */
    private Clock time = new Clock();

    public TimeChunk()
    {
    }

    @Override
    protected byte[] encodeData()
    {
        byte[] data = new byte[11];
        ByteConverter.writeUnsignedInt(ChunkType.TIME, data, 0);
        
        // The year takes offsets 4 and 5, and the other five fields fill offsets 6 to 10.
        ByteConverter.writeUnsignedShort(BitUtil.toUInt16(Integer.valueOf(time.getYear()), 9), data, 4);
        data[6] = BitUtil.toByte(Integer.valueOf(time.getMonth()), 9);
        data[7] = BitUtil.toByte(Integer.valueOf(time.getDay()), 9);
        data[8] = BitUtil.toByte(Integer.valueOf(time.getHour()), 9);
        data[9] = BitUtil.toByte(Integer.valueOf(time.getMinute()), 9);
        data[10] = BitUtil.toByte(Integer.valueOf(time.getSecond()), 9);

        return data;
    }
}
