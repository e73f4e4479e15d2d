/*
 * Decodes a PNG stream into a BarcodeBitmap. It first checks the 8-byte signature, then reads
 * chunks in order and copies what it needs into one BitmapHeader: size, bit depth, color type and
 * interlacing from the header chunk, plus palette, transparent color, gamma and resolution. Every
 * parsed chunk is also added to a list. When the first image data chunk arrives, a PngImageCodec
 * is built from the header, that list and the color settings, and the bitmap is returned at once.
 * If the stream ends without a data chunk, the result is null.
 */
package com.aspose.barcode.internal.imageformats;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.bmpwriter.BarcodeBitmap;
import com.aspose.barcode.internal.bmpwriter.BitmapHeader;
import com.aspose.barcode.internal.bmpwriter.BitmapStream;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.png5.GammaChunk;
import com.aspose.barcode.internal.png5.HeaderChunk;
import com.aspose.barcode.internal.png5.DataChunk;
import com.aspose.barcode.internal.png5.UnsupportedChunk;
import com.aspose.barcode.internal.png5.PaletteChunk;
import com.aspose.barcode.internal.png5.PhysicalDimensionsChunk;
import com.aspose.barcode.internal.png5.TransparencyChunk;
import com.aspose.barcode.internal.png3.ChunkReader;
import com.aspose.barcode.internal.png3.PngChunk;
import com.aspose.barcode.internal.png4.PngImageCodec;
import com.aspose.barcode.internal.rendercallbacks.SurfaceFactory;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorUtils;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Image2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;

public class PngDecoder implements SurfaceFactory {
    /**
     * Returns the shared static array itself, so a caller that changes it also changes what
     * hasPngSignature compares against.
     */
    public static byte[] getSignature() {
        return PNG_SIGNATURE;
    }

    /**
     * Converts pixels per meter into pixels per inch, e.g. 3780 / 39.3701 ≈ 96.01, which rounds to
     * 96 DPI.
     */
    private final static double INCHES_PER_METER = 39.3701;
    // 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, (byte) 0x50, (byte) 0x4E, (byte) 0x47, (byte) 0x0D,
            (byte) 0x0A, (byte) 0x1A, (byte) 0x0A};

    /// <summary>
    /// Detects whether the specified stream contains a PNG image.
    /// </summary>
    public static boolean hasPngSignature(OffsetStream stream) {

        // Starts true and is cleared by any mismatch; all eight bytes are compared with no early
        // exit.
        boolean result = true;

        // read the signature
        byte[] signature = new byte[8];

        // Reads from the current position and consumes the eight signature bytes, so chunk reading
        // continues right after them.
        stream.readInto(signature, 0, signature.length);

        for (int i = 0; i < 8; i++) {
            // Both sides go through the same int conversion, so the comparison is of byte values
            // alone.
            if (BitUtil.castToInt(signature[i], 6) != BitUtil.castToInt(PngDecoder.getSignature()[i], 6))
                result = false;
        }

        return result;
    }

    /// <summary>
    /// Reads image from the specified stream.
    /// </summary>
    /// <param name="stream">The stream.</param>

    @Override
    public Image2 createSurface(OffsetStream stream, ColorSettings settings) {
        // The signature check reads from the current position, so the stream is reset first in
        // case earlier code has already read from it.
        stream.reset();

        // Any stream whose first eight bytes differ from the PNG signature is rejected with an
        // ImageLoadException.
        if (!hasPngSignature(stream)) {
            throw new com.aspose.barcode.internal.loaderrors.ImageLoadException("Not a valid png image.");
        }

        BitmapStream bitmapStream = new BitmapStream(stream.getBaseStream());
        ObjectList<UnsupportedChunk> metafiles = new ObjectList<UnsupportedChunk>();
        // Holds every parsed chunk in stream order, up to and including the first data chunk, and
        // this list is what the codec receives.
        ObjectList<com.aspose.barcode.internal.png5.PngChunk> imageBlocks = new ObjectList<com.aspose.barcode.internal.png5.PngChunk>();
        // Filled in step by step as chunks arrive, so chunk order matters: transparency parsing
        // depends on the color type set by an earlier header chunk.
        BitmapHeader bitmapHeader = new BitmapHeader();

        while (stream.getPosition() < stream.getLength()) {
            // A null result means the reader did not recognize the chunk, and the else branch
            // skips ahead instead of parsing it.
            PngChunk chunkContextChunck = ChunkReader.read(bitmapStream);

            if (chunkContextChunck != null) {
                com.aspose.barcode.internal.png5.PngChunk bitmapChunk = chunkContextChunck.readChunk(bitmapStream);

                imageBlocks.addItem(bitmapChunk);

                // read the header
                if (BitUtil.isInstance(bitmapChunk, HeaderChunk.class)) {
                    HeaderChunk headerChunk = (HeaderChunk) bitmapChunk;
                    bitmapHeader.setHeight(headerChunk.getHeight());
                    // The header chunk's width is narrowed to int before it is stored.
                    bitmapHeader.setWidth((int) headerChunk.getWidth());
                    bitmapHeader.setBitDepth(headerChunk.getBitDepth());
                    bitmapHeader.setInterlaceMethod(headerChunk.getInterlaceMethod());
                    bitmapHeader.setColorType(headerChunk.getColorType());
                }

                // set the palette
                if (BitUtil.isInstance(bitmapChunk, PaletteChunk.class)) {

                    bitmapHeader.setPalette(((PaletteChunk) bitmapChunk).getPalette());
                }

                // see if there is a transparency chunk
                if (BitUtil.isInstance(bitmapChunk, TransparencyChunk.class)) {
                    // if header says greyscale or truecolor then do parsing
                    if (bitmapHeader.getColorType() == 0 || bitmapHeader.getColorType() == 2) {

                        // Only color types 0 (grayscale) and 2 (truecolor) reach this point; for
                        // any other type the transparency chunk stays only in the chunk list.
                        TransparencyChunk transChunk = (TransparencyChunk) bitmapChunk;
                        // if has transparency use it
                        bitmapHeader.setHasTransparentColor(true);
                        switch (bitmapHeader.getColorType()) {
                            // greyscale
                            case 0:
                                // A grayscale transparency value is one 16-bit big-endian sample,
                                // e.g. bytes 0x01, 0x2C give 300, used for all three channels.
                                byte[] transGRY = transChunk.getTransparency();

                                // Any length other than two bytes is rejected as a corrupt chunk.
                                if (transGRY.length != 2)
                                    throw new com.aspose.barcode.internal.exceptions3.NotSupportedException(StringUtil.EMPTY,
                                            new FormatException("Corrupt transparency chunk."));

                                // get the 16 bits of the grayscale value
                                short grey = BitUtil.castToShort(
                                        (BitUtil.castToInt(transGRY[0], 6) << 8) | BitUtil.castToInt(transGRY[1], 6), 9);

                                bitmapHeader.setTransparentColor(ColorUtils.packRgb(grey, grey, grey));
                                break;
                            // truecolor
                            case 2:
                                // Truecolor transparency holds three 16-bit big-endian samples, in
                                // the order red, green, blue.
                                byte[] transRGB = transChunk.getTransparency();
                                // Any length other than six bytes is rejected as a corrupt chunk.
                                if (transRGB.length != 6)
                                    throw new com.aspose.barcode.internal.exceptions3.NotSupportedException(StringUtil.EMPTY,
                                            new FormatException("Corrupt transparency chunk."));

                                // get the 16 bits of red, green and blue

                                short r = BitUtil.castToShort(
                                        (BitUtil.castToInt(transRGB[0], 6) << 8) | BitUtil.castToInt(transRGB[1], 6), 9);
                                short g = BitUtil.castToShort(
                                        (BitUtil.castToInt(transRGB[2], 6) << 8) | BitUtil.castToInt(transRGB[3], 6), 9);
                                short b = BitUtil.castToShort(
                                        (BitUtil.castToInt(transRGB[4], 6) << 8) | BitUtil.castToInt(transRGB[5], 6), 9);

                                bitmapHeader.setTransparentColor(ColorUtils.packRgb(r, g, b));
                                break;

                            // throw an exception
                            default:
                                throw new ArgumentOutOfRangeException();
                        }
                    }
                }

                // set the gamma
                if (BitUtil.isInstance(bitmapChunk, GammaChunk.class)) {
                    GammaChunk gammaChunk = (GammaChunk) bitmapChunk;
                    // The flag is set together with the value, so readers can tell a gamma of zero
                    // apart from an image without gamma.
                    bitmapHeader.setHasGamma(true);
                    bitmapHeader.setGamma(gammaChunk.getGamma());
                }

                // if has this then the image has some defined dpi. store the dpi
                if (BitUtil.isInstance(bitmapChunk, PhysicalDimensionsChunk.class)) {
                    PhysicalDimensionsChunk chunk = BitUtil.castTo(bitmapChunk, PhysicalDimensionsChunk.class);
                    bitmapHeader.setHasResolution(true);
                    // The chunk's pixel counts are divided by inches per meter and rounded, so
                    // each axis gets its own DPI value.
                    bitmapHeader.setHorizontalResolution(MathUtil.round(chunk.getPixelsPerUnitX() / INCHES_PER_METER));
                    bitmapHeader.setVerticalResolution(MathUtil.round(chunk.getPixelsPerUnitY() / INCHES_PER_METER));
                }

                // Chunks the decoder cannot interpret are collected in this separate list as well
                // as in the main chunk list.
                if (BitUtil.isInstance(bitmapChunk, UnsupportedChunk.class))
                    metafiles.addItem((UnsupportedChunk) bitmapChunk);

                // the image data chunk ends the header part
                if (BitUtil.isInstance(bitmapChunk, DataChunk.class)) {

                    // read the pixels
                    PngImageCodec codec = new PngImageCodec(bitmapHeader, imageBlocks.toArray(new com.aspose.barcode.internal.png5.PngChunk[0]), settings);
                    // The same header object goes both to the constructor and to setHeader, so the
                    // codec and the bitmap share one instance.
                    BarcodeBitmap b = new BarcodeBitmap(bitmapHeader, codec);
                    b.setHeader(bitmapHeader);
                    // Decoding stops at the first data chunk, and any chunks after it are not read
                    // by this method.
                    return b;
                }
            } else {
                // if chunk unknown can just skip over it
                bitmapStream.seek(bitmapStream.getPosition() + 8, 1);
            }
        }


        // Reached only when the stream runs out before any data chunk has been read.
        return null;
    }
}
