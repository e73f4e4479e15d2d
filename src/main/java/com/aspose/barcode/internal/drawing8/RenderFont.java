/*
 * Turns a logical font description (a LogFont, given directly or through a FontRecord) into a
 * java.awt Font by building a TextAttribute map. The family comes from the face name or, failing
 * that, from the pitch-and-family byte; the map also carries the size from the height, the weight,
 * the posture and an optional width scale. It keeps an unrotated font and a second font rotated by
 * the difference between orientation and escapement, and apply installs one of the two on the
 * renderer's Graphics2D according to the mode. A simpler constructor builds an instance directly
 * from a name, style and size, and deepClone starts from that constructor.
 */
package com.aspose.barcode.internal.drawing8;

import com.aspose.barcode.internal.drawing3.FontFamily;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.fonts.FontResolver;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.IGraphicsObject;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.util.HashMap;

public final class RenderFont implements IGraphicsObject {
    static final int FAMILY_MASK = 240;
    static final int FAMILY_NONE = 0;
    static final int FAMILY_SERIF = 16;
    static final int FAMILY_SANS_SERIF = 32;
    static final int FAMILY_MONOSPACED = 48;
    static final int FAMILY_SCRIPT = 64;
    static final int FAMILY_DECORATIVE = 80;
    static final int KIND_3 = 3;
    static final int KIND_4 = 4;
    static final int KIND_5 = 5;
    String fontName;
    int charSet;
    Font font;
    Font rotatedFont;
    float escapement;
    boolean underline;
    boolean strikeOut;
    boolean flag3;
    boolean flag4;
    boolean flag5;

    /**
     * Maps a numeric weight to a TextAttribute band: below 300 is extra light, 300-399 demilight,
     * 400-499 regular, 500-599 medium, 600-699 demibold, 700-799 bold, 800-899 extra bold, and 900
     * or more ultra bold.
     */
    static Float weightToAttribute(int weight) {
        if (weight < 400) {
            if (weight < 300) {
                return TextAttribute.WEIGHT_EXTRA_LIGHT;
            } else {
                return TextAttribute.WEIGHT_DEMILIGHT;
            }
        } else if (weight < 700) {
            if (weight < 500) {
                return TextAttribute.WEIGHT_REGULAR;
            } else if (weight < 600) {
                return TextAttribute.WEIGHT_MEDIUM;
            } else {
                return TextAttribute.WEIGHT_DEMIBOLD;
            }
        } else if (weight < 800) {
            return TextAttribute.WEIGHT_BOLD;
        } else {
            return weight < 900 ? TextAttribute.WEIGHT_EXTRABOLD : TextAttribute.WEIGHT_ULTRABOLD;
        }
    }

    public RenderFont(GraphicsRenderer renderer, FontRecord record) {
        this.flag3 = false;
        this.flag4 = false;
        this.flag5 = false;
        this.init(renderer, record.font, record);
    }

    public RenderFont(GraphicsRenderer renderer, LogFont logFont) {
        this.flag3 = false;
        this.flag4 = false;
        this.flag5 = false;
        this.init(renderer, logFont, (FontRecord) null);
    }

    private void init(GraphicsRenderer renderer, LogFont logFont, FontRecord record) {
        // Escapement and orientation are in tenths of a degree: escapement 900 becomes 90, and
        // orientation 900 with escapement 0 gives a 90-degree rotation.
        this.escapement = (float) logFont.escapement / 10.0F;
        float rotation = (float) (logFont.orientation - logFont.escapement) / 10.0F;
        // Quality values 3, 4 and 5 each set their matching flag; any other value leaves all three
        // false.
        switch (logFont.quality) {

            case 3:
                this.flag3 = true;
                break;

            case 4:
                this.flag4 = true;
                break;

            case 5:
                this.flag5 = true;
        }

        HashMap attributes = new HashMap();
        this.charSet = BitUtil.normalize(logFont.charSet, 6);
        this.fontName = logFont.faceName;
        if (this.fontName == null) {
            // When there is no decoded face name, the raw name bytes are decoded using the
            // normalized character set.
            this.fontName = renderer.decodeString(this.charSet, logFont.rawFaceName);
        }

        if (!"".equals(this.fontName)) {
            attributes.put(TextAttribute.FAMILY, this.fontName);
        } else {
            // No face name: fall back to a generic family from the pitch-and-family byte
            String genericFamily = "";

            // Only the family bits (mask 240) count, so a byte of 34 gives 32 and the name
            // "sansserif"; family values not listed keep the empty name.
            switch (logFont.pitchAndFamily & FAMILY_MASK) {

                case FAMILY_SERIF:
                    genericFamily = "serif";
                    break;

                case FAMILY_SANS_SERIF:
                    genericFamily = "sansserif";
                    break;

                case FAMILY_MONOSPACED:
                    genericFamily = "monospaced";
                    break;

                case FAMILY_SCRIPT:
                    genericFamily = "script";
                    break;

                case FAMILY_DECORATIVE:
                    genericFamily = "decorative";
            }

            attributes.put(TextAttribute.FAMILY, genericFamily);
            this.fontName = genericFamily;
        }

        Float size = null;
        // A positive height is divided by 1.2 (24 gives 20) and a negative one is taken as its
        // magnitude (-24 gives 24); zero sets no size, so the 16-point size of the base font
        // stays.
        if (logFont.height > 0) {
            size = new Float((float) logFont.height / 1.2F);
        } else if (logFont.height < 0) {
            size = new Float(-logFont.height);
        }

        if (size != null) {
            attributes.put(TextAttribute.SIZE, size);
        }

        int styleFlags = 0;
        // A weight of 0 adds no weight attribute, so the base font's weight stays.
        if (logFont.weight != 0) {
            attributes.put(TextAttribute.WEIGHT, weightToAttribute(logFont.weight));
            if (logFont.weight >= 600) {
                styleFlags |= 1;
            }
        }

        if (logFont.italic != 0) {
            attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
            styleFlags |= 2;
        } else {
            attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        }

        attributes.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);
        this.underline = logFont.underline != 0;
        if (this.underline) {
            styleFlags |= 4;
        }

        this.strikeOut = logFont.strikeOut != 0;
        if (this.strikeOut) {
            styleFlags |= 8;
        }

        // The requested or generic name is resolved to a family, and that family's name replaces
        // the FAMILY attribute set earlier.
        FontFamily family = FontResolver.findFamily(this.fontName);
        FontInfo fontInfo = new FontInfo(family, 16.0F);
        attributes.put(TextAttribute.FAMILY, family.getName());
        this.font = fontInfo.getFont().deriveFont(attributes);
        if (logFont.width != 0 && size != null) {
            // Scale horizontally so the average glyph width matches the requested width
            int[] widths = renderer.getAwtGraphics().getFontMetrics(this.font).getWidths();
            float total = 0.0F;

            for (int index = 0; index < widths.length; ++index) {
                total += (float) widths[index];
            }

            float averageWidth = total / widths.length;
            attributes.put(TextAttribute.WIDTH, new Float((float) logFont.width / averageWidth));
            this.font = this.font.deriveFont(attributes);
        }

        // Rotations within 0.05 degrees are treated as none, and both fields then hold the same
        // Font.
        if (Math.abs(rotation) > 0.05) {
            this.rotatedFont = this.font.deriveFont(AffineTransform.getRotateInstance(Math.toRadians((double) rotation)));
        } else {
            this.rotatedFont = this.font;
        }

    }

    public RenderFont(String fontName, int style, int size) {
        this.flag3 = false;
        this.flag4 = false;
        this.flag5 = false;
        this.escapement = 0.0F;
        // No rotation is applied, and the character set is set to 1.
        Font created = FontInfo.create(fontName, size, style).getFont();
        this.font = this.rotatedFont = created;
        this.fontName = fontName;
        this.charSet = 1;
    }

    public void apply(GraphicsRenderer renderer, int mode) {
        // Mode 2 selects the rotated font; any other mode uses the unrotated one.
        Font selected = mode == 2 ? this.rotatedFont : this.font;
        renderer.getAwtGraphics().setFont(selected);
    }

    public String getFontName() {
        return this.fontName;
    }

    public int getCharSet() {
        return this.charSet;
    }

    public Font getFont() {
        return this.font;
    }

    public Font getRotatedFont() {
        return this.rotatedFont;
    }

    public float getEscapement() {
        return this.escapement;
    }

    public boolean isUnderline() {
        return this.underline;
    }

    public boolean isStrikeOut() {
        return this.strikeOut;
    }

    public boolean isFlag3() {
        return this.flag3;
    }

    public boolean isFlag4() {
        return this.flag4;
    }

    public boolean isFlag5() {
        return this.flag5;
    }

    @Override
    public Object deepClone() {
        // The constructor only provides a starting instance; its fonts are replaced below, so the
        // copy shares this instance's Font objects.
        RenderFont copy = new RenderFont(this.fontName, this.font.getStyle(), this.font.getSize());
        copy.charSet = this.charSet;
        copy.escapement = this.escapement;
        copy.underline = this.underline;
        copy.strikeOut = this.strikeOut;
        copy.flag3 = this.flag3;
        copy.flag4 = this.flag4;
        copy.flag5 = this.flag5;
        copy.font = this.font;
        copy.rotatedFont = this.rotatedFont;
        return copy;
    }
}
