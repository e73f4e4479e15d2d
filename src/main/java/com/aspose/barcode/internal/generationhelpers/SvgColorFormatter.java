/*
 * Formats an AlphaColor as SVG colour text in one of four modes: hex for RGB, rgba() with decimal
 * channels, or hsl() and hsla() computed from the colour's RGB channels. The HSL path scales the
 * channels to fractions from 0 to 1 and finds their max and min. From these it derives the hue in
 * degrees plus saturation and lightness as percentages, and it prints all three as integers.
 */
package com.aspose.barcode.internal.generationhelpers;

import com.aspose.barcode.generation.HslaColor;
import com.aspose.barcode.generation.SvgColorMode;
import com.aspose.barcode.internal.arrays.ByteConverter2;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing5.AlphaColor;
import com.aspose.barcode.internal.util.BitUtil;

public class SvgColorFormatter
{
    /**
     * Builds an SVG colour string. RGBA and HSLA take the alpha text from getAlphaPercent. A mode
     * not listed returns an empty string.
     */
    public static String format(final AlphaColor argb, final SvgColorMode svgColorMode) {
        String s = "";
        switch (svgColorMode) {
            case RGB:
                s = argb.toHex();
                break;
            case RGBA:
                s = StringUtil.concat(new String[] { "rgba(", ByteConverter2.toString(argb.getColor().getR()), ", ",
                        ByteConverter2.toString(argb.getColor().getG()), ", ", ByteConverter2.toString(argb.getColor().getB()),
                        ", ", argb.getAlphaPercent(), ")" });
                break;
            case HSL: {
                final HslaColor color = toHslaColor(argb.getColor().toArgbColor());
                s = StringUtil.concat(new String[] { "hsl(", Int32Utils.toString(color.H), ", ", Int32Utils.toString(color.S), "%, ",
                        Int32Utils.toString(color.L), "%)" });
                break;
            }
            case HSLA: {
                final HslaColor color = toHslaColor(argb.getColor().toArgbColor());
                s = StringUtil.concat(new String[] { "hsla(", Int32Utils.toString(color.H), ", ", Int32Utils.toString(color.S), "%, ",
                        Int32Utils.toString(color.L), "%, ", argb.getAlphaPercent(), ")" });
                break;
            }
            default:
                break;
        }
        return s;
    }
    
    private static HslaColor toHslaColor(final ArgbColor argbColor) {
        // Masking with 0xFF keeps each channel in 0–255 even when it is held as a signed byte.
        final float r = (argbColor.getR() & 0xFF) / 255.0f;
        final float g = (argbColor.getG() & 0xFF) / 255.0f;
        final float b = (argbColor.getB() & 0xFF) / 255.0f;
        final float max = MathUtil.max(MathUtil.max(r, g), b);
        final float min = MathUtil.min(MathUtil.min(r, g), b);
        // Each value gets 0.5 added before BitUtil.toInt32. The second value is the saturation
        // ratio from computeLightness times 100, the third is the lightness (max + min) / 2 times
        // 100, and the last is alpha as a percentage divided by 100. Example: channels 1, 0.5, 0.5
        // give hue 0, saturation 1 and lightness 0.75 before scaling.
        return new HslaColor(BitUtil.toInt32(computeHue(r, g, b, max, min) + 0.5, 14), BitUtil.toInt32(computeLightness(r, g, b, max, min) * 100.0f + 0.5, 14), BitUtil.toInt32(100.0f * ((max + min) / 2.0f) + 0.5, 14), BitUtil.toInt32((argbColor.getA() & 0xFF) / 255.0 * 100.0 + 0.5, 14) / 100.0f);
    }
    
    private static float computeHue(final float r, final float g, final float b, final float max, final float min) {
        float hue;
        // When every channel is equal, as for grey, black or white, the hue is 0.
        if (max == min) {
            hue = 0.0f;
        }
        else {
            hue = 0.0f;
            final float delta = max - min;
            // The red test runs first, so ties go to red: magenta (1, 0, 1) gives (0 - 1) / 1 =
            // -1, which becomes -60 and then 300 degrees. Pure blue gives 4, which is 240 degrees.
            if (r == max) {
                hue = (g - b) / delta;
            }
            else if (g == max) {
                hue = 2.0f + (b - r) / delta;
            }
            else if (b == max) {
                hue = 4.0f + (r - g) / delta;
            }
            float degrees = hue * 60.0f;
            if (degrees < 0.0f) {
                degrees += 360.0f;
            }
            hue = degrees;
        }
        return hue;
    }
    
    private static float computeLightness(final float r, final float g, final float b, final float max, final float min) {
        float result = 0.0f;
        final float lightness = (max + min) / 2.0f;
        final float delta = max - min;
        // Returns the HSL saturation ratio, which is 0 for grey. The divisor switches at lightness
        // 0.5 so the ratio stays between 0 and 1 and the divisor is never zero.
        if (max != min) {
            if ((max + min) / 2.0f > 0.5f) {
                result = delta / (2.0f - max - min);
            }
            else {
                result = delta / (max + min);
            }
        }
        return result;
    }
}
