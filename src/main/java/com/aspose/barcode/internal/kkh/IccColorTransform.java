/*
 * Computes black point compensation for an ICC profile under a given rendering form, then turns it
 * into per-channel scale and offset factors. convert asks getBlackPoint for the black point.
 * getBlackPoint rejects one form type and two device classes. Otherwise it derives the point
 * directly by sending device black through the profile, or, when the form is not inverse, searches
 * for it by round-tripping Lab lightness values through the profile and fitting a quadratic to the
 * dark end of the response. applyMatrix and applyInverseMatrix convert between Lab and the
 * profile's connection space around each pipeline call, and the result is XYZ relative to the
 * form's white point, recomputed on every request.
 */
package com.aspose.barcode.internal.kkh;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.color.ColorConverter;
import com.aspose.barcode.internal.color.ColorPipeline;
import com.aspose.barcode.internal.color.ColorUtils;
import com.aspose.barcode.internal.exceptions2.TiffFormatException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.icc.IccProfile2;

public class IccColorTransform implements ColorTransform {
    /**
     * Source of the header fields (device class, color space, connection space) and the tag lookup
     * that steer every step below.
     */
    private final IccProfile2 profile;
    /**
     * Supplies the intent type, the inverse flag that picks direct computation or search, and the
     * white point for every Lab/XYZ conversion.
     */
    private final com.aspose.barcode.internal.colorspace.ColorTransform form;

    public IccColorTransform(IccProfile2 profile, com.aspose.barcode.internal.colorspace.ColorTransform form) {
        this.profile = profile;
        this.form = form;
        // Fields are assigned before the checks, and a null profile is reported first, so passing
        // both null names only profile.
        if (this.profile == null) {
            throw new ArgumentNullException("profile");
        } else if (this.form == null) {
            throw new ArgumentNullException("form");
        }
    }

    /**
     * Uses the interface's two arrays as outputs: scale and offset each need at least three
     * elements, and the black point is recomputed on every call.
     */
    @Override
    public final void convert(float[] scale, float[] offset) {
        float[] blackPoint = this.getBlackPoint();
        // Only the Y of the black point matters; the inverse direction uses the reciprocal of the
        // forward ratio, so the two scales multiply to one for the same black point.
        if (this.form.isInverse()) {
            scale[0] = (float) (0.9965268999803811 / (1.0 - blackPoint[1]));
        } else {
            scale[0] = (float) ((1.0 - blackPoint[1]) / 0.9965268999803811);
        }

        // All three channels share one scale.
        scale[1] = scale[0];
        scale[2] = scale[0];
        // Each offset is (1 − scale) times a per-channel factor; with Y = 0 in the forward
        // direction scale ≈ 1.00349, so offset[0] ≈ −0.00349 × 0.9642 ≈ −0.00336 and offset[2] ≈
        // −0.00287 before the half-range conversion.
        offset[0] = (float) ((1.0 - scale[0]) * 0.9642000198364258);
        offset[1] = (float) ((1.0 - scale[1]) * 1.0);
        offset[2] = (float) ((1.0 - scale[2]) * 0.8248999714851379);
        // Only offset goes through the half-range conversion; scale is left as computed.
        ColorConverter.toHalfRangeArray(offset);
    }

    /**
     * Throws NotSupportedException for form type 3 and for the two excluded device classes;
     * otherwise allocates a fresh three-element array on each call.
     */
    @Override
    public final float[] getBlackPoint() {
        if (this.form.getType() == 3) {
            throw new NotSupportedException("Black point compensation not supported for absolute colorimetric");
        } else if (this.profile.getHeader().deviceClass != 1818848875L && this.profile.getHeader().deviceClass != 1633842036L) {
            // neither a 'link' nor an 'abst' profile
            float[] blackPoint = new float[3];
            this.computeRelativeBlackPoint(blackPoint);
            return blackPoint;
        } else {
            throw new NotSupportedException("The LinkClass and AbstractClass profile classes are not supported");
        }
    }

    /**
     * Converts Lab values in place into the form the pipeline expects for the profile's connection
     * space: one signature gets labToUnit, the other goes to XYZ against the form's white point
     * and then to half range; any other signature leaves the values untouched.
     */
    private void applyMatrix(float[] values) {
        switch ((int) this.profile.getHeader().pcsSpace) {
            case 1281450528:
                ColorConverter.labToUnit(values);
                break;
            case 1482250784:
                ColorConverter.labToXyzWithWhitePoint(values, this.form.getWhitePoint());
                ColorConverter.toHalfRangeArray(values);
        }

    }

    /**
     * Reverses applyMatrix step for step in the opposite order, so pipeline output is read back as
     * Lab; unknown signatures again pass through unchanged.
     */
    private void applyInverseMatrix(float[] values) {
        switch ((int) this.profile.getHeader().pcsSpace) {
            case 1281450528:
                ColorConverter.unitToLab(values);
                break;
            case 1482250784:
                ColorConverter.fromHalfRangeArray(values);
                ColorConverter.xyzToLabWithWhitePoint(values, this.form.getWhitePoint());
        }

    }

    /**
     * Returns the sum over the first count entries of xs[i]^xPower × ys[i]^yPower, dropping a
     * factor whose power is zero; xs = {1, 2}, ys = {3, 4} with powers 1 and 1 gives 1×3 + 2×4 =
     * 11, and both powers zero give count.
     */
    private float sumProduct(float[] xs, float[] ys, int count, int xPower, int yPower) {
        float sum = 0.0F;
        int i;
        if (xPower != 0 && yPower != 0) {
            for (i = 0; i < count; ++i) {
                sum += (float) (MathUtil.pow(xs[i], xPower) * MathUtil.pow(ys[i], yPower));
            }
        } else if (xPower != 0) {
            for (i = 0; i < count; ++i) {
                sum += (float) MathUtil.pow(xs[i], xPower);
            }
        } else if (yPower != 0) {
            for (i = 0; i < count; ++i) {
                sum += (float) MathUtil.pow(ys[i], yPower);
            }
        } else {
            sum = (float) count;
        }

        return sum;
    }

    // Fits a quadratic by least squares and returns its root.
    private float solveCurve(float[] xs, float[] ys, int count) {
        // With three or fewer points no fit is attempted and the root stays 0.
        double root = 0.0;
        if (count > 3) {
            double[] rhs = new double[3];
            double[] coefficients = new double[3];
            // Only indices 1 to 3 are filled here and read back from the inverse; row and column 0
            // are left at zero.
            double[][] matrix = new double[4][4];
            // Normal equations for y = c0 + c1·x + c2·x²: entry [r][c] holds the sum of x^(r+c−2).
            matrix[1][1] = (double) count;
            matrix[1][2] = (double) this.sumProduct(xs, ys, count, 1, 0);
            matrix[1][3] = (double) this.sumProduct(xs, ys, count, 2, 0);
            matrix[2][1] = (double) this.sumProduct(xs, ys, count, 1, 0);
            matrix[2][2] = (double) this.sumProduct(xs, ys, count, 2, 0);
            matrix[2][3] = (double) this.sumProduct(xs, ys, count, 3, 0);
            matrix[3][1] = (double) this.sumProduct(xs, ys, count, 2, 0);
            matrix[3][2] = (double) this.sumProduct(xs, ys, count, 3, 0);
            matrix[3][3] = (double) this.sumProduct(xs, ys, count, 4, 0);
            double[][] inverse = ColorUtils.invertMatrix(matrix);
            // Right-hand side: sums of y, x·y and x²·y.
            rhs[0] = (double) this.sumProduct(xs, ys, count, 0, 1);
            rhs[1] = (double) this.sumProduct(xs, ys, count, 1, 1);
            rhs[2] = (double) this.sumProduct(xs, ys, count, 2, 1);
            // Multiplying by the inverse yields c0, c1 and c2 in coefficients[0..2].
            coefficients[0] = inverse[1][1] * rhs[0] + inverse[1][2] * rhs[1] + inverse[1][3] * rhs[2];
            coefficients[1] = inverse[2][1] * rhs[0] + inverse[2][2] * rhs[1] + inverse[2][3] * rhs[2];
            coefficients[2] = inverse[3][1] * rhs[0] + inverse[3][2] * rhs[1] + inverse[3][3] * rhs[2];
            // Takes the root (−c1 + √(c1² − 4·c2·c0)) / (2·c2), the x where the fitted curve
            // reaches zero; for y = x² − 4 (c0 = −4, c1 = 0, c2 = 1) this gives (0 + √16) / 2 = 2.
            double value = -coefficients[1] + MathUtil.sqrt(coefficients[1] * coefficients[1] - 4.0 * coefficients[2] * coefficients[0]);
            value /= 2.0 * coefficients[2];
            root = value;
        }

        return (float) root;
    }

    /**
     * Builds a fresh pipeline on each call holding only this profile at the given intent, and
     * writes the transformed input into output.
     */
    private void applyCurve(float[] output, float[] input, boolean notPcs, int intent, long colorSpace) {
        ColorPipeline pipeline = new ColorPipeline(notPcs, colorSpace, 1061109567L);
        pipeline.addProfile(this.profile, intent, false, false);
        pipeline.transform(input, output);
    }

    /**
     * Derives the black point directly: picks device values for black, sends them through the
     * profile, reads the result as Lab, limits it and leaves it in blackPoint as XYZ.
     */
    private void computeBlackPoint(float[] blackPoint) {
        // The 16-element default remains for color spaces not listed in the switch, giving an
        // all-zero input.
        float[] deviceValues = new float[16];
        // CMYK output ('prtr') profile
        if (this.profile.getHeader().colorSpace == 1129142603L && this.profile.getHeader().deviceClass == 1886549106L) {
            // Here device black is found by first mapping Lab (0, 0, 0) into the profile with
            // intent 0, so deviceValues comes from the profile rather than a fixed choice.
            boolean notPcs = !ColorUtils.isPcs(this.profile.getHeader().pcsSpace);
            deviceValues = new float[4];
            blackPoint[2] = 0.0F;
            blackPoint[0] = blackPoint[2];
            blackPoint[1] = blackPoint[0];
            this.applyMatrix(blackPoint);
            this.applyCurve(deviceValues, blackPoint, notPcs, 0, this.profile.getHeader().pcsSpace);
        } else {
            int channelCount;
            switch ((int) this.profile.getHeader().colorSpace) {
                case 1129142603:
                    deviceValues = new float[4];
                    // Every channel of this color space is set to 1.0; the mask keeps only the low
                    // byte of the channel count.
                    channelCount = 255 & ColorUtils.getChannelCount(1129142603L);

                    for (int i = 0; i < channelCount; ++i) {
                        deviceValues[i] = 1.0F;
                    }
                    break;
                case 1196573017:
                    // The other two listed spaces use all zeros, with one and three channels
                    // respectively.
                    deviceValues = new float[1];
                    deviceValues[0] = 0.0F;
                    break;
                case 1380401696:
                    deviceValues = new float[3];
                    deviceValues[0] = 0.0F;
                    deviceValues[1] = 0.0F;
                    deviceValues[2] = 0.0F;
                    break;
                default:
                    break;
            }
        }

        // Shared by both branches: the device values go back through the profile at the form's
        // intent type, landing in blackPoint.
        this.applyCurve(blackPoint, deviceValues, !ColorUtils.isPcs(this.profile.getHeader().colorSpace), this.form.getType(), this.profile.getHeader().colorSpace);
        this.applyInverseMatrix(blackPoint);
        // For the color space of the first branch the a and b components are zeroed, leaving a
        // neutral black.
        if (this.profile.getHeader().colorSpace == 1129142603L) {
            blackPoint[1] = 0.0F;
            blackPoint[2] = 0.0F;
        }

        // L is capped at 50, so a mapped black of L = 62 is treated as 50 before conversion to
        // XYZ.
        blackPoint[0] = MathUtil.min(50.0F, blackPoint[0]);
        ColorConverter.labToXyzWithWhitePoint(blackPoint, this.form.getWhitePoint());
    }

    /**
     * Searches for the black point by probing how the profile maps lightness and fitting the dark
     * end; falls back to computeBlackPoint when the tag or color space test below fails.
     */
    private void searchBlackPoint(float[] blackPoint) {
        int intent = this.form.getType();
        float[] output = new float[3];
        float[] input = new float[3];
        // needs a 'B2A0' tag and a gray, RGB or CMYK color space
        if (this.profile.findTag(1110589744) != null && (this.profile.getHeader().colorSpace == 1196573017L || this.profile.getHeader().colorSpace == 1380401696L || this.profile.getHeader().colorSpace == 1129142603L)) {
            // Round trip through the profile at the form's intent and back out at intent 1.
            ColorPipeline pipeline = this.createTransform(intent);
            float[] lValues;
            // Outside intent 1 the search keeps a = b = 0; with intent 1 it takes a and b from the
            // directly computed black point, converted from XYZ back to Lab.
            float[] initialLab = new float[]{0.0F, 0.0F, 0.0F};
            int index;
            if (intent == 1) {
                this.computeBlackPoint(initialLab);
                ColorConverter.xyzToLabWithWhitePoint(initialLab, this.form.getWhitePoint());
            }

            // Maps L = 0 and L = 100 through the round trip to get the range minL..maxL used for
            // normalizing.
            input[0] = 0.0F;
            input[1] = initialLab[1];
            input[2] = initialLab[2];
            this.applyMatrix(input);
            pipeline.transform(input, output);
            this.applyInverseMatrix(output);
            float minL = output[0];
            input[0] = 100.0F;
            input[1] = initialLab[1];
            input[2] = initialLab[2];
            this.applyMatrix(input);
            pipeline.transform(input, output);
            this.applyInverseMatrix(output);
            float maxL = output[0];
            boolean nearlyStraight = false;

            // Intent 1 only: if every probed L either maps below 20% of the range or lands within
            // 4 of itself, the curve counts as straight and the computed black point is used
            // unchanged.
            if (intent == 1) {
                this.computeBlackPoint(initialLab);
                ColorConverter.xyzToLabWithWhitePoint(initialLab, this.form.getWhitePoint());
                nearlyStraight = true;

                // Step 1 with bound 100.1 visits the 101 values 0 through 100.
                for (float l = 0.0F; l < 100.1; l += 1.0F) {
                    input[0] = l;
                    input[1] = initialLab[1];
                    input[2] = initialLab[2];
                    this.applyMatrix(input);
                    pipeline.transform(input, output);
                    this.applyInverseMatrix(output);
                    float mappedL = output[0];
                    if (mappedL > minL + 0.2 * (maxL - minL) && MathUtil.abs(mappedL - l) > 4.0) {
                        nearlyStraight = false;
                        break;
                    }
                }
            }

            if (nearlyStraight) {
                blackPoint[0] = initialLab[0];
                blackPoint[1] = initialLab[1];
                blackPoint[2] = initialLab[2];
                ColorConverter.labToXyzWithWhitePoint(blackPoint, this.form.getWhitePoint());
                return;
            }

            // Band of normalized lightness whose samples feed the fit; intent 1 uses the wider
            // band 0.1..0.5.
            float lowLimit = 0.03F;
            float highLimit = 0.25F;
            if (intent == 1) {
                lowLimit = 0.1F;
                highLimit = 0.5F;
            }

            lValues = new float[101];
            float[] normalized = new float[101];

            for (index = 0; index < lValues.length; ++index) {
                lValues[index] = (float) index;
                input[0] = lValues[index];
                input[1] = initialLab[1];
                input[2] = initialLab[2];
                this.applyMatrix(input);
                pipeline.transform(input, output);
                this.applyInverseMatrix(output);
                // With minL = 2 and maxL = 98, a mapped L of 10 gives (10 − 2) / 96 ≈ 0.083, kept
                // by the default band but dropped by the intent 1 band; if maxL equals minL the
                // results are not finite and no sample passes the band test.
                normalized[index] = (output[0] - minL) / (maxL - minL);
            }

            int pointCount = 0;

            int i;
            // Compacts the kept samples to the front of both arrays in place; entries past
            // pointCount are stale.
            for (i = 0; i < normalized.length; ++i) {
                if (normalized[i] >= lowLimit && normalized[i] < highLimit) {
                    lValues[pointCount] = lValues[i];
                    normalized[pointCount] = normalized[i];
                    ++pointCount;
                }
            }

            // An empty band aborts; one to three points still reach solveCurve, which then returns
            // 0.
            if (pointCount == 0) {
                throw new TiffFormatException("There should be at least one point in range.");
            }

            // The fitted curve's zero crossing becomes L, floored at 0, while a and b come from
            // initialLab.
            blackPoint[0] = this.solveCurve(lValues, normalized, pointCount);
            if (blackPoint[0] < 0.0) {
                blackPoint[0] = 0.0F;
            }

            blackPoint[1] = initialLab[1];
            blackPoint[2] = initialLab[2];
            ColorConverter.labToXyzWithWhitePoint(blackPoint, this.form.getWhitePoint());
        } else {
            this.computeBlackPoint(blackPoint);
        }

    }

    /**
     * The inverse direction always computes directly; the forward direction searches.
     */
    private void computeRelativeBlackPoint(float[] blackPoint) {
        if (this.form.isInverse()) {
            this.computeBlackPoint(blackPoint);
        } else {
            this.searchBlackPoint(blackPoint);
        }

    }

    /**
     * Pipeline holding the profile twice: first at the requested intent, then at intent 1.
     */
    private ColorPipeline createTransform(int intent) {
        ColorPipeline pipeline = new ColorPipeline(false, this.profile.getHeader().pcsSpace, 1061109567L);
        pipeline.addProfile(this.profile, intent, false, false);
        pipeline.addProfile(this.profile, 1, false, false);
        return pipeline;
    }

    /**
     * These X, Y and Z values equal the per-channel factors convert applies to the offsets.
     */
    private static final float whitePointX = 0.9642F;
    private static final float whitePointY = 1.0F;
    private static final float whitePointZ = 0.8249F;
    private static final float coefficientA = 0.00336F;
    private static final float coefficientB = 0.0034731F;
    private static final float coefficientC = 0.00287F;
}
