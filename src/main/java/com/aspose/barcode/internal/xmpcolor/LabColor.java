package com.aspose.barcode.internal.xmpcolor;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.arrays.StringUtil;

/*
 Marker containing LAB color information.
 */
public final class LabColor extends ColorBase {
    /// Maximal value of A
    public static final int MAX_A = 127; // 0x7F

    /// Minimal value of A
    public static final int MIN_A = -128;

    /// Maximal value of B
    public static final int MAX_B = 127; // 0x7F

    /// Minimal value of B
    public static final int MIN_B = -128;

    /// Maximal value of L parameter
    public static final float MAX_L = 100;

    /// Minimal value of L parameter
    public static final float MIN_L = 0;

    private int valueA;
    private int valueB;
    private float valueL;

    /*
    LabColor default constructor.
    */
    public LabColor() {
        // Records the color space LAB in the mode attribute.
        super(ColorSpace2.LAB);
    }

    /*
    LabColor constructor with parameters.
    @param a A value
    @param b B value
    @param l L value
    */
    public LabColor(int a, int b, float l) {
        this();

        // Checks run before any assignment, so a bad value in any argument leaves no field changed
        // by this constructor.
        checkARange("A", a);
        checkBRange("B", b);
        checkLRange("L", l);

        // Despite its name, setMode here sets A; it is unrelated to the private mode setter in
        // ColorBase.
        setMode(a);
        setValueB(b);
        setValueL(l);
    }

    /*
     Gets value of A parameter of current color.
     */
    public int getValueA() {
        return valueA;
    }

    /*
    * Sets value of A parameter of current color.
    */
    public void setMode(int value) {
        // A accepts -128 through 127 inclusive.
        checkARange("A", value);
        this.valueA = value;
    }

    /*
     Gets value of B parameter of current color.
     */
    public int getValueB() {
        return valueB;
    }

    /*
    * Sets value of B parameter of current color.
    */
    public void setValueB(int value) {
        // B accepts -128 through 127 inclusive.
        checkBRange("B", value);
        this.valueB = value;
    }

    /*
     Gets value of L parameter of current color.
     */
    public float getValueL() {
        return valueL;
    }

    /*
     Sets value of L parameter of current color.
     */
    public void setValueL(float value) {
        // L accepts 0 through 100 inclusive. NaN passes, since both comparisons are false.
        checkLRange("L", value);
        this.valueL = value;
    }

    private void checkARange(String paramName, int value) {
        if (value < MIN_A || value > MAX_A) {
            // The argument name passed is the literal "paramName"; the actual name only appears in
            // the message.
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("paramName",
                    StringUtil.format("{0}: value should be in range: {1} to {2}", new Object[]{paramName, MIN_A, MAX_A}));
        }
    }

    private void checkBRange(String paramName, int value) {
        if (value < MIN_B || value > MAX_B) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("paramName",
                    StringUtil.format("{0}: value should be in range: {1} to {2}", new Object[]{paramName, MIN_B, MAX_B}));
        }
    }

    private void checkLRange(String paramName, float value) {
        if (value < MIN_L || value > MAX_L) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("paramName",
                    StringUtil.format("{0}: value should be in range: {1} to {2}", new Object[]{paramName, MIN_L, MAX_L}));
        }
    }

    @Override
    public String getLabel() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.getLabel());
        // Each component is emitted as one element per line, e.g. A of -5 gives
        // "<xmpG:A>-5</xmpG:A>" then a newline.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{SwatchKeys.LabKeys.LAB_A, Int32Utils
                .formatInt(this.getValueA()), '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{SwatchKeys.LabKeys.LAB_B, Int32Utils
                .formatInt(this.getValueB()), '\n'});
        // L is written last, after A and B, because of this append order.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{SwatchKeys.LabKeys.LAB_L, FloatComparer
                .formatFloat(this.getValueL()), '\n'});
        return sb.toString();
    }
}
