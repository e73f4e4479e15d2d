/*
 * Implements an ImageIO writer that emits GIF data to a ByteStream. It writes either one image
 * through write or a sequence through prepareWriteSequence, writeToSequence and endWriteSequence,
 * called in that order. Both paths go through encodeImage. Images that are not single-band indexed
 * images of at most 8 bits are first reduced to an indexed palette, and the palette is padded to a
 * power-of-two size. The header parts are then written once, followed by the control extension and
 * image block. Metadata of type DataBarExpandedEncoder lets a frame reuse the decoded header,
 * palette and blocks, and lets write copy the original bytes when nothing was composited.
 */
package com.aspose.barcode.internal.indexedimage;

import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.gif.BlockWriter;
import com.aspose.barcode.internal.gif.GifHeader;
import com.aspose.barcode.internal.gif.GifStreamUtils;
import com.aspose.barcode.internal.pixels.PixelConverter;
import com.aspose.barcode.internal.arrayutil.IntArrays;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorUtils;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.gifblocks.GifImageBlock;
import com.aspose.barcode.internal.gifblocks.GraphicControlExtension;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;

/**
 * An {@link ImageWriter} for GIF format.
 */
public class IndexedImageWriter extends ImageWriter {
    /**
     * Zero is used both as the starting bit depth for PaletteBits and as a field of the generated
     * header; unsetValue and zeroAlpha fill two more header fields.
     */
    private static final byte zeroRgb = 0;
    private static final byte zeroAlpha = 0;
    private static final byte unsetValue = (byte) 255;

    private static final boolean useRle = false;

    /**
     * Target stream; only a ByteStream is taken, and other output objects are ignored.
     */
    private ByteStream output = null;
    private boolean sequenceStarted = false;
    /**
     * True until the first writeToSequence call, which alone writes the header, palette and extra
     * blocks.
     */
    private boolean firstFrame = false;
    /**
     * Wraps output for a sequence; prepareWriteSequence creates it, and endWriteSequence or
     * dispose closes it.
     */
    private OffsetStream streamWriter;

    public IndexedImageWriter(ImageWriterSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public void setOutput(Object output) {
        if (output instanceof ByteStream)
            this.output = (ByteStream) output;
    }

    /**
     * Clears the sequence flags and output but leaves streamWriter open; dispose closes it.
     */
    @Override
    public void reset() {
        sequenceStarted = false;
        firstFrame = false;
        output = null;
    }

    @Override
    public void dispose() {
        if (streamWriter != null) {
            streamWriter.close();
            streamWriter = null;
        }
    }

    @Override
    public boolean canWriteSequence() {
        return true;
    }

    @Override
    public void prepareWriteSequence(IIOMetadata streamMetadata) throws IOException {
        // streamMetadata is ignored; output is wrapped here, so setOutput must come first.
        sequenceStarted = true;
        firstFrame = true;
        streamWriter = new OffsetStream(output);
    }

    @Override
    public void writeToSequence(IIOImage image, ImageWriteParam param) throws IOException {
        if (output == null)
            throw new InvalidOperationException("output == null!");

        if (image == null)
            throw new IllegalArgumentException("image == null!");

        if (image.hasRaster())
            throw new NotSupportedException("canWriteRasters() == false!");

        if (!sequenceStarted) {
            throw new InvalidOperationException("prepareWriteSequence() was not invoked!");
        }

        RenderedImage imageData = image.getRenderedImage();
        DataBarExpandedEncoder metadata = BitUtil.tryCast(image.getMetadata(), DataBarExpandedEncoder.class);
        // headerOnly is true only for the first frame, and no trailer is written until
        // endWriteSequence.
        encodeImage(streamWriter, imageData, metadata, firstFrame, false);
        firstFrame = false;
    }

    @Override
    public void endWriteSequence() throws IOException {
        // Writes the trailer through streamWriter, which is then closed; clearing sequenceStarted
        // makes further frames need a new prepareWriteSequence.
        writeTrailer(streamWriter);
        if (this.streamWriter != null)
            this.streamWriter.close();
        sequenceStarted = false;
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        return null;
    }
	
    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param)
	{
      // Returns a new DataBarExpandedEncoder from its no-argument constructor; imageType and param
      // are ignored.
      return new DataBarExpandedEncoder();
	}

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param) {
        return null;
    }

    @Override
    public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IOException {
        if (output == null)
            throw new InvalidOperationException("output == null!");

        if (image == null)
            throw new IllegalArgumentException("iioimage == null!");

        if (image.hasRaster())
            throw new NotSupportedException("canWriteRasters() == false!");

        RenderedImage imageData = image.getRenderedImage();
        DataBarExpandedEncoder metadata = BitUtil.tryCast(image.getMetadata(), DataBarExpandedEncoder.class);

        // With uncomposited reader metadata, the original file bytes are written verbatim and the
        // image pixels are not used. Otherwise the image is encoded from its pixels alone, with
        // header and trailer.
        if (canCopyRawData(metadata)) {
            byte[] rawBytes = metadata.getRawData();
            this.output.write2(rawBytes, 0, rawBytes.length);
            this.output.flush();
        }
        else {
            OffsetStream memoryWriter = new OffsetStream(output);
            try {
                encodeImage(memoryWriter, imageData, null, true, true);
            }
            finally {
                memoryWriter.close();
            }
        }
    }	

    private boolean canCopyRawData(DataBarExpandedEncoder metadata) {
        // Composited metadata no longer matches its raw bytes, which hold the separate frames the
        // reader merged.
        return metadata != null && !metadata.isComposited();
    }	
	
    private void encodeImage(OffsetStream memoryWriter,
                             RenderedImage imageData,
                             DataBarExpandedEncoder metadata,
                             boolean headerOnly,
                             boolean withTrailer) throws IOException {

        // The cast requires that any image needing conversion is a BufferedImage.
        if (needsQuantization(imageData)) {
            imageData = quantizeToIndexed((BufferedImage)imageData);
        }

        // The palette is built after conversion so that it reads the indexed color model.
        // headerOnly adds the header, global palette and extra blocks before the image, and
        // withTrailer appends the trailer and truncates the stream there.
        GeometryInfo palette = buildPalette(imageData, metadata);

        if (headerOnly) {
            writeColorTable(imageData, metadata, palette, memoryWriter);
            writePalette(palette, memoryWriter);
            writeExtraBlocks(metadata);
        }

        writeImageData(imageData, metadata, palette, memoryWriter);

        if (withTrailer)
            writeTrailer(memoryWriter);
    }

    /**
     * Collects the distinct ARGB values in first-seen order. More than 256 go to ColorQuantizer;
     * otherwise each value gets its own entry in an exact 8-bit IndexColorModel. Example: an image
     * using 3 colors gets a 3-entry model whose index 0 is the top-left pixel's color.
     */
    private RenderedImage quantizeToIndexed(BufferedImage imageData) {
        IndexColorModel imageColorModel;

        int iimgWidth = imageData.getWidth();
        int iimgHeight = imageData.getHeight();

        Set<Integer> rgb = new LinkedHashSet<Integer>();

        for (int y = 0; y < iimgHeight; y++) {
            for (int x = 0; x < iimgWidth; x++) {
                rgb.add(imageData.getRGB(x, y));
            }
        }
        if (rgb.size() > 256) {
            return ColorQuantizer.quantize(imageData);
        }
        else {
            byte alphasIIMG[] = new byte[rgb.size()];
            byte redsIIMG[] = new byte[rgb.size()];
            byte greensIIMG[] = new byte[rgb.size()];
            byte bluesIIMG[] = new byte[rgb.size()];

            int i = 0;
            for (Integer cl : rgb) {
                alphasIIMG[i] = (byte) ((cl >> 24) & 0xFF);
                redsIIMG[i] = (byte) ((cl >> 16) & 0xFF);
                greensIIMG[i] = (byte) ((cl >> 8) & 0xFF);
                bluesIIMG[i] = (byte) ((cl >> 0) & 0xFF);
                i++;
            }
            imageColorModel = new IndexColorModel(8, rgb.size(), redsIIMG, greensIIMG, bluesIIMG, alphasIIMG);

            BufferedImage tmpImg = new BufferedImage(imageData.getWidth(), imageData.getHeight(), BufferedImage.TYPE_BYTE_INDEXED, imageColorModel);
            for (int y = 0; y < imageData.getHeight(); y++) {
                for (int x = 0; x < imageData.getWidth(); x++) {
                    tmpImg.setRGB(x, y, imageData.getRGB(x, y));
                }
            }
            return tmpImg;
        }
    }
	
    /**
     * With metadata, the decoded image's palette is reused; otherwise each color-model entry is
     * packed into an int through Color and ColorUtils.toInt. Either result passes through
     * PaletteBits, so its size becomes a power of two.
     */
    private GeometryInfo buildPalette(RenderedImage imageData, DataBarExpandedEncoder metadata) {
        GeometryInfo palette = null;

        // Build palette data
        if (metadata != null) {
            palette = metadata.getImage().getPalette();
        }
        else {
            // The cast relies on encodeImage having converted non-indexed images first.
            IndexColorModel colorModel = (IndexColorModel) imageData.getColorModel();
            int[] colors = new int[colorModel.getMapSize()];

            for (int i = 0; i < colors.length; i++) {
                int a = colorModel.getAlpha(i);
                int r = colorModel.getRed(i);
                int g = colorModel.getGreen(i);
                int b = colorModel.getBlue(i);

                colors[i] = ColorUtils.toInt(new Color(r, g, b, a));
            }

            palette = new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Palette(colors);
        }

        return new PaletteBits(zeroRgb, palette).normalizeBits().getPalette();
    }

    private byte getTransparentIndex(RenderedImage imageData) {
        IndexColorModel colorModel = (IndexColorModel) imageData.getColorModel();
        // getTransparentPixel gives -1 when the model has no transparent entry, and the byte cast
        // keeps it -1.
        return (byte)colorModel.getTransparentPixel();
    }	
	
    private byte getPaletteBits(GeometryInfo palette) {
        // Recomputes the normalized bit depth for the same palette; for a non-null palette the
        // result lies between 2 and 8.
        return new PaletteBits(zeroRgb, palette).normalizeBits().getBits();
    }

    private void writeColorTable(RenderedImage imageData, DataBarExpandedEncoder metadata, GeometryInfo palette, OffsetStream memoryWriter) {
        // Reuses the decoded header from metadata when present. Otherwise it builds one from the
        // image size, with flags packed from the palette count and true, or from 0 and false when
        // there is no palette.
        GifHeader header = metadata != null ? metadata.getHeader() : null;
        if (header == null) {
            byte packedFlags = palette == null
                    ? GifHeader.packFlags(0, false, false, zeroRgb)
                    : GifHeader.packFlags(palette.getCount(), true, false, zeroRgb);

            header = new GifHeader(imageData.getWidth(), imageData.getHeight(), packedFlags, unsetValue, zeroAlpha);
        }

        header.writeTo(memoryWriter);
    }
	
    private void writePalette(GeometryInfo palette, OffsetStream memoryWriter) {
        // Write palette to stream
        if (palette != null) {
            GifStreamUtils.writePalette(memoryWriter, palette);
        }
    }
	
    private void writeImageData(RenderedImage imageData, DataBarExpandedEncoder metadata, GeometryInfo palette, OffsetStream memoryWriter) throws IOException {
        // Write image data
        if (metadata != null) {
            GifImageBlock imageBlock = metadata.getImageBlock();
            GraphicControlExtension imageControlBlock = imageBlock.getGraphicControl();

            if (imageControlBlock != null)
                imageControlBlock.writeTo(memoryWriter.getStream());

            imageBlock.writeTo(memoryWriter.getStream());
        }
        else {
            GraphicControlExtension extension;
            byte transparentIndex = getTransparentIndex(imageData);

            extension = new GraphicControlExtension(0,
                    transparentIndex != -1,
                    transparentIndex,
                    false,
                    transparentIndex >= 0 ? 2 : 0);
            extension.writeTo(memoryWriter.getStream());

            int[] rawData = PixelConverter.toArgb((BufferedImage) imageData);
            GifImageBlock imageBlock = null;

            try {
                imageBlock = new GifImageBlock(imageData.getMinX(),
                        imageData.getMinY(),
                        imageData.getWidth(),
                        imageData.getHeight(),
                        palette, false, false,
                        getPaletteBits(palette));

                imageBlock.setPixels(imageBlock.getBounds(), rawData);
                imageBlock.writeTo(memoryWriter.getStream());
            }
            finally {
                if (imageBlock != null)
                    imageBlock.close();
            }
        }
    }
	
    private void writeExtraBlocks(DataBarExpandedEncoder metadata) {
        if (metadata != null) {
            for (BlockWriter block : metadata.getImage().getBlocks()) {
                // Skip writing the graphic control extension and
                // image block, since they are written
                // by a different routine
                if (!(block instanceof GraphicControlExtension) &&
                        !(block instanceof GifImageBlock)) {
                    // Writes to streamWriter rather than a passed stream; metadata is non-null
                    // only on the sequence path, where streamWriter is the stream being written.
                    block.writeTo(this.streamWriter.getStream());
                }
            }
        }
    }
	
    private void writeTrailer(OffsetStream memoryWriter) {
        // 0x3B is the GIF trailer byte; setting the length to the current position drops any older
        // bytes past it.
        memoryWriter.writeByte((byte) 0x3b);
        memoryWriter.setLength(memoryWriter.getPosition());
    }	
	
    /**
     * Anything other than a single band of at most 8 bits with an indexed color model must be
     * converted to an indexed image first.
     */
    private boolean needsQuantization(RenderedImage imageData) {
        SampleModel sampleModel = imageData.getSampleModel();
        ColorModel colorModel = imageData.getColorModel();
        return (sampleModel.getNumBands() != 1 ||
                sampleModel.getSampleSize()[0] > 8 ||
                colorModel.getComponentSize()[0] > 8 ||
                !(colorModel instanceof IndexColorModel));
    }	
	
    /**
     * Rounds a palette up to a power-of-two size from 2 to 256 entries and gives a bit depth from
     * 2 to 8 for the header and image block.
     */
    private static class PaletteBits {
        private byte bitDepth;
        private GeometryInfo palette;

        public PaletteBits(byte bitDepth, GeometryInfo palette) {
            this.bitDepth = bitDepth;
            this.palette = palette;
        }

        public byte getBits() {
            return bitDepth;
        }

        public GeometryInfo getPalette() {
            return palette;
        }

        /**
         * Finds the smallest power of two, max, that is at least the count. Example: 5 colors step
         * max through 2, 4, 8 and bits through 1, 2, 3, so the palette is padded to 8 entries from
         * newIntArray and bits stay 3. 300 colors reach bits 9, which is capped to 8 and cuts the
         * palette to its first 256 colors. One color gives a 2-entry palette with bits raised to
         * 2.
         */
        public PaletteBits normalizeBits() {
            // Adjust bit depth and palette 
            if (palette != null) {
                bitDepth = 1;
                int max = 2;
                while (max < palette.getCount()) {
                    max = max << 1;
                    bitDepth++;
                }

                // bitDepth is a byte, so & 0xFF compares it as unsigned.
                if ((bitDepth & 0xFF) > 8) {
                    bitDepth = 8;
                    max = 256;
                }

                if (max != palette.getCount()) {
                    // Resize palette array to match max bit depth
                    int[] colors = palette.getValues();
                    int[] resizedColors = IntArrays.newIntArray(max);
                    System.arraycopy(colors, 0, resizedColors, 0, Math.min(resizedColors.length, colors.length));
                    palette = new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Palette(resizedColors);
                }

                // Min bits is 2
                if ((bitDepth & 0xFF) < 2) 
                    bitDepth = 2;
            }
            return this;
        }
    }	
}
