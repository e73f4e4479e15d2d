/*
 * Recognises and parses a GIF plain text extension. canOpen tests for introducer 33 and label 1.
 * open reads the fixed header from the block start and checks the introducer, the label and a
 * block size of 12. It then decodes the position, size and index fields and wraps them, together
 * with the following sub-block text, in a PlainTextExtension.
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
import com.aspose.barcode.internal.gifblocks.PlainTextExtension;

public class GifPlainTextExtensionReader extends GifBlockReader {

    @Override
    public boolean canOpen(OffsetStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }
        boolean result = false;
        byte[] array = new byte[2];
        // A stream with fewer than two readable bytes gives false instead of throwing.
        if (streamContainer.readBytes(array) == array.length) {
            result = (BitUtil.toInt32(Byte.valueOf(array[0]), 6) == BitUtil.toInt32(Byte.valueOf((byte) 33), 6)) && (BitUtil.toInt32(Byte.valueOf(array[1]), 6) == BitUtil.toInt32(Byte.valueOf((byte) 1), 6));
        }
        return result;
    }

    @Override
    public BlockWriter open(OffsetStream streamContainer, GeometryInfo globalColorTable) {
        // Header length comes from PlainTextExtension.fixedSize; the indexes below reach offset
        // 14, so it must be at least 15.
        byte[] bytes = GifStreamUtils.readBytes(streamContainer, BitUtil.toInt32(PlainTextExtension.fixedSize, 6));
        if (BitUtil.toInt32(Byte.valueOf(bytes[0]), 6) != BitUtil.toInt32(Byte.valueOf((byte) 33), 6)) {
            throw new ValidationException("Extension introducer is unexpected for plain text extension block.");
        }
        if (BitUtil.toInt32(Byte.valueOf(bytes[1]), 6) != BitUtil.toInt32(Byte.valueOf((byte) 1), 6)) {
            throw new ValidationException("Extension label is unexpected for plain text extension block.");
        }
        // Block size 12 covers offsets 3 to 14: four 16-bit values, then four single bytes.
        // Together with the introducer, label and size byte, that makes 15 bytes.
        if (BitUtil.toInt32(Byte.valueOf(bytes[2]), 6) != BitUtil.toInt32(Byte.valueOf((byte) 12), 6)) {
            throw new ValidationException("Extension block size is unexpected for plain text extension block.");
        }
        int left = ByteConverter.readUInt16(bytes, 3);
        int top = ByteConverter.readUInt16(bytes, 5);
        int width = ByteConverter.readUInt16(bytes, 7);
        int height = ByteConverter.readUInt16(bytes, 9);
        // Offsets 11 to 14 are passed on as raw bytes in this order and are not checked against
        // any color table.
        byte colorTableIndex = bytes[11];
        byte backGroundIndex = bytes[12];
        byte borderSize = bytes[13];
        byte borderIndex = bytes[14];
        // The sub-block data after the fixed header is read only once every check has passed, so a
        // rejected header leaves those bytes unread.
        return new PlainTextExtension(left, top, width, height, colorTableIndex, backGroundIndex, borderSize, borderIndex, GifStreamUtils.readSubBlocks(streamContainer));
    }
}
