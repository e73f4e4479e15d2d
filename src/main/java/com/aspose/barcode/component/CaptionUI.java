/*
 * Wraps one caption's parameters for the generator view: each setter writes into the
 * CaptionParameters and then asks the parent view to refresh, so the change shows on its next
 * redraw. The font is held twice, as an Android TextPaint for callers and as the generator's
 * FontUnit. The static helpers convert between the two through a style bit set (1 bold, 2 italic,
 * 4 underline, 8 strikethrough), and setFont pushes a paint's size, style and family back into the
 * FontUnit.
 */
package com.aspose.barcode.component;

import android.graphics.Typeface;
import android.text.TextPaint;

import com.aspose.barcode.generation.CaptionParameters;
import com.aspose.barcode.generation.FontUnit;
import com.aspose.barcode.generation.Padding;
import com.aspose.barcode.generation.TextAlignment;

public class CaptionUI {
    public final BarcodeGeneratorView parent;
    public CaptionParameters caption;
    public TextPaint font;
    public FontUnit fontUnit;

    /**
     * Adds one bit per flag, so a bold underlined paint gives 4 + 1 = 5; a null typeface adds
     * neither the bold nor the italic bit.
     */
    public static int getFontStyle(TextPaint _font) {
        int result = 0;
        if (_font.isStrikeThruText())
            result += 8;
        if (_font.isUnderlineText())
            result += 4;
        Typeface typeface = _font.getTypeface();
        if (typeface != null && typeface.isItalic())
            result += 2;
        if (typeface != null && typeface.isBold())
            result += 1;
        return result;
    }

    /**
     * Paint for a font unit: its size in pixels, its family and the style bits of getFontStyle.
     */
    public static TextPaint toTextPaint(FontUnit unit) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(unit.getSize().getPixels());
        // Only the low two bits, bold and italic, go into the typeface; for style 6 the face is
        // italic and underline is set separately below.
        paint.setTypeface(toTypeface(unit.getFamilyName(), unit.getStyle() & 3));
        paint.setUnderlineText((unit.getStyle() & 4) != 0);
        paint.setStrikeThruText((unit.getStyle() & 8) != 0);
        return paint;
    }

    /**
     * The reverse of getFamilyName: the Java logical fonts map to the Android generic families;
     * any other family name is looked up as it is.
     */
    private static Typeface toTypeface(String familyName, int style) {
        if ("Serif".equals(familyName))
            return Typeface.create(Typeface.SERIF, style);
        if ("Monospaced".equals(familyName))
            return Typeface.create(Typeface.MONOSPACE, style);
        if ("SansSerif".equals(familyName))
            return Typeface.create(Typeface.SANS_SERIF, style);
        return Typeface.create(familyName, style);
    }

    /**
     * The generator's name for a typeface's family: the Android generic families map to the Java
     * logical fonts; any other typeface keeps the current name.
     */
    public static String getFamilyName(Typeface typeface, String current) {
        // Without a typeface there is nothing to compare, so the existing family name stays.
        if (typeface == null)
            return current;
        int style = typeface.getStyle();
        // A face is matched by comparing it with the generic family created in the face's own
        // style, so a bold serif face is compared with a bold serif.
        if (typeface.equals(Typeface.create(Typeface.SERIF, style)))
            return "Serif";
        if (typeface.equals(Typeface.create(Typeface.MONOSPACE, style)))
            return "Monospaced";
        if (typeface.equals(Typeface.create(Typeface.SANS_SERIF, style)))
            return "SansSerif";
        return current;
    }

    public CaptionUI(CaptionParameters caption, BarcodeGeneratorView parent) {
        this.parent = parent;
        this.caption = caption;
        // setFont writes size, style and family through this reference rather than calling a
        // setter on the caption.
        this.fontUnit = caption.getFont();
        this.font = toTextPaint(caption.getFont());
    }

    public boolean getVisible() {
        return this.caption.getVisible();
    }

    public void setVisible(boolean value) {
        this.caption.setVisible(value);
        parent.refresh();
    }

    public int getColor() {
        return this.caption.getTextColor().getRGB();
    }

    public void setColor(int value) {
        this.caption.setTextColor(new java.awt.Color(value, true));
        parent.refresh();
    }

    public TextPaint getFont() {
        return this.font;
    }

    public void setFont(TextPaint value) {
        // The paint is stored as given, while the FontUnit receives its size in pixels, its style
        // bits and a family name that falls back to the previous one for non-generic faces.
        this.font = value;
        this.fontUnit.getSize().setPixels(this.font.getTextSize());
        this.fontUnit.setStyle(getFontStyle(this.font));
        this.fontUnit.setFamilyName(getFamilyName(this.font.getTypeface(), this.fontUnit.getFamilyName()));
        parent.refresh();
    }

    public Padding getPadding() {
        return this.caption.getPadding();
    }

    public TextAlignment getAlignment() {
        return this.caption.getAlignment();
    }

    public void setAlignment(TextAlignment value) {
        this.caption.setAlignment(value);
        parent.refresh();
    }

    public String getText() {
        return this.caption.getText();
    }

    public void setText(String value) {
        this.caption.setText(value);
        parent.refresh();
    }

    public String toString() {
        // The color appears as the signed integer from getRGB, alpha included.
        return "Visible: " + getVisible() + "; \"" + this.getText() + "\"; " + getColor() + ";";
    }
}
