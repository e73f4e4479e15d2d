/*
 * Describes a fill brush as a style, a color and a scale kind, turns it into a drawing Brush, and
 * stores it in a packed 8-byte binary form or an extended 12-byte form. createBrush picks the
 * brush type from the style, and equals and hashCode compare all three fields. The read and write
 * pair for each form lays the fields out in the same order, so data written with one form must be
 * read back with the matching one.
 */
package com.aspose.barcode.internal.drawing8;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.bitmap.Brush;
import com.aspose.barcode.internal.bitmap.ScaledBrush;
import com.aspose.barcode.internal.bitmap.SolidBrush;

import java.awt.Color;
import java.util.Objects;

public class BrushDescriptor {
    public static final int STYLE_0 = 0;
    public static final int STYLE_1 = 1;
    public static final int STYLE_1_ALT = 1;
    public static final int STYLE_2 = 2;
    public static final int STYLE_3 = 3;
    public static final int STYLE_4 = 4;
    public static final int STYLE_5 = 5;
    public static final int STYLE_6 = 6;
    public static final int STYLE_7 = 7;
    public static final int STYLE_8 = 8;
    public static final int STYLE_9 = 9;
    public static final int KIND_0 = 0;
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_4 = 4;
    public static final int KIND_5 = 5;
    /**
     * Chooses the brush type in createBrush: 0 gives a solid brush of the color, 1 gives a solid
     * brush with a null color, and any other value gives a scaled brush built from scaleKind and
     * color.
     */
    int style;
    Color color;
    int scaleKind;
    /**
     * Shared instance that the static block sets to style 1, black and scale kind 0; it stays
     * mutable through the setters, so a change to it is seen through every reference to it.
     */
    public static final BrushDescriptor DEFAULT = new BrushDescriptor();

    static {
        DEFAULT.style = 1;
        DEFAULT.color = Color.black;
        DEFAULT.scaleKind = 0;
    }


    public BrushDescriptor() {
    }

    /**
     * Copies field by field, and the Color reference is shared with the source.
     */
    protected BrushDescriptor(BrushDescriptor other) {
        this.style = other.style;
        this.color = other.color;
        this.scaleKind = other.scaleKind;
    }

    public BrushDescriptor(int scaleKind, Color color, int style) {
        this.scaleKind = scaleKind;
        this.color = color;
        this.style = style;
    }

    /**
     * Style 0, so createBrush yields a solid brush of exactly this color.
     */
    public BrushDescriptor(Color color) {
        this.color = color;
        this.style = 0;
        this.scaleKind = 0;
    }

    public Brush createBrush() {
        if (this.style == 0) {
            return new SolidBrush(this.color);
        } else if (this.style == 1) {
            return new SolidBrush((Color) null);
        } else {
            return new ScaledBrush(this.scaleKind, this.color);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof BrushDescriptor) {
            BrushDescriptor other = (BrushDescriptor) obj;
            if (this.style != other.style) {
                return false;
            } else if (!Objects.equals(this.color, other.color)) {
                return false;
            } else {
                // The colors are already known to be equal here, so this test also makes two
                // descriptors with null colors unequal; scaleKind decides only when the color is
                // non-null.
                return this.color != null && this.color.equals(other.color) ? this.scaleKind == other.scaleKind : false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Example: style 2, a null color and scale kind 3 give (2*31+0)*13+3 = 809.
        return (this.style * 31 + (this.color != null ? this.color.hashCode() : 0)) * 13 + this.scaleKind;
    }

    /**
     * Layout is a 2-byte style, a 4-byte color and a 2-byte scale kind; the method returns the 8
     * bytes consumed, not the new offset.
     */
    public int read(byte[] data, int offset) {
        this.style = BinaryConverter.readShort(data, offset);
        offset += 2;
        this.color = BinaryConverter.readColor(data, offset);
        offset += 4;
        this.scaleKind = BinaryConverter.readShort(data, offset);
        offset += 2;
        return 8;
    }

    public int getSize() {
        return 8;
    }

    public int write(byte[] data, int offset) {
        // The style is narrowed to a byte and widened back to a short, so only values from -128 to
        // 127 are stored unchanged, for example 2 stays 2.
        BinaryConverter.writeShort(data, offset, (short) ((byte) this.style));
        offset += 2;
        BinaryConverter.writeColor(data, offset, this.color);
        offset += 4;
        BinaryConverter.writeShort(data, offset, (short) ((byte) this.scaleKind));
        offset += 2;
        // Returns the offset just past the 8 written bytes, whereas read returns the byte count.
        return offset;
    }

    /**
     * Same field order as read, but each integer field takes 4 bytes, giving 12 bytes in all;
     * returns that count.
     */
    public int readExtended(byte[] data, int offset) {
        this.style = BinaryConverter.readInt(data, offset);
        offset += 4;
        this.color = BinaryConverter.readColor(data, offset);
        offset += 4;
        this.scaleKind = BinaryConverter.readInt(data, offset);
        offset += 4;
        return 12;
    }

    public int getExtendedSize() {
        return 12;
    }

    public int writeExtended(byte[] data, int offset) {
        BinaryConverter.writeInt(data, offset, this.style);
        offset += 4;
        BinaryConverter.writeColor(data, offset, this.color);
        offset += 4;
        BinaryConverter.writeInt(data, offset, this.scaleKind);
        offset += 4;
        // Returns the end offset, offset plus 12.
        return offset;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return this.color;
    }

    public int getStyle() {
        return this.style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setScaleKind(int scaleKind) {
        this.scaleKind = scaleKind;
    }
}
