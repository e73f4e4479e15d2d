package com.aspose.barcode.component;

import android.graphics.Typeface;
import android.text.TextPaint;

import com.aspose.barcode.generation.CodeLocation;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.generation.FontMode;
import com.aspose.barcode.generation.TextAlignment;
import com.aspose.barcode.generation.Unit;

/**
 * Wraps the code text parameters of the generator and asks the parent view to refresh after each
 * change.
 */
public class CodetextParametersUI {
    public final BarcodeGeneratorView parent;
    public TextPaint font;
    public CodetextParameters codetextParameters;


    public CodetextParametersUI(CodetextParameters codetextParameters, BarcodeGeneratorView parent) {
        this.parent = parent;
        this.codetextParameters = codetextParameters;
        this.font = CaptionUI.toTextPaint(codetextParameters.getFont());
    }

    /**
     * Same bit encoding as CaptionUI.getFontStyle: strike-through 8, underline 4, italic 2, bold
     * 1.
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
     * Twod code text display
     *
     * @return Twod code text display
     */
    public String getTwoDDisplayText() {
        return this.codetextParameters.getTwoDDisplayText();
    }

    /**
     * Twod code text display
     *
     * @param value Twod code text display
     */
    public void setTwoDDisplayText(String value) {
        this.codetextParameters.setTwoDDisplayText(value);
        parent.refresh();
    }

    /**
     * Change text visibility notation.
     *
     * @return Change text visibility notation.
     */
    public FontMode getFontMode() {
        return this.codetextParameters.getFontMode();
    }

    /**
     * Change text visibility notation.
     *
     * @param value Change text visibility notation.
     */
    public void setFontMode(FontMode value) {
        this.codetextParameters.setFontMode(value);
        parent.refresh();
    }

    /**
     * Font of the text displayed under the barcode.
     *
     * @return Font of the text displayed under the barcode.
     */
    public TextPaint getFont() {
        // Reads through the parameters, not the cached font field, so it may differ from the last
        // paint passed to setFont.
        return CaptionUI.toTextPaint(this.codetextParameters.getFont());
    }

    /**
     * Font of the text displayed under the barcode.
     *
     * @param value Font of the text displayed under the barcode.
     */
    public void setFont(TextPaint value) {
        // Size, style and family are copied into the font unit; other paint settings such as color
        // are not.
        this.font = value;
        this.codetextParameters.getFont().getSize().setPixels(this.font.getTextSize());
        this.codetextParameters.getFont().setStyle(getFontStyle(this.font));
        this.codetextParameters.getFont().setFamilyName(CaptionUI.getFamilyName(this.font.getTypeface(), this.codetextParameters.getFont().getFamilyName()));
        parent.refresh();
    }

    /**
     * Space between barcode symbols image and text.
     *
     * @return Space between barcode symbols image and text.
     */
    public Unit getSpace() {
        return this.codetextParameters.getSpace();
    }

    /**
     * Text alignment
     *
     * @return Text alignment
     */
    public TextAlignment getAlignment() {
        return this.codetextParameters.getAlignment();
    }

    /**
     * Text alignment
     *
     * @param value Text alignment
     */
    public void setAlignment(TextAlignment value) {
        this.codetextParameters.setAlignment(value);
        parent.refresh();
    }

    /**
     * The color of the text displayed under the barcode.
     *
     * @return The color of the text displayed under the barcode.
     */
    public int getColor() {
        return this.codetextParameters.getColor().getRGB();
    }

    /**
     * The color of the text displayed under the barcode.
     * @param value The color of the text displayed under the barcode.
     */
    public void setColor(int value) {
        this.codetextParameters.setColor(new java.awt.Color(value, true));
        parent.refresh();
    }

    /**
     * Gets the location of the codetext
     *
     * @return The location of the codetext
     */
    public CodeLocation getLocation() {
        return this.codetextParameters.getLocation();
    }

    /**
     * Sets the location of the codetext
     *
     * @param value The location of the codetext
     */
    public void setLocation(CodeLocation value) {
        this.codetextParameters.setLocation(value);
        parent.refresh();
    }

    @Override
    public String toString() {
        return this.getFontMode()+"; "+this.getFont().toString()+"; "+this.getColor()+"; "+this.getAlignment();
    }
}
