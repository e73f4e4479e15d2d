package com.aspose.barcode.internal.xmpcolor;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.arrays.StringUtil;

/*
    Marker containing CMYK color information.
 */
public final class CmykColor extends ColorBase {
    private float black;
    private float cyan;
    private float magenta;
    private float yellow;

    /**
     * Maximal value for color components
     */
    public static final float MAX_VALUE = 100;

    /**
     * Minimal value for color components
     */
    public static final float MIN_VALUE = 0;

    /*
        CmykColor default constructor.
    */
    public CmykColor() {
        // Records the color space CMYK in the mode attribute.
        super(ColorSpace2.CMYK);
    }

    /*
        CmykColor constructor with parameters.
        @throws com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException If value is not in range [{@link #MIN_VALUE}, {@link #MAX_VALUE}]
        @param b Black color
        @param c Cyan color
        @param m Magenta color
        @param y Yellow color
     */
    public CmykColor(float b, float c, float m, float y) {
        this();

        // Every argument is checked before any is set, so a range error leaves this constructor
        // without partial assignments.
        checkPercent(b, "black");
        checkPercent(c, "cyan");
        checkPercent(m, "magenta");
        checkPercent(y, "yellow");

        setBlack(b);
        setCyan(c);
        setMagenta(m);
        setYellow(y);
    }

    /*
        Gets black color component value.
    */
    public float getBlack() {
        return black;
    }

    /*
        Sets black color component value.

        @throws com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException
                 If value is not in range [{@link #MIN_VALUE}, {@link #MAX_VALUE}]
    */
    public void setBlack(float value) {
        // All components share one range, 0 through 100 inclusive; NaN is not rejected.
        checkPercent(value, "Black");
        this.black = value;
    }

    /*
        Gets cyan color component value.
    */
    public float getCyan() {
        return cyan;
    }

    /*
        Sets cyan color component value.

        @throws com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException
                 If value is not in range [{@link #MIN_VALUE}, {@link #MAX_VALUE}]
    */
    public void setCyan(float value) {
        checkPercent(value, "Cyan");
        this.cyan = value;
    }

    /*
        Gets magenta color component value.
    */
    public float getMagenta() {
        return magenta;
    }

    /*
        Sets magenta color component value.

        @throws com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException
                 If value is not in range [{@link #MIN_VALUE}, {@link #MAX_VALUE}]
    */
    public void setMagenta(float value) {
        checkPercent(value, "Magenta");
        this.magenta = value;
    }

    /*
        Gets yellow color component value.
    */
    public float getYellow() {
        return yellow;
    }

    /*
        Sets yellow color component value.

        @throws com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException
                 If value is not in range [{@link #MIN_VALUE}, {@link #MAX_VALUE}]
    */
    public void setYellow(float value) {
        checkPercent(value, "Yellow");
        this.yellow = value;
    }

    private void checkPercent(float value, String paramName) {
        if (value < MIN_VALUE || value > MAX_VALUE) {
            // The exception's parameter name is always the literal "paramName"; the component name
            // goes in the message.
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("paramName",
                    StringUtil.format("{0}: value should be in range: {1} to {2}", new Object[] { paramName, MIN_VALUE, MAX_VALUE }));
        }
    }

    @Override
    public String getLabel() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.getLabel());
        // Components are written in the order black, cyan, magenta, yellow, after the base
        // attributes.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{SwatchKeys.CmykKeys.BLACK, FloatComparer
                .formatFloat(this.getBlack()), '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{SwatchKeys.CmykKeys.CYAN, FloatComparer
                .formatFloat(this.getCyan()), '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{SwatchKeys.CmykKeys.MAGENTA, FloatComparer
                .formatFloat(this.getMagenta()), '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{SwatchKeys.CmykKeys.YELLOW, FloatComparer
                .formatFloat(this.getYellow()), '\n'});
        return sb.toString();
    }
}
