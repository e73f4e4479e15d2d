/*
 * Holds a font description made of a family name, an integer style and a size kept as a Unit.
 * Every constructor attaches a PositiveValidator to the size. toFont passes the three fields to
 * LayoutFactory to get a FontInfo. getStateHash folds them into one int.
 */
package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing5.LayoutFactory;
import com.aspose.barcode.internal.generationhelpers.PositiveValidator;

public final class FontUnit {

    FontUnit(FontUnit copy) {
        this.familyName = copy.getFamilyName();
        this.size = new Unit(copy.getSize());
        this.style = copy.getStyle();
        this.size.setValidator(new PositiveValidator("Size"));
    }

    FontUnit(String familyName, float size, GraphicsUnit unit, float dpi) {
        this.familyName = familyName;
        this.size = new Unit(size, unit, dpi);
        this.size.setValidator(new PositiveValidator("Size"));
    }

    /**
     * The Unit passed in is stored as is, so the validator is set on the caller's own object.
     */
    FontUnit(String familyName, Unit size) {
        this.familyName = familyName;
        this.size = size;
        this.size.setValidator(new PositiveValidator("Size"));
    }

    /**
     * Chains to the four-argument constructor, which sets the size and its validator, then
     * overrides the default style of 0.
     */
    FontUnit(String familyName, float size, GraphicsUnit unit, float dpi, int style) {
        this(familyName, size, unit, dpi);
        this.style = style;
    }

    private String familyName;

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String value) {
        familyName = value;
    }

    private int style = 0;

    public int getStyle() {
        return style;
    }

    public void setStyle(int value) {
        style = value;
    }

    /**
     * Final, so the size object can't be swapped, though its contents may still change through the
     * Unit itself.
     */
    private final Unit size;

    public Unit getSize() {
        return size;
    }

    FontInfo toFont() {
        return LayoutFactory.createFromUnit(familyName, size, style);
    }

    /**
     * Multiply-add hash that wraps on int overflow. familyName must be non-null, since hashCode is
     * called on it.
     */
    public int getStateHash() {
        int hc = -1194517061;
        hc = (hc * -1521134295) + familyName.hashCode();
        hc = (hc * -1521134295) + size.hashCode();
        hc = (hc * -1521134295) + Int32Utils.asInt(style);
        return hc;
    }
}
