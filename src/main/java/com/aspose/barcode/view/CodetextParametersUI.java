/*
 * Wraps the code text's CodetextParameters for the Android view: each setter updates the
 * parameters and then asks the view to refresh, which re-renders only after the view's first
 * render. Font changes are turned from a TextPaint into the parameters' font size, style mask and
 * family.
 */
package com.aspose.barcode.view;

import android.text.TextPaint;

import com.aspose.barcode.generation.CodeLocation;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.generation.FontMode;
import com.aspose.barcode.generation.TextAlignment;
import com.aspose.barcode.generation.Unit;

public class CodetextParametersUI {

    private TextPaint font;
    private CodetextParameters parameters;
    private final BarCodeGeneratorView view;

    CodetextParametersUI(final CodetextParameters parameters, final BarCodeGeneratorView view) {
        this.view = view;
        this.parameters = parameters;
        font = com.aspose.barcode.component.CaptionUI.toTextPaint(this.parameters.getFont());
    }

    // Style flags: 8 strikeout, 4 underline, 2 italic, 1 bold
    private static int toFontStyle(TextPaint font) {
        // Same mask as the caption wrapper: strikeout 8, underline 4, italic 2, bold 1; a
        // strikeout-only paint gives 8.
        int fontStyle = 0;
        if (font.isStrikeThruText()) fontStyle = 8;
        if (font.isUnderlineText()) fontStyle |= 4;
        if (font.getTypeface() != null && font.getTypeface().isItalic()) fontStyle |= 2;
        if (font.getTypeface() != null && font.getTypeface().isBold()) fontStyle |= 1;
        return fontStyle;
    }

    public String getTwoDDisplayText() {
        return parameters.getTwoDDisplayText();
    }

    public void setTwoDDisplayText(String value) {
        parameters.setTwoDDisplayText(value);
        view.refresh();
    }

    public FontMode getFontMode() {
        return parameters.getFontMode();
    }

    public void setFontMode(FontMode value) {
        parameters.setFontMode(value);
        view.refresh();
    }

    public TextPaint getFont() {
        // Converts parameters.getFont() on each call instead of returning the stored field, so the
        // result follows the parameters' current font.
        return com.aspose.barcode.component.CaptionUI.toTextPaint(parameters.getFont());
    }

    public void setFont(TextPaint value) {
        font = value;
        // Each line re-reads parameters.getFont(), writing pixel size, style mask, then family
        // name, with the current family passed along with the typeface.
        parameters.getFont().getSize().setPixels(font.getTextSize());
        parameters.getFont().setStyle(toFontStyle(font));
        parameters.getFont().setFamilyName(com.aspose.barcode.component.CaptionUI.getFamilyName(font.getTypeface(), parameters.getFont().getFamilyName()));

        view.refresh();
    }

    public Unit getSpace() {
        return parameters.getSpace();
    }

    public TextAlignment getAlignment() {
        return parameters.getAlignment();
    }

    public void setAlignment(TextAlignment value) {
        parameters.setAlignment(value);
        view.refresh();
    }

    public int getColor() {
        return parameters.getColor().getRGB();
    }

    public void setColor(int value) {
        parameters.setColor(new java.awt.Color(value, true));
        // The int is taken as ARGB with alpha kept; getColor returns the same packed form.
        view.refresh();
    }

    public CodeLocation getLocation() {
        return parameters.getLocation();
    }

    public void setLocation(CodeLocation value) {
        parameters.setLocation(value);
        view.refresh();
    }


    @Override
    public String toString() {
        // Color prints as a signed decimal, so opaque colors appear negative, e.g. opaque black is
        // -16777216.
        return "" + this.getFontMode() + "; " + this.getFont().toString() + "; " + this.getColor() + "; " + this.getAlignment();
    }
}
