package com.aspose.barcode.internal.bitstream2;

import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.TokenInfo;
import com.aspose.barcode.internal.tags.TagType;

/**
 * A scan token with a kind, flags, length and attached info.
 */
public class ScanToken {
    private final TokenInfo info;

    private byte kind;

    private byte flags;

    private int length;

    /**
     * Creates a token and copies the given info into it.
     */
    private ScanToken(byte kind, byte flags, int length, TokenInfo addition) {
        this.info = new TokenInfo();
        this.kind = kind;
        this.flags = flags;
        this.length = length;
        // The info is copied into the token's own instance, so later changes to the argument do
        // not reach it.
        addition.copyTo(this.info);
    }

    /**
     * Creates a marker token without text.
     */
    public static ScanToken createMarker() {
        TokenInfo mc = new TokenInfo();
        mc.empty = true;
        mc.text = null;
        // Kind 12 with empty info and null text marks a marker token.
        return new ScanToken((byte) 12, (byte)0, 0, mc.copy());
    }

    /**
     * Returns the attached token info.
     */
    public TokenInfo getInfo() {
        return this.info;
    }

    /**
     * Returns the semantic kind of this token.
     */
    public byte getKind() {
        return this.kind;
    }

    public void setKind(byte value) {
        this.kind = value;
    }

    /**
     * Returns additional classification flags.
     */
    public byte getFlags() {
        return this.flags;
    }

    public void setFlags(byte value) {
        this.flags = value;
    }

    /**
     * Returns the length value of this token.
     */
    public int getLength() {
        return this.length;
    }

    public void setLength(int value) {
        this.length = value;
    }

    /**
     * Creates a regular token carrying the given text payload.
     */
    public static ScanToken createText(String text) {
        TokenInfo mc = new TokenInfo();
        mc.text = text;
        mc.empty = false;
        return new ScanToken((byte) 0, (byte)0, 0, mc.copy());
    }

    /**
     * Reconstructs a token from a packed integer array slot.
     */
    public static ScanToken fromArray(int[] array, int index) {
        // Each token takes three ints: kind, flags, length; example: index 2 reads slots 6, 7 and
        // 8.
        int baseIndex = (3 * index);
        byte kind = (byte)array[baseIndex];
        byte flags = (byte)array[baseIndex + 1];
        int len = array[baseIndex + 2];

        TokenInfo mc = new TokenInfo();
        mc.empty = true;
        // Packed tokens hold no text, so the info is always marked empty.
        return new ScanToken(kind, flags, len, mc.copy());
    }

    /**
     * Returns the kind and length formatted as a string.
     */
    @Override
    public String toString() {
        return StringUtil.concat(new Object[] { EnumUtil.format(TagType.class, kind), length });
    }
}
