/*
 * Moves an out-of-gamut color point onto the gamut boundary by brute-force search. The point is
 * converted to LCh, the context's boundary chroma is sampled across its whole lightness range at
 * the point's hue, and the sample closest in the lightness-chroma plane is written back into xyz.
 */
package com.aspose.barcode.internal.gamut;

import com.aspose.barcode.internal.color.ColorConverter;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.arrays.MathUtil;

class ClosestPointMapping implements GamutClipper
{
    @Override
    public final void mapToGamut(float[] xyz, GamutCheck checkGamut, GamutMappingContext gamutMappingContext) {
        if (checkGamut.isInGamut(xyz)) {
            return;
        }

        // The context is checked only after the gamut test, so a point already in gamut passes
        // even when the context is null.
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

        // make 5000 iterations by lightness
        int nCount = 5000;
        // Starts far above expected distances so that the first sample replaces it.
        float min = 7000.0f;
        float dminC = 7000.0f;
        float dminLight = 7000.0f;
        float dminDarkness = 7000.0f;
        // With PerceptualGamutContext's range of 3.1373 to 100, the step is about 0.0194.
        float step = (gamutMappingContext.getMaxLightness() - gamutMappingContext.getMinLightness()) / nCount;

        // choose the algorithm of taking the nearest point
        float a = gamutMappingContext.getMinLightness();
        for (int i = 0; i < nCount; i++) {
            float b = gamutMappingContext.getMaxChroma(h, a);
            // Distance uses lightness and chroma only; the hue stays fixed, so the result keeps
            // the input's hue.
            float dmin = (float) MathUtil.sqrt((a - l) * (a - l) + (b - c) * (b - c));
            if (dmin < min) {
                min = dmin;
                dminLight = a;
                dminC = b;
            }

            a += step;
        }

        LCh[0] = dminLight;
        LCh[1] = dminC;
        LCh[2] = h;
        l_ab = ColorConverter.lchToLab(LCh);

        ColorConverter.labToUnit(l_ab);
        // Only the first three entries of the caller's array are overwritten, in place.
        System.arraycopy(l_ab, 0, xyz, 0, l_ab.length);
    }
}
