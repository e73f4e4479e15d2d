package com.aspose.barcode.generation;

import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.util.BitUtil;

import java.awt.Color;

/**
 * HSLA color that validates on construction; H, S and L are final, but A is public and mutable, so
 * the alpha check can be bypassed afterwards.
 */
public class HslaColor {
    public final int H;
    public final int S;
    public final int L;
    public float A = 0;

    /**
     * Creates color with given value
     *
     * @param h hue value(0-360)
     * @param s saturation value(0-100)
     * @param l luminance value(0-100)
     * @param a alpha value(0-1)
     */
    public HslaColor(int h, int s, int l, float a) {
        // All four checks run before any field is set, so a failed check leaves no object.
        validateHue(h);
        validatePercent(s);
        validatePercent(l);
        validateAlpha(a);

        H = h;
        S = s;
        L = l;
        A = a;
    }

    /**
     * Throws exception if hue is out of range(0..360)
     *
     * @param hue hue value(0-360)
     */
    private static void validateHue(int hue) {
        if (hue < 0 || hue > 360) {
            throw new ArgumentOutOfRangeException("Wrong color value");
        }
    }

    /**
     * Throws exception if saturation or luminance is out of range(0..100)
     *
     * @param percent value to be checked
     */
    private static void validatePercent(int percent) {
        if (percent < 0 || percent > 100) {
            throw new ArgumentOutOfRangeException("Wrong color value");
        }
    }

    /**
     * Throws exception if alpha is out of range(0..1)
     *
     * @param a alpha value
     */
    private static void validateAlpha(float a) {
        if (a < 0 || a > 1) {
            throw new ArgumentOutOfRangeException("Wrong color value");
        }
    }

    /**
     * Converts HslaColor to Color
     *
     * @param hslaColor Color in HSLA representation to be converted
     * @return Color in RGBA representation
     */
    public static Color convertHslaToRgba(HslaColor hslaColor) {
        float r, g, b;
        // Scales hue to 0..1 and saturation and lightness to fractions, as hueToChannel expects.
        float h = hslaColor.H / 360f;
        float s = hslaColor.S / 100f;
        float l = hslaColor.L / 100f;

        // Zero saturation is grey: all three channels equal lightness.
        if (s == 0) {
            r = g = b = l;
        } else {
            // q is the upper channel bound; with l = 0.25 and s = 0.5 it gives 0.375, and p = 2*l
            // - q = 0.125.
            float q = l < 0.5 ? l * (1 + s) : l + s - l * s;
            float p = 2 * l - q;
            r = hueToChannel(p, q, h + 1f / 3f);
            g = hueToChannel(p, q, h);
            b = hueToChannel(p, q, h - 1f / 3f);
        }

        // Adding 0.5 rounds to nearest, so a channel of 0.5 gives 128.
        int red = BitUtil.convertToInt(r * 255 + 0.5, 14);
        int green = BitUtil.convertToInt(g * 255 + 0.5, 14);
        int blue = BitUtil.convertToInt(b * 255 + 0.5, 14);
        int alpha = BitUtil.convertToInt(hslaColor.A * 255 + 0.5, 14);

        return new Color(red, green, blue, alpha);
    }

    /**
     * Calculates RGBA channel value(from 0-1)
     *
     * @param p channel
     * @param q channel
     * @param t channel
     * @return channel value(0 - 1)
     */
    private static float hueToChannel(float p, float q, float t) {
        // Wraps the shifted hue into 0..1; one step suffices because h±1/3 never leaves -1/3..4/3.
        if (t < 0) {
            t += 1;
        }

        if (t > 1) {
            t -= 1;
        }

        // Piecewise ramp: rising below 1/6, flat at q to 1/2, falling to 2/3, then p.
        if (t < 1f / 6f) {
            return p + (q - p) * 6f * t;
        }

        if (t < 1f / 2f) {
            return q;
        }

        if (t < 2f / 3f) {
            return p + (q - p) * (2f / 3f - t) * 6f;
        }

        return p;
    }
}
