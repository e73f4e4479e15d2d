package com.aspose.barcode.generation.v3;

import com.aspose.barcode.generation.CodeLocation;
import com.aspose.barcode.generation.FontMode;
import com.aspose.barcode.generation.FontUnit;
import com.aspose.barcode.generation.Unit;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.BooleanConverter;

import java.awt.Color;

/**
 * Provides some additional settings (font mode, font, alignment, visibility of detail bars, color settings and location) for a barcode codetext.
 */
public class CodetextParameters {
    /**
     * Defaults to AUTO. The setter accepts null, which would then make getStateHash throw.
     */
    private FontMode fontMode = FontMode.AUTO;

    /**
     * The operator gets/set font mode (manual or auto). If auto mode is set - font will be automatically determined
     * using XDimension value
     * provided in the BarcodeGenerator constructor. If font mode is manual - font will be set by the user using standard
     * FontUnit
     * class. The default value is Auto.
     *
     * @return The value of FontMode.
     */
    public FontMode getFontMode() {
        return this.fontMode;
    }

    /**
     * The operator gets/set font mode (manual or auto). If auto mode is set - font will be automatically determined
     * using XDimension value
     * provided in the BarcodeGenerator constructor. If font mode is manual - font will be set by the user using standard
     * FontUnit
     * class. The default value is Auto.
     *
     * @param value The value of FontMode.
     */
    public void setFontMode(FontMode value) {
        this.fontMode = value;
    }

    /**
     * Null until set. getStateHash calls getStateHash on it, so it must be non-null before
     * hashing.
     */
    private FontUnit font;

    /**
     * The operator gets/set font of codetext specified with standard FontUnit class.
     *
     * @return Current font setting for codetext.
     */
    public FontUnit getFont() {
        return this.font;
    }

    /**
     * The operator gets/set font of codetext specified with standard FontUnit class.
     *
     * @param value Current font setting for codetext.
     */
    public void setFont(FontUnit value) {
        this.font = value;
    }

    /**
     * Null until set. getStateHash dereferences it, so it must be assigned first.
     */
    private Unit space;

    /**
     * The operator gets/set value of distance between the barcode and location of codetext.
     * Specify in Unit class.
     *
     * @return Current distance between the barcode and location of codetext.
     */
    public Unit getSpace() {
        return this.space;
    }

    /**
     * The operator gets/set value of distance between the barcode and location of codetext.
     * Specify in Unit class.
     *
     * @param value Current distance between the barcode and location of codetext.
     */
    public void setSpace(Unit value) {
        this.space = value;
    }

    private StringAlignment alignment = StringAlignment.CENTER;

    /**
     * The operator gets/set alignment of codetext regarding the border of whole string image.
     * Specify in StringAlignment class.
     *
     * @return Alignment of codetext.
     */
    public StringAlignment getAlignment() {
        return this.alignment;
    }

    /**
     * The operator gets/set alignment of codetext regarding the border of whole string image.
     * Specify in StringAlignment class.
     *
     * @param value Alignment of codetext.
     */
    public void setAlignment(StringAlignment value) {
        this.alignment = value;
    }

    /**
     * new Color(0) is opaque black, because the int constructor forces alpha to 255.
     */
    private Color color = new Color(0);

    /**
     * Indicates the codetext fore color.
     * The default value for color is black.
     *
     * @return The value of Color.
     */
    public Color getColor() {
        // Returns a fresh copy so callers cannot share the stored instance. getRGB includes alpha,
        // and Color(int, true) keeps it, so transparency is preserved.
        return new Color(this.color.getRGB(), true);
    }

    /**
     * Indicates the codetext fore color.
     * The default value for color is black.
     *
     * @param value The value of Color.
     */
    public void setColor(Color value) {
        // Stores a copy, and alpha is kept because Color(int, true) reads it. A null
        // value throws a NullPointerException.
        this.color = new Color(value.getRGB(), true);
    }

    /**
     * Also opaque black by default, the same as the fore colour.
     */
    private Color backColor = new Color(0);

    /**
     * Indicates the codetext back color.
     *
     * @return The value of BackColor.
     */
    public Color getBackColor() {
        // A copy built with alpha kept, as in getColor.
        return new Color(this.backColor.getRGB(), true);
    }

    /**
     * Indicates the codetext back color.
     *
     * @param value The value of BackColor.
     */
    public void setBackColor(Color value) {
        // Copies with alpha kept; null throws.
        this.backColor = new Color(value.getRGB(), true);
    }

    private CodeLocation location = CodeLocation.BELOW;

    /**
     * Indicates the codetext location.
     * The default value for location is below barcode.
     *
     * @return The value of Location;
     */
    public CodeLocation getLocation() {
        return this.location;
    }

    /**
     * Indicates the codetext location.
     * The default value for location is below barcode.
     *
     * @param value The value of Location;
     */
    public void setLocation(CodeLocation value) {
        this.location = value;
    }

    /**
     * Zero until set, and the setter applies no check. A zero ratio used as a divisor, as the doc
     * describes, would divide by zero.
     */
    private int fontSizeXDimAutoRatio;

    /**
     * The operator gets/sets coefficient for font calculation.
     * Font height is calculated by this value (Barcode Weight / FontSizeXDimAutoRatio) and height of barcode.
     *
     * @return Coefficient for calculation of Font size.
     */
    public int getFontSizeXDimAutoRatio() {
        return this.fontSizeXDimAutoRatio;
    }

    /**
     * The operator gets/sets coefficient for font calculation.
     * Font height is calculated by this value (Barcode Weight / FontSizeXDimAutoRatio) and height of barcode.
     *
     * @param value Coefficient for calculation of Font size.
     */
    public void setFontSizeXDimAutoRatio(int value) {
        this.fontSizeXDimAutoRatio = value;
    }

    private boolean leftDetail;

    /**
     * The operator gets/set the property, that responsible for placing detail bars for EANUPC barcode symbology.
     * Property does'nt used for another symbologies.
     *
     * @return The property, that responsible for placing detail bars.
     * @deprecated
     */
    @Deprecated
    public boolean hasLeftDetail() {
        return this.leftDetail;
    }

    /**
     * The operator gets/set the property, that responsible for placing detail bars for EANUPC barcode symbology.
     * Property does'nt used for another symbologies.
     *
     * @param value The property, that responsible for placing detail bars.
     * @deprecated
     */
    @Deprecated
    public void setLeftDetail(boolean value) {
        this.leftDetail = value;
    }

    private boolean rightDetail;

    /**
     * The operator gets/set the property, that responsible for placing detail bars for EANUPC barcode symbology.
     * Property does'nt used for another symbologies.
     *
     * @return The property, that responsible for placing detail bars.
     * @deprecated
     */
    @Deprecated
    public boolean hasRightDetail() {
        return this.rightDetail;
    }

    /**
     * The operator gets/set the property, that responsible for placing detail bars for EANUPC barcode symbology.
     * Property does'nt used for another symbologies.
     *
     * @param value The property, that responsible for placing detail bars.
     * @deprecated
     */
    @Deprecated
    public void setRightDetail(boolean value) {
        this.rightDetail = value;
    }

    @Deprecated
    public int getStateHash() {
        // Folds nine fields in order: font mode, font, space, alignment, fore colour, back colour,
        // location, ratio, left detail and right detail. Font, space and the enums must be
        // non-null or this throws. The colours hash as fresh copies.
        return (((((((((-1431625715 * -1521134295 + getFontMode().hashCode()) * -1521134295
                + getFont().getStateHash()) * -1521134295 + getSpace().hashCode())
                * -1521134295 + getAlignment().hashCode()) * -1521134295 + getColor()
                .hashCode()) * -1521134295 + getBackColor().hashCode()) * -1521134295
                + getLocation().hashCode())
                * -1521134295 + Int32Utils.asInt(getFontSizeXDimAutoRatio())) * -1521134295
                + BooleanConverter.toInt(hasLeftDetail())) * -1521134295 + BooleanConverter.toInt(hasRightDetail());
    }
}
