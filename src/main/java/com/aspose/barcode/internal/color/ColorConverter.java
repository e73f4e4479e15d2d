/*
 * Converts three-component colour values in place between encoded forms that are identified by
 * numeric colour-space codes, and tracks the current space across calls. An instance keeps the
 * current space code and a wasRgb flag. transform reads a ColorTransform's source space and gamma
 * flag, picks a conversion, then adopts the transform's target space, so successive calls chain.
 * The static helpers are built from small steps: unit/Lab rescaling, Lab/XYZ conversion against a
 * white point, 65280/65535 and 32768/65535 scaling, and Lab/LCh polar conversion. The array
 * helpers read and write only indices 0 to 2, so they need at least three elements.
 */
package com.aspose.barcode.internal.color;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.colorspace.ColorTransform;

public class ColorConverter
{
    /**
     * Default white point for the XYZ steps, set once in the static initialiser and used whenever
     * no white point is passed or a null one is.
     */
    private static float[] whitePoint;
    /**
     * True when the values are held in the scaled-down form that scaleDown produces and scaleUp
     * reverses; transform sets it only for a gamma-corrected target of 1281450528L.
     */
    private boolean wasRgb;
    /**
     * Code of the space the values are currently in; the constructor's 1061109567L matches neither
     * code the conversions test for.
     */
    private long colorSpace;
    
    public ColorConverter() {
        this.wasRgb = false;
        this.colorSpace = 1061109567L;
    }
    
    /**
     * The flag is kept only if ColorSpaceUtil.isLabSpace accepts the space, so passing true for
     * any other space still leaves wasRgb false.
     */
    public final void setColorSpace(final long colorSpace, final boolean wasRgb) {
        this.wasRgb = (ColorSpaceUtil.isLabSpace(colorSpace) && wasRgb);
        this.colorSpace = colorSpace;
    }
    
    /**
     * Brings the values from the current space into the transform's source space, then records the
     * transform's target as the new state. Call it once per transform, in the order the transforms
     * are applied.
     */
    public final void transform(final float[] array, final ColorTransform colorTransform) {
        final long sourceSpace = colorTransform.getSourceSpace();
        final boolean flagAlternateSpace = colorTransform.usesGammaCorrection();
        final boolean sourceLab = flagAlternateSpace && sourceSpace == 1281450528L;
        // adjust is always true here, so every conversion step also applies
        // ColorSpaceUtil.adjustValues.
        final boolean adjust = true;
        // Three cases. Flagged values meeting an unflagged source are scaled up. Unflagged values
        // meeting a flagged source are converted and then scaled down. Otherwise only a switch
        // between 1482250784L and 1281450528L converts anything, and any other pair of codes is
        // left unchanged.
        if (this.wasRgb && !sourceLab) {
            scaleUp(array, adjust);
            if (sourceSpace == 1482250784L) {
                labToRgb(array, adjust);
            }
        }
        else if (!this.wasRgb && sourceLab) {
            if (this.colorSpace == 1482250784L) {
                rgbToLab(array, adjust);
            }
            scaleDown(array, adjust);
        }
        else if (this.colorSpace != sourceSpace) {
            if (this.colorSpace == 1482250784L && sourceSpace == 1281450528L) {
                rgbToLab(array, adjust);
            }
            else if (this.colorSpace == 1281450528L && sourceSpace == 1482250784L) {
                labToRgb(array, adjust);
            }
        }
        // State is updated only after converting, because the branches above compare against the
        // old space.
        this.colorSpace = colorTransform.getTargetSpace();
        this.wasRgb = (flagAlternateSpace && this.colorSpace == 1281450528L);
    }
    
    /**
     * Uses the same conversions as transform toward a plain target code, but never changes
     * colorSpace or wasRgb, so repeated calls all start from the same recorded state.
     */
    public final void transformTo(final float[] array, final long targetSpace) {
        final boolean adjust = true;
        if (this.wasRgb) {
            scaleUp(array, adjust);
            if (targetSpace == 1482250784L) {
                labToRgb(array, adjust);
            }
        }
        else if (this.colorSpace != targetSpace) {
            if (this.colorSpace == 1482250784L && targetSpace == 1281450528L) {
                rgbToLab(array, adjust);
            }
            else if (this.colorSpace == 1281450528L && targetSpace == 1482250784L) {
                labToRgb(array, adjust);
            }
        }
    }
    
    /**
     * Maps unit-range Lab to L*a*b*, converts it to XYZ against the default white point, then
     * multiplies each component by 32768/65535, so an X of 0.9642 becomes about 0.4821.
     */
    public static void labToRgb(final float[] array, final boolean adjust) {
        unitToLab(array);
        labToXyz(array);
        toHalfRangeArray(array);
        if (adjust) {
            ColorSpaceUtil.adjustValues(array);
        }
    }
    
    /**
     * A null white point falls back to the default inside labToXyzWithWhitePoint.
     */
    public static void labToRgbWithWhitePoint(final float[] array, final boolean adjust, final float[] array2) {
        unitToLab(array);
        labToXyzWithWhitePoint(array, array2);
        toHalfRangeArray(array);
        if (adjust) {
            ColorSpaceUtil.adjustValues(array);
        }
    }
    
    /**
     * Reverses labToRgb: it expands by 65535/32768, converts XYZ to L*a*b*, and packs the result
     * into unit range. adjustValues runs both before and after when adjust is set.
     */
    public static void rgbToLab(final float[] array, final boolean adjust) {
        if (adjust) {
            ColorSpaceUtil.adjustValues(array);
        }
        fromHalfRangeArray(array);
        xyzToLab(array);
        labToUnit(array);
        if (adjust) {
            ColorSpaceUtil.adjustValues(array);
        }
    }
    
    public static void rgbToLabWithWhitePoint(final float[] array, final boolean adjust, final float[] array2) {
        if (adjust) {
            ColorSpaceUtil.adjustValues(array);
        }
        fromHalfRangeArray(array);
        xyzToLabWithWhitePoint(array, array2);
        labToUnit(array);
        if (adjust) {
            ColorSpaceUtil.adjustValues(array);
        }
    }
    
    /**
     * Removes the 65280 scaling before the white-point conversion; rgbToLchWithWhitePoint applies
     * the same steps in reverse order.
     */
    public static void lchToRgbWithWhitePoint(final float[] array, final boolean adjust, final float[] array2) {
        scaleUp(array, adjust);
        labToRgbWithWhitePoint(array, adjust, array2);
    }
    
    public static void lchToRgb(final float[] array, final boolean adjust) {
        scaleUp(array, adjust);
        labToRgb(array, adjust);
    }
    
    public static void rgbToLchWithWhitePoint(final float[] array, final boolean adjust, final float[] array2) {
        rgbToLabWithWhitePoint(array, adjust, array2);
        scaleDown(array, adjust);
    }
    
    public static void rgbToLch(final float[] array, final boolean adjust) {
        rgbToLab(array, adjust);
        scaleDown(array, adjust);
    }
    
    /**
     * Multiplies the first three components by 65535/65280, so 0.5 becomes about 0.50195.
     * scaleDown undoes this, but only scaleUp applies adjustValues.
     */
    public static void scaleUp(final float[] array, final boolean adjust) {
        array[0] = array[0] * 65535.0f / 65280.0f;
        array[1] = array[1] * 65535.0f / 65280.0f;
        array[2] = array[2] * 65535.0f / 65280.0f;
        if (adjust) {
            ColorSpaceUtil.adjustValues(array);
        }
    }
    
    public static void scaleDown(final float[] array, final boolean adjust) {
        array[0] = array[0] * 65280.0f / 65535.0f;
        array[1] = array[1] * 65280.0f / 65535.0f;
        array[2] = array[2] * 65280.0f / 65535.0f;
    }
    
    /**
     * Packs L from 0..100 and a, b from -128..127 into unit range: L 50 becomes 0.5, and a 0
     * becomes 128/255, about 0.502.
     */
    public static void labToUnit(final float[] array) {
        array[0] /= 100.0f;
        array[1] = (array[1] + 128.0f) / 255.0f;
        array[2] = (array[2] + 128.0f) / 255.0f;
    }
    
    /**
     * A unit value of 1 gives L 100 and an a or b of 127.
     */
    public static void unitToLab(final float[] array) {
        array[0] *= 100.0f;
        array[1] = array[1] * 255.0f - 128.0f;
        array[2] = array[2] * 255.0f - 128.0f;
    }
    
    /**
     * Returns a new array holding L, the chroma as the length of (a, b), and the hue in degrees,
     * so a 3, b 4 gives chroma 5. The loop raises negative hues into the 0..360 range.
     */
    public static float[] labToLch(final float[] array) {
        final float[] array2 = new float[3];
        final float chroma = (float)MathUtil.sqrt(array[1] * array[1] + array[2] * array[2]);
        float hue = (float)(MathUtil.atan2(array[2], array[1]) * 180.0 / Math.PI);
        while (hue < 0.0f) {
            hue += 360.0f;
        }
        array2[0] = array[0];
        array2[1] = chroma;
        array2[2] = hue;
        return array2;
    }
    
    /**
     * Takes the hue in degrees and leaves the input untouched; chroma 5 at hue 90 gives a of about
     * 0 and b of 5.
     */
    public static float[] lchToLab(final float[] array) {
        final float[] array2 = new float[3];
        array2[0] = array[0];
        array2[1] = (float)(array[1] * MathUtil.cos(array[2] * Math.PI / 180.0));
        array2[2] = (float)(array[1] * MathUtil.sin(array[2] * Math.PI / 180.0));
        return array2;
    }
    
    /**
     * Maps 65535 to 32768; fromHalfRange is the inverse apart from float rounding.
     */
    public static float toHalfRange(final float value) {
        return value * 32768.0f / 65535.0f;
    }
    
    public static float fromHalfRange(final float value) {
        return value * 65535.0f / 32768.0f;
    }
    
    public static void toHalfRangeArray(final float[] array) {
        for (int i = 0; i < 3; ++i) {
            array[i] = toHalfRange(array[i]);
        }
    }
    
    public static void fromHalfRangeArray(final float[] array) {
        for (int i = 0; i < 3; ++i) {
            array[i] = fromHalfRange(array[i]);
        }
    }
    
    /**
     * Index 1 (a) is read before it is overwritten, so the assignment order matters. L 100, a 0, b
     * 0 gives fy 1 and yields the white point itself.
     */
    public static void labToXyz(final float[] array) {
        final float fy = (array[0] + 16.0f) / 116.0f;
        array[0] = labInverse(fy + array[1] / 500.0f) * ColorConverter.whitePoint[0];
        array[1] = labInverse(fy) * ColorConverter.whitePoint[1];
        array[2] = labInverse(fy - array[2] / 200.0f) * ColorConverter.whitePoint[2];
    }
    
    /**
     * All three companded ratios are computed before writing, because each output mixes several
     * inputs. A Y equal to the white point's Y gives L 100.
     */
    public static void xyzToLab(final float[] array) {
        final float labForward = labForward(array[0] / ColorConverter.whitePoint[0]);
        final float labForward2 = labForward(array[1] / ColorConverter.whitePoint[1]);
        final float labForward3 = labForward(array[2] / ColorConverter.whitePoint[2]);
        array[0] = 116.0f * labForward2 - 16.0f;
        array[1] = 500.0f * (labForward - labForward2);
        array[2] = 200.0f * (labForward2 - labForward3);
    }
    
    public static void labToXyzWithWhitePoint(final float[] array, float[] whitePoint) {
        if (whitePoint == null) {
            whitePoint = ColorConverter.whitePoint;
        }
        final float fy = (array[0] + 16.0f) / 116.0f;
        array[0] = labInverse(fy + array[1] / 500.0f) * whitePoint[0];
        array[1] = labInverse(fy) * whitePoint[1];
        array[2] = labInverse(fy - array[2] / 200.0f) * whitePoint[2];
    }
    
    public static void xyzToLabWithWhitePoint(final float[] array, float[] whitePoint) {
        if (whitePoint == null) {
            whitePoint = ColorConverter.whitePoint;
        }
        final float labForward = labForward(array[0] / whitePoint[0]);
        final float labForward2 = labForward(array[1] / whitePoint[1]);
        final float labForward3 = labForward(array[2] / whitePoint[2]);
        array[0] = 116.0f * labForward2 - 16.0f;
        array[1] = 500.0f * (labForward - labForward2);
        array[2] = 200.0f * (labForward2 - labForward3);
    }
    
    /**
     * CIE forward companding: cube root above (6/29)^3, otherwise the linear segment t/(3(6/29)^2)
     * + 4/29, which meets the curve at the threshold.
     */
    private static float labForward(final float value) {
        if (value > 0.008856451679) {
            return (float)MathUtil.pow(value, 0.3333333333333333);
        }
        return (float)(7.787037037037037 * value + 0.13793103448275862);
    }
    
    /**
     * Inverts labForward, cubing above 6/29 and undoing the linear segment below it, so
     * labInverse(labForward(t)) returns t up to rounding.
     */
    private static float labInverse(final float value) {
        if (value > 6.0 / 29.0) {
            return value * value * value;
        }
        return (float)((value - 0.13793103448275862) * 0.128418459346);
    }
    
    static {
        ColorConverter.whitePoint = new float[] { 0.9642f, 1.0f, 0.8249f };
    }
}
