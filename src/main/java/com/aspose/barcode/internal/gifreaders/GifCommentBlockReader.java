/*
 * Recognises and parses a GIF comment extension. canOpen tests for introducer 33 and label 254.
 * open re-reads and validates those two bytes, then gathers the following sub-blocks and decodes
 * them as ASCII into a CommentExtension.
 */
package com.aspose.barcode.internal.gifreaders;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions.ValidationException;
import com.aspose.barcode.internal.gif.BlockWriter;
import com.aspose.barcode.internal.gif.GifStreamUtils;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.gifblocks.CommentExtension;

public class GifCommentBlockReader extends GifBlockReader {
    @Override
    public boolean canOpen(OffsetStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }
        boolean result = false;
        byte[] array = new byte[2];
        // Fewer than two readable bytes give false, not an error.
        if (streamContainer.readBytes(array) == array.length) {
            result = (BitUtil.toInt32(Byte.valueOf(array[0]), 6) == BitUtil.toInt32(Byte.valueOf((byte) 33), 6)) && (BitUtil.toInt32(Byte.valueOf(array[1]), 6) == BitUtil.toInt32(Byte.valueOf((byte) 254), 6));
        }
        return result;
    }

    @Override
    public BlockWriter open(OffsetStream streamContainer, GeometryInfo globalColorTable) {
        // open repeats the header check instead of relying on canOpen, so it must start at the
        // block's first byte.
        byte[] header = GifStreamUtils.readBytes(streamContainer, 2);
        if (BitUtil.toInt32(Byte.valueOf(header[0]), 6) != BitUtil.toInt32(Byte.valueOf((byte) 33), 6)) {
            throw new ValidationException("Extension introducer is unexpected for gif comment block.");
        }
        if (BitUtil.toInt32(Byte.valueOf(header[1]), 6) != BitUtil.toInt32(Byte.valueOf((byte) 254), 6)) {
            throw new ValidationException("Extension label is unexpected for gif comment block.");
        }
        // Only the two header bytes come before the data, since this reader expects no fixed-size
        // body. The whole byte array from GifStreamUtils.readSubBlocks is decoded, from index 0 to
        // its length.
        byte[] text = GifStreamUtils.readSubBlocks(streamContainer);
        String comment = Encoding.getASCII().getString(text, 0, text.length);
        return new CommentExtension(comment);
    }
}
