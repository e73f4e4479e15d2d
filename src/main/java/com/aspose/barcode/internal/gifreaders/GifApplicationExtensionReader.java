/*
 * Recognises and parses a GIF application extension block from an OffsetStream. canOpen tests the
 * first two bytes for introducer 33 and label 255. open reads a fixed 14-byte head, validates it,
 * and builds a GifApplicationBlock from the identifier, the authentication code and the sub-block
 * data that follows. open checks the header again from its own read, so it must be called with the
 * stream at the block's first byte, not where canOpen left it.
 */
package com.aspose.barcode.internal.gifreaders;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions.ValidationException;
import com.aspose.barcode.internal.gif.BlockWriter;
import com.aspose.barcode.internal.gif.GifStreamUtils;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.gifblocks.GifApplicationBlock;

public class GifApplicationExtensionReader extends GifBlockReader {
    @Override
    public boolean canOpen(OffsetStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }
        boolean result = false;
        byte[] array = new byte[2];
        // A stream with fewer than two readable bytes yields false rather than an exception.
        if (streamContainer.readBytes(array) == array.length) {
            result = (BitUtil.toInt32(Byte.valueOf(array[0]), 6) == BitUtil.toInt32(Byte.valueOf((byte) 33), 6)) && (BitUtil.toInt32(Byte.valueOf(array[1]), 6) == BitUtil.toInt32(Byte.valueOf((byte) 255), 6));
        }
        return result;
    }

    @Override
    public BlockWriter open(OffsetStream streamContainer, GeometryInfo globalColorTable) {
        byte[] bytes = GifStreamUtils.readBytes(streamContainer, 14);
        if (BitUtil.toInt32(Byte.valueOf(bytes[0]), 6) != BitUtil.toInt32(Byte.valueOf((byte) 33), 6)) {
            throw new ValidationException("Extension introducer is unexpected for gif application extension block.");
        }
        if (BitUtil.toInt32(Byte.valueOf(bytes[1]), 6) != BitUtil.toInt32(Byte.valueOf((byte) 255), 6)) {
            throw new ValidationException("Extension label is unexpected for gif application extension block.");
        }
        int blockSize = BitUtil.toInt32(bytes[2], 6);
        // A size other than 11 is accepted only when the 11 identifier bytes read ICCRGBG1012 and
        // the size is larger. For example, size 14 seeks past 3 extra bytes so that the sub-blocks
        // are read from the right place.
        if (blockSize != BitUtil.toInt32(Byte.valueOf((byte) 11), 6)) {
            // Only an ICC profile block may have a larger size; skip the extra bytes
            if (!Encoding.getASCII().getString(bytes, 3, 11).equals("ICCRGBG1012") || blockSize <= 11) {
                throw new ValidationException("Block size is incorrect for gif application extension block.");
            }
            streamContainer.seek(blockSize - 11, 1);
        }
        // In both the plain and the ICC case, the first 8 of the 11 identifier bytes form the
        // identifier and head bytes 11 to 13 form the 3-byte authentication code.
        String applicationIdentifier = Encoding.getASCII().getString(bytes, 3, 8);
        byte[] authenticationCode = new byte[3];
        SystemArray.arrayCopy(bytes, 11, authenticationCode, 0, 3);
        return new GifApplicationBlock(applicationIdentifier, authenticationCode, GifStreamUtils.readSubBlocks(streamContainer));
    }
}
