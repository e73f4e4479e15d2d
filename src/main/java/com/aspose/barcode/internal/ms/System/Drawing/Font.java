/*
 * Wraps a java.awt.Font together with a family, a unit code, the size in that unit, a
 * character-set byte and a vertical flag. The public constructors funnel into initialize, which
 * validates size, unit and style, converts the size to the pixel unit that AWT expects, and
 * derives the native font from the family's font for that style. Style, underline, strikeout,
 * equality and hashing are read back from the native font, while size and unit come from the
 * fields. After dispose, getNativeFont throws ArgumentException, so style and equality queries
 * fail; isUnderline and isStrikeout report false instead.
 */
package com.aspose.barcode.internal.ms.System.Drawing;

import com.aspose.barcode.internal.drawing3.FontUnit2;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.fonts.FontFamilies;
import com.aspose.barcode.internal.drawing3.FontFamily;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.drawing3.FontStyle;
import com.aspose.barcode.internal.ms.System.ICopyable;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.graphics.FontUtils;
import com.aspose.barcode.internal.graphics.UnitConversion;

import java.awt.GraphicsEnvironment;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

public final class Font implements CloseableIterator, ICopyable, Cloneable {
    /**
     * Unit 3 is the default for both field and constructors. The codes are passed straight to
     * UnitConversion.
     */
    private int unit = 3;
    private final FontFamily family;
    private String name = null;
    private float size = 0;
    /**
     * Null after dispose; read it through getNativeFont, which checks the disposed flag.
     */
    private java.awt.Font nativeFont;
    private byte gdiCharSet = 1;
    private boolean vertical = false;
    private boolean disposed = false;

    /**
     * Wraps an existing AWT font. The size is converted with UnitConversion from PIXEL to POINT,
     * while unit keeps its field default.
     */
    private Font(java.awt.Font font) {
        this.nativeFont = font;
        this.family = FontFamilies.getFamily(font.getFamily());
        this.size = (float)UnitConversion.convert(FontUnit2.PIXEL, FontUnit2.POINT, font.getSize2D());
        this.name = nativeFont.getName();
    }

    /**
     * Copies every field of original and derives the native font with newStyle applied to the
     * original's attributes; throws if original is disposed.
     */
    public Font(Font original, int newStyle) {
        this.nativeFont = original.getNativeFont().deriveFont(FontUtils.applyStyleFlags(original.getNativeFont().getAttributes(), newStyle, true));
        this.unit = original.unit;
        this.family = original.family;
        this.gdiCharSet = original.gdiCharSet;
        this.name = original.getName();
        this.vertical = original.isVertical();
        this.size = original.size;
    }

    public Font(FontFamily family, float emSize) {
        this(family, emSize, 0, 3, (byte)1, false);
    }

    public Font(String familyName, float emSize) {
        this(familyName, emSize, 0, 3, (byte)1, isGdiVerticalName(familyName));
    }

    public Font(String familyName, float emSize, int style, int unit) {
        this(familyName, emSize, style, unit, (byte)1, isGdiVerticalName(familyName));
    }

    /**
     * A null family throws ArgumentNullException before initialize runs; charSet and isVertical
     * are stored as given.
     */
    public Font(FontFamily familyName, float emSize, int style, int unit, byte charSet, boolean isVertical) {
        if (familyName == null) {
            throw new ArgumentNullException("family");
        }

        this.family = familyName;
        initialize(this.family, emSize, style, unit, charSet, isVertical, false);
    }

    public Font(String familyName, float emSize, int style, int unit, byte charSet, boolean isVertical) {
        this(FontFamilies.getFamily(familyName), emSize, style, unit, charSet, isVertical);
    }

    public boolean isBold2() {
        return getNativeFont().isBold();
    }

    public FontFamily getFamily() {
        return family;
    }

    public byte getGdiCharSet() {
        return gdiCharSet;
    }

    public boolean isVertical() {
        return vertical;
    }

    public boolean isItalic2() {
        return getNativeFont().isItalic();
    }

    public String getName() {
        return name;
    }

    public float getSize() {
        return size;
    }

    /**
     * Any exception raised while reading the attributes, including the one a disposed font throws,
     * yields false.
     */
    public boolean isStrikeout() {
        try {
            if (getNativeFont().getAttributes().get(TextAttribute.STRIKETHROUGH) != TextAttribute.STRIKETHROUGH_ON)
                return false;
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns bit flags: 1 bold, 2 italic, 4 underline and 8 strikeout, so a bold underlined font
     * gives 5.
     */
    public int getStyle() {
        int retVal = 0;
        if (this.isBold2()) {
            retVal |= 1;
        }

        if (this.isItalic2()) {
            retVal |= 2;
        }

        if (this.isUnderline()) {
            retVal |= 4;
        }

        if (this.isStrikeout()) {
            retVal |= 8;
        }

        return retVal;
    }

    public boolean isUnderline() {
        try {
            if (getNativeFont().getAttributes().get(TextAttribute.UNDERLINE) != TextAttribute.UNDERLINE_ON)
                return false;
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    public int getUnit() {
        return unit;
    }

    public Object copyFont() {
        return this.cloneFont();
    }

    /**
     * Drops only the native font; later calls that reach getNativeFont throw.
     */
    public void dispose() {
        this.nativeFont = null;
        this.disposed = true;
    }

    /**
     * Two fonts are equal when their native fonts are equal, so the unit, char-set and vertical
     * fields are not compared.
     */
    public boolean equals(Object another) {
        Font anotherFont = another instanceof Font ? (Font)another : null;
        return anotherFont != null && this.getNativeFont().equals((Object)anotherFont.getNativeFont());
    }

    public int hashCode() {
        return getNativeFont().hashCode();
    }

    public float getHeight() {
        return toPixels(UnitConversion.getDefaultDpi());
    }

    /**
     * Multiplies the family's line-spacing-to-em ratio by the size in inches and by value, so
     * value acts as dots per inch. For example, a size of 0.5 inch, a ratio of 1.15 and a value of
     * 96 give 55.2.
     */
    public float toPixels(float value) {
        return (float)((double)this.getLineSpacingRatio() * UnitConversion.convert(this.unit, FontUnit2.INCH, this.size) * (double)value);
    }

    public String toString() {
        return "[Font: Name=" + this.getName() + ", Size=" + this.getSize() + ", Style=" + this.getStyle() + ", Units=" + this.getUnit() + "]";
    }

    /**
     * Object.clone makes a shallow copy that shares the family and the native font. Font
     * implements Cloneable, so the catch is not expected to run.
     */
    protected Object cloneFont() {
        try {
            return this.clone();
        }
        catch (CloneNotSupportedException shouldNeverHappen) {
            throw new IllegalStateException(shouldNeverHappen);
        }
    }

    public java.awt.Font getNativeFont() {
        if (this.disposed) {
            throw new ArgumentException("Parameter is invalid");
        }
        return this.nativeFont;
    }

    /**
     * Starts from a copy of original with its current style, then replaces only the native font.
     * The size, unit and name fields keep the original's values even if newAttributes changes
     * them.
     */
    public static Font deriveFont2(Font original, Map newAttributes) {
        java.awt.Font originalNative = fromNativeFont(original);
        Font result = new Font((Font)original.copyFont(), original.getStyle());
        result.nativeFont = originalNative.deriveFont(newAttributes);
        return result;
    }

    /**
     * Changes only size, unit and the native font; family, name and style flags come from the
     * copy.
     */
    public static Font deriveFontSize(Font original, float newSize, int newUnit) {
        Font newObj = (Font)original.copyFont();
        newObj.size = newSize;
        newObj.unit = newUnit;
        // deriveFont(float) takes unit 2, so newSize is converted from any other unit first.
        double nativeSize = newUnit == FontUnit2.PIXEL ? newSize : UnitConversion.convert(newUnit, FontUnit2.PIXEL, newSize);
        newObj.nativeFont = original.getNativeFont().deriveFont((float)nativeSize);
        return newObj;
    }

    private void initialize(FontFamily family, float emSize, int style, int unit, byte charSet, boolean isVertical, boolean throwException) {
        // Rejects NaN, infinite, zero and negative sizes.
        if (Float.isNaN(emSize) || Float.isInfinite(emSize) || emSize <= 0) {
            throw new ArgumentException("Parameter 'emSize' is invalid");
        }
        // Checks run in this order: size, then unit, then style support by the family, so the
        // first invalid parameter decides the message.
        if (unit == FontUnit2.DISPLAY) {
            throw new ArgumentException("Parameter 'unit' cannot be Graphics.Display");
        }
        if (!family.isStyleAvailable(style)) {
            throw new ArgumentException("Font '" + family.getName() + "' does not support style '" + EnumBase.getName(FontStyle.class, style) + "'");
        }
        this.unit = unit;
        this.gdiCharSet = charSet;
        this.vertical = isVertical;
        // The map starts with regular posture and weight, and applyStyleFlags then adjusts it for
        // style before the family's font is derived from it.
        HashMap<TextAttribute, Object> attrs = new HashMap<TextAttribute, Object>();
        attrs.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        attrs.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
        this.size = emSize;
        double size = this.size;
        if (this.unit != FontUnit2.PIXEL) {
            // AWT sizes are in unit 2, so any other unit is converted first, e.g. the default unit
            // 3 goes through UnitConversion.
            size = UnitConversion.convert(this.unit, FontUnit2.PIXEL, this.size);
        }
        attrs.put(TextAttribute.SIZE, new Float(size));
        Map styledAttrs = FontUtils.applyStyleFlags(attrs, style, false);
        this.nativeFont = family.getNativeFont(style).deriveFont(styledAttrs);
        // The name is whatever AWT reports for the derived font, which need not be the requested
        // family name.
        this.name = this.nativeFont.getName();
    }

    private static boolean isGdiVerticalName(String familyName) {
        // Null and empty names are not vertical.
        return familyName != null && familyName.length() > 0 && familyName.charAt(0) == '@';
    }

    private float getLineSpacingRatio() {
        // Depends on getStyle, so it reads the native font and fails after dispose.
        return (float)((double)this.getFamily().getLineSpacing(this.getStyle()) / (double)this.getFamily().getEmHeight(this.getStyle()));
    }

    public static java.awt.Font fromNativeFont(Font value) {
        return value == null ? null : value.getNativeFont();
    }

    public static Font fromAwtFont(java.awt.Font value) {
        if (value == null)
            return null;

        // Registers the font with the local graphics environment before wrapping it.
        GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(value);
        return new Font(value);
    }
}
