/*
 * Pulls an out-of-gamut color toward the cusp of its hue. The point is converted to LCh, and a
 * projection line is drawn in the lightness-chroma plane from the point to zero chroma at the cusp
 * lightness. A bisection over lightness looks for boundary samples on both sides of that line. The
 * line through those two samples is intersected with the projection line, and the crossing point,
 * with the original hue, is converted back into xyz in place.
 */
package com.aspose.barcode.internal.gamut;

import com.aspose.barcode.internal.color.ColorConverter;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.arrays.MathUtil;

public class HueBisectionMapping implements GamutClipper
{
    @Override
    public final void mapToGamut(float[] xyz, GamutCheck checkGamut, GamutMappingContext gamutMappingContext) {
        if (checkGamut.isInGamut(xyz)) {
            return;
        }

        if (gamutMappingContext == null) {
            throw new ArgumentNullException("gamutMappingContext");
        }

        // convert a copy of the point to Lab
        float[] l_ab = new float[3];
        System.arraycopy(xyz, 0, l_ab, 0, l_ab.length);
        ColorConverter.unitToLab(l_ab);

        // conver point to lch
        float[] LCh = ColorConverter.labToLch(l_ab);

        float l = LCh[0];
        float c = LCh[1];
        float h = LCh[2];
        // The projection line's direction is the angle of the point as seen from the cusp, in
        // degrees, with chroma as the first atan2 argument.
        float lCusp = gamutMappingContext.getCuspLightness(h);
        float lCuspAngle = (float) (MathUtil.atan2(c, lCusp - l) * 180.0 / Math.PI);
        float maxAngAdj = 0.005f;

        // -1 marks a sample not found yet; the later tests c0 >= 0 and c1 >= 0 rely on found
        // samples having non-negative chroma.
        float c0 = -1.0f;
        float l0 = -1.0f;
        float c1 = -1.0f;
        float l1 = -1.0f;

        // previously visited lightness, starting at the cusp
        float l_prev = lCusp;
        float l_mid = l;
        float c_mid = gamutMappingContext.getMaxChroma(h, l_mid);
        // A negative boundary chroma here means the point's lightness lies outside the context's
        // range, and the point is returned unchanged.
        if (c_mid < 0) {
            return;
        }

        // Bisects lightness until two boundary samples lie within 0.005 degrees of the projection
        // line, one on each side; the loop ends when both are found or the lightness step vanishes.
        while (true) {
            double angle = (float) MathUtil.atan2(c_mid, lCusp - l_mid) * 180.0 / Math.PI;
            double deltaAngle = angle - lCuspAngle;

            if (deltaAngle <= 0) {
                if (MathUtil.abs(deltaAngle) <= maxAngAdj) {
                    c0 = c_mid;
                    l0 = l_mid;
                    if (c1 >= 0.0) {
                        break;
                    }
                }

                float l_old = l_mid;
                // With l = 30 and cusp 50, a first sample on this side moves l_mid to 40 and sets
                // l_prev to 30; a next sample on the other side moves l_mid back to 35.
                l_mid += (MathUtil.abs(l_prev - l_mid) / 2);
                l_prev = l_old;
                // Stops once the half step no longer changes the float value, which keeps the loop
                // finite when no sample lands within the tolerance.
                if (l_mid == l_old) {
                    break;
                }
            } else {
                if (MathUtil.abs(deltaAngle) <= maxAngAdj) {
                    c1 = c_mid;
                    l1 = l_mid;
                    if (c0 >= 0.0) {
                        break;
                    }
                }

                float l_old = l_mid;
                l_mid -= (MathUtil.abs(l_prev - l_mid) / 2);
                l_prev = l_old;
                if (l_mid == l_old) {
                    break;
                }
            }

            c_mid = gamutMappingContext.getMaxChroma(h, l_mid);
        }

        // The projection line L = a1 + slope1 * C passes through (c, l) and meets C = 0 at lCusp,
        // because a1 works out to l + (lCusp - l).
        double slope1 = (lCusp - l) / (0.0 - c);
        double a1 = l - (slope1 * c);
        // This is the line through the two boundary samples; c2 is the chroma where it crosses the
        // projection line, and the lightness is then read from the projection line.
        double slope2 = (l1 - l0) / (c1 - c0);
        double a21 = l0 - (slope2 * c0);
        double c2 = (-a1 + a21) / (slope1 - slope2);

        // scale l component back
        LCh[0] = (float) (a1 + (slope1 * c2));
        LCh[1] = (float) c2;
        if (c0 < 0.0 || c1 < 0.0) {
            // Without two boundary samples the last sample on the boundary is used.
            LCh[0] = l_mid;
            LCh[1] = c_mid;
        }
        LCh[2] = h;
        l_ab = ColorConverter.lchToLab(LCh);

        ColorConverter.labToUnit(l_ab);
        System.arraycopy(l_ab, 0, xyz, 0, l_ab.length);
    }
}
