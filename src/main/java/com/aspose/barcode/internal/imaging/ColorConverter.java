/*
 * Converts colours between packed 32-bit ARGB integers, ArgbColor objects and CMYK values packed
 * with cyan in the top byte down to black in the low byte. Two families sit side by side. The
 * blackToAlpha* methods turn RGB into CMYK with fixed integer formulas, and the blackAlpha*
 * methods do the reverse. The other converters use ICC profiles, building a ColorTransform from a
 * source and a target profile stream on every call and sharing two scratch arrays across the
 * pixels of that call. The *Default variants load their profile pair through IccProfiles each time
 * they run, and no state is kept between calls.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.color.ColorTransform;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.util.BitUtil;

public class ColorConverter
{
    /**
     * Shifting moves the top byte down and masking removes the sign extension, so a negative int
     * such as 0xFF000000 yields 255.
     */
    public static int extractAlpha(final int argb) {
        return argb >> 24 & 0xFF;
    }
    
    public static int extractRed(final int argb) {
        return argb >> 16 & 0xFF;
    }
    
    public static int extractGreen(final int argb) {
        return argb >> 8 & 0xFF;
    }
    
    public static int extractBlue(final int argb) {
        return argb & 0xFF;
    }
    
    /**
     * Each component must be 0 to 255. The first one out of range throws
     * ArgumentOutOfRangeException carrying that component's name. Example: (0, 127, 255, 0) packs
     * to 0x007FFF00.
     */
    public static int packCmyk(final int cyan, final int magenta, final int yellow, final int black) {
        checkComponent(cyan, "cyan");
        checkComponent(magenta, "magenta");
        checkComponent(yellow, "yellow");
        checkComponent(black, "black");
        return cyan << 24 | magenta << 16 | yellow << 8 | black;
    }
    
    private static void checkComponent(final int value, final String name) {
        // Masking keeps only the low eight bits, so any negative value or any value above 255
        // differs from its mask; 256 masks to 0 and -1 masks to 255.
        if ((value & 0xFF) != value) {
            throw new ArgumentOutOfRangeException(name);
        }
    }
    
    // Naive RGB to packed CMYK conversion (C in the top byte, K in the low byte).
    public static int[] blackToAlphaArray(final int[] argb) {
        final int[] result = new int[argb.length];
        for (int i = 0; i < argb.length; ++i) {
            // The variable r takes the low byte and b takes bits 16 to 23, and b then feeds the
            // top (cyan) byte. So bits 16 to 23 become cyan and the low byte becomes yellow, and
            // the alpha byte is ignored.
            final int r = argb[i] & 0xFF;
            final int g = argb[i] >> 8 & 0xFF;
            final int b = argb[i] >> 16 & 0xFF;
            // K is 255 minus the brightest channel, so kdelta below equals that brightest channel
            // and scales the other three; integer division truncates.
            final int k = MathUtil.min(MathUtil.min(255 - r, 255 - g), 255 - b);
            // A pure black pixel gives k = 255 and kdelta = 0, so this branch avoids the division
            // and stores only K, leaving C, M and Y zero.
            if (k < 255) {
                final int kdelta = 255 - k;
                // Example: 0x00FF8000 gives b = 255, g = 128 and r = 0, so k = 0 and kdelta = 255.
                // The bytes are 0, 127, 255 and 0, packing to 0x007FFF00. The largest product, 255
                // * 255, fits easily in an int, and a nonzero top byte makes the result negative.
                result[i] = 255 * (kdelta - b) / kdelta << 24 | 255 * (kdelta - g) / kdelta << 16 | 255 * (kdelta - r) / kdelta << 8 | k;
            }
            else {
                result[i] = k;
            }
        }
        return result;
    }
    
    public static byte[] blackToAlphaBytes(final int[] argb, final int offset, final int count) {
        // A count running past the end converts only the pixels that exist. The output holds four
        // bytes per pixel in C, M, Y, K order, the same order as the packed int.
        final int end = MathUtil.min(offset + count, argb.length);
        final byte[] bytes = new byte[(end - offset) * 4];
        int pos = 0;
        for (int i = offset; i < end; ++i) {
            final int r = argb[i] & 0xFF;
            final int g = argb[i] >> 8 & 0xFF;
            final int b = argb[i] >> 16 & 0xFF;
            final int k = MathUtil.min(MathUtil.min(255 - r, 255 - g), 255 - b);
            if (k < 255) {
                final int kdelta = 255 - k;
                bytes[pos++] = (byte)(255 * (kdelta - b) / kdelta);
                bytes[pos++] = (byte)(255 * (kdelta - g) / kdelta);
                bytes[pos++] = (byte)(255 * (kdelta - r) / kdelta);
                bytes[pos++] = (byte)k;
            }
            else {
                // Black writes zero for C, M and Y, and (byte)255, which reads back as -1 as a
                // signed byte.
                bytes[pos++] = 0;
                bytes[pos++] = 0;
                bytes[pos++] = 0;
                bytes[pos++] = (byte)k;
            }
        }
        return bytes;
    }
    
    /**
     * Uses the same formula as blackToAlphaArray for a single pixel; opaque black 0xFF000000
     * returns 255.
     */
    public static int blackToAlphaPixel(final int argb) {
        final int r = argb & 0xFF;
        final int g = argb >> 8 & 0xFF;
        final int b = argb >> 16 & 0xFF;
        final int k = MathUtil.min(MathUtil.min(255 - r, 255 - g), 255 - b);
        if (k < 255) {
            final int kdelta = 255 - k;
            return 255 * (kdelta - b) / kdelta << 24 | 255 * (kdelta - g) / kdelta << 16 | 255 * (kdelta - r) / kdelta << 8 | k;
        }
        return k;
    }
    
    /**
     * The colour goes through toArgb, so its alpha is dropped like any other top byte.
     */
    public static int blackToAlphaColor(final ArgbColor color) {
        return blackToAlphaPixel(color.toArgb());
    }
    
    /**
     * Inlines the per-pixel formula rather than calling blackToAlphaPixel, and each element equals
     * what that method returns.
     */
    public static int[] blackToAlphaColors(final ArgbColor[] colors) {
        final int[] result = new int[colors.length];
        for (int i = 0; i < colors.length; ++i) {
            final int argb = colors[i].toArgb();
            final int r = argb & 0xFF;
            final int g = argb >> 8 & 0xFF;
            final int b = argb >> 16 & 0xFF;
            final int k = MathUtil.min(MathUtil.min(255 - r, 255 - g), 255 - b);
            if (k < 255) {
                final int kdelta = 255 - k;
                result[i] = 255 * (kdelta - b) / kdelta << 24 | 255 * (kdelta - g) / kdelta << 16 | 255 * (kdelta - r) / kdelta << 8 | k;
            }
            else {
                result[i] = k;
            }
        }
        return result;
    }
    
    // Naive packed CMYK to opaque RGB conversion.
    public static ArgbColor[] blackAlphaToColors(final int[] argb) {
        // Creates an ArgbColor array of matching length; each converted colour is copied into its
        // slot with copyTo rather than assigned.
        final ArgbColor[] colors = (ArgbColor[]) SystemArray.unwrap(SystemArray.createArray(BitUtil.typeOf(ArgbColor.class), argb.length));
        for (int i = 0; i < argb.length; ++i) {
            final int value = argb[i];
            final int a = value >> 24 & 0xFF;
            final int r = value >> 16 & 0xFF;
            final int g = value >> 8 & 0xFF;
            final int k = value & 0xFF;
            // Red is (255 - C) * (255 - K) / 255, and magenta and yellow give green and blue the
            // same way. Example: 0x007FFF00 gives red 255, green 128 and blue 0, so 0xFFFF8000
            // comes back. Alpha is always forced to 0xFF.
            ArgbColor.fromArgb(0xFF000000 | (255 - a) * (255 - k) / 255 << 16 | (255 - r) * (255 - k) / 255 << 8 | (255 - g) * (255 - k) / 255).copyTo(colors[i]);
        }
        return colors;
    }
    
    public static ArgbColor blackAlphaToColor(final int argb) {
        final int a = argb >> 24 & 0xFF;
        final int r = argb >> 16 & 0xFF;
        final int g = argb >> 8 & 0xFF;
        final int k = argb & 0xFF;
        return ArgbColor.fromArgb(0xFF000000 | (255 - a) * (255 - k) / 255 << 16 | (255 - r) * (255 - k) / 255 << 8 | (255 - g) * (255 - k) / 255);
    }
    
    /**
     * Matches blackAlphaToColors but returns raw packed ints; 0x000000FF, which is K only, becomes
     * opaque black 0xFF000000.
     */
    public static int[] blackAlphaToArgbArray(final int[] argb) {
        final int[] result = new int[argb.length];
        for (int i = 0; i < argb.length; ++i) {
            final int value = argb[i];
            final int a = value >> 24 & 0xFF;
            final int r = value >> 16 & 0xFF;
            final int g = value >> 8 & 0xFF;
            final int k = value & 0xFF;
            result[i] = (0xFF000000 | (255 - a) * (255 - k) / 255 << 16 | (255 - r) * (255 - k) / 255 << 8 | (255 - g) * (255 - k) / 255);
        }
        return result;
    }
    
    public static ArgbColor[] argbToColorsDefault(final int[] argb) {
        // Uses the loadSwopProfile stream as source and the loadSrgbProfile stream as target, and
        // both are loaded again on each call.
        return argbToColors(argb, IccProfiles.loadSwopProfile().getStream(), IccProfiles.loadSrgbProfile().getStream());
    }
    
    // Profile-based packed CMYK to RGB conversion.
    public static ArgbColor[] argbToColors(final int[] argb, final ByteStream sourceProfile, final ByteStream targetProfile) {
        // One transform serves the whole array. source and target are reused for every pixel, and
        // target is read right after each transform before the next pixel overwrites it.
        final ColorTransform converter = new ColorTransform(sourceProfile, targetProfile);
        final double[] target = new double[3];
        final double[] source = new double[4];
        final ArgbColor[] colors = (ArgbColor[]) SystemArray.unwrap(SystemArray.createArray(BitUtil.typeOf(ArgbColor.class), argb.length));
        for (int i = 0; i < argb.length; ++i) {
            final int value = argb[i];
            // Each packed byte is scaled into 0.0 to 1.0, with the top byte in source[0].
            source[0] = (value >> 24 & 0xFF) / 255.0;
            source[1] = (value >> 16 & 0xFF) / 255.0;
            source[2] = (value >> 8 & 0xFF) / 255.0;
            source[3] = (value & 0xFF) / 255.0;
            converter.transform(source, target);
            // Each output channel is scaled back by 255 and narrowed with BitUtil.castToByte.
            // Masking with 0xFF turns the signed byte into 0 to 255 before shifting, and alpha is
            // fixed at 0xFF.
            ArgbColor.fromArgb(0xFF000000 | (BitUtil.castToByte(target[0] * 255.0, 14) & 0xFF) << 16 | (BitUtil.castToByte(target[1] * 255.0, 14) & 0xFF) << 8 | (BitUtil.castToByte(target[2] * 255.0, 14) & 0xFF)).copyTo(colors[i]);
        }
        return colors;
    }
    
    public static ArgbColor argbToColor(final int argb) {
        // Loads both profiles and builds a new transform for this one pixel; argbToColorsDefault
        // shares that work across a whole array.
        return argbToColor(argb, IccProfiles.loadSwopProfile().getStream(), IccProfiles.loadSrgbProfile().getStream());
    }
    
    public static ArgbColor argbToColor(final int argb, final ByteStream sourceProfile, final ByteStream targetProfile) {
        final ColorTransform converter = new ColorTransform(sourceProfile, targetProfile);
        final double[] target = new double[3];
        final double[] source = new double[4];
        source[0] = (argb >> 24 & 0xFF) / 255.0;
        source[1] = (argb >> 16 & 0xFF) / 255.0;
        source[2] = (argb >> 8 & 0xFF) / 255.0;
        source[3] = (argb & 0xFF) / 255.0;
        converter.transform(source, target);
        return ArgbColor.fromArgb(0xFF000000 | (BitUtil.castToByte(target[0] * 255.0, 14) & 0xFF) << 16 | (BitUtil.castToByte(target[1] * 255.0, 14) & 0xFF) << 8 | (BitUtil.castToByte(target[2] * 255.0, 14) & 0xFF));
    }
    
    // Profile-based RGB to packed CMYK conversion.
    public static int[] colorsToArgb(final ArgbColor[] colors, final ByteStream sourceProfile, final ByteStream targetProfile) {
        // Reverse direction: three normalized inputs come from the RGB bytes, and four outputs are
        // packed with target[0] in the top byte.
        final ColorTransform converter = new ColorTransform(sourceProfile, targetProfile);
        final double[] source = new double[3];
        final double[] target = new double[4];
        final int[] result = new int[colors.length];
        for (int i = 0; i < colors.length; ++i) {
            final int argb = colors[i].toArgb();
            // The colour's alpha is never read; only bits 0 to 23 reach the transform.
            source[0] = (argb >> 16 & 0xFF) / 255.0;
            source[1] = (argb >> 8 & 0xFF) / 255.0;
            source[2] = (argb & 0xFF) / 255.0;
            converter.transform(source, target);
            result[i] = ((BitUtil.castToByte(target[0] * 255.0, 14) & 0xFF) << 24 | (BitUtil.castToByte(target[1] * 255.0, 14) & 0xFF) << 16 | (BitUtil.castToByte(target[2] * 255.0, 14) & 0xFF) << 8 | (BitUtil.castToByte(target[3] * 255.0, 14) & 0xFF));
        }
        return result;
    }
    
    public static byte[] argbToBytes(final int[] argb, final int offset, final int count, final ByteStream sourceProfile, final ByteStream targetProfile) {
        final ColorTransform converter = new ColorTransform(sourceProfile, targetProfile);
        final double[] source = new double[3];
        final double[] target = new double[4];
        // Output is four bytes per pixel, from offset up to the smaller of offset + count and the
        // array length. If that end falls below offset, the size is negative and new throws
        // NegativeArraySizeException.
        final int end = MathUtil.min(offset + count, argb.length);
        final byte[] bytes = new byte[(end - offset) * 4];
        int pos = 0;
        for (int i = offset; i < end; ++i) {
            source[0] = (argb[i] >> 16 & 0xFF) / 255.0;
            source[1] = (argb[i] >> 8 & 0xFF) / 255.0;
            source[2] = (argb[i] & 0xFF) / 255.0;
            converter.transform(source, target);
            // The narrowed bytes are stored without masking, in C, M, Y, K order.
            bytes[pos++] = BitUtil.castToByte(target[0] * 255.0, 14);
            bytes[pos++] = BitUtil.castToByte(target[1] * 255.0, 14);
            bytes[pos++] = BitUtil.castToByte(target[2] * 255.0, 14);
            bytes[pos++] = BitUtil.castToByte(target[3] * 255.0, 14);
        }
        return bytes;
    }
    
    public static int[] colorsToArgbDefault(final ArgbColor[] colors) {
        // The profile order is the reverse of argbToColorsDefault: sRGB is the source and SWOP the
        // target.
        return colorsToArgb(colors, IccProfiles.loadSrgbProfile().getStream(), IccProfiles.loadSwopProfile().getStream());
    }
    
    public static int colorToArgbDefault(final ArgbColor color) {
        // Passes a copy of color, so colorToArgb reads an instance separate from the caller's.
        return colorToArgb(color.copy(), IccProfiles.loadSrgbProfile().getStream(), IccProfiles.loadSwopProfile().getStream());
    }
    
    public static int colorToArgb(final ArgbColor color, final ByteStream sourceProfile, final ByteStream targetProfile) {
        // Does the colorsToArgb conversion for one colour with its own transform, packing C into
        // the top byte.
        final ColorTransform converter = new ColorTransform(sourceProfile, targetProfile);
        final double[] source = new double[3];
        final double[] target = new double[4];
        final int argb = color.toArgb();
        source[0] = (argb >> 16 & 0xFF) / 255.0;
        source[1] = (argb >> 8 & 0xFF) / 255.0;
        source[2] = (argb & 0xFF) / 255.0;
        converter.transform(source, target);
        return ((BitUtil.castToByte(target[0] * 255.0, 14) & 0xFF) << 24 | (BitUtil.castToByte(target[1] * 255.0, 14) & 0xFF) << 16 | (BitUtil.castToByte(target[2] * 255.0, 14) & 0xFF) << 8 | (BitUtil.castToByte(target[3] * 255.0, 14) & 0xFF));
    }
}
