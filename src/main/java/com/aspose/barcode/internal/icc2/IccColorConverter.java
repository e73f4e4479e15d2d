/*
 * Converts three-component color values in place between Lab and XYZ and between two Lab scalings,
 * overwriting elements 0 to 2 of the given array, so callers must pass at least three floats.
 * convertRenderingIntent chooses a chain from the source's output space, the target's input space
 * and their isLab flags, built from unit encode and decode steps, the CIE Lab formulas on the D50
 * white, and the 65280/65535 rescale.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.arrays.MathUtil;

class IccColorConverter {
    /**
     * Reference white as X, Y, Z; Lab 100, 0, 0 converts to exactly these numbers.
     */
    private static float[] D50WhitePoint = { 0.9642F, 1.0F, 0.8249F };

    /**
     * target must not be null; a null source counts as UnknownData and not Lab, so a Lab target
     * flagged isLab gets only scaleV4ToV2, and an XYZ target is left unchanged.
     */
    public static void convertRenderingIntent(float[] values, ColorTransform source, ColorTransform target) {
        int targetColorSpaceSignature = target.getInputColorSpace();
        int sourceColorSpaceSignature = (source != null) ? source.getOutputColorSpace() : ColorDataTypeIds.UnknownData;
        boolean targetIsPcs = target.isLab();
        boolean sourceIsPcs = (source != null) ? source.isLab() : false;
        switch (targetColorSpaceSignature) {
            case ColorDataTypeIds.LabData:
                switch (sourceColorSpaceSignature) {
                    case ColorDataTypeIds.LabData:
                        if (sourceIsPcs && !targetIsPcs) {
                            scaleV2ToV4(values, true);
                        } else {
                            if (!sourceIsPcs && targetIsPcs) {
                                scaleV4ToV2(values, true);
                            }
                        }
                        break;

                    case ColorDataTypeIds.XyzData:
                        if (targetIsPcs) {
                            deviceToPcs(values, true);
                        } else {
                            xyzToEncodedLab(values, true);
                        }
                        break;
                    default:
                        if (targetIsPcs) {
                            scaleV4ToV2(values, true);
                        }
                        break;
                }
                break;
            // Only a Lab source converts to an XYZ target; other pairs, and target spaces other
            // than Lab and XYZ, pass through unchanged.
            case ColorDataTypeIds.XyzData:
                switch (sourceColorSpaceSignature) {
                    case ColorDataTypeIds.LabData:
                        if (sourceIsPcs) {
                            pcsToDevice(values, true);
                        } else {
                            labToEncodedXyz(values, true);
                        }
                        break;
                }
                break;
        }
    }

    public static void applyDefaultAdjustment(final float[] values, final ColorTransform source) {
        if ((source.getOutputColorSpace() == ColorDataTypeIds.LabData) && source.isLab()) {
            scaleV2ToV4(values, true);
        }
    }

    public static void labToEncodedXyz(float[] values, boolean clampResult) {
        decodeLabFromUnit(values);
        labToXyz(values);
        encodeXyzToUnit(values);
        if (clampResult) {
            IccMath.clampArray(values);
        }
    }

    /**
     * With clampResult set, input is clamped before the nonlinear Lab step as well as after it.
     */
    public static void xyzToEncodedLab(float[] values, boolean clampResult) {
        if (clampResult) {
            IccMath.clampArray(values);
        }

        decodeXyzFromUnit(values);
        xyzToLab(values);
        encodeLabToUnit(values);
        if (clampResult) {
            IccMath.clampArray(values);
        }
    }

    /**
     * The rescale works on unit-encoded Lab, so it must run before labToEncodedXyz decodes L, a
     * and b; deviceToPcs runs the inverse steps in the opposite order.
     */
    public static void pcsToDevice(float[] values, boolean clampResult) {
        scaleV2ToV4(values, clampResult);
        labToEncodedXyz(values, clampResult);
    }

    public static void deviceToPcs(float[] values, boolean clampResult) {
        xyzToEncodedLab(values, clampResult);
        scaleV4ToV2(values, clampResult);
    }

    public static void scaleV2ToV4(float[] values, boolean clampResult) {
        // Example: 0.5 becomes 0.5 × 65535 / 65280 ≈ 0.50195 and 1.0 becomes about 1.0039, so
        // results can exceed 1.0 before the optional clamp.
        values[0] = (values[0] * 65535.0F) / 65280.0F;
        values[1] = (values[1] * 65535.0F) / 65280.0F;
        values[2] = (values[2] * 65535.0F) / 65280.0F;
        if (clampResult) {
            IccMath.clampArray(values);
        }
    }

    public static void scaleV4ToV2(float[] values, boolean clampResult) {
        values[0] = (values[0] * 65280.0F) / 65535.0F;
        values[1] = (values[1] * 65280.0F) / 65535.0F;
        values[2] = (values[2] * 65280.0F) / 65535.0F;
    }

    public static void encodeLabToUnit(float[] values) {
        // Example: L 50, a 0, b 0 encodes to 0.5, 128/255 ≈ 0.50196 and 0.50196; an a or b of −128
        // maps to 0 and 127 maps to 1.
        values[0] = values[0] / 100.0F;
        values[1] = (values[1] + 128.0F) / 255.0F;
        values[2] = (values[2] + 128.0F) / 255.0F;
    }

    public static void decodeLabFromUnit(float[] values) {
        values[0] = values[0] * 100.0F;
        values[1] = values[1] * 255.0F - 128.0F;
        values[2] = values[2] * 255.0F - 128.0F;
    }

    public static float encodeXyzValue(float val) {
        // 1.0 encodes to 32768 / 65535 ≈ 0.50001, so XYZ up to about 2.0 fits within 0 to 1;
        // decodeXyzValue undoes it.
        return (val * 32768.0F) / 65535.0F;
    }

    public static float decodeXyzValue(float val) {
        return (val * 65535.0F) / 32768.0F;
    }

    public static void encodeXyzToUnit(float[] xyzValue) {
        for (int i = 0; i < 3; i++) {
            xyzValue[i] = encodeXyzValue(xyzValue[i]);
        }
    }

    public static void decodeXyzFromUnit(float[] xyzValue) {
        for (int i = 0; i < 3; i++) {
            xyzValue[i] = decodeXyzValue(xyzValue[i]);
        }
    }

    public static void labToXyz(float[] values) {
        float fy = (values[0] + 16.0F) / 116.0F;
        values[0] = labExpand(fy + (values[1] / 500.0F)) * D50WhitePoint[0];
        values[1] = labExpand(fy) * D50WhitePoint[1];
        values[2] = labExpand(fy - (values[2] / 200.0F)) * D50WhitePoint[2];
    }

    public static void xyzToLab(float[] values) {
        // D50 white gives fx = fy = fz = 1, so L is 100 and a = b = 0; zero XYZ gives 16/116 for
        // each, so L is about 0.
        float fx = labCompand(values[0] / D50WhitePoint[0]);
        float fy = labCompand(values[1] / D50WhitePoint[1]);
        float fz = labCompand(values[2] / D50WhitePoint[2]);
        values[0] = (116.0F * fy) - 16.0F;
        values[1] = 500.0F * (fx - fy);
        values[2] = 200.0F * (fy - fz);
    }

    private static float labCompand(final float value) {
        // Cube root above the 0.008856 threshold, otherwise a line whose offset 0.137931 is
        // 16/116, matching the (L + 16) / 116 form in labToXyz.
        if (value > 0.008856D) {
            return (float) (MathUtil.pow(value, 1.0D / 3.0D));
        }

        return (float) ((7.787037037037037D * value) + 0.13793103448275862D);
    }

    private static float labExpand(final float value) {
        // Cubes above about 0.2069; between 16/116 and that point it inverts labCompand's line, so
        // 0.15 gives about 0.00155; at or below 16/116 it returns 0, so no negative component
        // comes out.
        if (value > 0.20689303448275861D) {
            return (value * value) * value;
        }

        if (value > 0.13793103448275862D) {
            return (float) ((value - 0.13793103448275862D) / 7.787037037037037D);
        }

        return 0.0F;
    }
}
