/*
 * Builds a GIF image object by walking the stream block by block after the header. Each block is
 * either opened by a registered opener, which gets the optional global palette, or read as a
 * generic extension made of an introducer byte, a label byte and data sub-blocks. Every block is
 * kept in stream order, and the first image block is also kept on its own. The header, the block
 * list, the palette, the trailer flag and that first image block together make up the returned
 * GifImage.
 */
package com.aspose.barcode.internal.imageformats;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.gif.BlockWriter;
import com.aspose.barcode.internal.gif.GifHeader;
import com.aspose.barcode.internal.gif.GifImage;
import com.aspose.barcode.internal.gif.GifStreamUtils;
import com.aspose.barcode.internal.gif.ImageOpener;
import com.aspose.barcode.internal.gif.ImageOpenerRegistry;
import com.aspose.barcode.internal.gifblocks.GenericExtension;
import com.aspose.barcode.internal.gifblocks.GifImageBlock;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Image2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.rendercallbacks.SurfaceFactory;
import com.aspose.barcode.internal.util.BitUtil;

public class GifDecoder implements SurfaceFactory {
    /**
     * Reads a GIF image from a stream.
     */

    @Override
    public Image2 createSurface(OffsetStream stream, ColorSettings settings) {
        GifHeader gifHeader = GifHeader.readFrom(stream, false);
        // Stays null when the header reports no global color table, and that null is what openers
        // and the GifImage receive.
        GeometryInfo globalColorTable = null;
        if (gifHeader.hasGlobalColorTable()) {
            globalColorTable = GifStreamUtils.readPalette(stream, gifHeader.getGlobalColorTableSize());
        }
        ObjectList<BlockWriter> gifBlocks = new ObjectList<BlockWriter>();
        boolean hasTrailer = false;
        GifImageBlock imageBlock = null;
        while (stream.getPosition() < stream.getLength()) {
            // Exactly one byte left is treated as the trailer position rather than as the start of
            // another block.
            if (stream.getPosition() == (stream.getLength() - 1)) {
                // the last byte is the trailer (0x3B)
                hasTrailer = stream.available() == 59;
                continue; // normal exit point
            }
            // The opener is chosen by looking at the base stream, while blocks are read through
            // the offset stream; null means no registered opener recognized the next block.
            ImageOpener imageHandler = ImageOpenerRegistry.findOpener(stream.getBaseStream());
            if (imageHandler != null) {
                BlockWriter iblock = imageHandler.open(stream, globalColorTable);
                // Only the first GifImageBlock is remembered, so later frames appear only in the
                // block list.
                if (BitUtil.isInstance(iblock, GifImageBlock.class) && imageBlock == null) {
                    imageBlock = BitUtil.castTo(iblock, GifImageBlock.class);
                }
                gifBlocks.addItem(iblock);
            } else {
                // The two bytes are the extension introducer and its label, and the label becomes
                // the GenericExtension's type.
                byte[] controlBlock = new byte[2];
                // stop unless a full extension introducer (0x21) was read
                if (stream.readBytes(controlBlock) != 2 || BitUtil.castToInt(controlBlock[0], 6) != BitUtil.castToInt((byte) 33, 6)) {
                    // Stopping here returns the blocks gathered so far instead of failing on
                    // unrecognized data.
                    break;
                }
                byte[] blockData = GifStreamUtils.readSubBlocks(stream);
                gifBlocks.addItem(new GenericExtension(controlBlock[1], blockData));
            }
        }

        // The array keeps the order in which the blocks were read.
        return new GifImage(gifHeader, gifBlocks.toArray(new BlockWriter[0]), globalColorTable, hasTrailer, imageBlock);
    }

}
