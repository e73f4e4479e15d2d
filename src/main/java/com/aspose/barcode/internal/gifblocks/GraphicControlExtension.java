package com.aspose.barcode.internal.gifblocks;

import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.gif.GifExtension;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.ByteConverter;

/// Graphic Control Extension.
public class GraphicControlExtension extends GifExtension
{
    /**
     * Passed as the second argument when the delay time is narrowed to 16 bits in setDelayTime.
     */
    public static final int defaultPrecision = 8;

    /** The graphic control extension label. */
    public static final byte extensionLabel = (byte)0xf9;

    /** The block size. */
    public static final byte blockSize = 0x4;

    /**
     * Written as two bytes by writeTo, so only the low 16 bits reach the stream. In GIF the delay
     * is counted in hundredths of a second.
     */
    private int delayTime;

    /**
     * Holds the GIF packed byte: bit 0 is the transparency flag, bit 1 the user input flag, and
     * bits 2-4 the disposal method. The three high bits are kept as given and never touched by the
     * flag setters.
     */
    private byte packedFields;

    /**
     * Written as one byte. It is only meaningful to readers when the transparency flag is set.
     */
    private byte transparentIndex;

    /**
     * All fields stay zero: no delay, no flags, disposal method 0 and transparent index 0.
     */
    public GraphicControlExtension()
    {
    }

    /**
     * Takes the packed byte as is, with no range check. This constructor does not set the change
     * flag.
     */
    public GraphicControlExtension(byte packedFields, int delayTime, byte transparentIndex)
    {
        this.packedFields = packedFields;
        this.delayTime = delayTime;
        this.transparentIndex = transparentIndex;
    }

    /**
     Initializes a new instance of the {@link GraphicControlExtension} class.

     @param delayTime The delay time.
     @param transparentFlag if set to {@code true} transparency flag is enabled for this image.
     @param transparentIndex Index of the transparency color.
     @param userInputFlag if set to {@code true} [user input flag].
     @param disposalMethod The disposal method.
     */
    public GraphicControlExtension(int delayTime, boolean transparentFlag, byte transparentIndex,
            boolean userInputFlag, int disposalMethod)
    {
        // Throws if the disposal method is above 7, so a bad value fails before any field is
        // assigned.
        this.packedFields = GraphicControlExtension.packFlags(transparentFlag, userInputFlag, disposalMethod);
        this.delayTime = delayTime;
        this.transparentIndex = transparentIndex;
    }

    /**
     Gets the delay time.

     @return The delay time.
     */
    public int getDelayTime()
    {
        return this.delayTime;
    }

    /**
     Sets the delay time.

     @param value The delay time.
     */
    public void setDelayTime(int value)
    {
        // Both values are narrowed to 16 bits before comparing. A value that differs only above
        // bit 15 (for example 0x10005 against 5) is treated as no change, and the field keeps its
        // old value.
        if (BitUtil.castToUInt16(this.delayTime, defaultPrecision) != BitUtil.castToUInt16(value, defaultPrecision))
        {
            this.delayTime = value;
            // Marks the block as changed. The flag is only raised when the stored bits actually
            // differ.
            this.setFlag(true);
        }
    }

    /**
     Gets the packed fields.

     @return The packed fields.
     */
    public byte getPackedFields()
    {
        return this.packedFields;
    }

    /**
     Sets the packed fields.

     @param value The packed fields.
     */
    public void setPackedFields(byte value)
    {
        // Replacing the whole byte can change all three sub-fields at once, and the reserved high
        // bits too.
        if (BitUtil.castToInt32(this.packedFields, 6) != BitUtil.castToInt32(value, 6))
        {
            this.packedFields = value;
            this.setFlag(true);
        }
    }

    /**
     Gets the index of the transparent color.

     @return The index of the transparent color.
     */
    public byte getTransparentIndex()
    {
        return this.transparentIndex;
    }

    /**
     Sets the index of the transparent color.

     @param value The index of the transparent color.
     */
    public void setTransparentIndex(byte value)
    {
        // Raises the change flag only when the byte really changes.
        if (BitUtil.castToInt32(value, 6) != BitUtil.castToInt32(this.transparentIndex, 6))
        {
            this.transparentIndex = value;
            this.setFlag(true);
        }
    }

    /**
     Gets the disposal method.

     @return The disposal method.
     */
    public int getDisposalMethod()
    {
        // Bits 2-4 of the packed field.
        return (BitUtil.castToInt32(this.packedFields, 6) & 0x1c) >> 2;
    }

    /**
     Sets the disposal method.

     @param value The disposal method.
     */
    public void setDisposalMethod(int value)
    {
        // The value is narrowed to a byte before the range check, so the check sees only its low 8
        // bits.
        byte newValue = (byte) value;

        // Disposal is a 3-bit field in bits 2-4. Anything above 7 would spill into the reserved
        // bits.
        if (BitUtil.castToInt32(newValue, 6) > 7)
        {
            throw new ArgumentOutOfRangeException("value", "The value must be between 0 and 7");
        }

        // Bits 2-4 of packed fields.
        byte clearedFields = (byte) (BitUtil.castToInt32(this.packedFields, 6) & 0xe3);
        // Mask 0xe3 (binary 11100011) keeps every bit except 2-4, then the shifted method is OR-ed
        // in. Example: packed 0x01 with method 2 gives 0x01 | 0x08 = 0x09.
        newValue = (byte) (BitUtil.castToInt32(clearedFields, 6)
                | BitUtil.castToInt32(BitUtil.castToByte(BitUtil.castToInt32(newValue, 6) << 2, 9), 6));

        // The transparency, user input and reserved bits are kept, so only a real change in bits
        // 2-4 marks the block changed.
        if (BitUtil.castToInt32(this.packedFields, 6) != BitUtil.castToInt32(newValue, 6))
        {
            this.packedFields = newValue;
            this.setFlag(true);
        }
    }

    /**
     Gets a value indicating whether user input flag is enabled for this image.

     @return {@code true} if user input flag is enabled for this image; otherwise, {@code false}.
     */
    public boolean isUserInputFlag()
    {
        // Bit 1 of packed field.
        return (BitUtil.castToInt32(this.packedFields, 6) & 2) > 0;
    }

    /**
     Sets a value indicating whether user input flag is enabled for this image.

     @param value {@code true} if user input flag is enabled for this image; otherwise, {@code false}.
     */
    public void setUserInputFlag(boolean value)
    {
        // Bit 1 of packed field.
        byte newValue = value ? (byte) (BitUtil.castToInt32(this.packedFields, 6) | 2) : (byte) (BitUtil.castToInt32(this.packedFields, 6) & 253);

        // Mask 253 is 11111101, which clears only bit 1. Setting the flag to its current value
        // leaves the change flag untouched.
        if (BitUtil.castToInt32(this.packedFields, 6) != BitUtil.castToInt32(newValue, 6))
        {
            this.packedFields = newValue;
            this.setFlag(true);
        }
    }

    /**
     Gets a value indicating whether transparency flag is enabled for this image.

     @return {@code true} if transparency flag is enabled for this image; otherwise, {@code false}.
     */
    public boolean isTransparentFlag()
    {
        // Bit 0 of packed field.
        return (BitUtil.castToInt32(this.packedFields, 6) & 1) > 0;
    }

    /**
     Sets a value indicating whether transparency flag is enabled for this image.

     @param value {@code true} if transparency flag is enabled for this image; otherwise, {@code false}.
     */
    public void setTransparentFlag(boolean value)
    {
        // Bit 0 of packed field.
        byte newValue = value ? (byte) (BitUtil.castToInt32(this.packedFields, 6) | 1) : (byte) (BitUtil.castToInt32(this.packedFields, 6) & 254);

        // Mask 254 is 11111110, which clears only bit 0. The change flag is raised only when bit 0
        // actually flips.
        if (BitUtil.castToInt32(this.packedFields, 6) != BitUtil.castToInt32(newValue, 6))
        {
            this.packedFields = newValue;
            this.setFlag(true);
        }
    }

    /**
     Packs the flags.

     @param transparentFlag if set to {@code true} transparency flag is set for current image.
     @param userInputFlag if set to {@code true} user input flag is enabled for current image.
     @param disposalMethod The disposal method.
     @return Packed flags value.
     @throws ArgumentOutOfRangeException The disposal method value is not supported.
     */
    public static byte packFlags(boolean transparentFlag, boolean userInputFlag, int disposalMethod)
    {
        // Builds the packed byte with the reserved high bits zero. Example: transparent, no user
        // input, method 1 gives 1 | (1 << 2) = 0x05.
        byte packedValue = 0;

        if (transparentFlag)
        {
            packedValue = 1;
        }

        if (userInputFlag)
        {
            packedValue = (byte) (BitUtil.castToInt32(packedValue, 6) | 2);
        }

        byte bDisposalMethod = (byte) disposalMethod;
        // The check runs after the flag bits are set but before anything is returned, so an
        // out-of-range method never yields a byte.
        if (BitUtil.castToInt32(bDisposalMethod, 6) > 7)
        {
            throw new ArgumentOutOfRangeException("disposalMethod", "The disposal method value is not supported.");
        }

        // Shifting puts the disposal method into bits 2-4, next to the two flag bits.
        return (byte) (BitUtil.castToInt32(packedValue, 6) | BitUtil.castToInt32(BitUtil.castToByte(BitUtil.castToInt32(bDisposalMethod, 6) << 2, 9), 6));
    }

    /**
     * Writes the fixed 8-byte GIF block: introducer 0x21, label, size 4, packed byte, two delay
     * bytes, transparent index and a zero terminator.
     */
    @Override
    public void writeTo(ByteStream stream)
    {
        // Checked first, so a null stream throws before any byte is written.
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        // Extension Introduction.
        stream.writeByte((byte) 0x21);

        // Graphic Control Label.
        stream.writeByte(extensionLabel);

        // Block Size.
        stream.writeByte(blockSize);

        // Packed fields.
        stream.writeByte(this.packedFields);

        // Delay Time
        byte[] buffer = ByteConverter.getUInt16Bytes(this.delayTime);
        // Exactly two bytes follow the packed byte. The block size of 4 counts packed(1) +
        // delay(2) + index(1).
        stream.write2(buffer, 0, buffer.length);

        // Transparent Color Index
        stream.writeByte(this.transparentIndex);

        // Block Terminator
        stream.writeByte((byte) 0);
    }
}
