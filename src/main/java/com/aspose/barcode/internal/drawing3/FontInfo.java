/*
 * Wraps a java.awt.Font together with the size and unit it was asked for, its family, a mode byte,
 * a stretched flag and an optional alias. Every public family or name constructor funnels into the
 * six-argument FontFamily constructor, which checks the arguments and calls init. init converts
 * the size to pixels, applies the style flags and derives the AWT font from the family's base
 * font. fromDescriptor and fromFont go the other way, from an existing AWT font through the
 * private constructor. Size measurement combines the stored size and unit with the family's line
 * spacing. After dispose, getFont throws, so style, equality and hashing fail from then on.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.asyncops.Awaitable;
import com.aspose.barcode.internal.graphics.FontUtils;
import com.aspose.barcode.internal.graphics.UnitConversion;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.fonts.FontFamilies;
import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.IGraphicsObject;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

@AnnotationMarker
public final class FontInfo implements CloseableIterator, IGraphicsObject, Cloneable {

    /**
     * Unit of the size field; it starts as POINT and is read by getScaledSize, measureSize and
     * toPixels.
     */
    private int unit = FontUnit2.POINT;
    private final FontFamily family;
    private String name = null;
    private float size = 0;
    private java.awt.Font font;
    /**
     * Holds the pdfFontType constructor argument; it defaults to 1.
     */
    private byte mode = (byte) 1;
    private boolean stretched = false;
    /**
     * Set only by the package-private alias constructor; hasAlias treats null and empty alike.
     */
    private String alias;
    /**
     * Once true, getFont throws instead of returning the null font.
     */
    private boolean disposed = false;

    /**
     * The AWT size is read as pixels and stored as points, while unit keeps its POINT default, so
     * the two agree.
     */
    private FontInfo(java.awt.Font font) {
        this.font = font;
        this.family = FontFamilies.fromName(font.getFamily());
        this.size = (float) UnitConversion.convert(FontUnit2.PIXEL, FontUnit2.POINT, font.getSize2D());
        this.name = this.font.getName();
    }

    /**
     * Re-derives the AWT font with the given style flags laid over the source's attributes. The
     * size and unit fields are copied unchanged, and the alias is not carried over.
     */
    public FontInfo(FontInfo source, int style) {
        this.font = source.getFont().deriveFont(
                FontUtils.applyStyleFlags(source.getFont().getAttributes(), style, true));
        this.unit = source.unit;
        this.family = source.family;
        this.mode = source.mode;
        this.name = source.getName();
        this.stretched = source.isStretched();
        this.size = source.size;
    }

    public FontInfo(FontFamily family, float size) {
        this(family, size, 0, FontUnit2.POINT, (byte) 1, false);
    }

    public FontInfo(String familyName, float size) {
        // A family name starting with '@' sets the stretched flag through isAliasName.
        this(familyName, size, 0, FontUnit2.POINT, (byte) 1, isAliasName(familyName));
    }

    public static FontInfo create(FontFamily family, float size, int style) {
        return new FontInfo(family, size, style, FontUnit2.POINT, (byte) 1, false);
    }

    public FontInfo(FontFamily family, float size, int unit) {
        this(family, size, 0, unit, (byte) 1, false);
    }

    public static FontInfo create(String familyName, float size, int style) {
        return new FontInfo(familyName, size, style, FontUnit2.POINT, (byte) 1, isAliasName(familyName));
    }

    public FontInfo(String familyName, float size, int unit) {
        this(familyName, size, 0, unit, (byte) 1, isAliasName(familyName));
    }

    public FontInfo(FontFamily family, float size, int style, int unit) {
        this(family, size, style, unit, (byte) 1, false);
    }

    public FontInfo(String familyName, float size, int style, int unit) {
        this(familyName, size, style, unit, (byte) 1, isAliasName(familyName));
    }

    public FontInfo(FontFamily family, float size, int style, int unit, byte pdfFontType) {
        this(family, size, style, unit, pdfFontType, false);
    }

    public FontInfo(String familyName, float size, int style, int unit, byte pdfFontType) {
        this(familyName, size, style, unit, pdfFontType, isAliasName(familyName));
    }

    /**
     * The family is checked for null before it is stored and used by init.
     */
    public FontInfo(FontFamily family, float size, int style, int unit, byte pdfFontType,
                    boolean stretched) {

        if (family == null)
            throw new ArgumentNullException("family");

        this.family = family;

        init(this.family, size, style, unit, pdfFontType, stretched, false);
    }

    public FontInfo(String familyName, float size, int style, int unit, byte pdfFontType,
                    boolean stretched) {
        this(FontFamilies.fromName(familyName), size, style, unit, pdfFontType, stretched);
    }

    /**
     * Builds the font through the two-argument name constructor, then attaches the alias.
     */
    FontInfo(String familyName, float size, String alias) {
        this(familyName, size);
        this.alias = alias;
    }

    public boolean isBold2() {
        return getFont().isBold();
    }

    public FontFamily getFamily() {
        return family;
    }

    public byte getMode() {
        return mode;
    }

    public boolean isStretched() {
        return stretched;
    }

    /**
     * Rounds the pixel size up, e.g. 10.2 becomes 11.
     */
    public int getHeight() {
        return (int) Math.ceil(getPixelSize());
    }

    @Awaitable(enabled = false)
    public boolean hasAlias() {
        return !StringUtil.isNullOrEmpty(alias);
    }

    public boolean isItalic2() {
        return getFont().isItalic();
    }

    public String getName() {
        return name;
    }

    public String getFontName() {
        return name;
    }

    public float getSize() {
        return size;
    }

    /**
     * Returns the size in points, converting only when the stored unit differs.
     */
    public float getScaledSize() {
        if (unit == FontUnit2.POINT)
            return getSize();
        else
            return (float) UnitConversion.convert(getUnit(), FontUnit2.POINT, getSize());
    }

    public boolean isStrikethrough() {
        try {
            // True only when the attribute is exactly STRIKETHROUGH_ON. Any exception, including
            // the one getFont throws after dispose, gives false.
            return getFont().getAttributes().get(java.awt.font.TextAttribute.STRIKETHROUGH) != java.awt.font.TextAttribute.STRIKETHROUGH_ON ? false : true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Bits are bold 1, italic 2, underline 4 and strikethrough 8, so a bold underlined font gives
     * 5.
     */
    public int getStyle() {
        int result = 0;

        if (isBold2())
            result |= 1;
        if (isItalic2())
            result |= 2;
        if (isUnderline())
            result |= 4;
        if (isStrikethrough())
            result |= 8;
        return result;
    }

    @Awaitable(enabled = false)
    public String getAlias() {
        return alias;
    }

    public boolean isUnderline() {
        try {
            return getFont().getAttributes().get(java.awt.font.TextAttribute.UNDERLINE) != java.awt.font.TextAttribute.UNDERLINE_ON ? false : true;
        } catch (Exception e) {
            return false;
        }
    }

    public int getUnit() {
        return unit;
    }

    @Override
    public Object deepClone() {
        return copy();
    }

    /**
     * Drops the AWT font; every later call that goes through getFont throws.
     */
    @Override
    public void dispose() {
        font = null;
        disposed = true;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode depend only on the AWT font, so instances differing in unit, mode
        // or alias can still be equal.
        FontInfo f = obj instanceof FontInfo ? (FontInfo) obj : null;
        return f != null && getFont().equals(f.getFont());
    }

    @Override
    public int hashCode() {
        return getFont().hashCode();
    }

    /**
     * Measures against the screen graphics from UnitConversion.
     */
    public float getPixelSize() {
        return measureSize(UnitConversion.getScreenGraphics());
    }

    // Font height in device units of the given graphics.
    public float measureSize(GraphicsCanvas graphics) {
        if (graphics == null)
            throw new ArgumentNullException("graphics");

        float resolution = graphics.getDpiX();
        int pageUnit = graphics.getPageUnit();

        // Unless the page unit is PIXEL or DISPLAY, or the font unit is PIXEL or WORLD, the DPI is
        // passed through UnitConversion from PIXEL to the page unit, so the result follows the
        // page unit.
        if ((pageUnit != FontUnit2.PIXEL) && (pageUnit != FontUnit2.DISPLAY) &&
                (unit != FontUnit2.PIXEL) && (unit != FontUnit2.WORLD))
            resolution = (float) UnitConversion.convert(FontUnit2.PIXEL, graphics.getPageUnit(), graphics.getDpiX());

        return toPixels(resolution);
    }

    /**
     * Multiplies the size in inches by the family's line-spacing-to-em ratio and by the
     * resolution. For example, 0.5 inch with a ratio of 1.2 at 96 dpi gives 57.6.
     */
    public float toPixels(float resolution) {
        return (float) (getUnitScale() * UnitConversion.convert(unit, FontUnit2.INCH, size) * resolution);
    }

    public static FontInfo fromDescriptor(com.aspose.barcode.internal.drawing8.LogFont descriptor) {
        // The size is taken from escapement in tenths, and the angle is orientation minus
        // escapement in tenths. The angle is in degrees and is turned into radians when applied.
        float size = ((float) descriptor.escapement) / 10;
        float angle = ((float) (descriptor.orientation - descriptor.escapement)) / 10;
        Map attributes = new HashMap<java.awt.font.TextAttribute, Object>();

        byte charSet = descriptor.charSet;
        String familyName = descriptor.faceName;

        // A non-empty face name is used as the family. Otherwise the upper nibble of
        // pitchAndFamily picks a generic name, and unlisted values leave an empty family name.
        if (!"".equals(familyName)) {
            attributes.put(java.awt.font.TextAttribute.FAMILY, familyName);
        } else {
            String name = "";

            // Only the upper four bits count, e.g. 0x22 masks to 0x20 and selects sansserif.
            switch (descriptor.pitchAndFamily & 0xf0) {
                case 0x10:
                    name = "serif";
                    break;
                case 0x20:
                    name = "sansserif";
                    break;
                case 0x30:
                    name = "monospaced";
                    break;
                case 0x40:
                    name = "script";
                    break;
                case 0x50:
                    name = "decorative";
                    break;
            }
            attributes.put(java.awt.font.TextAttribute.FAMILY, name);
        }
        Float height = null;

        // A zero height leaves SIZE unset, so the AWT default size applies and the width scaling
        // below is skipped.
        if (descriptor.height > 0)
            height = (float) descriptor.height / 1.2f;//e.g. +13 => 13 / 1.2 = 10.8f
        else if (descriptor.height < 0)
            height = (float) -descriptor.height; //e.g. -12 => 12;

        if (height != null)
            attributes.put(java.awt.font.TextAttribute.SIZE, height);

        // A weight of 0 leaves WEIGHT unset; otherwise bands of 100 pick a weight, e.g. 700 gives
        // WEIGHT_BOLD. Anything outside 0 to 999 reaches the last branch.
        if (descriptor.weight != 0) {
            if (descriptor.weight >= 0 && descriptor.weight < 300)
                attributes.put(java.awt.font.TextAttribute.WEIGHT, java.awt.font.TextAttribute.WEIGHT_EXTRA_LIGHT);
            else if (descriptor.weight >= 300 && descriptor.weight < 400)
                attributes.put(java.awt.font.TextAttribute.WEIGHT, java.awt.font.TextAttribute.WEIGHT_DEMILIGHT);
            else if (descriptor.weight >= 400 && descriptor.weight < 500)
                attributes.put(java.awt.font.TextAttribute.WEIGHT, java.awt.font.TextAttribute.WEIGHT_REGULAR);
            else if (descriptor.weight >= 500 && descriptor.weight < 600)
                attributes.put(java.awt.font.TextAttribute.WEIGHT, java.awt.font.TextAttribute.WEIGHT_SEMIBOLD);
            else if (descriptor.weight >= 600 && descriptor.weight < 700)
                attributes.put(java.awt.font.TextAttribute.WEIGHT, java.awt.font.TextAttribute.WEIGHT_MEDIUM);
            else if (descriptor.weight >= 700 && descriptor.weight < 800)
                attributes.put(java.awt.font.TextAttribute.WEIGHT, java.awt.font.TextAttribute.WEIGHT_BOLD);
            else if (descriptor.weight >= 800 && descriptor.weight < 900)
                attributes.put(java.awt.font.TextAttribute.WEIGHT, java.awt.font.TextAttribute.WEIGHT_BOLD);
            else if (descriptor.weight >= 900 && descriptor.weight < 1000)
                attributes.put(java.awt.font.TextAttribute.WEIGHT, java.awt.font.TextAttribute.WEIGHT_HEAVY);
            else
                attributes.put(java.awt.font.TextAttribute.WEIGHT, java.awt.font.TextAttribute.WEIGHT_EXTRABOLD);
        }
        // Any nonzero italic value turns on oblique posture.
        if (descriptor.italic != 0)
            attributes.put(java.awt.font.TextAttribute.POSTURE, java.awt.font.TextAttribute.POSTURE_OBLIQUE);
        else
            attributes.put(java.awt.font.TextAttribute.POSTURE, java.awt.font.TextAttribute.POSTURE_REGULAR);

        // Only a value of exactly 1 enables underline; the same holds for strikeOut below.
        if (descriptor.underline == 1)
            attributes.put(java.awt.font.TextAttribute.UNDERLINE, java.awt.font.TextAttribute.UNDERLINE_ON);

        if (descriptor.strikeOut == 1)
            attributes.put(java.awt.font.TextAttribute.STRIKETHROUGH, java.awt.font.TextAttribute.STRIKETHROUGH_ON);

        attributes.put(java.awt.font.TextAttribute.KERNING, java.awt.font.TextAttribute.KERNING_ON);
        java.awt.Font font = new java.awt.Font(attributes);

        // Averages the advance widths that FontMetrics reports and sets WIDTH to requested width
        // over that average. For example, 6 over an average of 8 gives 0.75, and the font is then
        // rebuilt.
        if ((descriptor.width != 0) && (height != null)) {
            // The 1x1 image exists only to obtain a Graphics for font metrics.
            BufferedImage bufferedImage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB_PRE);
            int[] actualWidth = bufferedImage.getGraphics().getFontMetrics(font).getWidths();
            float actualAvgWidth = 0;
            int i;
            for (i = 0; i < actualWidth.length; i++) {
                actualAvgWidth += (float) actualWidth[i];
            }
            actualAvgWidth = actualAvgWidth / (float) actualWidth.length;
            attributes.put(java.awt.font.TextAttribute.WIDTH, new Float(descriptor.width / actualAvgWidth));
            font = new java.awt.Font(attributes);
        }

        java.awt.Font anglefont = null;
        // Angles within 0.05 degrees of zero are treated as no rotation.
        if (Math.abs(angle) > 0.05)
            anglefont = font.deriveFont(AffineTransform.getRotateInstance(Math.toRadians(angle)));
        else
            anglefont = font;

        // Going through fromFont registers the font and reads its size as pixels.
        return FontInfo.fromFont(anglefont);
    }


    @Override
    public String toString() {
        return "[Font: Name=" + getName() + ", Size=" + getSize() + ", Style=" + getStyle() + ", Units=" + getUnit() + "]";
    }

    /**
     * Object.clone copies the fields, so the copy shares the same AWT font object and the same
     * disposed state.
     */
    protected Object copy() {
        try {
            return this.clone();
        } catch (java.lang.CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public java.awt.Font getFont() {
        if (disposed)
            throw new ArgumentException("Parameter is invalid");

        return font;
    }

    /**
     * Clones the source and re-applies its own style through the copy constructor. The result's
     * font is then replaced by the source font derived with the given attributes.
     */
    public static FontInfo derive(FontInfo source, Map attributes) {
        java.awt.Font font = toFont(source);
        FontInfo result = new FontInfo((FontInfo) source.deepClone(), source.getStyle());
        result.font = font.deriveFont(attributes);
        return result;
    }

    /**
     * The AWT font is re-derived with the raw size value and no unit conversion, while the size
     * and unit fields record the new pair.
     */
    public static FontInfo withSizeAndUnit(FontInfo source, float size, int unit) {
        FontInfo f = (FontInfo) source.deepClone();
        f.size = size;
        f.unit = unit;
        f.font = source.font.deriveFont(size);
        return f;
    }

    private void init(FontFamily family, float size, int style, int unit, byte pdfFontType,
                      boolean stretched, boolean isEncoded) {
        // Rejects NaN, infinite, zero and negative sizes before any field is changed.
        if (Float.isNaN(size) || Float.isInfinite(size) || (size <= 0))
            throw new ArgumentException("Parameter 'emSize' is invalid");

        if (unit == FontUnit2.DISPLAY)
            throw new ArgumentException("Parameter 'unit' cannot be Graphics.Display");

        // Style support is enforced unless the compatibility setting skips it.
        if (!family.supportsStyle(style) && !(com.aspose.barcode.internal.settings.Compatibility.skipFontStyleCheck))
            throw new ArgumentException("Font '" + family.getName() +
                    "' does not support style '" + EnumBase.getName(FontStyle.class, style) + "'");

        this.unit = unit;
        this.mode = pdfFontType;
        this.stretched = stretched;

        Map attributes = new HashMap<java.awt.font.TextAttribute, Object>();

        // Seeding regular posture and weight makes the font start regular before the style flags
        // are applied.
        attributes.put(java.awt.font.TextAttribute.POSTURE, java.awt.font.TextAttribute.POSTURE_REGULAR);
        attributes.put(java.awt.font.TextAttribute.WEIGHT, java.awt.font.TextAttribute.WEIGHT_REGULAR);

        this.size = size;
        double s = this.size;
        // The AWT size is always in pixels, so any other unit is converted first.
        if (this.unit != FontUnit2.PIXEL)
            s = UnitConversion.convert(this.unit, FontUnit2.PIXEL, this.size);
        attributes.put(java.awt.font.TextAttribute.SIZE, new Float(s));

        attributes = FontUtils.applyStyleFlags(attributes, style, false);

        font = family.getBaseFont(style).deriveFont(attributes);
        // The name comes from the derived AWT font, not from the family argument.
        name = font.getName();
    }

    private static boolean isAliasName(String s) {
        // Null and empty names give false.
        return s != null && s.length() > 0 && s.charAt(0) == '@';
    }

    private float getUnitScale() {
        // This is the ratio of the family's line spacing to its units per em, computed for the
        // current style.
        return (float) ((double) getFamily().getLineSpacing(getStyle()) / getFamily().getEmHeight(getStyle()));
    }

    /**
     * Reads the style bits from AWT attributes, using the same layout as getStyle; bold means a
     * weight at or above WEIGHT_BOLD.
     */
    private static int getStyleFlags(java.awt.Font font) {
        int result = 0;

        Map attributes = font.getAttributes();
        Float weight = (Float) attributes.get(java.awt.font.TextAttribute.WEIGHT);
        if (weight != null && weight >= java.awt.font.TextAttribute.WEIGHT_BOLD)
            result |= 1;
        Float angle = (Float) attributes.get(java.awt.font.TextAttribute.POSTURE);
        if (angle != null && angle == java.awt.font.TextAttribute.POSTURE_OBLIQUE)
            result |= 2;
        Integer underline = (Integer) attributes.get(java.awt.font.TextAttribute.UNDERLINE);
        if (underline != null && underline == java.awt.font.TextAttribute.UNDERLINE_ON)
            result |= 4;
        Boolean strikeOut = (Boolean) attributes.get(java.awt.font.TextAttribute.STRIKETHROUGH);
        if (strikeOut != null && strikeOut == java.awt.font.TextAttribute.STRIKETHROUGH_ON)
            result |= 8;
        return result;
    }

    public static java.awt.Font toFont(FontInfo n) {

        // Null maps to null rather than throwing.
        if (n == null)
            return null;
        return n.getFont();
    }

    public static FontInfo fromFont(java.awt.Font from) {
        if (from == null)
            return null;
        // Registers the font with the local graphics environment before wrapping it.
        java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(from);
        return new FontInfo(from);
    }
}
