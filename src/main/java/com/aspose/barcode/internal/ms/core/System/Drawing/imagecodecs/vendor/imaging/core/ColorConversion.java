/*
 * Turns colours between RGB and CMYK in two ways: closed-form arithmetic on 0–255 integer
 * channels, and an ICC ColorConverter built from a source and a target profile stream. In the
 * arithmetic paths black is 255 minus the brightest channel, and the other three inks are scaled
 * against what is left; the reverse paths multiply each inverted ink by the inverted black. The
 * profile paths scale each channel to 0..1, run the converter, then scale back by 255 and pass the
 * result through BitUtil byte and int conversions. Single-colour profile methods build a new
 * converter on each call, while array methods build one and reuse it and their scratch buffers for
 * every element.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.icc2.ColorConverter;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Converts between packed RGB integers, ArgbColor and CMYK Color2 values, either by plain
 * arithmetic or through ICC profiles.
 */
public class ColorConversion {
    /**
     * Applies the same arithmetic as rgbToCmyk to each element, and an empty input gives an empty
     * array.
     */
    public static Color2[] rgbArrayToCmyk(int[] rgbValues) {
        Color2[] result = new Color2[rgbValues.length];
        for (int i = 0; i < rgbValues.length; i++) {
            int blue = rgbValues[i] & 255;
            int green = (rgbValues[i] >> 8) & 255;
            int red = (rgbValues[i] >> 16) & 255;
            // the black channel is the smallest of the inverted channels
            int black = MathUtil.min(MathUtil.min(255 - blue, 255 - green), 255 - red);
            // Black reaches 255 only when red, green and blue are all 0; that case skips the
            // formula, whose divisor 255 - black would be zero, and gives pure black ink.
            if (black < 255) {
                // Each ink is the channel's darkness beyond black, stretched over the 255 - black
                // range left. For 0x336699 this gives red 51, green 102, blue 153 and black 102,
                // so cyan is 255*102/153 = 170, magenta is 255*51/153 = 85 and yellow is 0.
                result[i] = Color2.fromCmyk(((255 * (255 - red - black)) / (255 - black)), ((255 * (255 - green - black)) / (255 - black)), ((255 * (255 - blue - black)) / (255 - black)), black);
            } else {
                result[i] = Color2.fromCmyk(0, 0, 0, black);
            }
        }
        return result;
    }

    /**
     * Uses the same formula as rgbToCmyk, but the channels come from the ArgbColor getters via
     * BitUtil.toInt instead of being shifted out of a packed int.
     */
    public static Color2[] convertFftArrayToDefault(ArgbColor[] colors) {
        Color2[] result = new Color2[colors.length];
        for (int i = 0; i < colors.length; i++) {
            int blue = BitUtil.toInt(colors[i].getBlue(), 6);
            int green = BitUtil.toInt(colors[i].getGreen(), 6);
            int red = BitUtil.toInt(colors[i].getRed(), 6);
            int black = MathUtil.min(MathUtil.min(255 - blue, 255 - green), 255 - red);
            if (black < 255) {
                result[i] = Color2.fromCmyk(((255 * (255 - red - black)) / (255 - black)), ((255 * (255 - green - black)) / (255 - black)), ((255 * (255 - blue - black)) / (255 - black)), black);
            } else {
                result[i] = Color2.fromCmyk(0, 0, 0, black);
            }
        }
        return result;
    }

    /**
     * Reads only the low 24 bits (red in 16–23, green in 8–15, blue in 0–7), so any alpha has no
     * effect. Every division is integer and truncates.
     */
    public static Color2 rgbToCmyk(int rgb) {
        int blue = rgb & 255;
        int green = (rgb >> 8) & 255;
        int red = (rgb >> 16) & 255;
        int black = MathUtil.min(MathUtil.min(255 - blue, 255 - green), 255 - red);
        if (black < 255) {
            return Color2.fromCmyk(((255 * (255 - red - black)) / (255 - black)), ((255 * (255 - green - black)) / (255 - black)), ((255 * (255 - blue - black)) / (255 - black)), black);
        }
        return Color2.fromCmyk(0, 0, 0, black);
    }

    /**
     * Reverses the arithmetic CMYK mapping: each channel is (255 - ink) * (255 - black) / 255,
     * truncated. The 170, 85, 0, 102 example from rgbToCmyk comes back as 85*153/255 = 51,
     * 170*153/255 = 102 and 255*153/255 = 153, which is 0x336699.
     */
    public static ArgbColor[] fromFftColorArray(Color2[] colors) {
        ArgbColor[] result = new ArgbColor[colors.length];
        for (int i = 0; i < colors.length; i++) {
            result[i] = ArgbColor.fromArgb((((255 - BitUtil.toInt(Byte.valueOf(colors[i].getCyan()), 6)) * (255 - BitUtil.toInt(Byte.valueOf(colors[i].getBlack()), 6))) / 255), (((255 - BitUtil.toInt(Byte.valueOf(colors[i].getMagenta()), 6)) * (255 - BitUtil.toInt(Byte.valueOf(colors[i].getBlack()), 6))) / 255), (((255 - BitUtil.toInt(Byte.valueOf(colors[i].getYellow()), 6)) * (255 - BitUtil.toInt(Byte.valueOf(colors[i].getBlack()), 6))) / 255));
        }
        return result;
    }

    public static int[] convertArrayToDefaultRgb(Color2[] colors) {
        int[] result = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // Packs red into bits 16–23, green into 8–15 and blue into 0–7, and ORs in -16777216
            // (0xFF000000) so that every result has alpha 255.
            result[i] = ((((((255 - BitUtil.toInt(Byte.valueOf(colors[i].getCyan()), 6)) * (255 - BitUtil.toInt(Byte.valueOf(colors[i].getBlack()), 6))) / 255) << 16) | ((((255 - BitUtil.toInt(Byte.valueOf(colors[i].getMagenta()), 6)) * (255 - BitUtil.toInt(Byte.valueOf(colors[i].getBlack()), 6))) / 255) << 8)) | (((255 - BitUtil.toInt(Byte.valueOf(colors[i].getYellow()), 6)) * (255 - BitUtil.toInt(Byte.valueOf(colors[i].getBlack()), 6))) / 255)) | (-16777216);
        }
        return result;
    }

    public static ArgbColor convertFftColorToDefault(Color2 color) {
        return ArgbColor.fromArgb((((255 - BitUtil.toInt(Byte.valueOf(color.getCyan()), 6)) * (255 - BitUtil.toInt(Byte.valueOf(color.getBlack()), 6))) / 255), (((255 - BitUtil.toInt(Byte.valueOf(color.getMagenta()), 6)) * (255 - BitUtil.toInt(Byte.valueOf(color.getBlack()), 6))) / 255), (((255 - BitUtil.toInt(Byte.valueOf(color.getYellow()), 6)) * (255 - BitUtil.toInt(Byte.valueOf(color.getBlack()), 6))) / 255));
    }

    /**
     * The packed Color2 value is split into four bytes, highest first, into cmyk[0..3]. The
     * converter writes three 0..1 values into rgb, and each is scaled by 255 before the byte
     * conversion.
     */
    public static ArgbColor convertFftWithProfiles(Color2 color, ByteStream sourceProfile, ByteStream targetProfile) {
        ColorConverter colorConverter = new ColorConverter(sourceProfile, targetProfile);
        double[] rgb = new double[3];
        double[] cmyk = new double[4];
        long packed = color.getValue();
        cmyk[0] = ((packed >> 24) & 255) / 255.0d;
        cmyk[1] = ((packed >> 16) & 255) / 255.0d;
        cmyk[2] = ((packed >> 8) & 255) / 255.0d;
        cmyk[3] = (packed & 255) / 255.0d;
        colorConverter.convert(cmyk, rgb);
        return ArgbColor.fromArgb(BitUtil.toInt(Byte.valueOf(BitUtil.toByte(Double.valueOf(rgb[0] * 255.0d), 14)), 6), BitUtil.toInt(Byte.valueOf(BitUtil.toByte(Double.valueOf(rgb[1] * 255.0d), 14)), 6), BitUtil.toInt(Byte.valueOf(BitUtil.toByte(Double.valueOf(rgb[2] * 255.0d), 14)), 6));
    }

    public static ArgbColor[] convertArrayFromDefaultCmyk(Color2[] colors) {
        // The default CMYK profile is the source and the default RGB profile the target, which
        // matches the CMYK-in, RGB-out buffers used by convertArrayWithProfiles.
        return convertArrayWithProfiles(colors, IccProfileHelper.getDefaultCmykProfile().getStream(), IccProfileHelper.getDefaultRGBProfile().getStream());
    }

    public static ArgbColor convertFromDefaultCmyk(Color2 color) {
        return convertFftWithProfiles(color.copy(), IccProfileHelper.getDefaultCmykProfile().getStream(), IccProfileHelper.getDefaultRGBProfile().getStream());
    }

    /**
     * One converter and one pair of rgb and cmyk buffers serve every element. The buffers are
     * overwritten on each pass, so each result is built before the next element is read. Byte
     * order and scaling match convertFftWithProfiles.
     */
    public static ArgbColor[] convertArrayWithProfiles(Color2[] colors, ByteStream sourceProfile, ByteStream targetProfile) {
        ColorConverter colorConverter = new ColorConverter(sourceProfile, targetProfile);
        double[] rgb = new double[3];
        double[] cmyk = new double[4];
        ArgbColor[] result = new ArgbColor[colors.length];
        for (int i = 0; i < colors.length; i++) {
            long packed = colors[i].getValue();
            cmyk[0] = ((packed >> 24) & 255) / 255.0d;
            cmyk[1] = ((packed >> 16) & 255) / 255.0d;
            cmyk[2] = ((packed >> 8) & 255) / 255.0d;
            cmyk[3] = (packed & 255) / 255.0d;
            colorConverter.convert(cmyk, rgb);
            result[i] = ArgbColor.fromArgb(BitUtil.toInt(Byte.valueOf(BitUtil.toByte(Double.valueOf(rgb[0] * 255.0d), 14)), 6), BitUtil.toInt(Byte.valueOf(BitUtil.toByte(Double.valueOf(rgb[1] * 255.0d), 14)), 6), BitUtil.toInt(Byte.valueOf(BitUtil.toByte(Double.valueOf(rgb[2] * 255.0d), 14)), 6));
        }
        return result;
    }

    /**
     * Reverses convertArrayWithProfiles. Each ArgbColor's packed int gives red, green and blue
     * scaled to 0..1, with alpha dropped. The converter fills four ink values, and each is scaled
     * by 255 and put through the BitUtil conversions for Color2.fromCmyk.
     */
    public static Color2[] convertFftArrayWithProfilesToDefault(ArgbColor[] colors, ByteStream sourceProfile, ByteStream targetProfile) {
        ColorConverter colorConverter = new ColorConverter(sourceProfile, targetProfile);
        double[] rgb = new double[3];
        double[] cmyk = new double[4];
        Color2[] result = new Color2[colors.length];
        for (int i = 0; i < colors.length; i++) {
            int argb = colors[i].toArgb();
            rgb[0] = ((argb >> 16) & 255) / 255.0d;
            rgb[1] = ((argb >> 8) & 255) / 255.0d;
            rgb[2] = (argb & 255) / 255.0d;
            colorConverter.convert(rgb, cmyk);
            result[i] = Color2.fromCmyk(BitUtil.toInt(Byte.valueOf(BitUtil.toByte(Double.valueOf(cmyk[0] * 255.0d), 14)), 6), BitUtil.toInt(Byte.valueOf(BitUtil.toByte(Double.valueOf(cmyk[1] * 255.0d), 14)), 6), BitUtil.toInt(Byte.valueOf(BitUtil.toByte(Double.valueOf(cmyk[2] * 255.0d), 14)), 6), BitUtil.toInt(Byte.valueOf(BitUtil.toByte(Double.valueOf(cmyk[3] * 255.0d), 14)), 6));
        }
        return result;
    }

    public static Color2[] convertFftArrayFromDefaultRgb(ArgbColor[] colors) {
        // Here the default RGB profile is the source and the default CMYK profile the target, the
        // reverse of convertArrayFromDefaultCmyk.
        return convertFftArrayWithProfilesToDefault(colors, IccProfileHelper.getDefaultRGBProfile().getStream(), IccProfileHelper.getDefaultCmykProfile().getStream());
    }

    public static Color2 convertFftFromDefaultRgb(ArgbColor argbColor) {
        return convertFftWithProfilesToDefault(argbColor.copy(), IccProfileHelper.getDefaultRGBProfile().getStream(), IccProfileHelper.getDefaultCmykProfile().getStream());
    }

    /**
     * Works like convertFftArrayWithProfilesToDefault for a single colour, building its own
     * converter on each call.
     */
    public static Color2 convertFftWithProfilesToDefault(ArgbColor argbColor, ByteStream sourceProfile, ByteStream targetProfile) {
        ColorConverter colorConverter = new ColorConverter(sourceProfile, targetProfile);
        double[] rgb = new double[3];
        double[] cmyk = new double[4];
        int argb = argbColor.toArgb();
        rgb[0] = ((argb >> 16) & 255) / 255.0d;
        rgb[1] = ((argb >> 8) & 255) / 255.0d;
        rgb[2] = (argb & 255) / 255.0d;
        colorConverter.convert(rgb, cmyk);
        return Color2.fromCmyk(BitUtil.toInt(Byte.valueOf(BitUtil.toByte(Double.valueOf(cmyk[0] * 255.0d), 14)), 6), BitUtil.toInt(Byte.valueOf(BitUtil.toByte(Double.valueOf(cmyk[1] * 255.0d), 14)), 6), BitUtil.toInt(Byte.valueOf(BitUtil.toByte(Double.valueOf(cmyk[2] * 255.0d), 14)), 6), BitUtil.toInt(Byte.valueOf(BitUtil.toByte(Double.valueOf(cmyk[3] * 255.0d), 14)), 6));
    }

    /**
     * Accepts converters whose output is RGB as well as those whose output is CMYK, so any profile
     * pair can be used to reach a Color2.
     */
    public static Color2 convertRgbToColor(int alpha, int red, int green, int blue, ColorConverter colorConverter) {
        double[] rgb = new double[3];
        rgb[0] = red / 255.0d;
        rgb[1] = green / 255.0d;
        rgb[2] = blue / 255.0d;
        // a converter with other than three output channels yields CMYK directly
        boolean hasFourChannels = colorConverter.getOutputChannels() != 3;
        double[] output = hasFourChannels ? new double[4] : new double[3];
        colorConverter.convert(rgb, output);
        int first = BitUtil.toInt(BitUtil.toByte(Double.valueOf(output[0] * 255.0d), 14), 6);
        int second = BitUtil.toInt(BitUtil.toByte(Double.valueOf(output[1] * 255.0d), 14), 6);
        int third = BitUtil.toInt(BitUtil.toByte(Double.valueOf(output[2] * 255.0d), 14), 6);
        if (hasFourChannels) {
            return Color2.fromCmyk(first, second, third, BitUtil.toInt(Byte.valueOf(BitUtil.toByte(Double.valueOf(output[3] * 255.0d), 14)), 6));
        }
        // A three-channel result is treated as red, green and blue. It is packed with alpha 255
        // and turned into CMYK by the arithmetic in rgbToCmyk rather than by a profile.
        return rgbToCmyk(ArgbColor.fromArgb(255, first, second, third).toArgb());
    }
}
