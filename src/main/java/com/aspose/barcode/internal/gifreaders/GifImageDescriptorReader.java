/*
 * Parses a GIF image descriptor and locates its image data without decoding it. open reads the
 * 10-byte descriptor, an optional local color table and the minimum code size, records the stream
 * position, then skips over the data sub-blocks. That position, the stream and the resolved
 * palette go into a GifFrame. The GifImageBlock built around the frame also receives the stream
 * through setStream, so frame and block share one stream.
 */
package com.aspose.barcode.internal.gifreaders;

import com.aspose.barcode.internal.arrays.ByteConverter;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.exceptions.ValidationException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.gif.BlockWriter;
import com.aspose.barcode.internal.gif.GifFrame;
import com.aspose.barcode.internal.gif.GifStreamUtils;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Palette;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.gifblocks.GifImageBlock;

public class GifImageDescriptorReader extends GifBlockReader {
    @Override
    public boolean canOpen(OffsetStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }
        // The value returned by available() is compared with 44, which open expects as the
        // descriptor's first byte.
        return streamContainer.available() == 44;
    }

    @Override
    public BlockWriter open(OffsetStream streamContainer, GeometryInfo globalColorTable) {
        byte[] bytes = GifStreamUtils.readBytes(streamContainer, 10);
        if (BitUtil.toInt32(Byte.valueOf(bytes[0]), 6) != 44) {
            throw new ValidationException("Extension label is unexpected for image descriptor block.");
        }
        // The four 16-bit fields sit at offsets 1, 3, 5 and 7, and the packed byte is at offset 9.
        int left = ByteConverter.readUInt16(bytes, 1);
        int top = ByteConverter.readUInt16(bytes, 3);
        int width = ByteConverter.readUInt16(bytes, 5);
        int height = ByteConverter.readUInt16(bytes, 7);
        byte packedFields = bytes[9];
        GeometryInfo localPalette = null;
        // Bit 128 marks a local color table, sized as 2 << (low three bits). For example, low bits
        // 3 give 16 and low bits 7 give 256.
        if ((BitUtil.toInt32(Byte.valueOf(packedFields), 6) & 128) != 0) {
            localPalette = GifStreamUtils.readPalette(streamContainer, 2 << (BitUtil.toInt32(Byte.valueOf(packedFields), 6) & 7));
        }
        // The value from available() is taken as the minimum code size. The position read next is
        // the start offset handed to GifFrame.
        byte minCodeSize = BitUtil.toByte(Integer.valueOf(streamContainer.available()), 9);
        long length = streamContainer.getLength();
        long position = streamContainer.getPosition();
        long oldPos = position;
        byte blockSize = 1;
        // Skip the image data sub-blocks, stopping at the end of the stream
        while (true) {
            // blockSize starts at 1 so that the first pass runs. A size of 0 read in a pass seeks
            // nothing and ends the loop at this check.
            if (BitUtil.toInt32(Byte.valueOf(blockSize), 6) == 0) {
                break;
            }
            int available = streamContainer.available();
            if (available < 0) {
                break;
            }
            // oldPos counts the size byte just read, and the block end is clamped to the stream
            // length. For example, with length 100, oldPos 95 and size 10, the end becomes 100,
            // only 5 bytes are skipped, and the loop stops on the truncated stream.
            oldPos++;
            blockSize = BitUtil.toByte(Integer.valueOf(available), 9);
            long nextBlockEnd = MathUtil.min(oldPos + BitUtil.toInt64(Byte.valueOf(blockSize), 6), length);
            long skipLength = nextBlockEnd - oldPos;
            if (BitUtil.toInt32(Byte.valueOf(blockSize), 6) != skipLength) {
                streamContainer.seek(skipLength, 1);
                break;
            }
            streamContainer.seek(BitUtil.toInt64(Byte.valueOf(blockSize), 6), 1);
            oldPos += BitUtil.toInt64(blockSize, 6);
        }

        // Bit 64 goes to both GifFrame and GifImageBlock, and bit 32 goes only to the block. The
        // frame's palette comes from GifImageBlock.resolvePalette, given the local table (which
        // may be null) and the global one.
        GifFrame gifFrame = new GifFrame(streamContainer, position, ((BitUtil.toInt32(Byte.valueOf(packedFields), 6) & 64) != 0), new Palette(GifImageBlock.resolvePalette(localPalette, globalColorTable).getValues()), width, height, BitUtil.toInt32(minCodeSize, 6));
        GifImageBlock imageBlock = new GifImageBlock(gifFrame, left, top, width, height, localPalette, (BitUtil.toInt32(Byte.valueOf(packedFields), 6) & 32) > 0, (BitUtil.toInt32(Byte.valueOf(packedFields), 6) & 64) > 0, minCodeSize);
        imageBlock.setStream(streamContainer);
        return imageBlock;
    }
}
