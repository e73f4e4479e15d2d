/*
 * Wraps one caption's CaptionParameters for the Android view: getters read the parameters, and
 * each setter writes the new value and then calls the view's refresh(), which re-renders only
 * after the view's first render. Fonts move between Android TextPaint and the generator's FontUnit
 * through the converters in com.aspose.barcode.component.CaptionUI.
 */
package com.aspose.barcode.view;

import android.text.TextPaint;

import com.aspose.barcode.generation.CaptionParameters;
import com.aspose.barcode.generation.FontUnit;
import com.aspose.barcode.generation.Padding;
import com.aspose.barcode.generation.TextAlignment;

public class CaptionUI {
    /**
     * FontUnit taken from the parameters at construction; setFont writes size, style and family
     * into this object.
     */
    private FontUnit fontUnit;
    private TextPaint font;

    private CaptionParameters parameters;
    private final BarCodeGeneratorView view;

    // Style flags: 8 strikeout, 4 underline, 2 italic, 1 bold
    private static int toFontStyle(TextPaint font) {
        // Builds the bit mask by OR-ing flags, e.g. an underlined bold italic paint gives 4|2|1 =
        // 7; a null typeface adds no italic or bold bit.
        int fontStyle = 0;
        if (font.isStrikeThruText()) fontStyle = 8;
        if (font.isUnderlineText()) fontStyle |= 4;
        if (font.getTypeface() != null && font.getTypeface().isItalic()) fontStyle |= 2;
        if (font.getTypeface() != null && font.getTypeface().isBold()) fontStyle |= 1;
        return fontStyle;
    }

    CaptionUI(final CaptionParameters parameters, final BarCodeGeneratorView view) {
        this.view = view;
        this.parameters = parameters;

        fontUnit = this.parameters.getFont();
        font = com.aspose.barcode.component.CaptionUI.toTextPaint(this.parameters.getFont());
    }

    /**
     * Gets flag shows \ hides caption
     */
    public boolean getVisible() {
        return parameters.getVisible();
    }

    /**
     * Sets flag shows \ hides caption
     */
    public void setVisible(boolean value) {
        parameters.setVisible(value);
        // Before the view's first render, refresh() does nothing, so the value is stored and drawn
        // on the first size change.
        view.refresh();
    }

    /**
     * Gets foreground color
     */
    public int getColor() {
        return parameters.getTextColor().getRGB();
    }

    /**
     * Sets foreground color
     */
    public void setColor(int value) {
        // The int is read as ARGB with its alpha kept, so 0xFF0000FF is opaque blue.
        parameters.setTextColor(new java.awt.Color(value, true));
        view.refresh();
    }

    /**
     * Gets description font
     */
    public TextPaint getFont() {
        return font;
    }

    /**
     * Sets description font
     */
    public void setFont(TextPaint value) {
        font = value;
        // The new paint is stored first, then its text size goes in as pixels, followed by the
        // style mask and family name.
        fontUnit.getSize().setPixels(font.getTextSize());
        fontUnit.setStyle(toFontStyle(font));
        fontUnit.setFamilyName(com.aspose.barcode.component.CaptionUI.getFamilyName(font.getTypeface(), fontUnit.getFamilyName()));

        view.refresh();
    }

    /**
     * Gets caption paddings
     */
    public Padding getPadding() {
        return parameters.getPadding();
    }

    /**
     * Gets caption text alignment
     */
    public TextAlignment getAlignment() {
        return parameters.getAlignment();
    }

    /**
     * Sets caption text alignment
     */
    public void setAlignment(TextAlignment value) {
        parameters.setAlignment(value);
        view.refresh();
    }

    /**
     * Gets caption text.
     */
    public String getText() {
        return parameters.getText();
    }

    /**
     * Sets caption text.
     */
    public void setText(String value) {
        parameters.setText(value);
        view.refresh();
    }

    @Override
    public String toString() {
        return "Visible: " + this.getVisible() + "; \"" + this.getText() + "\"; " + this.getColor() + ";";
    }
}
