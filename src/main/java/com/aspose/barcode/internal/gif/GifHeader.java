/*
 * Holds the GIF header: a three-byte signature and three-byte version, 16-bit width and height, a
 * packed flags byte, a background color index and a pixel aspect ratio. Each setter marks the
 * header dirty only when the new value differs from the stored one. writeTo emits the 13 header
 * bytes at stream position 0 and clears the mark. readFrom parses the same layout and either
 * throws or returns null on short or unrecognised input, depending on ignoreErrors. In the flags
 * byte, bit 7 marks a global color table, bits 4 to 6 hold the color resolution, bit 3 the sorted
 * flag, and bits 0 to 2 the table size exponent.
 */
package com.aspose.barcode.internal.gif;

import com.aspose.barcode.internal.arrays.ByteConverter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.loaderrors.ImageLoadException;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;

public class GifHeader {
    public GifHeader(final int width, final int height, final byte packedFlags, final byte backgroundColorIndex, final byte pixelAspectRatio) {
        // Uses the default six-byte signature and version, which readFrom also accepts.
        this(new byte[] { 71, 73, 70, 56, 57, 97 }, width, height, packedFlags, backgroundColorIndex, pixelAspectRatio);
    }

    /**
     * The six bytes are split: the first three become the signature and bytes 3 to 5 the version.
     * Any other length throws.
     */
    public GifHeader(final byte[] formatVersion, final int x, final int y, final byte packedFlags, final byte backgroundColorIndex, final byte pixelAspectRatio) {
        if (formatVersion == null) {
            throw new ArgumentNullException("formatVersion");
        }
        if (formatVersion.length != 6) {
            throw new ArgumentOutOfRangeException("formatVersion", "Expected exactly 6 bytes.");
        }
        this.signature = new byte[3];
        this.version = new byte[3];
        SystemArray.arrayCopy(formatVersion, this.signature, 3);
        SystemArray.arrayCopy(formatVersion, 3, this.version, 0, 3);
        this.width = x;
        this.height = y;
        this.packedFlags = packedFlags;
        this.backgroundColorIndex = backgroundColorIndex;
        this.pixelAspectRatio = pixelAspectRatio;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public byte getBackgroundColorIndex() {
        return this.backgroundColorIndex;
    }

    /**
     * The background index is compared after BitUtil.unsignedByte on both sides, and dirty is set
     * only when the values differ.
     */
    public void setBackgroundColorIndex(final byte value) {
        if (BitUtil.unsignedByte(value, 6) != BitUtil.unsignedByte(this.backgroundColorIndex, 6)) {
            this.backgroundColorIndex = value;
            this.dirty = true;
        }
    }

    public String getSignature() {
        return Encoding.getASCII().getString(this.signature, 0, this.signature.length);
    }

    public String getVersion() {
        return Encoding.getASCII().getString(this.version, 0, this.version.length);
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(final int value) {
        // Width and height are compared through BitUtil.unsignedInt, so an unchanged value leaves
        // dirty alone.
        if (BitUtil.unsignedInt(value, 8) != BitUtil.unsignedInt(this.width, 8)) {
            this.width = value;
            this.dirty = true;
        }
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(final int value) {
        if (BitUtil.unsignedInt(value, 8) != BitUtil.unsignedInt(this.height, 8)) {
            this.height = value;
            this.dirty = true;
        }
    }

    public byte getPixelAspectRatio() {
        return this.pixelAspectRatio;
    }

    public void setPixelAspectRatio(final byte newValue) {
        if (BitUtil.unsignedByte(this.pixelAspectRatio, 6) != BitUtil.unsignedByte(newValue, 6)) {
            this.pixelAspectRatio = newValue;
            this.dirty = true;
        }
    }

    public boolean hasGlobalColorTable() {
        return (BitUtil.unsignedByte(this.packedFlags, 6) & 0x80) != 0x0;
    }

    public void setGlobalColorTable(final boolean newValue) {
        if (newValue != this.hasGlobalColorTable()) {
            // Only bit 7 changes; 0x80 sets it and 0x7F clears it, and the other flags keep their
            // values.
            if (newValue) {
                this.packedFlags = (byte)(BitUtil.toUnsigned(this.packedFlags, 6) | 0x80);
            }
            else {
                this.packedFlags = (byte)(BitUtil.toUnsigned(this.packedFlags, 6) & 0x7F);
            }
            this.dirty = true;
        }
    }

    public boolean isSorted() {
        return (BitUtil.unsignedByte(this.packedFlags, 6) & 0x8) != 0x0;
    }

    public void setSorted(final boolean newValue) {
        if (newValue != this.isSorted()) {
            if (newValue) {
                // Only bit 3 changes; 0x08 sets it and 0xF7 clears it.
                this.packedFlags = (byte)(BitUtil.toUnsigned(this.packedFlags, 6) | 8);
            }
            else {
                this.packedFlags = (byte)(BitUtil.toUnsigned(this.packedFlags, 6) & 0xF7);
            }
            this.dirty = true;
        }
    }

    public byte getColorResolution() {
        // Extracts bits 4 to 6 (mask 0x70), so the result is 0 to 7.
        return BitUtil.toByte(((BitUtil.unsignedByte(this.packedFlags, 6) & 0x70) >> 4), 9);
    }

    public void setColorResolution(final byte newValue) {
        if (BitUtil.unsignedByte(newValue, 6) != BitUtil.unsignedByte(this.getColorResolution(), 6)) {
            // First clears bits 4 to 6 with 0x8F, then ORs in the low three bits of newValue
            // shifted left by 4. A value of 5 stores 0x50, and values above 7 lose their higher
            // bits.
            this.packedFlags = (byte)(BitUtil.toUnsigned(this.packedFlags, 6) & 0x8F);
            this.packedFlags = (byte)(BitUtil.toUnsigned(this.packedFlags, 6) | BitUtil.toUnsigned(BitUtil.toByte(((BitUtil.unsignedByte(newValue, 6) & 0x7) << 4), 9), 6));
            this.dirty = true;
        }
    }

    public int getGlobalColorTableSize() {
        // The size is 2 raised to (exponent + 1): exponent 0 gives 2 and exponent 7 gives 256.
        return 2 << (BitUtil.toUnsigned(this.packedFlags, 6) & 0x7);
    }

    public void setGlobalColorTableSize(int colorCount) {
        if (colorCount != this.getGlobalColorTableSize()) {
            byte bits = 0;
            // Halves the count until it is 3 or less, counting the halvings. 256 gives 7, which
            // maps back to 256. 100 gives 5, which maps back to 64, so counts that are not powers
            // of two round down.
            while (colorCount > 3) {
                colorCount >>= 1;
                ++bits;
            }
            this.packedFlags = (byte)(BitUtil.toUnsigned(this.packedFlags, 6) & 0xF8);
            this.packedFlags = (byte)(BitUtil.toUnsigned(this.packedFlags, 6) | BitUtil.toUnsigned(bits, 6));
            this.dirty = true;
        }
    }

    /**
     * Builds a flags byte from scratch using the same exponent loop as setGlobalColorTableSize,
     * then adds the sorted bit, the resolution in bits 4 to 6, and bit 7. packFlags(256, true,
     * false, 7) yields 7 | 0x70 | 0x80 = 0xF7.
     */
    public static byte packFlags(int colorCount, final boolean hasGlobalColorTable, final boolean sorted, final byte colorResolution) {
        byte flags = 0;
        while (colorCount > 3) {
            colorCount >>= 1;
            ++flags;
        }
        if (sorted) {
            flags = (byte)(BitUtil.toUnsigned(flags, 6) | 8);
        }
        // The resolution is checked after the exponent loop but before it is shifted into the
        // flags, so values above 7 throw instead of spilling into bit 7.
        if (BitUtil.toUnsigned(colorResolution, 6) > 7) {
            throw new ArgumentOutOfRangeException("colorResolution", "The color resolution must be in 0-7 range.");
        }
        flags = (byte)(BitUtil.toUnsigned(flags, 6) | BitUtil.toUnsigned(BitUtil.toByte(BitUtil.unsignedByte(colorResolution, 6) << 4, 9), 6));
        if (hasGlobalColorTable) {
            flags = (byte)(BitUtil.toUnsigned(flags, 6) | 0x80);
        }
        return flags;
    }

    public void writeTo(final OffsetStream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        // Always writes from the start of the stream, so the header overwrites whatever was at the
        // first 13 bytes: 3 + 3 + 2 + 2 + 1 + 1 + 1.
        stream.setPosition(0L);
        stream.writeBytes(this.signature);
        stream.writeBytes(this.version);
        stream.writeBytes(ByteConverter.getUInt16Bytes(this.width));
        stream.writeBytes(ByteConverter.getUInt16Bytes(this.height));
        stream.writeByte(this.packedFlags);
        stream.writeByte(this.backgroundColorIndex);
        stream.writeByte(this.pixelAspectRatio);
        // dirty is cleared only after every byte has been written, so a throw part-way through
        // leaves it set.
        this.dirty = false;
    }

    public static GifHeader readFrom(final OffsetStream stream, final boolean ignoreErrors) {
        // The stream is reset before reading, so the header is taken from the start, not from the
        // caller's position.
        stream.reset();
        GifHeader output = null;
        final byte[] sig = new byte[6];
        final int sigBytesLoaded = stream.readBytes(sig);
        if (sigBytesLoaded == sig.length) {
            // Apart from byte 4, which may take either of two values, every signature byte must
            // match the default signature exactly.
            if (BitUtil.unsignedByte(sig[0], 6) == 71 && BitUtil.unsignedByte(sig[1], 6) == 73 && BitUtil.unsignedByte(sig[2], 6) == 70 && BitUtil.unsignedByte(sig[3], 6) == 56 && (BitUtil.unsignedByte(sig[4], 6) == 57 || BitUtil.unsignedByte(sig[4], 6) == 55) && BitUtil.unsignedByte(sig[5], 6) == 97) {
                final byte[] descriptorBytes = new byte[7];
                final int descriptorBytesLoaded = stream.readBytes(descriptorBytes);
                if (descriptorBytesLoaded == descriptorBytes.length) {
                    // The 7-byte descriptor holds width at offset 0, height at 2, then one byte
                    // each for flags, background index and aspect ratio.
                    final int width = ByteConverter.readUInt16(descriptorBytes, 0);
                    final int height = ByteConverter.readUInt16(descriptorBytes, 2);
                    final byte packedFlags = descriptorBytes[4];
                    final byte backgroundColorIndex = descriptorBytes[5];
                    final byte pixelAspectRatio = descriptorBytes[6];
                    // The full six-byte signature array is passed on, and the constructor splits
                    // it back into signature and version.
                    output = new GifHeader(sig, width, height, packedFlags, backgroundColorIndex, pixelAspectRatio);
                }
                else if (!ignoreErrors) {
                    final String message = StringUtil.format("Cannot deserialize dat from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes", new Object[] { BitUtil.toObject(descriptorBytes.length), BitUtil.toObject(descriptorBytesLoaded) });
                    throw new ImageLoadException(message);
                }
            }
            else if (!ignoreErrors) {
                throw new ImageLoadException("The GIF version is not supported.");
            }
        }
        else if (!ignoreErrors) {
            final String message = StringUtil.format("Cannot deserialize data from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes", new Object[] { BitUtil.toObject(sig.length), BitUtil.toObject(sigBytesLoaded) });
            throw new ImageLoadException(message);
        }
        // This is null whenever ignoreErrors suppressed a failure, so callers must check it.
        return output;
    }

    private static final int versionLength = 6;
    private static final int descriptorLength = 7;
    private final byte[] signature;
    private final byte[] version;
    private int width;
    private int height;
    private byte packedFlags;
    private byte backgroundColorIndex;
    private byte pixelAspectRatio;
    /**
     * Set by any setter that changes a value and cleared only by writeTo.
     */
    private boolean dirty;
}
