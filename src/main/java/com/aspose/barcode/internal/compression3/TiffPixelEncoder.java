/*
 * Turns ARGB pixel ints into packed TIFF sample bytes and hands them to a FlushableSink one row
 * group at a time. createEncoder reads the bit depths, photometric value and predictor from
 * TiffOptions and picks one TiffRowBuffer subclass. The writeSamples method of TiffRowBuffer then
 * cuts each incoming pixel array into chunks that fit both the free buffer space and the current
 * row group, and calls the subclass's encodeSamples for each chunk. All subclasses share byteIndex
 * and bitOffset as a write cursor into one buffer. That cursor, the pending sample count and any
 * delta history persist between writeSamples calls, so pixels may arrive in slices of any size as
 * long as they come in image order.
 */
package com.aspose.barcode.internal.compression3;

import com.aspose.barcode.internal.arrays.ArrayCopy;
import com.aspose.barcode.internal.arrays.ByteConverter;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions.ErrorCodeException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.MemoryUtils;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Palette;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PaletteFactory;
import com.aspose.barcode.internal.rendercallbacks.FlushableSink;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.tiff4.TiffOptions;
import com.aspose.barcode.internal.tiff7.PixelFilter;

import java.awt.Color;

/**
 * Base for PixelFilter implementations that need a TiffRowBuffer, which they obtain through
 * createEncoder.
 */
public abstract class TiffPixelEncoder extends PixelFilter {
    protected TiffPixelEncoder(TiffOptions options, int width, int height) {
        super(options, width, height);
    }

    /**
     * Chooses the encoder by sample count, then bit depth, then predictor. One sample maps pixels
     * through a palette, three 8-bit samples give RGB, and four or more 8-bit samples give
     * interleaved RGBA. Predictor 2 selects the delta variants, which ignore rowGroup and buffer a
     * single row. Any other combination leaves encoder null and ends in InvalidOperationException,
     * for example two samples, 16-bit RGB, or predictor 2 with a single sample that is not 8 bits.
     */
    protected static TiffPixelEncoder.TiffRowBuffer createEncoder(TiffOptions options, int width, int height, int rowGroup) {
        int predictor = options.getPredictor();
        TiffPixelEncoder.TiffRowBuffer encoder = null;
        int[] bitsPerSample = options.getBitsPerSample();
        int bitsPerPixel = options.getBitsPerPixel();
        if (bitsPerSample == null) {
            throw new ArgumentException("TiffImageException: The bits per sample are not specified");
        } else {
            int photometric = options.getPhotometric();
            if (bitsPerSample.length == 1) {
                // For photometric 3 the options' transform is the palette and must be present. For
                // other photometric values it is replaced below for 1, 4, 8 and 16 bits.
                GeometryInfo palette = options.getTransform();
                if (photometric == 3 && palette == null) {
                    throw new ArgumentException("TiffImageException: The palette is not defined for palettized tiff image.");
                }

                // Non-palettized single-sample images get a grayscale palette
                if (photometric != 3) {
                    // For 1 bit, photometric 1 gets black at index 0 and white at index 1, and
                    // every other value gets the reverse. The gray factories receive whether
                    // photometric is 0. 16-bit samples reuse the 8-bit gray palette, and other
                    // depths keep the transform unchanged.
                    switch (bitsPerSample[0]) {
                        case 1:
                            if (photometric != 1) {
                                palette = new Palette(new int[]{Color.WHITE.getRGB(), Color.BLACK.getRGB()});
                            } else {
                                palette = new Palette(new int[]{Color.BLACK.getRGB(), Color.WHITE.getRGB()});
                            }
                            break;
                        case 4:
                            palette = PaletteFactory.createGray4(photometric == 0);
                            break;
                        case 8:
                        case 16:
                            palette = PaletteFactory.createGray8(photometric == 0);
                    }
                }

                // Predictor 2 stores each sample as the difference to the previous one
                if (predictor == 2) {
                    // Only 8-bit single samples have a delta encoder; for any other depth encoder
                    // stays null and the exception below is raised. The mask keeps the low 16 bits
                    // of the depth before comparing.
                    if ((bitsPerSample[0] & '\uffff') == 8) {
                        encoder = new TiffPixelEncoder.Palette1DeltaEncoder(width, height, palette);
                    }
                } else {
                    switch (bitsPerSample[0]) {
                        case 1:
                            encoder = new TiffPixelEncoder.Palette1Encoder(width, height, rowGroup, palette);
                            break;
                        case 4:
                            encoder = new TiffPixelEncoder.Palette4Encoder(width, height, rowGroup, palette);
                            break;
                        case 8:
                            encoder = new TiffPixelEncoder.Palette8Encoder(width, height, rowGroup, palette);
                            break;
                        case 16:
                            // Both 16-bit writers store the low 16 bits of the palette value in
                            // two bytes. Palettized images use ByteConverter.getUInt16Bytes and
                            // all others use writeUnsignedShort.
                            if (photometric == 3) {
                                encoder = new TiffPixelEncoder.Palette16Writer(width, height, rowGroup, palette);
                            } else {
                                encoder = new TiffPixelEncoder.Palette16Packer(width, height, rowGroup, palette);
                            }
                    }
                }
            } else if (bitsPerSample.length == 3) {
                if ((bitsPerSample[0] & '\uffff') == 8 && (bitsPerSample[1] & '\uffff') == 8 && (bitsPerSample[2] & '\uffff') == 8) {
                    if (predictor == 2) {
                        encoder = new TiffPixelEncoder.Rgb24DeltaEncoder(width, height);
                    } else {
                        encoder = new TiffPixelEncoder.Rgb24Encoder(width, height, rowGroup);
                    }
                }
            } else if (bitsPerSample.length >= 4) {
                // Every sample must be exactly 8 bits; the first other depth stops the scan.
                boolean allEightBit = true;
                int[] samples = bitsPerSample;
                int sampleCount = bitsPerSample.length;

                for(int index = 0; index < sampleCount; ++index) {
                    int sampleBits = samples[index];
                    if ((sampleBits & '\uffff') != 8) {
                        allEightBit = false;
                        break;
                    }
                }

                if (allEightBit) {
                    if (predictor == 2) {
                        // The sample count is passed as the byte stride per pixel.
                        encoder = new TiffPixelEncoder.Rgba32DeltaEncoder(width, height, bitsPerPixel, bitsPerSample.length);
                    } else {
                        encoder = new TiffPixelEncoder.InterleavedSampleEncoder(width, height, rowGroup, bitsPerSample.length, bitsPerPixel);
                    }
                }
            }

            if (encoder == null) {
                // Lists every depth separated by commas, so depths 16 and 16 give a message ending
                // in "16, 16 count.".
                String message = "TiffImageException: Unsupported bits per sample ";

                for(int index = 0; index < bitsPerSample.length; ++index) {
                    message = StringUtil.concat(message, BitUtil.toDecimalString(bitsPerSample[index]));
                    if (index < bitsPerSample.length - 1) {
                        message = StringUtil.concat(message, ", ");
                    }
                }

                message = StringUtil.concat(message, " count.");
                throw new InvalidOperationException(message);
            } else {
                return encoder;
            }
        }
    }

    /**
     * Maps each pixel through the palette and writes two bytes per sample with
     * ByteConverter.getUInt16Bytes.
     */
    private static class Palette16Writer extends TiffPixelEncoder.TiffRowBuffer {
        private final GeometryInfo palette;

        public Palette16Writer(int width, int rows, int rowGroup, GeometryInfo palette) {
            super(width, rows, rowGroup, 16);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            } else {
                this.palette = palette;
            }
        }

        @Override
        protected void encodeSamples(int[] pixels, int offset, int count) {
            for(int index = 0; index < count; ++index) {
                ArrayCopy.copy(ByteConverter.getUInt16Bytes(this.palette.getValueAt(pixels[offset++]) & '\uffff'), 0, this.buffer, this.byteIndex, 2);
                this.byteIndex += 2;
            }

        }
    }

    /**
     * Same as Palette16Writer, but the two bytes are written by writeUnsignedShort.
     */
    private static class Palette16Packer extends TiffPixelEncoder.TiffRowBuffer {
        private final GeometryInfo palette;

        public Palette16Packer(int width, int rows, int rowGroup, GeometryInfo palette) {
            super(width, rows, rowGroup, 16);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            } else {
                this.palette = palette;
            }
        }

        @Override
        protected void encodeSamples(int[] pixels, int offset, int count) {
            for(int index = 0; index < count; ++index) {
                com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ByteConverter.writeUnsignedShort(this.palette.getValueAt(pixels[offset++]) & '\uffff', this.buffer, this.byteIndex);
                this.byteIndex += 2;
            }

        }
    }

    /**
     * 8-bit palette encoder for predictor 2, with rowGroup fixed to 1. Each byte holds the
     * difference, modulo 256, between this pixel's palette value and the previous one in the row,
     * so the first pixel of a row is stored as its own value.
     */
    private static class Palette1DeltaEncoder extends TiffPixelEncoder.TiffRowBuffer {
        private final GeometryInfo palette;
        /**
         * Palette value of the last pixel encoded in the current row; zero at each row start.
         */
        private byte previousByte;

        public Palette1DeltaEncoder(int width, int rows, GeometryInfo palette) {
            super(width, rows, 1, 8);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            } else {
                this.palette = palette;
            }
        }

        @Override
        protected void encodeSamples(int[] pixels, int offset, int count) {
            for(int index = 0; index < count; ++index) {
                byte value = (byte)this.palette.getValueAt(pixels[offset++]);
                // For example, previous 200 and current 10 give 10 - 200 = -190, which is stored
                // as byte 66.
                this.buffer[this.byteIndex++] = (byte)((value & 255) - (this.previousByte & 255));
                this.previousByte = value;
            }

            // The difference chain restarts at each row
            if (this.pendingSamples - count == 0) {
                // pendingSamples still holds the count from before this chunk, because
                // writeSamples subtracts count only after encodeSamples returns. Equality
                // therefore means this chunk ends the row.
                this.previousByte = 0;
            }

        }
    }

    /**
     * Stores the low 8 bits of each pixel's palette value, one byte per sample.
     */
    private static class Palette8Encoder extends TiffPixelEncoder.TiffRowBuffer {
        private final GeometryInfo palette;

        public Palette8Encoder(int width, int rows, int rowGroup, GeometryInfo palette) {
            super(width, rows, rowGroup, 8);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            } else {
                this.palette = palette;
            }
        }

        @Override
        protected void encodeSamples(int[] pixels, int offset, int count) {
            for(int index = 0; index < count; ++index) {
                byte value = (byte)this.palette.getValueAt(pixels[offset++]);
                this.buffer[this.byteIndex++] = value;
            }

        }
    }

    /**
     * Packs two 4-bit palette values per byte, high nibble first.
     */
    private static class Palette4Encoder extends TiffPixelEncoder.TiffRowBuffer {
        private final GeometryInfo palette;

        public Palette4Encoder(int width, int rows, int rowGroup, GeometryInfo palette) {
            super(width, rows, rowGroup, 4);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            } else {
                this.palette = palette;
            }
        }

        @Override
        protected void encodeSamples(int[] pixels, int offset, int count) {
            while(true) {
                while(count > 0) {
                    // bitOffset is 7 at the start of a byte and 3 after the high nibble, so 2
                    // samples fit in an empty byte and 1 after the high nibble.
                    int samplesInByte = MathUtil.min((this.bitOffset + 1) / 4, count);
                    // Starts from the stored byte so that a nibble written by an earlier call is
                    // kept.
                    byte current = this.buffer[this.byteIndex];

                    for(int index = 0; index < samplesInByte; ++index) {
                        int value = this.palette.getValueAt(pixels[offset++]);
                        // shift is 4 for the high nibble and 0 for the low one. The old nibble is
                        // cleared before the new value is ORed in.
                        int shift = this.bitOffset - 3;
                        current = (byte)(current & 255 & (byte)(~(15 << shift) & 255));
                        current = (byte)(current & 255 | (byte)(value << shift) & 255);
                        this.bitOffset -= 4;
                    }

                    this.buffer[this.byteIndex] = current;
                    count -= samplesInByte;
                    // bitOffset reaches -1 after the low nibble, so the next sample begins a new
                    // byte.
                    if (this.bitOffset < 0) {
                        this.bitOffset = 7;
                        ++this.byteIndex;
                    }
                }

                return;
            }
        }
    }

    /**
     * Packs one bit per pixel, most significant bit first. A palette value of 1 sets the bit and
     * any other value clears it.
     */
    private static class Palette1Encoder extends TiffPixelEncoder.TiffRowBuffer {
        private final GeometryInfo palette;

        public Palette1Encoder(int width, int rows, int rowGroup, GeometryInfo palette) {
            super(width, rows, rowGroup, 1);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            } else {
                this.palette = palette;
            }
        }

        @Override
        protected void encodeSamples(int[] pixels, int offset, int count) {
            while(true) {
                while(count > 0) {
                    // For example, bitOffset 7 on a zero byte with palette values 1, 0, 1 gives
                    // 0xA0 and leaves bitOffset at 4 for the next sample.
                    int samplesInByte = MathUtil.min(this.bitOffset + 1, count);
                    byte current = this.buffer[this.byteIndex];

                    for(int index = 0; index < samplesInByte; ++index) {
                        int value = this.palette.getValueAt(pixels[offset++]);
                        byte mask = (byte)(1 << this.bitOffset);
                        if (value == 1) {
                            current = (byte)(current & 255 | mask & 255);
                        } else {
                            current = (byte)(current & 255 & (byte)(~(mask & 255) & 255));
                        }

                        --this.bitOffset;
                    }

                    this.buffer[this.byteIndex] = current;
                    count -= samplesInByte;
                    if (this.bitOffset < 0) {
                        this.bitOffset = 7;
                        ++this.byteIndex;
                    }
                }

                return;
            }
        }
    }

    /**
     * Predictor-2 encoder for four or more 8-bit samples. It writes per-channel differences in R,
     * G, B, A order and advances by stride bytes per pixel, where stride is the sample count.
     */
    private static class Rgba32DeltaEncoder extends TiffPixelEncoder.DeltaPixelEncoder {
        private final int stride;

        public Rgba32DeltaEncoder(int width, int rows, int bitsPerPixel, int stride) {
            super(width, rows, bitsPerPixel);
            this.stride = stride;
        }

        @Override
        protected void encodeSamples(int[] pixels, int offset, int count) {
            for(int index = 0; index < count; ++index) {
                int pixel = pixels[offset++];
                // Alpha is the top byte of the ARGB int; the cast keeps only its low 8 bits, so
                // the sign from the shift is dropped.
                byte alpha = (byte)(pixel >> 24);
                byte red = (byte)(pixel >> 16 & 255);
                byte green = (byte)(pixel >> 8 & 255);
                byte blue = (byte)(pixel & 255);
                this.buffer[this.byteIndex] = (byte)((red & 255) - (this.previousRed & 255));
                this.buffer[this.byteIndex + 1] = (byte)((green & 255) - (this.previousGreen & 255));
                this.buffer[this.byteIndex + 2] = (byte)((blue & 255) - (this.previousBlue & 255));
                this.buffer[this.byteIndex + 3] = (byte)((alpha & 255) - (this.previousAlpha & 255));
                this.byteIndex += this.stride;
                this.previousAlpha = alpha;
                this.previousRed = red;
                this.previousGreen = green;
                this.previousBlue = blue;
            }

            // Clears the channel history when this chunk ends the row.
            this.resetIfRowComplete(count);
        }
    }

    /**
     * Works like the RGBA delta encoder but for three samples: alpha is ignored and each pixel
     * takes a fixed 3 bytes.
     */
    private static class Rgb24DeltaEncoder extends TiffPixelEncoder.DeltaPixelEncoder {
        public Rgb24DeltaEncoder(int width, int rows) {
            super(width, rows, 24);
        }

        @Override
        protected void encodeSamples(int[] pixels, int offset, int count) {
            for(int index = 0; index < count; ++index) {
                int pixel = pixels[offset++];
                byte red = (byte)(pixel >> 16 & 255);
                byte green = (byte)(pixel >> 8 & 255);
                byte blue = (byte)(pixel & 255);
                this.buffer[this.byteIndex] = (byte)((red & 255) - (this.previousRed & 255));
                this.buffer[this.byteIndex + 1] = (byte)((green & 255) - (this.previousGreen & 255));
                this.buffer[this.byteIndex + 2] = (byte)((blue & 255) - (this.previousBlue & 255));
                this.byteIndex += 3;
                this.previousRed = red;
                this.previousGreen = green;
                this.previousBlue = blue;
            }

            this.resetIfRowComplete(count);
        }
    }

    /**
     * Per-channel history shared by the RGB and RGBA delta encoders. rowGroup is always 1, so a
     * group is exactly one row and the history resets per row.
     */
    private abstract static class DeltaPixelEncoder extends TiffPixelEncoder.TiffRowBuffer {
        protected byte previousRed;
        protected byte previousGreen;
        protected byte previousBlue;
        protected byte previousAlpha;

        protected DeltaPixelEncoder(int width, int rows, int bitsPerPixel) {
            super(width, rows, 1, bitsPerPixel);
            this.pendingSamples = width;
        }

        // The difference chain restarts at each row
        protected void resetIfRowComplete(int count) {
            // count is the chunk just encoded, and the caller has not yet subtracted it from
            // pendingSamples. A zero difference therefore marks the row's last chunk.
            if (this.pendingSamples - count == 0) {
                this.previousAlpha = 0;
                this.previousRed = 0;
                this.previousGreen = 0;
                this.previousBlue = 0;
            }

        }
    }

    /**
     * Writes the ARGB int as R, G, B, A bytes and advances by samplesPerPixel bytes per pixel.
     */
    private static class InterleavedSampleEncoder extends TiffPixelEncoder.TiffRowBuffer {
        private final int samplesPerPixel;

        public InterleavedSampleEncoder(int width, int rows, int rowGroup, int samplesPerPixel, int bitsPerPixel) {
            super(width, rows, rowGroup, bitsPerPixel);
            this.samplesPerPixel = samplesPerPixel;
        }

        @Override
        protected void encodeSamples(int[] pixels, int offset, int count) {
            for(int index = 0; index < count; ++index) {
                int pixel = pixels[offset++];
                byte alpha = (byte)(pixel >> 24);
                byte red = (byte)(pixel >> 16 & 255);
                byte green = (byte)(pixel >> 8 & 255);
                byte blue = (byte)(pixel & 255);
                this.buffer[this.byteIndex] = red;
                this.buffer[this.byteIndex + 1] = green;
                this.buffer[this.byteIndex + 2] = blue;
                this.buffer[this.byteIndex + 3] = alpha;
                this.byteIndex += this.samplesPerPixel;
            }

        }
    }

    /**
     * Writes R, G and B bytes for each pixel and drops alpha.
     */
    private static class Rgb24Encoder extends TiffPixelEncoder.TiffRowBuffer {
        public Rgb24Encoder(int width, int rows, int rowGroup) {
            super(width, rows, rowGroup, 24);
        }

        @Override
        protected void encodeSamples(int[] pixels, int offset, int count) {
            for(int index = 0; index < count; ++index) {
                int pixel = pixels[offset++];
                byte red = (byte)(pixel >> 16 & 255);
                byte green = (byte)(pixel >> 8 & 255);
                byte blue = (byte)(pixel & 255);
                this.buffer[this.byteIndex++] = red;
                this.buffer[this.byteIndex++] = green;
                this.buffer[this.byteIndex++] = blue;
            }

        }
    }

    /**
     * Holds one row group of packed samples and streams it to a FlushableSink. byteIndex and
     * bitOffset form the write cursor, and bitOffset 7 means the next sample starts at the top bit
     * of a byte. pendingSamples counts samples still missing from the current group, and
     * remainingRows counts rows not yet reported to the sink.
     */
    protected abstract static class TiffRowBuffer {
        protected final int width;
        private int remainingRows;
        private final int bitsPerSample;
        protected int pendingSamples;
        private int rowGroup;
        protected final byte[] buffer;
        protected int byteIndex;
        protected int bitOffset = 7;

        protected TiffRowBuffer(int width, int rows, int rowGroup, int bitsPerSample) {
            this.bitsPerSample = bitsPerSample;
            this.width = width;
            this.rowGroup = rowGroup;
            this.remainingRows = rows;
            // Rows that do not end on a byte boundary are buffered one at a time
            if (width * bitsPerSample % 8 != 0) {
                this.rowGroup = 1;
            }

            // For example, width 10 at 1 bit gives 10 bits per row, so rowGroup becomes 1,
            // pendingSamples 10 and the buffer 2 bytes. Width 16 at 4 bits with rowGroup 8 keeps 8
            // rows, which is 128 samples in 64 bytes.
            this.pendingSamples = this.rowGroup * this.width;
            this.buffer = MemoryUtils.allocateBytes((long)((width * bitsPerSample + 7) / 8 * this.rowGroup));
            // Fails when the buffer cannot hold even one sample, for example when width is 0 and
            // no bytes are allocated.
            if (this.buffer.length * 8 / bitsPerSample == 0) {
                throw new ErrorCodeException("The buffer allocated is too small. Cannot continue execution.");
            }
        }

        /**
         * Consumes pixels in order, possibly across many calls. Each loop step encodes as many
         * samples as fit in the free buffer space and the current group. When the group is
         * complete or the buffer is full, the filled bytes go to sink.write, and a completed group
         * is also reported to sink.setCapacity as its row count. Once every row is written,
         * pendingSamples is 0 and any further pixels are ignored.
         */
        public void writeSamples(int[] pixels, FlushableSink sink) {
            int offset = 0;
            int total = pixels.length;
            int bufferLength = this.buffer.length;
            int count = this.countFittingSamples(total - offset);

            while(count > 0) {
                this.encodeSamples(pixels, offset, count);
                offset += count;
                this.pendingSamples -= count;
                // Free capacity in samples: the unused bits in the buffer, minus the bits already
                // taken in a partly filled byte, divided by the sample width.
                int freeSamples = ((bufferLength - this.byteIndex) * 8 - (7 - this.bitOffset)) / this.bitsPerSample;
                if (this.pendingSamples == 0 || freeSamples == 0) {
                    // The last byte of a completed group is sent even if only partly filled, so
                    // each group ends on a byte boundary.
                    if (this.pendingSamples == 0 && this.bitOffset != 7) {
                        ++this.byteIndex;
                    }

                    sink.write(this.buffer, this.byteIndex);
                    if (this.pendingSamples == 0) {
                        // The final group may hold fewer rows. For example, 10 rows in groups of 4
                        // report 4, 4 and 2, and after the last group pendingSamples becomes 0.
                        int rowsDone = MathUtil.min(this.remainingRows, this.rowGroup);
                        sink.setCapacity(rowsDone);
                        this.remainingRows -= rowsDone;
                        this.pendingSamples = this.width * MathUtil.min(this.remainingRows, this.rowGroup);
                        this.bitOffset = 7;
                    } else if (this.byteIndex > 0 && this.byteIndex < bufferLength && this.bitOffset < 7) {
                        // Keep the partly filled byte for the next chunk
                        this.buffer[0] = this.buffer[this.byteIndex];
                    }

                    // The next chunk writes from the start of the buffer. bitOffset is kept when a
                    // partial byte was carried over.
                    this.byteIndex = 0;
                }

                count = this.countFittingSamples(total - offset);
            }

        }

        /**
         * Writes count samples from pixels[offset] at the cursor and advances byteIndex and
         * bitOffset. writeSamples guarantees that the samples fit in the buffer and do not cross
         * the current group.
         */
        protected abstract void encodeSamples(int[] pixels, int offset, int count);

        /**
         * Returns the smallest of three limits: the pixels left, the samples that fit in the
         * buffer, and the samples still missing from the group. For example, 3 free bytes at 4
         * bits with bitOffset 3 give (24 - 4) / 4 = 5.
         */
        private int countFittingSamples(int available) {
            return MathUtil.min(MathUtil.min(available, ((this.buffer.length - this.byteIndex) * 8 - (7 - this.bitOffset)) / this.bitsPerSample), this.pendingSamples);
        }
    }
}
