/*
 * Turns ARGB int pixels into TIFF strip bytes. createEncoder picks a StripEncoder subclass from
 * the options' sample depths, photometric value and predictor, and the caller then passes whole
 * pixel arrays to writeInts. StripEncoder owns a buffer sized for one chunk of rows and asks the
 * subclass's encodeRows to fill it with as many pixels as fit. It flushes each completed chunk to
 * a BlockSink, followed by a row-count byte, swapping 16-bit samples and repacking YCbCr or
 * splitting planes along the way. Subclasses share buffer, bufferPos, bitPos and pixelsLeft with
 * the base and must advance bufferPos, and bitPos below a byte, by exactly what they wrote.
 */
package com.aspose.barcode.internal.codec3;

import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.colorconv2.RgbToYCbCrBase;
import com.aspose.barcode.internal.rendering3.BlockSink;
import com.aspose.barcode.internal.rendering3.ItemCollection;
import com.aspose.barcode.internal.rendering3.Resettable;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.imaging.ArgbPalette;
import com.aspose.barcode.internal.imaging.BitCopier;
import com.aspose.barcode.internal.imaging.CachedPaletteImage;
import com.aspose.barcode.internal.imaging.ColorConverter;
import com.aspose.barcode.internal.imaging.ColorUtils2;
import com.aspose.barcode.internal.imaging.GrayscalePalettes;
import com.aspose.barcode.internal.imaging.IccProfiles;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.jpeg5.JpegCodeException;
import com.aspose.barcode.internal.memory.AllocatorFactory;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.subsampling.SubsampledLayout;
import com.aspose.barcode.internal.tiff6.TiffRowDecoder;
import com.aspose.barcode.internal.tiffenums.CodecType;
import com.aspose.barcode.internal.transform.TransformedEncoderFactory;
import com.aspose.barcode.internal.utils.TypeCast;

public abstract class TiffPixelEncoder extends TiffRowDecoder {
    protected TiffPixelEncoder(DataOptions tiffInfo, int width, int height) {
        super(tiffInfo, width, height);
    }

    /**
     * Picks a concrete strip encoder from the samples-per-pixel count, the bit depths, the
     * photometric interpretation and the predictor. It throws JpegCodeException when bitsPerSample
     * is null, when a palettized image has no palette, or when no encoder matches the combination.
     */
    protected static StripEncoder createEncoder(DataOptions info, int width, int height, int rowsPerChunk) {
        // Predictor 2 is TIFF horizontal differencing: each sample is stored as its difference
        // from the previous sample in the same row. Any other value selects a plain encoder.
        int predictor = info.getPredictor();
        StripEncoder encoder = null; 
        // The array length is the number of samples per pixel, and it decides the branch below: 1
        // for gray or palette data, 3 for color, and 4 or more for color with extra samples.
        final int[] bitsPerSample = info.getBitsPerSample();
        // This whole-pixel width is passed as bitsPerSample to several multi-sample encoders, so
        // their base class measures buffer space in pixels rather than in single samples.
        final int stripBitsPerSample = info.getBitsPerPixel();
         
        // A missing depth array is rejected before any other option is used.
        if (bitsPerSample == null)
            throw new JpegCodeException("The bits per sample are not specified");

        // TIFF photometric values used here: 0 and 1 are grayscale with white or black as zero, 2
        // is RGB, 3 is palette color, 5 is separated and 6 is YCbCr.
        final int photometricInterpretation = info.getPhotometricInterpretation();
        if (bitsPerSample.length == 1) {
            // This palette from the options is kept for photometric 3 and for single-sample depths
            // that the switch below does not match.
            var palette = info.getPalette();
            // Photometric value 3 means palette color, and only then must the palette come from
            // the options.
            if (photometricInterpretation == 3 && (palette == null)) {
                throw new JpegCodeException("The palette is not defined for palettized tiff image.");
            }
            // Photometric 3 keeps the supplied palette untouched.
            if (photometricInterpretation != 3) {
                // Any other photometric value gets a synthetic grayscale palette. For value 1
                // index 0 is the min color; for other values index 0 is the max color. Depths
                // other than 1, 4, 8 and 16 keep the palette from the options.
                switch (bitsPerSample[0]) {
                    case 1:
                        if (photometricInterpretation != 1) {
                            // PaletteEncoder1 sets a bit only for index 1, so the order of these
                            // two entries decides which of the two colors becomes a set bit.
                            palette = new ArgbPalette(new int[] { ColorUtils2.getMaxColor(), ColorUtils2.getMinColor() });
                        } else {
                            palette = new ArgbPalette(new int[] { ColorUtils2.getMinColor(), ColorUtils2.getMaxColor() });
                        }
                        break;
                    case 4:
                        // The flag passed to the grayscale palette factory is true only for
                        // photometric 0.
                        palette = GrayscalePalettes.create4Bit(photometricInterpretation == 0);
                        break;
                    case 8:
                    // 16-bit gray reuses the 8-bit grayscale palette. ShiftedPaletteEncoder16 and
                    // DeltaShiftedPaletteEncoder16 then scale each index up from the palette's
                    // size to fill 16 bits.
                    case 16:
                        palette = GrayscalePalettes.create8Bit(photometricInterpretation == 0);
                        break;
                }
            }
            // Predictor 2 on a single channel is supported only at 8 and 16 bits. Other depths
            // leave the encoder null and end in the unsupported error.
            if (predictor == 2) {
                // Bit depths are masked to 16 bits before comparing, so they are treated as
                // unsigned shorts.
                if ((bitsPerSample[0] & 0xffff) == 8) {
                    // This encoder takes no rowsPerChunk argument and always works one row per
                    // chunk.
                    encoder = new DeltaPaletteEncoder8(info, width, height, palette);
                } else if ((bitsPerSample[0] & 0xffff) == 16) {
                    encoder = new DeltaShiftedPaletteEncoder16(info, width, height, rowsPerChunk, palette);
                }
            } else {
                // Depths other than 1, 4, 8 and 16 fall through with the encoder still null, which
                // ends in the unsupported-depth exception.
                switch (bitsPerSample[0]) {
                    case 1:
                        encoder = new PaletteEncoder1(info, width, height, rowsPerChunk, palette);
                        break;
                    case 4:
                        encoder = new PaletteEncoder4(info, width, height, rowsPerChunk, palette);
                        break;
                    case 8:
                        encoder = new PaletteEncoder8(info, width, height, rowsPerChunk, palette);
                        break;
                    case 16:
                        // A true palette at 16 bits writes raw indices. Grayscale is shifted so
                        // that the index range fills all 16 bits.
                        if (photometricInterpretation == 3) {
                            encoder = new PaletteEncoder16(info, width, height, rowsPerChunk, palette);
                        } else {
                            encoder = new ShiftedPaletteEncoder16(info, width, height, rowsPerChunk, palette);
                        }
                        break;
                }
            }
        } else if (bitsPerSample.length == 3) {
            // Only three equal depths of 8 or of 16 are handled here. Mixed depths leave the
            // encoder null.
            if (((bitsPerSample[0] & 0xffff) == 8) && ((bitsPerSample[1] & 0xffff) == 8) && ((bitsPerSample[2] & 0xffff) == 8)) {
                // Photometric 2 writes RGB and 6 writes YCbCr. Any other value leaves the encoder
                // null.
                if (photometricInterpretation == 2) {
                    if (predictor == 2) {
                        encoder = new DifferencingRgbEncoder8(info, width, height);
                    } else {
                        // Without prediction, the RGB path premultiplies by alpha and drops alpha,
                        // so each pixel takes three bytes.
                        encoder = new PremultipliedRgb24Encoder(info, width, height, rowsPerChunk);
                    }
                } else if (photometricInterpretation == 6) {
                    if (predictor == 2) {
                        // Converts to YCbCr and then differences the Y, Cb and Cr bytes along each
                        // row.
                        encoder = new PredictorRgbEncoder8(width, height, stripBitsPerSample, info);

                    } else {
                        // Converts to YCbCr with the base class's lookup table and writes the
                        // bytes without prediction.
                        encoder = new Rgb24TableEncoder(width, height, rowsPerChunk, info);
                    }
                }
            } else if (((bitsPerSample[0] & 0xffff) == 16) && ((bitsPerSample[1] & 0xffff) == 16) && ((bitsPerSample[2] & 0xffff) == 16)) {
                // 16-bit triplets are accepted only as RGB. YCbCr at 16 bits has no encoder in
                // this method.
                if (photometricInterpretation == 2) {
                    if (predictor == 2) {
                        encoder = new DifferencingRgb48Encoder(info, width, height, rowsPerChunk);
                    } else {
                        encoder = new Rgb48Encoder(info, width, height, rowsPerChunk);
                    }
                }
            }
        } else if (bitsPerSample.length == 4 && photometricInterpretation == 5) {
            // Four samples with photometric value 5 forces mode 0 before the encoder is built.
            info.removeTag(338);
            // Float32Encoder fixes its unit width at 32 bits, whatever the individual sample
            // depths say.
            encoder = new Float32Encoder(info, width, height, rowsPerChunk);
        } else if (bitsPerSample.length >= 4) {
            // The depth array is scanned twice, once for all 8 bits and once for all 16 bits. An
            // array that mixes depths matches neither scan, so the encoder stays null.
            boolean sameByteDepth = true;
            for (int bits : bitsPerSample) {
                if ((bits & 0xffff) != 8) {
                    sameByteDepth = false;
                    break;
                }
            }
            // When all samples are 8 bits, the encoder chosen here can still be replaced by the
            // 16-bit check below. Since both checks cannot be true for the same input, at most one
            // applies.
            if (sameByteDepth) {
                if (predictor == 2) {
                    // Both 8-bit encoders receive the sample count, which sets how many bytes each
                    // pixel advances the buffer.
                    encoder = new DifferencingRgbaEncoder8(info, width, height, stripBitsPerSample, bitsPerSample.length);
                } else {
                    encoder = new PixelStrideEncoder(info, width, height, rowsPerChunk, bitsPerSample.length, stripBitsPerSample);
                }
            }
            sameByteDepth = true;
            for (int bits : bitsPerSample) {
                if ((bits & 0xffff) != 16) {
                    sameByteDepth = false;
                    break;
                }
            }
            if (sameByteDepth) {
                if (predictor == 2) {
                    // The 16-bit encoders write each 8-bit channel into the high byte of a
                    // two-byte sample.
                    encoder = new DifferencingRgba16Encoder(info, width, height, rowsPerChunk, stripBitsPerSample, bitsPerSample.length);
                } else {
                    encoder = new Rgba8Encoder(info, width, height, rowsPerChunk, bitsPerSample.length, stripBitsPerSample);
                }
            }
        }
        // The error message lists every sample depth, for example "Unsupported bits per sample 8,
        // 8 count."
        if (encoder == null) {
            // The message is built only when no branch assigned an encoder, which covers
            // unsupported predictor, photometric and depth combinations alike.
            String bitsPerSamples = "Unsupported bits per sample ";
            for (int i1 = 0; i1 < bitsPerSample.length; i1++) {
                bitsPerSamples = StringUtil.concat(bitsPerSamples, bitsPerSample[i1]);
                if (i1 < bitsPerSample.length - 1)
                    bitsPerSamples = StringUtil.concat(bitsPerSamples, ", ");
            }
            bitsPerSamples = StringUtil.concat(bitsPerSamples, " count.");
            throw new JpegCodeException(bitsPerSamples);
        }
        return encoder;
    }

    protected static StripEncoder createTransformed(DataOptions info, int width, int height, int rowsPerChunk, RawDataSettings settings) {
        // Builds an encoder from raw-data settings. The choice of encoder is left entirely to
        // TransformedEncoderFactory.
        return TransformedEncoderFactory.create(info, width, height, rowsPerChunk, settings);
    }

    protected int getRowsPerStrip() {
        // Returns the strip row count held by the TiffRowDecoder base.
        return getStripRows();
    }

    /**
     * Writes four-sample pixels by passing the ARGB values through ColorConverter. The byte layout
     * is whatever the converter returns.
     */
    private static class Float32Encoder extends StripEncoder {
        private final ByteStream profile;

        public Float32Encoder(DataOptions info, int width, int height, int rowsPerChunk) {
            super(info, width, height, rowsPerChunk, 32);
            // The ICC profile is read once at construction. A null profile selects the no-profile
            // conversion in encodeRows.
            profile = info.getIccProfile();
        }

        @Override
        protected void encodeRows(int[] pixels, int offset, int count) {
            byte[] subpixels;
            if (profile == null) {
                subpixels = ColorConverter.blackToAlphaBytes(pixels, offset, count);
            } else {
                // When an ICC profile is present, colors are converted from sRGB into that
                // profile. Without one, black is mapped to alpha bytes.
                subpixels = ColorConverter.argbToBytes(pixels, offset, count, IccProfiles.loadSrgbProfile().getStream(), profile);
            }
            // The converter output is copied whole, so its length must fit in the space left in
            // the buffer.
            System.arraycopy(subpixels, 0, this.buffer, this.bufferPos, subpixels.length);
            // bufferPos moves by the converter's output length, so the base's free-space count
            // stays in step with what was copied.
            this.bufferPos += subpixels.length;
        }
    }

    /**
     * Writes the lookup result for each pixel as a raw 16-bit palette index, high byte first.
     */
    private static class PaletteEncoder16 extends StripEncoder {
        private final ItemCollection palette;
        private final CachedPaletteImage lookup;

        public PaletteEncoder16(DataOptions info, int width, int height, int rowsPerChunk, ItemCollection palette) {
            // Each index takes two bytes, matching the 16 bits per sample given to the base, so
            // free space is counted in indices.
            super(info, width, height, rowsPerChunk, 16);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }
            this.palette = palette;
            this.lookup = new CachedPaletteImage(palette);
        }

        @Override
        protected void encodeRows(int[] pixels, int offset, int count) {
            CachedPaletteImage lookup = this.lookup;
            byte[] buffer = this.buffer;
            int bufferPosition = this.bufferPos;
            for (int i = 0; i < count; i++) {
                int index = lookup.getCachedValue(pixels[offset++]);
                // The index is written high byte first. writeChunky swaps the bytes afterwards for
                // little-endian files.
                buffer[bufferPosition++] = (byte)((index >> 8) & 0xff);
                buffer[bufferPosition++] = (byte)(index & 0xff);
            }
            this.bufferPos = bufferPosition;
        }
    }

    /**
     * Writes 16-bit grayscale by shifting each palette index left until the index range fills 16
     * bits.
     */
    private static class ShiftedPaletteEncoder16 extends StripEncoder {
        private final ItemCollection palette;
        private final CachedPaletteImage lookup;

        public ShiftedPaletteEncoder16(DataOptions info, int width, int height, int rowsPerChunk, ItemCollection palette) {
            super(info, width, height, rowsPerChunk, 16);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }
            this.palette = palette;
            this.lookup = new CachedPaletteImage(palette);
        }

        @Override
        protected void encodeRows(int[] pixels, int offset, int count) {
            CachedPaletteImage lookup = this.lookup;
            byte[] buffer = this.buffer;
            int bufferPosition = this.bufferPos;
            // This scales an index of width bitsFor(size) up to 16 bits. Example: 256 entries
            // gives 8 bits, so the shift is 8 and index 255 becomes 0xFF00.
            int shift = 16 - bitsFor(lookup.size());
            for (int i = 0; i < count; i++) {
                // Example with a 16-entry palette: bitsFor gives 4 and the shift is 12, so index
                // 15 becomes 0xF000 and is written as F0 00.
                int v = (lookup.getCachedValue(pixels[offset++]) << shift) & 0xffff;
                buffer[bufferPosition++] = (byte)((v >> 8) & 0xff);
                buffer[bufferPosition++] = (byte)(v  & 0xff);
            }
            this.bufferPos = bufferPosition;
        }
    }

    /**
     * Combines the index shifting of ShiftedPaletteEncoder16 with horizontal differencing.
     * prevSample carries the last unshifted index across calls.
     */
    private static class DeltaShiftedPaletteEncoder16 extends StripEncoder {
        private final ItemCollection palette;
        private final CachedPaletteImage lookup;
        private int prevSample;

        public DeltaShiftedPaletteEncoder16(DataOptions info, int width, int height, int rowsPerChunk, ItemCollection palette) {
            super(info, width, height, rowsPerChunk, 16);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }
            this.palette = palette;
            this.lookup = new CachedPaletteImage(palette);
        }

        @Override
        protected void encodeRows(int[] pixels, int offset, int count) {
            CachedPaletteImage lookup = this.lookup;
            byte[] buffer = this.buffer;
            int bufferPosition = this.bufferPos;
            int previousSample = this.prevSample;
            int shift = 16 - bitsFor(lookup.size());
            // A local copy of pixelsLeft is counted down per pixel to find row ends. The base
            // reduces its own field only after encodeRows returns, so this copy is never written
            // back. Example: width 4 and pixelsLeft 8; after the fourth pixel the copy is 4, 4 % 4
            // is 0, and the fifth pixel is differenced against 0.
            long pixelsLeft = this.pixelsLeft;
            for (int i = 0; i < count; i++) {
                // Example with an 8-entry palette, where the shift is 13: index 5 followed by
                // index 3 gives -2 << 13, which masks to 0xC000.
                int sample = lookup.getCachedValue(pixels[offset++]); 
                // The horizontal difference is taken on the unshifted indices and shifted
                // afterwards. The masking wraps it modulo 2^16.
                int v = ((sample - previousSample) << shift) & 0xffff;
                buffer[bufferPosition++] = (byte)((v >> 8) & 0xff);
                buffer[bufferPosition++] = (byte)(v & 0xff);
                // The reference sample goes back to 0 at the end of each row, because pixelsLeft
                // is a whole number of rows.
                if (--pixelsLeft % this.width == 0)
                    previousSample = 0; 
                else 
                    previousSample = sample; 
            }
            this.bufferPos = bufferPosition;
            this.prevSample = previousSample;
        }
    }

    /**
     * Writes 8-bit palette indices with horizontal differencing, one row per chunk, and keeps the
     * last index in prevByte between calls.
     */
    private static class DeltaPaletteEncoder8 extends StripEncoder {
        private final ItemCollection palette;
        private byte prevByte;
        private final CachedPaletteImage lookup;

        public DeltaPaletteEncoder8(DataOptions info, int width, int height, ItemCollection palette) {
            // Rows per chunk is fixed at 1, so every chunk is one row and the reset in the
            // differencing step lines up with row ends.
            super(info, width, height, 1, 8);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }
            this.palette = palette;
            this.lookup = new CachedPaletteImage(palette);
        }

        @Override
        protected void encodeRows(int[] pixels, int offset, int count) {
            CachedPaletteImage lookup = this.lookup;
            byte[] buffer = this.buffer;
            int bufferPosition = this.bufferPos;
            byte prevByte = this.prevByte;
            for (int i = 0; i < count; i++) {
                // Only the low 8 bits of the lookup result are kept. Example of wrapping: 3 after
                // 250 is stored as 9, and decoding 250 + 9 modulo 256 gives 3 again.
                byte value = (byte)lookup.getCachedValue(pixels[offset++]);
                // The byte difference wraps modulo 256. Decoding adds it back to the previous
                // byte.
                buffer[bufferPosition++] = (byte) ((value & 0xff) - (prevByte & 0xff));
                prevByte = value;
            }
            this.bufferPos = bufferPosition;
            // pixelsLeft has not been reduced yet, so subtracting count tells whether this call
            // ends the row. If it does, the next row starts from 0.
            if ((this.pixelsLeft - count) == 0) {
                // Example with width 5 written as 3 and then 2 pixels: the first call sees 5 - 3 =
                // 2 and keeps its state, and the second sees 2 - 2 = 0 and resets.
                this.prevByte = 0;
            } else {
                this.prevByte = prevByte;
            }
        }
    }

    private static class PaletteEncoder8 extends StripEncoder {
        private final ItemCollection palette;
        private final CachedPaletteImage lookup;

        public PaletteEncoder8(DataOptions info, int width, int height, int rowsPerChunk, ItemCollection palette) {
            super(info, width, height, rowsPerChunk, 8);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }
            this.palette = palette;
            this.lookup = new CachedPaletteImage(palette);
        }

        @Override
        protected void encodeRows(int[] pixels, int offset, int count) {
            CachedPaletteImage lookup = this.lookup;
            byte[] buffer = this.buffer;
            int bufferPosition = this.bufferPos;
            for (int i = 0; i < count; i++) {
                // Only the low byte of the lookup result is stored, one byte per pixel.
                byte num = (byte)lookup.getCachedValue(pixels[offset++]);
                buffer[bufferPosition++] = num;
            }
            this.bufferPos = bufferPosition;
        }
    }

    /**
     * Packs two 4-bit palette indices per byte, high nibble first, and can stop in the middle of a
     * byte. bitPos and the partly written byte carry over to the next call.
     */
    private static class PaletteEncoder4 extends StripEncoder {
        private final ItemCollection palette;
        private final CachedPaletteImage lookup;

        public PaletteEncoder4(DataOptions info, int width, int height, int rowsPerChunk, ItemCollection palette) {
            super(info, width, height, rowsPerChunk, 4);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }
            this.palette = palette;
            this.lookup = new CachedPaletteImage(palette);
        }

        @Override
        protected void encodeRows(int[] pixels, int offset, int count) {
            CachedPaletteImage lookup = this.lookup;
            byte[] buffer = this.buffer;
            int bufferPosition = this.bufferPos;
            // bitPos is the highest free bit of the current byte, 7 or 3 for 4-bit samples.
            int offsetInByte = this.bitPos;
            // Example from bitPos 7 with 3 pixels: the first pass fits 2 nibbles at shifts 4 and 0
            // and wraps to bit 7 of the next byte. The second pass writes 1 nibble at shift 4,
            // which leaves bitPos at 3.
            while (count > 0) {
                // This is how many nibbles still fit in the current byte: 2 at bit 7 and 1 at bit
                // 3.
                int pixelsCount = MathUtil.min((offsetInByte + 1) >> 2, count);
                // The current byte is read first so that a nibble written by an earlier call is
                // kept.
                byte num = this.buffer[bufferPosition];
                for (int i = 0; i < pixelsCount; i++) {
                    int index = lookup.getCachedValue(pixels[offset++]);
                    // shiftCount is 4 for the high nibble and 0 for the low nibble.
                    int shiftCount = offsetInByte - 3;
                    // The target nibble is cleared and then the index is ORed in at bits
                    // (offsetInByte-3)..offsetInByte. The high nibble is filled first.
                    num = (byte) ((byte)((byte)(num & 0xff) & ((byte) ~(0x0f << shiftCount) & 0xff))|  ((byte) (index << shiftCount) & 0xff));
                    offsetInByte -= 4;
                }
                buffer[bufferPosition] = num;
                count -= pixelsCount;
                if (offsetInByte < 0) {
                    // A full byte moves bufferPos on. A half-filled byte keeps bufferPos on the
                    // same byte, so the base can either flush it or continue it.
                    offsetInByte = 7;
                    bufferPosition++;
                }
            }
            this.bufferPos = bufferPosition;
            this.bitPos = offsetInByte;
        }
    }

    /**
     * Packs one bit per pixel, most significant bit first, and continues inside a partly filled
     * byte across calls.
     */
    private static class PaletteEncoder1 extends StripEncoder {
        private final ItemCollection palette;
        private final CachedPaletteImage lookup;

        public PaletteEncoder1(DataOptions info, int width, int height, int rowsPerChunk, ItemCollection palette) {
            super(info, width, height, rowsPerChunk, 1);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }
            this.palette = palette;
            this.lookup = new CachedPaletteImage(palette);
        }

        @Override
        protected void encodeRows(int[] pixels, int offset, int count) {
            CachedPaletteImage lookup = this.lookup;
            byte[] buffer = this.buffer;
            int bufferPosition = this.bufferPos;
            int offsetInByte = this.bitPos;
            while (count > 0) {
                // At most offsetInByte + 1 bits are left in the current byte. They are filled from
                // the most significant bit down.
                int pixelsCount = MathUtil.min(offsetInByte + 1, count);
                // The current byte is read back so that bits written by an earlier call stay. Each
                // new bit is then set or cleared explicitly.
                byte num = buffer[bufferPosition];
                for (int i = 0; i < pixelsCount; i++) {
                    int index = lookup.getCachedValue(pixels[offset++]);
                    // Example: at offsetInByte 5 the mask is 0x20. Index 1 sets that bit and any
                    // other index clears it.
                    byte mask = (byte)((1 << offsetInByte));
                    // Only index 1 sets the bit. Every other index clears it.
                    if (index == 1) {
                        num = (byte)(num & 0xff | (byte)(mask & 0xFF));
                    } else {
                        num = (byte)(num & 0xff & (byte)(~(byte)(mask & 0xff)) & 0xFF);
                    }
                    --offsetInByte;
                }
                buffer[bufferPosition] = num;
                count -= pixelsCount;
                // After bit 0 is written, the position wraps to bit 7 of the next byte.
                if (offsetInByte < 0) {
                    offsetInByte = 7;
                    bufferPosition++;
                }
            }
            this.bufferPos = bufferPosition;
            this.bitPos = offsetInByte;
        }
    }

    /**
     * Converts RGB to YCbCr through the base's offsetTable and writes horizontally differenced Y,
     * Cb and Cr bytes, one row per chunk.
     */
    private static class PredictorRgbEncoder8 extends RgbToYCbCrBase {
        private byte prevRed;
        private byte prevGreen;
        private byte prevBlue;

        public PredictorRgbEncoder8(int width, int height, int stride, DataOptions info) {
            super(width, height, 1, stride, info);
            // Rows per chunk is 1, so pixelsLeft is one row and the reset below happens once per
            // row.
            this.pixelsLeft = width;
        }

        @Override
        protected void encodeRows(int[] pixels, int offset, int count) {
            int minValue = 0;
            int maxValue = 255;
            int[] table = this.offsetTable;
            byte[] buffer = this.buffer;
            int bufferPos = this.bufferPos;
            byte prevRed = this.prevRed;
            byte prevGreen = this.prevGreen;
            byte prevBlue = this.prevBlue;
            for (int i = 0; i < count; i++) {
                int pixel = pixels[offset++];
                // Alpha is ignored, and only the three color bytes feed the conversion.
                byte r = (byte) ((pixel >> 16) & 0xff); 
                byte g = (byte) ((pixel >> 8) & 0xff); 
                byte b = (byte) (pixel & 0xff); 
                // Each channel has a 256-entry slice in offsetTable. The partial products are
                // summed in fixed point with 16 fractional bits, then shifted down.
                int y = table[(r & 0xff) + 0] + table[(g & 0xff) + 256] + table[(b & 0xff) + 512] >> 16;
                // Cb is read from the table slices at 1536, 1792 and 2048, and Cr from those at
                // 768, 1024 and 1280. The table order is therefore Y, Cr, Cb, while the output
                // order is Y, Cb, Cr.
                int cb = table[(r & 0xff) + 1536] + table[(g & 0xff) + 1792] + table[(b & 0xff) + 2048] >> 16;
                int cr = table[(r & 0xff) + 768] + table[(g & 0xff) + 1024] + table[(b & 0xff) + 1280] >> 16;
                // Each value is clamped to 0..255 before it is differenced, so a table sum outside
                // the byte range cannot wrap.
                if (y < 0)
                    y = 0;
                else if (y > 255)
                    y = 255; 
                if (cb < 0)
                    cb = 0;
                else if (cb > 255)
                    cb = 255; 
                if (cr < 0)
                    cr = 0;
                else if (cr > 255)
                    cr = 255; 
                // The prev fields hold the last Y, Cb and Cr values, not RGB, despite their names.
                // The differences wrap modulo 256.
                buffer[bufferPos++] = (byte)(((byte)y & 0xff) - (prevRed & 0xff));
                // Example: Cb 10 after Cb 20 is stored as 246, and adding it back modulo 256
                // restores 10.
                buffer[bufferPos++] = (byte)(((byte)cb & 0xff) - (prevGreen & 0xff));
                buffer[bufferPos++] = (byte)(((byte)cr & 0xff) - (prevBlue & 0xff));
                prevRed = (byte) y; 
                prevGreen = (byte) cb; 
                prevBlue = (byte) cr; 
            }
            this.bufferPos = bufferPos;
            // This is the same row-end test as in the other one-row differencing encoders. The
            // base has not yet subtracted count, so a zero difference means this call finished the
            // row.
            if ((this.pixelsLeft - count) == 0)
            {
                this.prevRed = 0;
                this.prevGreen = 0;
                this.prevBlue = 0;
            }
            else
            {
                this.prevRed = prevRed;
                this.prevGreen = prevGreen;
                this.prevBlue = prevBlue;
            }
        }
    }

    /**
     * Composites ARGB onto the options' background color, converts the result to YCbCr and writes
     * each value as a 16-bit sample.
     */
    private static class Rgba48Encoder extends RgbToYCbCrBase {
        public Rgba48Encoder(int width, int height, int rowsPerChunk, DataOptions info) {
            super(width, height, rowsPerChunk, 48, info);
        }

        @Override
        protected void encodeRows(int[] pixels, int offset, int count) {
            int minValue = 0;
            int maxValue = 255;
            int[] table = this.offsetTable;
            byte[] buffer = this.buffer;
            int bufferPos = this.bufferPos;
            // The background channels are fetched once per call and masked to 0..255.
            int bgRed = this.tiffInfo.getBackgroundColor().getRed() & 0xff;
            int bgGreen = this.tiffInfo.getBackgroundColor().getGreen() & 0xff;
            int bgBlue = this.tiffInfo.getBackgroundColor().getBlue() & 0xff;

            for (int i = 0; i < count; i++) {
                int pixel = pixels[offset++];
                int alpha = (pixel >> 24) & 0xff;
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;

                // 合成到背景色
                r = ((r * alpha) + bgRed * (255 - alpha)) / 255;
                // Example: g 200 with alpha 128 over a background of 0 gives 25600 / 255 = 100.
                // Alpha 255 keeps the pixel, and alpha 0 gives the background.
                g = ((g * alpha) + bgGreen * (255 - alpha)) / 255;
                b = ((b * alpha) + bgBlue * (255 - alpha)) / 255;

                // Same table layout as PredictorRgbEncoder8: Y from the slices at 0, 256 and 512,
                // Cb from 1536, 1792 and 2048, and Cr from 768, 1024 and 1280.
                int y = table[r + 0] + table[g + 256] + table[b + 512] >> 16;
                int cb = table[r + 1536] + table[g + 1792] + table[b + 2048] >> 16;
                int cr = table[r + 768] + table[g + 1024] + table[b + 1280] >> 16;

                if (y < 0)
                    y = 0;
                else if (y > 255)
                    y = 255;
                if (cb < 0)
                    cb = 0;
                else if (cb > 255)
                    cb = 255;
                if (cr < 0)
                    cr = 0;
                else if (cr > 255)
                    cr = 255;

                // This takes 6 bytes per pixel: each 8-bit value is put in the high byte of a
                // 16-bit sample and the low byte is 0.
                buffer[bufferPos] = (byte)y;
                buffer[bufferPos + 1] = 0;
                buffer[bufferPos + 2] = (byte)cb;
                buffer[bufferPos + 3] = 0;
                buffer[bufferPos + 4] = (byte)cr;
                buffer[bufferPos + 5] = 0;
                bufferPos += 6;
            }
            this.bufferPos = bufferPos;
        }
    }

    /**
     * Converts RGB to YCbCr with the base's table and writes three plain bytes per pixel. Alpha is
     * ignored and nothing is differenced.
     */
    private static class Rgb24TableEncoder extends RgbToYCbCrBase {
        public Rgb24TableEncoder(int width, int height, int rowsPerChunk, DataOptions info) {
            super(width, height, rowsPerChunk, 24, info);
        }

        @Override
        protected void encodeRows(int[] pixels, int offset, int count) {
            int minValue = 0;
            int maxValue = 255;
            int[] table = this.offsetTable;
            byte[] buffer = this.buffer;
            int bufferPos = this.bufferPos;

            for (int i = 0; i < count; i++) {
                int pixel = pixels[offset++];
                // The byte cast followed by the mask leaves a value in 0..255, which indexes a
                // 256-entry table slice.
                int r = ((byte) ((pixel >> 16) & 0xff)) & 0xff; 
                int g = ((byte) ((pixel >> 8) & 0xff)) & 0xff; 
                int b = ((byte) (pixel & 0xff)) & 0xff; 

                int y = table[r + 0] + table[g + 256] + table[b + 512] >> 16;
                int cb = table[r + 1536] + table[g + 1792] + table[b + 2048] >> 16;
                int cr = table[r + 768] + table[g + 1024] + table[b + 1280] >> 16;

                // Clamping keeps the stored byte from wrapping when the fixed-point sums land
                // outside 0..255.
                if (y < 0)
                    y = 0;
                else if (y > 255)
                    y = 255;
                if (cb < 0)
                    cb = 0;
                else if (cb > 255)
                    cb = 255;
                if (cr < 0)
                    cr = 0;
                else if (cr > 255)
                    cr = 255;

                buffer[bufferPos++] = (byte) y; 
                buffer[bufferPos++] = (byte) cb; 
                buffer[bufferPos++] = (byte) cr; 
            }
            this.bufferPos = bufferPos;
        }
    }

    /**
     * Writes R, G, B and alpha as 16-bit samples holding horizontal differences. The color
     * channels are premultiplied by alpha first when the options report one extra sample.
     */
    private static class DifferencingRgba16Encoder extends StripEncoder {
        private final int channels;
        private byte prevAlpha;
        private byte prevRed;
        private byte prevGreen;
        private byte prevBlue;

        private final boolean premultiplied;

        public DifferencingRgba16Encoder(DataOptions info, int width, int height, int rowsPerChunk, int bitsPerSample, int channels) {
            super(info, width, height, rowsPerChunk, bitsPerSample);
            this.channels = channels;
            // 检查 Alpha 预乘
            this.premultiplied = this.tiffInfo.getExtraSamplesCount() == 1;
        }

        @Override
        protected void encodeRows(int[] pixels, int offset, int count) {
            byte[] buffer = this.buffer;
            int bufferPosition = this.bufferPos;
            // Each channel takes 2 bytes. The writes below fill 8 bytes, which matches 4 channels.
            int channels = this.channels * 2;
            byte prevRed = this.prevRed;
            byte prevGreen = this.prevGreen;
            byte prevBlue = this.prevBlue;
            byte prevAlpha = this.prevAlpha;
            long pixelsLeft = this.pixelsLeft;

            for (int i = 0; i < count; i++) {
                int pixel = pixels[offset++];
                int alpha = (pixel >> 24) & 0xff;
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                // Premultiplication uses integer division and truncates: r 200 with alpha 128
                // gives 100. The premultiplied value, not the original, becomes the next
                // prediction.
                if (this.premultiplied) {
                    r = (r * alpha) / 255;
                    g = (g * alpha) / 255;
                    b = (b * alpha) / 255;
                }
                // Differences are stored in the high byte of each 16-bit sample, and the low byte
                // is always 0.
                buffer[bufferPosition] = (byte)(r - (prevRed & 0xff));
                // Example: r 10 after r 20 gives (byte)-10, which is stored as F6 00.
                buffer[bufferPosition + 1] = 0;
                buffer[bufferPosition + 2] = (byte)(g - (prevGreen & 0xff));
                buffer[bufferPosition + 3] = 0;
                buffer[bufferPosition + 4] = (byte)(b - (prevBlue & 0xff));
                buffer[bufferPosition + 5] = 0;
                buffer[bufferPosition + 6] = (byte)(alpha - (prevAlpha & 0xff));
                buffer[bufferPosition + 7] = 0;
                bufferPosition += channels;

                // The local counter drops before the test, so a result that is a multiple of width
                // means the pixel just written ended a row.
                --pixelsLeft;
                // Prediction starts again at 0 at every row boundary, which is seen through the
                // pixelsLeft counter.
                if (pixelsLeft % this.width == 0) {
                    prevAlpha = 0;
                    prevRed = 0;
                    prevGreen = 0;
                    prevBlue = 0;
                } else {
                    prevAlpha = (byte)alpha;
                    prevRed = (byte)r;
                    prevGreen = (byte)g;
                    prevBlue = (byte)b;
                }
            }

            // Only the predictor state is written back. The base reduces pixelsLeft itself after
            // this call.
            this.bufferPos = bufferPosition;
            this.prevRed = prevRed;
            this.prevGreen = prevGreen;
            this.prevBlue = prevBlue;
            this.prevAlpha = prevAlpha;
        }
    }

    /**
     * Writes RGB as 16-bit samples holding horizontal differences. Alpha is dropped, and the prev
     * fields are plain ints, which the byte cast wraps.
     */
    private static class DifferencingRgb48Encoder extends StripEncoder {
        private int prevRed;
        private int prevGreen;
        private int prevBlue;

        public DifferencingRgb48Encoder(DataOptions info, int width, int height, int rowsPerChunk) {
            super(info, width, height, rowsPerChunk, 48);
        }

        @Override
        protected void encodeRows(int[] pixels, int offset, int count) {
            byte[] buffer = this.buffer;
            int bufferPosition = this.bufferPos;
            int prevRed = this.prevRed;
            int prevGreen = this.prevGreen;
            int prevBlue = this.prevBlue;
            long pixelsLeft = this.pixelsLeft;

            for (int i = 0; i < count; i++) {
                int pixel = pixels[offset++];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;

                // Components are only 8 bits wide, so each difference goes in the high byte with a
                // 0 low byte.
                buffer[bufferPosition + 0] = (byte)(r - prevRed);
                buffer[bufferPosition + 1] = 0;
                buffer[bufferPosition + 2] = (byte)(g - prevGreen);
                buffer[bufferPosition + 3] = 0;
                buffer[bufferPosition + 4] = (byte)(b - prevBlue);
                buffer[bufferPosition + 5] = 0;

                bufferPosition += 6;
                pixelsLeft--;

                // Example with width 3 and pixelsLeft 6: the third pixel leaves the counter at 3,
                // so the fourth pixel is differenced against 0.
                if (pixelsLeft % width == 0) {
                    prevRed = 0; prevGreen = 0; prevBlue = 0;
                } else {
                    prevRed = r; prevGreen = g; prevBlue = b;
                }
            }

            this.bufferPos = bufferPosition;
            this.prevRed = prevRed;
            this.prevGreen = prevGreen;
            this.prevBlue = prevBlue;
        }
    }

    /**
     * Writes RGB as 16-bit samples, with each 8-bit channel in the high byte and 0 in the low
     * byte, and drops alpha. As with the other 16-bit data, the base swaps each byte pair for
     * little-endian files.
     */
    public static class Rgb48Encoder extends StripEncoder {
        public Rgb48Encoder(DataOptions info, int width, int height, int rowsPerChunk) {
            super(info, width, height, rowsPerChunk, 48);
        }

        @Override
        protected void encodeRows(int[] pixels, int offset, int count) {
            byte[] buffer = this.buffer;
            int bufferPosition = this.bufferPos;
            for (int i = 0; i < count; i++) {
                int pixel = pixels[offset++];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                buffer[bufferPosition + 0] = (byte)r;
                buffer[bufferPosition + 1] = 0;
                buffer[bufferPosition + 2] = (byte)g;
                buffer[bufferPosition + 3] = 0;
                buffer[bufferPosition + 4] = (byte)b;
                buffer[bufferPosition + 5] = 0;
                bufferPosition += 6;
            }
            this.bufferPos = bufferPosition;
        }
    }

    /**
     * Writes three bytes per pixel with color premultiplied by alpha. Alpha itself is not stored,
     * and alpha 0 turns any pixel black.
     */
    private static class PremultipliedRgb24Encoder extends StripEncoder {
        public PremultipliedRgb24Encoder(DataOptions info, int width, int height, int rowsPerChunk) {
            super(info, width, height, rowsPerChunk, 24);
        }

        @Override
        protected void encodeRows(int[] pixels, int offset, int count) {
            byte[] buffer = this.buffer;
            int bufferPosition = this.bufferPos;
            for (int i = 0; i < count; i++) {
                int pixel = pixels[offset++];
                // Colors are premultiplied by alpha in floating point and truncated. Example: r
                // 200, alpha 128 gives 100.
                float a = ((pixel >> 24) & 0xff) / 255.0F;
                byte r = (byte)(int)(((pixel >> 16) & 0xff) * a);
                byte g = (byte)(int)(((pixel >> 8) & 0xff) * a);
                byte b = (byte)(int)((pixel & 0xff) * a);
                buffer[bufferPosition++] = r;
                buffer[bufferPosition++] = g;
                buffer[bufferPosition++] = b;
            }
            this.bufferPos = bufferPosition;
        }
    }

    /**
     * Base for differencing encoders with one row per chunk. Their previous-pixel state carries
     * across calls and goes back to 0 at the end of each row.
     */
    private static abstract class DifferencingEncoder extends StripEncoder {
        /**
         * Last written value of each channel. encodeRows reads these at its start and stores them
         * back at its end.
         */
        protected byte prevRed;
        protected byte prevGreen;
        protected byte prevBlue;
        protected byte prevAlpha;

        protected DifferencingEncoder(DataOptions info, int width, int height, int bitsPerSample) {
            super(info, width, height, 1, bitsPerSample);
            this.pixelsLeft = width;
        }

        /**
         * This must be called before writeChunky takes count away from pixelsLeft. At that point,
         * pixelsLeft - count == 0 means that the row just finished.
         */
        protected final void resetIfDone(int rowCount) {
            // Example with width 6 written as 4 and then 2 pixels: the first call sees 6 - 4 and
            // keeps the state, and the second sees 2 - 2 and clears it.
            if (this.pixelsLeft - rowCount == 0) {
                this.prevAlpha = 0;
                this.prevRed = 0;
                this.prevGreen = 0;
                this.prevBlue = 0;
            }
        }
    }

    /**
     * Differences the R, G, B and alpha bytes along each row and relies on DifferencingEncoder to
     * clear the state at row ends.
     */
    private static class DifferencingRgbaEncoder8 extends DifferencingEncoder {
        private final int channels;

        public DifferencingRgbaEncoder8(DataOptions info, int width, int height, int bitsPerSample, int channels) {
            super(info, width, height, bitsPerSample);
            this.channels = channels;
        }

        @Override
        protected void encodeRows(int[] pixels, int offset, int count) {
            byte[] buffer = this.buffer;
            int bufferPosition = this.bufferPos;
            byte red = this.prevRed;
            byte green = this.prevGreen;
            byte blue = this.prevBlue;
            byte alpha = this.prevAlpha;

            for (int i = 0; i < count; i++) {
                int pixel = pixels[offset++];
                // The byte cast keeps the low eight bits of pixel >> 24, which are the alpha bits.
                byte a = (byte)(pixel >> 24);
                byte r = (byte)((pixel >> 16) & 0xff);
                byte g = (byte)((pixel >> 8) & 0xff);
                byte b = (byte)(pixel & 0xff);

                // The output order is R, G, B and then alpha, each a difference wrapped modulo
                // 256.
                buffer[bufferPosition] = (byte)((r & 0xFF) - (red & 0xFF));
                buffer[bufferPosition + 1] = (byte)((g & 0xFF) - (green & 0xFF));
                buffer[bufferPosition + 2] = (byte)((b & 0xFF) - (blue & 0xFF));
                buffer[bufferPosition + 3] = (byte)((a & 0xFF) - (alpha & 0xFF));

                // Only 4 bytes are written, but the step is the channel count, so extra channels
                // after alpha are left as they were.
                bufferPosition += this.channels;
                alpha = a;
                red = r;
                green = g;
                blue = b;
            }

            this.bufferPos = bufferPosition;
            this.prevRed = red;
            this.prevGreen = green;
            this.prevBlue = blue;
            this.prevAlpha = alpha;
            // The reset runs after the state is stored, so at a row end it overrides the values
            // just saved.
            this.resetIfDone(count);
        }
    }

    /**
     * Writes R, G, B and alpha as 16-bit samples, each 8-bit value in the high byte. It
     * premultiplies under the same condition as DifferencingRgba16Encoder, but it stores plain
     * values instead of differences.
     */
    private static class Rgba8Encoder extends StripEncoder {
        private final int channels;
        private final boolean premultiplied;

        public Rgba8Encoder(DataOptions info, int width, int height, int rowsPerChunk, int channels, int bitsPerSample) {
            super(info, width, height, rowsPerChunk, bitsPerSample);
            this.channels = channels;
            this.premultiplied = this.tiffInfo.getExtraSamplesCount() == 1;
        }

        @Override
        protected void encodeRows(int[] pixels, int offset, int count) {
            byte[] buffer = this.buffer;
            int bufferPosition = this.bufferPos;
            // The step is two bytes per channel while eight bytes are written per pixel, so the
            // layout lines up when there are four channels.
            int channels = this.channels * 2;

            for (int i = 0; i < count; i++) {
                int pixel = pixels[offset++];
                int alpha = (pixel >> 24) & 0xff;
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;

                // 关联 Alpha 时预乘颜色分量
                if (this.premultiplied) {
                    // Integer premultiplication truncates: r 100 with alpha 3 gives 300 / 255 = 1.
                    r = (r * alpha) / 255;
                    g = (g * alpha) / 255;
                    b = (b * alpha) / 255;
                }

                // 16位（每分量）
                buffer[bufferPosition] = (byte)r;
                buffer[bufferPosition + 1] = 0;
                buffer[bufferPosition + 2] = (byte)g;
                buffer[bufferPosition + 3] = 0;
                buffer[bufferPosition + 4] = (byte)b;
                buffer[bufferPosition + 5] = 0;
                buffer[bufferPosition + 6] = (byte)alpha;
                buffer[bufferPosition + 7] = 0;
                bufferPosition += channels;
            }
            this.bufferPos = bufferPosition;
        }
    }

    /**
     * Writes R, G, B and alpha as raw bytes and advances by pixelStride bytes per pixel.
     * createEncoder passes the sample count as the stride, one byte per 8-bit sample.
     */
    private static class PixelStrideEncoder extends StripEncoder {
        private final int pixelStride;

        public PixelStrideEncoder(DataOptions info, int width, int height, int rowsPerChunk, int pixelStride, int bitsPerSample) {
            super(info, width, height, rowsPerChunk, bitsPerSample);
            this.pixelStride = pixelStride;
        }

        @Override
        protected void encodeRows(int[] pixels, int offset, int count) {
            byte[] buffer = this.buffer;
            int bufferPosition = this.bufferPos;

            for (int i = 0; i < count; i++) {
                int pixel = pixels[offset++];
                byte alpha = (byte)(pixel >> 24);
                byte red = (byte)((pixel >> 16) & 0xff);
                byte green = (byte)((pixel >> 8) & 0xff);
                byte blue = (byte)(pixel & 0xff);

                buffer[bufferPosition] = red;
                buffer[bufferPosition + 1] = green;
                buffer[bufferPosition + 2] = blue;
                buffer[bufferPosition + 3] = alpha;

                // Only 4 bytes are written per pixel. Any bytes past 4 in the stride keep their
                // earlier contents.
                bufferPosition += this.pixelStride;
            }
            this.bufferPos = bufferPosition;
        }
    }

    /**
     * Differences the R, G and B bytes along each row, three bytes per pixel, with alpha ignored.
     * The base clears the state at row ends.
     */
    private static class DifferencingRgbEncoder8 extends DifferencingEncoder {
        public DifferencingRgbEncoder8(DataOptions info, int width, int height) {
            super(info, width, height, 24);
        }

        @Override
        protected void encodeRows(int[] pixels, int offset, int count) {
            byte[] buffer = this.buffer;
            int bufferPosition = this.bufferPos;
            byte red = this.prevRed;
            byte green = this.prevGreen;
            byte blue = this.prevBlue;

            for (int i = 0; i < count; i++) {
                int pixel = pixels[offset++];
                byte r = (byte)((pixel >> 16) & 0xff);
                byte g = (byte)((pixel >> 8) & 0xff);
                byte b = (byte)(pixel & 0xff);
                buffer[bufferPosition] = (byte)((r & 0xff) - (red & 0xff));
                buffer[bufferPosition + 1] = (byte)((g & 0xff) - (green & 0xff));
                buffer[bufferPosition + 2] = (byte)((b & 0xff) - (blue & 0xff));
                bufferPosition += 3;
                red = r;
                green = g;
                blue = b;
            }

            this.bufferPos = bufferPosition;
            this.prevRed = red;
            this.prevGreen = green;
            this.prevBlue = blue;
            this.resetIfDone(count);
        }
    }

    /**
     * Holds one chunk's buffer and the counters that decide how many pixels each encodeRows call
     * receives and when the chunk is flushed. Subclasses only turn pixels into buffer bytes.
     */
    public static abstract class StripEncoder {
        /**
         * Pixels per row. The differencing encoders also use it as the unit for their row-end
         * tests.
         */
        protected int width;
        /**
         * Rows of the whole image not yet flushed. It caps the size of the last chunk.
         */
        private int rowsLeft;
        /**
         * Bits per encoding unit: a single sample for palette data, but a whole pixel for most
         * color encoders. All free-space arithmetic divides by it.
         */
        private int bitsPerSample;
        /**
         * Pixels still needed to finish the current chunk. The base subtracts each encoded slice
         * only after encodeRows returns.
         */
        protected long pixelsLeft;
        /**
         * Rows gathered before each flush. setup lowers it to 1 when rows do not end on a byte
         * boundary.
         */
        private int rowsPerChunk;
        /**
         * Holds one chunk of encoded rows and is reused after every flush.
         */
        protected byte[] buffer;
        protected int bufferPos;
        /**
         * Highest free bit in buffer[bufferPos], where 7 means that byte is untouched. Only the
         * sub-byte encoders move it.
         */
        protected int bitPos;
        protected DataOptions tiffInfo;
        /**
         * Set once in the constructor. Chunky writing repacks every flushed chunk when it is true,
         * while planar writing subsamples only the two chroma planes.
         */
        private boolean reencode;

        protected StripEncoder(DataOptions tiffInfo, int width, int height, int rowsPerChunk, int bitsPerSample) {
            this.tiffInfo = tiffInfo;
            // YCbCr data is repacked into subsampled layout on flush, except under compression 6
            // or 7.
            this.reencode = this.tiffInfo.getPhotometricInterpretation() == 6 
                && (this.tiffInfo.getCompression() != 7 
                && this.tiffInfo.getCompression() != 6);
            this.setup(width, height, rowsPerChunk, bitsPerSample);
        }

        public final void writeInts(int[] pixels, BlockSink bytesSink) {
            // Planar configuration 1 interleaves the samples of each pixel, and 2 stores each
            // sample in its own plane. Any other value writes nothing.
            switch (this.tiffInfo.getPlanarConfiguration()) {
                case 1:
                    this.writeChunky(pixels, bytesSink);
                    break;
                case 2:
                    this.writePlanar(pixels, bytesSink);
                    break;
            }
        }

        public final void writeBytes(byte[] pixels, BlockSink bytesSink) {
            switch (this.tiffInfo.getPlanarConfiguration()) {
                case 1:
                    this.writeChunky(pixels, bytesSink);
                    break;
                case 2:
                    this.writePlanar(pixels, bytesSink);
                    break;
            }
        }

        /**
         * Returns the smallest number of bits that can hold the given count of values, that is
         * ceil(log2(value)). Examples: 16 gives 4 and 17 gives 5. Values 0 and 1 give 0.
         */
        protected static int bitsFor(int value) {
            int c = 0;
            int idx = 1;
            while (idx < value) {
                idx <<= 1;
                c++;
            }
            // For a power of two the loop ends with idx equal to value, so c is the exponent: 256
            // gives 8.
            return idx == value ? c : c + 1;
        }

        protected abstract void encodeRows(int[] pixels, int offset, int count);

        /**
         * The base version throws, so byte input through writeBytes works only with an encoder
         * that overrides this.
         */
        protected void encodeBytes(byte[] pixels, int offset, int count) {
            throw new NotImplementedException();
        }

        private long nextChunkSize(long left) {
            // Free space is counted in samples, not bytes. The already-used high bits of a partly
            // filled byte (7 - bitPos) are taken off first. Example: 10 bytes left, bitPos 3, 4
            // bits per sample gives (80 - 4) / 4 = 19 samples. The result is also capped by
            // pixelsLeft, so one call never crosses the end of the current chunk of rows.
            return MathUtil.min(MathUtil.min(left, (((long)this.buffer.length - this.bufferPos) * 8 - (7 - this.bitPos)) / this.bitsPerSample), this.pixelsLeft);
        }

        /**
         * Called from the constructor and again before each plane in writePlanar. Every call
         * resets bitPos to 7 and allocates a fresh buffer. rowsLeft starts as the image height
         * passed to the constructor.
         */
        private void setup(int width, int rowsLeft, int rowsPerChunk, int bitsPerSample) {
            this.bitPos = 7;
            this.bitsPerSample = bitsPerSample;
            this.width = width;
            this.rowsPerChunk = rowsPerChunk;
            this.rowsLeft = rowsLeft;
            // When a row does not end on a byte boundary, each row is flushed on its own so that
            // every row starts at bit 7 of a fresh byte. Example: width 3 at 1 bit per sample is 3
            // bits, so rowsPerChunk is forced to 1.
            if (((width * bitsPerSample) % 8) != 0) {
                this.rowsPerChunk = 1;
            }
            // The first chunk's budget is rowsPerChunk whole rows. Later budgets are recomputed
            // after each flush from the rows still left.
            this.pixelsLeft = (long)this.rowsPerChunk * width;
            // pixelsLeft is a long, so the product cannot overflow before this limit check.
            if (this.pixelsLeft >= 4294967295L) {
                throw new JpegCodeException(StringUtil.format("The total count of pixels can't exceed {0}", new Object[] { Long.valueOf(4294967295L) })); 
            }
            long maxValue = 4294967295L;
            // Each row is rounded up to whole bytes before it is multiplied by the row count.
            // Example: width 3 at 4 bits gives (12 + 7) / 8 = 2 bytes per row.
            long totalBytes = ((width * bitsPerSample + 7) / 8) * this.rowsPerChunk;
            if (totalBytes > 4294967295L) {
                throw new JpegCodeException(StringUtil.format("The total buffer lenght {0} exceeds {1} bytes.", new Object[] { Long.valueOf(totalBytes), Long.valueOf(4294967295L) }));
            }
            this.buffer = AllocatorFactory.cached(0).create((int)totalBytes);
            // The buffer must hold at least one sample, otherwise nextChunkSize would return 0 and
            // the write loops would emit nothing.
            if ((this.buffer.length *8) / bitsPerSample == 0) { 
                throw new JpegCodeException("The buffer allocated is too small. Cannot continue execution."); 
            }
        }

        private void writeChunky(Object pixels, BlockSink basicDataWriter) {
            long pixelIdx = 0;
            // Exactly one of the two casts is expected to succeed, and the array type picks
            // encodeRows or encodeBytes for every slice.
            int[] ints = TypeCast.as(pixels, int[].class);
            byte[] bytes = TypeCast.as(pixels, byte[].class);
            if (bytes == null && ints == null) {
                throw new ArgumentNullException("ConvertChunkyData - Input pixels is null"); 
            }
            long pixelCount = ints == null ? bytes.length : ints.length;
            long bufferSize = this.buffer.length;
            // Only the first sample's depth decides byte swapping, so all samples are treated as
            // sharing it.
            final int bitsPerSampleSlice = this.tiffInfo.getBitsPerSample()[0] & 0xffff;
            int byteOrder = this.tiffInfo.getByteOrder();
            // Each pass encodes the largest slice that fits in both the buffer and the current
            // chunk. The loop ends when no input is left or when the last chunk's budget has
            // reached 0.
            for (long chunkLength = nextChunkSize(pixelCount - pixelIdx); chunkLength > 0; chunkLength = nextChunkSize(pixelCount - pixelIdx)) {
                if (ints != null) {
                    this.encodeRows(ints, (int)pixelIdx, (int)chunkLength);
                } else {
                    this.encodeBytes(bytes, (int)pixelIdx, (int)chunkLength);
                }
                pixelIdx += chunkLength;
                // pixelsLeft is reduced only after encodeRows returns, which is the order the
                // row-end tests in the differencing encoders depend on.
                this.pixelsLeft -= chunkLength;
                // Same free-space formula as nextChunkSize, recomputed after the slice has been
                // written.
                long freeSamples = ((bufferSize - this.bufferPos) * 8 - (7 - this.bitPos)) / this.bitsPerSample;
                // The buffer is flushed when the current chunk of rows is complete or when not
                // even one more sample fits.
                if (this.pixelsLeft == 0 || freeSamples == 0) {
                    if (this.pixelsLeft == 0) {
                        // A partly filled last byte still has to be written, so it is counted by
                        // moving bufferPos past it.
                        if (this.bitPos != 7) {
                            // Example: three 1-bit pixels leave bitPos at 4, so bufferPos moves
                            // from 0 to 1 and the single partial byte is written.
                            this.bufferPos++;
                        }
                    }
                    // partialBuffer starts as the live buffer, so the byte swap below changes the
                    // buffer in place unless the packer replaced it.
                    byte[] partialBuffer = this.buffer;
                    int partialBufferBytes = this.bufferPos;
                    if (reencode) {
                        // The row count comes only from the last chunkLength. Packing therefore
                        // assumes that the whole chunk of rows was encoded in one pass.
                        int rowsToWrite = (int)(chunkLength / this.width); 
                        // The packer's output replaces the buffer for writing, and its length
                        // replaces bufferPos as the byte count.
                        partialBuffer = SubsampledLayout.createPacker(this.tiffInfo, this.width, rowsToWrite).pack(this.buffer); 
                        partialBufferBytes = partialBuffer.length;
                    }
                    // 18761 is the "II" (little-endian) byte order mark
                    if (bitsPerSampleSlice == 16 && (byteOrder == 18761))
                        for (int i = 0; i < partialBufferBytes; i += 2) {
                            // Example: the bytes 12 34 become 34 12. Samples were written high
                            // byte first, so the swap yields little-endian order.
                            byte temp = partialBuffer[i];
                            partialBuffer[i] = partialBuffer[i + 1];
                            partialBuffer[i + 1] = temp;
                        }
                    // Only the first partialBufferBytes bytes are written, and anything left in
                    // the buffer past them is ignored.
                    basicDataWriter.write(partialBuffer, partialBufferBytes);
                    if (this.pixelsLeft == 0) {
                        // Example: height 10 with 4 rows per chunk flushes chunks of 4, 4 and then
                        // 2 rows.
                        int rowsToWrite = MathUtil.min(this.rowsLeft, this.rowsPerChunk);
                        // After each completed chunk, the number of rows it held goes to the sink
                        // as one extra byte.
                        basicDataWriter.writeByte(rowsToWrite);
                        // rowsLeft drops by the rows just flushed, so the last chunk may hold
                        // fewer than rowsPerChunk rows.
                        this.rowsLeft -= rowsToWrite;
                        // The pixel budget for the next chunk is never more than the rows that are
                        // still left. Once rowsLeft reaches 0, pixelsLeft is 0 and nextChunkSize
                        // ends the loop.
                        this.pixelsLeft = this.width * MathUtil.min(this.rowsLeft, this.rowsPerChunk);
                        this.bitPos = 7;
                    } else if (this.bufferPos > 0 && this.bufferPos < bufferSize && this.bitPos < 7) {
                        // On a flush in the middle of a chunk, the byte at bufferPos is partly
                        // filled and was not written. It moves to index 0 so that the next slice
                        // continues it at the same bitPos.
                        this.buffer[0] = this.buffer[this.bufferPos];
                    }

                    // bufferPos returns to 0 after every flush, whether or not the chunk is
                    // complete.
                    this.bufferPos = 0;
                }
            }
        }

        /**
         * Encodes the whole pixel array once per plane as interleaved data. After each flush it
         * copies one channel's bits out into a plane buffer and writes that plane's bytes.
         */
        private void writePlanar(Object pixels, BlockSink basicDataWriter) {
            if (basicDataWriter == null) {
                throw new ArgumentNullException("partialDataWriter"); 
            }

            int[] ints = TypeCast.as(pixels, int[].class);
            byte[] bytes = TypeCast.as(pixels, byte[].class);
            if (bytes == null && ints == null) {
                throw new ArgumentNullException("ConvertPlanarData - Input pixels is null"); 
            }
            // The sink must also be Resettable; otherwise the error names the compression in use.
            Resettable baseDataWriter = TypeCast.as(basicDataWriter, Resettable.class);
            if (baseDataWriter == null) {
                throw new JpegCodeException(StringUtil.format("Processing of image data with planar configuration isn't supported for compression={0}",
                        new Object[] { EnumUtil.format(CodecType.class, tiffInfo.getCompression()) })); 
            }
            // The settings are saved before the first plane because setup and the flush logic
            // change width, rowsLeft and rowsPerChunk while a plane is written.
            int savedBitPos = this.bitPos;
            int savedBitsPerSample = this.bitsPerSample;
            int savedWidth = this.width;
            int savedRowsPerChunk = this.rowsPerChunk;
            int savedRowsLeft = this.rowsLeft;
            int planesCount = this.tiffInfo.getBitsPerSample().length;
            // pixelChunk, the whole-pixel width in bits, is the distance between one pixel's
            // sample and the next pixel's same sample in the interleaved buffer.
            int pixelChunk = this.tiffInfo.getBitsPerPixel();
            int byteOrder = this.tiffInfo.getByteOrder();
            // The buffer for one plane is 1/planesCount of the interleaved buffer. This assumes
            // that all planes have the same bit width.
            byte[] rawDataPlane = new byte[this.buffer.length / planesCount];
            // Bit offset in buffer of the first sample to copy at the next flush.
            int rawDataOffset = 0;
            for (int channel = 0; channel < planesCount; channel++) {
                int bitsPerSampleSlice = this.tiffInfo.getBitsPerSample()[channel] & 0xffff;
                // The encoder state is built again for every plane, because the whole pixel array
                // is encoded once per channel.
                this.setup(savedWidth, savedRowsLeft, savedRowsPerChunk, savedBitsPerSample);
                // The sink is rewound before each plane is written. This is why the sink has to be
                // Resettable.
                baseDataWriter.reset();
                long pixelIdx = 0L;
                long pixelCount = ints == null ? bytes.length : ints.length;
                long bufferSize = this.buffer.length;
                // The slice loop matches writeChunky, so each plane sees the same chunk boundaries
                // and row-count bytes.
                for (long chunkPixelCount = this.nextChunkSize(pixelCount - pixelIdx); chunkPixelCount > 0; chunkPixelCount = nextChunkSize(pixelCount - pixelIdx)) {
                    if (ints != null) {
                        this.encodeRows(ints, (int)pixelIdx, (int)chunkPixelCount);
                    } else {
                        this.encodeBytes(bytes, (int)pixelIdx, (int)chunkPixelCount);
                    }
                    pixelIdx += chunkPixelCount;
                    this.pixelsLeft -= chunkPixelCount;
                    long freeSamples = ((bufferSize - this.bufferPos) * 8L - (7 - this.bitPos)) / this.bitsPerSample;
                    if (this.pixelsLeft == 0 || freeSamples == 0) {
                        if (this.pixelsLeft == 0) {
                            if (this.bitPos != 7) {
                                this.bufferPos++;
                            }
                        }
                        // Example with pixelChunk 24, a channel width of 8 and a starting offset
                        // of 8: buffer bits 8..15, 32..39 and so on go to plane bits 0..7, 8..15
                        // and onward.
                        int rawDataPlaneOffset = rawDataOffset;
                        int bufferPixelOffset = 0;
                        for (int i = 0; i < chunkPixelCount; i++) {
                            // Bits for this channel are taken from each interleaved pixel,
                            // stepping pixelChunk bits, and packed tightly into the plane buffer.
                            BitCopier.copyBits(buffer, rawDataPlaneOffset, rawDataPlane, bufferPixelOffset, bitsPerSampleSlice);
                            rawDataPlaneOffset += pixelChunk;
                            bufferPixelOffset += bitsPerSampleSlice;
                        }
                        // The bit offset moves on by one channel's width, so the next flush reads
                        // the next channel. It is not reset inside a plane.
                        rawDataOffset += bitsPerSampleSlice;
                        byte[] partialBuffer = rawDataPlane;
                        // Plane byte counts are rounded up: 10 samples of 1 bit give 2 bytes.
                        int partialBufferBytes = (int)((chunkPixelCount * bitsPerSampleSlice + 7L) / 8L); 
                        // Only planes 1 and 2 (the chroma planes) are subsampled. Plane 0 is
                        // written at full resolution.
                        if (this.reencode && (channel == 1 || channel == 2)) {
                            // As in writeChunky, the row count for subsampling comes from the last
                            // slice's pixel count.
                            int rowsToWrite = (int)(chunkPixelCount / this.width); 
                            partialBuffer = new SubsampledLayout(this.tiffInfo, this.width, rowsToWrite).subsample(rawDataPlane);
                            partialBufferBytes = partialBuffer.length;
                        }
                        // 18761 is the "II" (little-endian) byte order mark
                        if (bitsPerSampleSlice == 16 && (byteOrder == 18761)) {
                            for (int i = 0; i < partialBufferBytes; i += 2) {
                                byte temp = partialBuffer[i];
                                partialBuffer[i] = partialBuffer[i + 1];
                                partialBuffer[i + 1] = temp;
                            }
                        }
                        basicDataWriter.write(partialBuffer, partialBufferBytes);
                        if (this.pixelsLeft == 0) {
                            int rowsToWrite = MathUtil.min(this.rowsLeft, this.rowsPerChunk);
                            // Each plane's chunks end with their own row-count byte, as in
                            // writeChunky.
                            basicDataWriter.writeByte(rowsToWrite);
                            this.rowsLeft -= rowsToWrite;
                            this.pixelsLeft = this.width * MathUtil.min(this.rowsLeft, this.rowsPerChunk);
                            this.bitPos = 7;
                        } else if (this.bufferPos > 0 && this.bufferPos < bufferSize && this.bitPos < 7) {
                            this.buffer[0] = this.buffer[this.bufferPos];
                        }

                        this.bufferPos = 0;
                    }
                }
            }
        }
    }
}
