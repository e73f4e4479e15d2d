/*
 * Settings for one text caption: text, font, visibility, color, padding and horizontal alignment,
 * plus a fixed vertical alignment. BaseGenerationParameters owns two of these, and on a resolution
 * change it updates their font size and padding.
 */
package com.aspose.barcode.generation.v3;

import com.aspose.barcode.generation.FontUnit;

import java.awt.Color;

public class CaptionParameters
{
    private String text;
    private FontUnit font;
    private boolean visible;
    /**
     * Default is Color.BLACK; setTextColor keeps only the RGB value, so the stored color is always
     * opaque.
     */
    private Color textColor = Color.BLACK;
    private CaptionPadding padding;
    private StringAlignment alignment = StringAlignment.CENTER;

    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;
    }

    public FontUnit getFont() {
        return font;
    }

    public void setFont(FontUnit value) {
        font = value;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean value) {
        visible = value;
    }

    public Color getTextColor() {
        return new Color(textColor.getRGB());
    }

    public void setTextColor(Color value) {
        textColor = new Color(value.getRGB());
    }

    public CaptionPadding getPadding() {
        return padding;
    }

    public void setPadding(CaptionPadding value) {
        padding = value;
    }

    public StringAlignment getAlignment() {
        return alignment;
    }

    public void setAlignment(StringAlignment value) {
        alignment = value;
    }

    public int getVerticalAlignment()
    {
        // Always returns 1 whatever the other settings are, and that value still enters
        // getStateHash.
        return 1;
    }

    /**
     * Creates the padding object but not its four Units, and leaves text and font null. Those must
     * be set before hashing or before a resolution change reaches this caption.
     */
    public CaptionParameters() {
        this.setPadding(new CaptionPadding());
    }

    @Deprecated
    public int getStateHash() {
        // The terms go in a fixed order: text, font, visibility, color, padding, alignment,
        // vertical alignment. Changing that order changes every result.
        return (((((((-1378773152 * -1521134295 + this.getText().hashCode())
                * -1521134295 + this.getFont().getStateHash())
                * -1521134295 + com.aspose.barcode.internal.arrays.BooleanConverter.toInt(this.getVisible()))
                * -1521134295 + this.getTextColor().hashCode())
                * -1521134295 + this.getPadding().getStateHash())
                * -1521134295 + this.getAlignment().hashCode())
                * -1521134295 + com.aspose.barcode.internal.arrays.Int32Utils.asInt(this.getVerticalAlignment()));
    }

}
