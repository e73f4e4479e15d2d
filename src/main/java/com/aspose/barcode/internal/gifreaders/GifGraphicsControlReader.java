/*
 * Recognises and parses a GIF graphic control extension with a fixed 8-byte layout: introducer 33,
 * label 249, block size 4, packed fields, a 16-bit delay, a transparent color index and a zero
 * terminator. canOpen tests only the first two bytes. open reads all eight again from the block
 * start, rejects any wrong fixed value, and passes the three data fields to
 * GraphicControlExtension.
 */
package com.aspose.barcode.internal.gifreaders;

import com.aspose.barcode.internal.arrays.ByteConverter;
import com.aspose.barcode.internal.exceptions.ValidationException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.gif.BlockWriter;
import com.aspose.barcode.internal.gif.GifStreamUtils;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.gifblocks.GraphicControlExtension;

public class GifGraphicsControlReader extends GifBlockReader {
    @Override
    public boolean canOpen(OffsetStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }
        boolean flag = false;
        byte[] header = new byte[2];
        if (streamContainer.readBytes(header) == header.length) {
            // Unlike the other readers, the converted bytes are compared directly with the int
            // values 33 and 249.
            flag = (BitUtil.toInt32(Byte.valueOf(header[0]), 6) == 33) && (BitUtil.toInt32(Byte.valueOf(header[1]), 6) == 249);
        }
        return flag;
    }

    @Override
    public BlockWriter open(OffsetStream streamContainer, GeometryInfo globalColorTable) {
        byte[] header = GifStreamUtils.readBytes(streamContainer, 8);
        if (BitUtil.toInt32(Byte.valueOf(header[0]), 6) != BitUtil.toInt32(Byte.valueOf((byte) 33), 6)) {
            throw new ValidationException("Extension introducer is unexpected for graphics control block.");
        }
        if (BitUtil.toInt32(Byte.valueOf(header[1]), 6) != BitUtil.toInt32(Byte.valueOf((byte) 249), 6)) {
            throw new ValidationException("Extension label is unexpected for graphics control block.");
        }
        if (BitUtil.toInt32(Byte.valueOf(header[2]), 6) != BitUtil.toInt32(Byte.valueOf((byte) 4), 6)) {
            throw new ValidationException("Extension block size is unexpected for graphics control block.");
        }
        // The terminator is part of the fixed 8-byte read, so no sub-block reading follows and the
        // stream ends just past the block.
        if (BitUtil.toInt32(Byte.valueOf(header[7]), 6) != 0) {
            throw new ValidationException("Extension block terminator value is unexpected for graphics control block.");
        }
        byte packedFields = header[3];
        // The delay spans bytes 4 and 5. Bytes 3 and 6 are kept as raw bytes, and the packed bits
        // are not decoded here.
        int delayTime = ByteConverter.readUInt16(header, 4);
        byte transparentColorIndex = header[6];
        return new GraphicControlExtension(packedFields, delayTime, transparentColorIndex);
    }
}
