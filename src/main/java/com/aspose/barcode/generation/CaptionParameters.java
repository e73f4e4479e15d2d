/*
 * Holds the settings of a caption (text, font, visibility, colors, padding, alignment and
 * wrapping) as getter and setter pairs. The constructor supplies a Padding, and text color starts
 * as black with center alignment. getStateHash2 folds most settings into one int, and it throws
 * NullPointerException while text or font is still null; the CMYK color is not part of it.
 */
package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.BooleanConverter;

import java.awt.Color;

public class CaptionParameters {

    private String text;
    private FontUnit font;
    private boolean visible;
    private Color textColor = Color.BLACK;
    private CMYKColor cmykColor;
    private Padding padding;
    private TextAlignment alignment = TextAlignment.CENTER;
    private boolean noWrap;

    public String getText() {
        return this.text;
    }

    public void setText(String value) {
        this.text = value;
    }

    public FontUnit getFont() {
        return this.font;
    }

    public void setFont(FontUnit value) {
        this.font = value;
    }

    public boolean getVisible() {
        return this.visible;
    }

    public void setVisible(boolean value) {
        this.visible = value;
    }

    /**
     * Builds a new opaque Color from the RGB value, so any alpha of the stored color is not
     * returned.
     */
    public Color getTextColor() {
        return new Color(textColor.getRGB());
    }

    /**
     * Stores an opaque copy; a null value throws NullPointerException at getRGB.
     */
    public void setTextColor(Color value) {
        this.textColor = new Color(value.getRGB());
    }

    CMYKColor getCmykColor() {
        return this.cmykColor;
    }

    void setCmykColor(CMYKColor value) {
        this.cmykColor = value;
    }

    public Padding getPadding() {
        return this.padding;
    }

    public void setPadding(Padding value) {
        this.padding = value;
    }

    public TextAlignment getAlignment() {
        return this.alignment;
    }

    public void setAlignment(TextAlignment value) {
        this.alignment = value;
    }

    /**
     * Gives padding a non-null start value, which getStateHash2 needs for calculateHash.
     */
    public CaptionParameters() {
        setPadding(new Padding());
    }

    public boolean getNoWrap() {
        return this.noWrap;
    }

    public void setNoWrap(boolean value) {
        this.noWrap = value;
    }

    /**
     * Each step multiplies the running value by -1521134295 and adds the next field's hash,
     * wrapping on int overflow; booleans enter through BooleanConverter.toInt.
     */
    int getStateHash2() {
        return ((((((-1378773152 * -1521134295 + this.getText().hashCode()) * -1521134295
                + this.getFont().getStateHash()) * -1521134295 + BooleanConverter.toInt(this.getVisible())) * -1521134295
                + this.getTextColor().hashCode()) * -1521134295 + this.getPadding().calculateHash()) * -1521134295
                + this.getAlignment().hashCode()) * -1521134295 + BooleanConverter.toInt(this.noWrap);
    }
}
