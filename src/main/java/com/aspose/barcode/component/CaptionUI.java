package com.aspose.barcode.component;

import android.text.TextPaint;

import com.aspose.barcode.generation.CaptionParameters;
import com.aspose.barcode.generation.FontUnit;
import com.aspose.barcode.generation.Padding;
import com.aspose.barcode.generation.TextAlignment;

/**
 * Wraps a caption's parameters and its font and asks the parent view to refresh after each change.
 */
public class CaptionUI {
    public final BarcodeGeneratorView parent;
    public CaptionParameters caption;
    public TextPaint font;
    public FontUnit fontUnit;

    /**
     * Encodes style as bit flags: strike-through 8, underline 4, italic 2, bold 1; bold italic
     * underlined gives 7.
     */
    public static int getFontStyle(TextPaint _font) {
        int result = 0;
        if (_font.isStrikeThruText())
            result += 8;
        if (_font.isUnderlineText())
            result += 4;
        if (_font.getTypeface().isItalic())
            result += 2;
        if (_font.getTypeface().isBold())
            result += 1;
        return result;
    }

    public CaptionUI(CaptionParameters caption, BarcodeGeneratorView parent) {
        this.parent = parent;
        this.caption = caption;
        this.fontUnit = caption.getFont();
        // The paint is read once here; setFont replaces it and writes size, style and typeface
        // back to the font unit.
        this.font = caption.getFont().getFont();
    }

    public boolean getVisible() {
        return this.caption.getVisible();
    }

    public void setVisible(boolean value) {
        this.caption.setVisible(value);
        parent.refresh();
    }

    public int getColor() {
        return this.caption.getTextColor();
    }

    public void setColor(int value) {
        this.caption.setTextColor(value);
        parent.refresh();
    }

    public TextPaint getFont() {
        return this.font;
    }

    public void setFont(TextPaint value) {
        this.font = value;
        // Copies the size before the style and family, then refreshes so the redraw sees all
        // three.
        this.fontUnit.getSize().setPixels(this.font.getTextSize());
        this.fontUnit.setStyle(getFontStyle(this.font));
        this.fontUnit.setFamilyName(this.font.getTypeface());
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
        return "Visible: " + getVisible() + "; \"" + this.getText() + "\"; " + getColor() + ";";
    }
}
