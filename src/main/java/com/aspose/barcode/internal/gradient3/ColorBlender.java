/*
 * Blends two ARGB colours, given as separate 0–255 components, with two weights supplied by the
 * caller, and builds the result through argb, which clamps every channel into 0–255.
 * blendComponents weights each channel on its own. blendLinear and blendCmyk weight the three
 * colour channels by each side's share of the blended first channel. blendInRgb takes RGB input,
 * blends it as CMYK through the two static ICC converters and converts the result back. Both
 * converters are built once in the static initializer and shared by every call.
 */
package com.aspose.barcode.internal.gradient3;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.icc2.ColorConverter;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.IccProfileHelper;

public class ColorBlender {
    /**
     * Holds the default CMYK profile added before the default RGB profile; rgbToCmykTransform adds
     * the same two profiles in the opposite order.
     */
    private static ColorConverter cmykToRgbTransform;
    private static ColorConverter rgbToCmykTransform;

    static {
        cmykToRgbTransform = new ColorConverter();
        cmykToRgbTransform.addProfile(IccProfileHelper.getDefaultCmykProfile().getSource());
        cmykToRgbTransform.addProfile(IccProfileHelper.getDefaultRGBProfile().getSource());

        rgbToCmykTransform = new ColorConverter();
        rgbToCmykTransform.addProfile(IccProfileHelper.getDefaultRGBProfile().getSource());
        rgbToCmykTransform.addProfile(IccProfileHelper.getDefaultCmykProfile().getSource());
    }

    public static ArgbColor blendComponents(int c1, int color11, int color12, int color13, int c2, int color21, int color22, int color23, double x, double y) {
        // Weights are not normalised, so a weight sum above 1 can push a channel past 255, and
        // argb then saturates it. The +0.5 rounds to nearest before truncation: with x=y=0.5, reds
        // 100 and 201 give 150.5+0.5, which becomes 151.
        return argb((int) (x * (double) c1 + y * (double) c2 + 0.5D), (int) (x * (double) color11 + y * (double) color21 + 0.5D), (int) (x * (double) color12 + y * (double) color22 + 0.5D), (int) (x * (double) color13 + y * (double) color23 + 0.5D));
    }

    public static ArgbColor blendPixels(ArgbColor color1, ArgbColor color2, double x, double y) {
        // The & 255 keeps the low 8 bits of each channel, so a channel returned as a signed byte
        // still reads as 0–255.
        return blendComponents(color1.getAlpha() & 255, color1.getRed() & 255, color1.getGreen() & 255, color1.getBlue() & 255, color2.getAlpha() & 255, color2.getRed() & 255, color2.getGreen() & 255, color2.getBlue() & 255, x, y);
    }

    public static ArgbColor blendPixelsLinear(ArgbColor color1, ArgbColor color2, double c1, double c2) {
        return blendLinear(color1.getAlpha() & 255, color1.getRed() & 255, color1.getGreen() & 255, color1.getBlue() & 255, color2.getAlpha() & 255, color2.getRed() & 255, color2.getGreen() & 255, color2.getBlue() & 255, c1, c2);
    }

    public static ArgbColor blendLinear(int c1, int color11, int color12, int color13, int c2, int color21, int color22, int color23, double x, double y) {
        // The blended alpha is truncated, with no +0.5, unlike the colour channels below.
        int cnew = (int) ((double) c1 * x + (double) c2 * y);
        // w1 and w2 are each side's share of the blended alpha, so a transparent side adds no
        // colour. Example: alphas 255 and 0 with x=y=0.5 give cnew=127, w1=127.5/127≈1.004 and
        // w2=0. The colour then comes wholly from the opaque side instead of being dragged toward
        // the transparent side's RGB.
        double w1 = (double) c1 * x / (double) cnew;
        double w2 = (double) c2 * y / (double) cnew;

        return argb(cnew, (int) (w1 * (double) color11 + w2 * (double) color21 + 0.5D), (int) (w1 * (double) color12 + w2 * (double) color22 + 0.5D), (int) (w1 * (double) color13 + w2 * (double) color23 + 0.5D));
    }

    public static ArgbColor blendCmyk(int c1, int color11, int color12, int color13, int c2, int color21, int color22, int color23, double x, double y) {
        // Each 8-bit component is cast to a byte and widened with as64BitColorComponent before
        // blending. Each blended sum is narrowed back with as8BitColorComponent and masked to
        // 0–255.
        int c1c = JavaImageHelper.as64BitColorComponent((byte) c1);
        int c2c = JavaImageHelper.as64BitColorComponent((byte) c2);
        int m1c = JavaImageHelper.as64BitColorComponent((byte) color11);
        int m2c = JavaImageHelper.as64BitColorComponent((byte) color21);
        int y1c = JavaImageHelper.as64BitColorComponent((byte) color12);
        int y2c = JavaImageHelper.as64BitColorComponent((byte) color22);
        int k1c = JavaImageHelper.as64BitColorComponent((byte) color13);
        int k2c = JavaImageHelper.as64BitColorComponent((byte) color23);
        int cnew = JavaImageHelper.as8BitColorComponent((int) ((double) c1c * x + (double) c2c * y)) & 255;
        // The weights use the raw 8-bit c1 and c2 and divide by the narrowed cnew, in the same way
        // blendLinear uses alpha.
        double w1 = (double) c1 * x / (double) cnew;
        double w2 = (double) c2 * y / (double) cnew;

        return argb(cnew, JavaImageHelper.as8BitColorComponent((int) (w1 * (double) m1c + w2 * (double) m2c + 0.5D)) & 255, JavaImageHelper.as8BitColorComponent((int) (w1 * (double) y1c + w2 * (double) y2c + 0.5D)) & 255, JavaImageHelper.as8BitColorComponent((int) (w1 * (double) k1c + w2 * (double) k2c + 0.5D)) & 255);
    }

    private static int clampByte(int value) {
        return Math.min(255, Math.max(0, value));
    }

    /**
     * Clamping here is what keeps out-of-range blend sums from reaching ArgbColor.fromArgb.
     */
    private static ArgbColor argb(int c, int color1, int color2, int color3) {
        return ArgbColor.fromArgb(clampByte(c), clampByte(color1), clampByte(color2), clampByte(color3));
    }

    /**
     * Scales 0–255 to 0–1 floats for the converter and scales the result back by truncation, so a
     * returned 0.999 becomes 254, not 255.
     */
    private static int[] rgbToCmyk(int r, int g, int b) {
        float[] rgb = new float[]{(float) r / 255.0F, (float) g / 255.0F, (float) b / 255.0F};
        float[] cmyk = new float[4];

        rgbToCmykTransform.convert(rgb, cmyk);
        return new int[]{(int) (cmyk[0] * 255.0F), (int) (cmyk[1] * 255.0F), (int) (cmyk[2] * 255.0F), (int) (cmyk[3] * 255.0F)};
    }

    private static int[] cmykToRgb(int c, int m, int y, int k) {
        float[] cmyk = new float[]{(float) c / 255.0F, (float) m / 255.0F, (float) y / 255.0F, (float) k / 255.0F};
        float[] rgb = new float[3];

        cmykToRgbTransform.convert(cmyk, rgb);
        return new int[]{(int) (rgb[0] * 255.0F), (int) (rgb[1] * 255.0F), (int) (rgb[2] * 255.0F)};
    }

    /**
     * Alpha is blended and truncated as in blendLinear. The CMYK channels, however, are weighted
     * directly by w1 and w2, not by alpha share, and each step truncates. Two colour conversions
     * per call make this the costly path.
     */
    public static ArgbColor blendInRgb(int c1, int color11, int color12, int color13, int c2, int color21, int color22, int color23, double w1, double w2) {
        int[] cmyk1 = rgbToCmyk(color11, color12, color13);
        int[] cmyk2 = rgbToCmyk(color21, color22, color23);
        int cNew = (int) ((double) c1 * w1 + (double) c2 * w2);
        int cyanNew = (int) (w1 * (double) cmyk1[0] + w2 * (double) cmyk2[0]);
        int magentaNew = (int) (w1 * (double) cmyk1[1] + w2 * (double) cmyk2[1]);
        int yellowNew = (int) (w1 * (double) cmyk1[2] + w2 * (double) cmyk2[2]);
        int blackNew = (int) (w1 * (double) cmyk1[3] + w2 * (double) cmyk2[3]);
        int[] rgbNew = cmykToRgb(cyanNew, magentaNew, yellowNew, blackNew);

        return argb(cNew, rgbNew[0], rgbNew[1], rgbNew[2]);
    }

}
