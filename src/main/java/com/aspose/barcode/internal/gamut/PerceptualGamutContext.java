/*
 * Supplies a table-driven gamut boundary and runs a chosen clipping strategy against it. Boundary
 * chroma comes from bilinear interpolation in a table indexed by hue and lightness, and cusp
 * lightness from linear interpolation over hue. clip stores the caller's check in currentCheck and
 * gives the strategy this object as its context, together with a check that routes back through
 * isInGamut. isInGamut uses the stored check when there is one and otherwise compares a point's
 * chroma with the table value.
 */
package com.aspose.barcode.internal.gamut;

import com.aspose.barcode.internal.color.ColorConverter;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.util.BitUtil;

public class PerceptualGamutContext implements GamutMappingContext {

    private final GamutClipper clippingStrategy;
    /**
     * Set by every clip call and never cleared, so later isInGamut calls keep using the last check
     * passed to clip; passing a null check brings back the table test.
     */
    private GamutCheck currentCheck;
    /**
     * 37 rows, one for each getHueStep degrees from 0 to 360, each holding 21 columns indexed by
     * lightness in getLightnessStep steps. The last row repeats the first, so hues just under 360
     * interpolate toward the values for hue 0.
     */
    private final float[][] maxChromaTable = new float[][]{{0, 11, 26, 39, 52, 64, 74, 83, 91, 92, 91, 87, 82, 75, 67, 57, 47, 37, 25, 13, 0}, {0, 10, 24, 38, 50, 62, 73, 82, 90, 92, 91, 87, 82, 75, 67, 58, 48, 37, 26, 13, 0}, {0, 10, 23, 37, 50, 62, 73, 84, 93, 94, 94, 90, 85, 78, 70, 60, 50, 39, 27, 14, 0}, {0, 9, 22, 35, 48, 61, 74, 86, 98, 100, 101, 96, 90, 83, 75, 65, 54, 42, 30, 15, 0}, {0, 8, 21, 34, 47, 60, 73, 83, 93, 97, 101, 99, 97, 90, 83, 73, 61, 47, 34, 17, 0}, {0, 8, 20, 32, 43, 55, 66, 77, 88, 95, 99, 101, 100, 98, 92, 85, 72, 56, 40, 20, 0}, {0, 7, 17, 27, 37, 47, 57, 67, 76, 84, 91, 96, 100, 102, 103, 98, 90, 72, 51, 26, 0}, {0, 6, 16, 25, 34, 43, 52, 60, 68, 76, 83, 90, 96, 100, 104, 107, 109, 100, 74, 37, 0}, {0, 6, 15, 23, 32, 40, 48, 57, 64, 71, 78, 85, 91, 97, 103, 107, 110, 113, 110, 70, 0}, {0, 6, 14, 22, 30, 39, 47, 55, 62, 68, 75, 82, 88, 95, 101, 106, 112, 117, 120, 123, 0}, {0, 6, 14, 22, 30, 38, 46, 54, 61, 68, 74, 81, 88, 94, 100, 106, 109, 112, 112, 92, 0}, {0, 6, 14, 22, 31, 39, 47, 55, 63, 69, 76, 83, 89, 96, 100, 103, 106, 107, 102, 75, 0}, {0, 6, 15, 24, 32, 41, 49, 58, 66, 73, 80, 87, 93, 98, 101, 102, 99, 91, 73, 50, 0}, {0, 6, 16, 25, 35, 44, 54, 63, 72, 80, 87, 93, 97, 101, 99, 94, 86, 73, 56, 34, 0}, {0, 7, 18, 28, 38, 48, 57, 67, 77, 86, 95, 98, 101, 97, 93, 85, 75, 61, 44, 26, 0}, {0, 7, 19, 30, 40, 51, 62, 72, 83, 92, 97, 99, 96, 91, 85, 76, 66, 52, 37, 22, 0}, {0, 7, 20, 32, 44, 56, 68, 80, 92, 96, 99, 97, 92, 87, 79, 70, 59, 46, 33, 19, 0}, {0, 8, 20, 32, 43, 53, 64, 75, 85, 91, 96, 93, 89, 82, 75, 65, 55, 42, 30, 17, 0}, {0, 8, 20, 31, 41, 52, 62, 72, 81, 87, 92, 90, 86, 79, 71, 61, 52, 40, 28, 15, 0}, {0, 8, 20, 30, 40, 50, 60, 68, 76, 82, 87, 85, 82, 76, 69, 60, 50, 39, 27, 14, 0}, {0, 8, 20, 30, 38, 47, 56, 63, 70, 76, 82, 81, 77, 72, 66, 58, 49, 38, 27, 14, 0}, {0, 8, 20, 29, 37, 46, 53, 60, 66, 73, 79, 80, 75, 70, 64, 57, 49, 38, 27, 14, 0}, {0, 8, 20, 29, 37, 45, 52, 59, 65, 71, 76, 75, 72, 68, 63, 56, 48, 38, 27, 14, 0}, {0, 9, 20, 29, 38, 46, 53, 59, 65, 70, 75, 73, 71, 66, 61, 54, 46, 36, 26, 13, 0}, {0, 10, 22, 31, 40, 48, 55, 61, 67, 71, 74, 70, 66, 61, 56, 49, 41, 32, 23, 12, 0}, {0, 11, 24, 34, 43, 51, 59, 65, 70, 73, 71, 68, 63, 58, 52, 45, 38, 30, 21, 11, 0}, {0, 14, 27, 38, 48, 57, 64, 69, 73, 73, 70, 66, 61, 56, 50, 43, 35, 28, 20, 10, 0}, {0, 17, 32, 45, 55, 65, 70, 75, 75, 73, 70, 66, 61, 55, 49, 42, 34, 27, 19, 10, 0}, {0, 21, 42, 55, 68, 75, 81, 80, 79, 76, 72, 67, 61, 55, 49, 41, 34, 26, 18, 9, 0}, {0, 26, 52, 68, 83, 86, 89, 87, 84, 80, 75, 69, 63, 57, 50, 42, 35, 27, 18, 10, 0}, {0, 25, 69, 82, 95, 94, 93, 91, 88, 85, 79, 73, 66, 59, 52, 44, 36, 28, 19, 10, 0}, {0, 21, 51, 74, 91, 97, 100, 98, 95, 90, 84, 77, 70, 63, 55, 47, 39, 30, 20, 10, 0}, {0, 18, 41, 62, 79, 91, 102, 101, 98, 95, 89, 83, 76, 68, 60, 51, 42, 32, 22, 11, 0}, {0, 16, 35, 53, 71, 82, 91, 100, 104, 102, 98, 91, 84, 76, 67, 57, 47, 36, 24, 12, 0}, {0, 14, 31, 46, 61, 73, 83, 92, 101, 103, 99, 95, 89, 80, 71, 61, 50, 38, 26, 13, 0}, {0, 12, 28, 42, 55, 68, 77, 86, 94, 96, 93, 90, 85, 77, 68, 58, 48, 37, 25, 13, 0}, {0, 11, 26, 39, 52, 64, 74, 83, 91, 92, 91, 87, 82, 75, 67, 57, 47, 37, 25, 13, 0}};
    /**
     * 37 cusp lightness values, one for each getHueStep degrees; the first and last entries are
     * equal, so interpolation is continuous across 360.
     */
    private final float[] cuspLightnessTable = new float[]{45, 45, 50, 50, 50, 55, 70, 80, 85, 95, 90, 85, 75, 65, 60, 55, 50, 50, 50, 50, 50, 55, 50, 50, 50, 45, 45, 40, 30, 30, 20, 30, 30, 40, 45, 45, 45};

    /**
     * The constructor throws on null right after the assignment, so a constructed instance always
     * holds a strategy.
     */
    public PerceptualGamutContext(GamutClipper clippingStrategy) {
        this.clippingStrategy = clippingStrategy;
        if (this.clippingStrategy == null) {
            throw new ArgumentNullException("clippingStrategy");
        }
    }

    @Override
    public final void clip(float[] xyz_pcs, GamutCheck checkGamut) {
        // Stored before mapping so that the wrapper check below, which calls isInGamut, reaches
        // the caller's check while the strategy runs.
        currentCheck = checkGamut;
        if (clippingStrategy != null) {
            // The strategy gets a wrapper check plus this object as its context, so boundary
            // lookups such as getMaxChroma use this class's tables.
            clippingStrategy.mapToGamut(xyz_pcs, new GamutCheck() {
                @Override
                public String getName2() {
                    return "Aspose.Icc.Strategies.PrmgGamutMappingContext.IsInGamut(System.Single[])";
                }

                @Override
                public boolean isInGamut(float[] xyz) {
                    return PerceptualGamutContext.this.isInGamut(xyz);
                }
            }, this);
        }
    }

    @Override
    public final boolean isInGamut(float[] xyz_pcs) {
        // A non-null check from the latest clip call replaces the table test entirely.
        return currentCheck != null ? currentCheck.isInGamut(xyz_pcs) : checkInGamut(xyz_pcs);
    }

    @Override
    public final float getMaxChroma(float hueAngle, float lightness) {
        int hueIndex = 0;
        int lightnessIndex = 0;
        float hueFraction = 0;
        float lightnessFraction = 0;

        // get interval
        if (lightness < getMinLightness() || lightness > getMaxLightness()) {
            // -1 marks a lightness outside the table range; checkInGamut treats any negative
            // result as out of gamut.
            return -1;
        }

        // Hue is wrapped into [0, 360), so -30 becomes 330 and 370 becomes 10; this keeps hueIndex
        // + 1 within the 37 rows.
        while (hueAngle < 0) {
            hueAngle += 360;
        }

        while (hueAngle >= 360) {
            hueAngle -= 360;
        }

        // For hue 47 the index is 4 and the fraction 0.7, so rows 4 and 5 are blended 30 to 70.
        hueIndex = BitUtil.castToInt(hueAngle / getHueStep(), 13);
        hueFraction = (hueAngle - (hueIndex * getHueStep())) / getHueStep();

        // Below one lightness step, column 0 stands for the minimum lightness: lightness 4 gives a
        // fraction of (4 - 3.1373) / (5 - 3.1373), about 0.46. Otherwise lightness 42 gives index
        // int(37 / 5) + 1 = 8 and fraction (42 - 40) / 5 = 0.4, blending columns 8 and 9.
        if (lightness < getLightnessStep()) {
            lightnessIndex = 0;
            lightnessFraction = (lightness - getMinLightness()) / (getLightnessStep() - getMinLightness());
        } else if (lightness >= getMaxLightness()) {
            lightnessIndex = maxChromaTable[0].length - 2;
            lightnessFraction = 1;
        } else {
            lightnessIndex = BitUtil.castToInt((lightness - getLightnessStep()) / getLightnessStep(), 13) + 1;
            lightnessFraction = (lightness - (lightnessIndex * getLightnessStep())) / getLightnessStep();
        }

        // make interpolation
        double lightnessComplement = 1.0 - lightnessFraction;
        // Bilinear blend: lightness is interpolated within rows hueIndex and hueIndex + 1, then
        // the two results are mixed by the hue fraction.
        return (float) (((maxChromaTable[hueIndex][lightnessIndex] * lightnessComplement) + (maxChromaTable[hueIndex][lightnessIndex + 1] * lightnessFraction)) * (1.0 - hueFraction)
                + ((maxChromaTable[hueIndex + 1][lightnessIndex] * lightnessComplement) + (maxChromaTable[hueIndex + 1][lightnessIndex + 1] * lightnessFraction)) * hueFraction);
    }

    @Override
    public final float getCuspLightness(float hueAngle) {
        // normalize angle
        while (hueAngle < 0) {
            hueAngle += 360;
        }

        while (hueAngle >= 360) {
            hueAngle -= 360;
        }

        int hueIndex = BitUtil.castToInt(hueAngle / getHueStep(), 13);
        float hueFraction = (hueAngle - (hueIndex * getHueStep())) / getHueStep();

        // Linear blend over hue; for hue 47 it gives 0.3 × 50 + 0.7 × 55 = 53.5.
        float lightness = (float) ((cuspLightnessTable[hueIndex] * (1.0 - hueFraction)) + (cuspLightnessTable[hueIndex + 1] * hueFraction));

        return lightness;
    }

    /**
     * The table-based test used when no check is stored. It converts a copy so the caller's array
     * is left as it was, then compares the chroma with the boundary at the point's hue and
     * lightness.
     */
    private boolean checkInGamut(float[] l_xyz_pcs) {
        // convert a copy of the point to Lab, then to LCh
        float[] xyz = new float[3];
        System.arraycopy(l_xyz_pcs, 0, xyz, 0, xyz.length);
        ColorConverter.unitToLab(xyz);
        xyz = ColorConverter.labToLch(xyz);

        float gamutChroma = getMaxChroma(xyz[2], xyz[0]);

        // A point exactly at the boundary chroma counts as in gamut; a lightness outside the range
        // never does.
        if (gamutChroma < 0 || xyz[1] > gamutChroma) {
            return false;
        }

        return true;
    }

    @Override
    public final float getHueStep() {
        return 10;
    }

    @Override
    public final float getLightnessStep() {
        return 5;
    }

    @Override
    public final float getMinLightness() {
        // Lower lightness bound of the table; getMaxChroma rejects anything below it.
        return 3.1373f;
    }

    @Override
    public final float getMaxLightness() {
        return 100;
    }
}
