/*
 * Boundary data that a clipping strategy queries: the chroma limit per hue and lightness, the cusp
 * lightness, the table steps and the lightness range, plus the entry points for clipping.
 */
package com.aspose.barcode.internal.gamut;

public interface GamutMappingContext
{
    void clip(float[] xyz_pcs, GamutCheck checkGamut);

    boolean isInGamut(float[] xyz_pcs);

    float getMaxChroma(float hueAngle, float lightness);

    float getCuspLightness(float hueAngle);
    
    float getHueStep();
    
    float getLightnessStep();

    float getMinLightness();

    float getMaxLightness();
}
