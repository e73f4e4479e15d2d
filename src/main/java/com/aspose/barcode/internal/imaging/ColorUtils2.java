/*
 * Converts between packed 32-bit ARGB ints and ArgbColor objects, reads and packs single channels,
 * and widens channels to 16 bits. argb checks each channel against 0..255 before pack shifts them
 * into place, so no caller can push bits into a neighbouring channel. expandArgb and
 * expandArgbArray give the same long layout, with alpha in the top 16 bits and blue in the lowest.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.runtime.TypeHelper;

public class ColorUtils2 {
    public static final int ZERO_SHIFT = 0;

    private static final int ALPHA_SHIFT = 0x18;

    private static final int RED_SHIFT = 0x10;

    private static final int GREEN_SHIFT = 8;

    private static final int BLUE_SHIFT = 0;

    private static final int MAX_COLOR = ArgbColor.maxColor().toArgb();
    private static final int MIN_COLOR = ArgbColor.minColor().toArgb();

    public static int getMaxColor() {
        return MAX_COLOR;
    }

    public static int getMinColor() {
        return MIN_COLOR;
    }

    public static ArgbColor[] toColors(int[] data) {
        if (data == null) {
            return null;
        } else {
            // Each color is copied into the element already held at colors[i] rather than
            // assigned, so the created array must hold an instance at every index; a null input
            // gives null rather than an empty array.
            ArgbColor[] colors = (ArgbColor[]) SystemArray.unwrap(
                    SystemArray.createInstance(TypeHelper.typeOf(ArgbColor.class), data.length));
            for (int i = 0; i < colors.length; i++) {
                ArgbColor.fromArgb(data[i]).copyTo(colors[i]);
            }
            return colors;
        }
    }

    public static int[] toArgbArray(ArgbColor[] colors) {
        if (colors == null) {
            return null;
        } else {
            int[] data = new int[colors.length];
            for (int i = 0; i < data.length; i++) {
                data[i] = colors[i].toArgb();
            }
            return data;
        }
    }

    // Widens each 8-bit channel to 16 bits and packs the four channels into a long.
    public static long expandArgb(int x) {
        int a = getAlpha(x);
        // a << 8 | a equals a * 257, which maps 0..255 onto 0..65535 exactly: 0xFF becomes 0xFFFF
        // and 0x80 becomes 0x8080.
        a = a << 8 | a;
        int r = getRed(x);
        r = r << 8 | r;
        int g = getGreen(x);
        g = g << 8 | g;
        int b = getBlue(x);
        b = b << 8 | b;
        // Each channel is at most 0xFFFF and gets 16 free bits after the shift, so adding never
        // carries into the next field; 0xFF102030 becomes 0xFFFF101020203030.
        long result = ZERO_SHIFT;
        result += a;
        result <<= 0x10;
        result += r;
        result <<= 0x10;
        result += g;
        result <<= 0x10;
        result += b;
        return result;
    }

    public static long[] expandArgbArray(int[] x) {
        long[] result = new long[x.length];
        for (int i = 0; i < x.length; i++) {
            // The arithmetic shift copies the sign bit for alpha 0x80 and above, so the mask that
            // follows is needed to keep only the channel's 8 bits.
            int a = x[i] >> 0x18;
            a &= 0xff;
            a = a << 8 | a;
            result[i] = a;
            result[i] <<= 0x10;
            int r = x[i] >> 0x10;
            r &= 0xff;
            r = r << 8 | r;
            result[i] |= r;
            result[i] <<= 0x10;
            int g = x[i] >> 8;
            g &= 0xff;
            g = g << 8 | g;
            result[i] |= g;
            result[i] <<= 0x10;
            int b = x[i] >> 0;
            b &= 0xff;
            b = b << 8 | b;
            result[i] |= b;
        }
        return result;
    }

    public static int getAlpha(int argb) {
        // The shift is done before the mask, so the sign bits that >> brings in for high alpha are
        // cut off by & 0xff.
        return argb >> 0x18 & 0xff;
    }

    public static int getRed(int argb) {
        return argb >> 0x10 & 0xff;
    }

    public static int getGreen(int argb) {
        return argb >> 8 & 0xff;
    }

    public static int getBlue(int argb) {
        return argb >> 0 & 0xff;
    }

    public static int rgb(int red, int green, int blue) {
        // Alpha is fixed at 255, so the result is always opaque.
        return argb(255, red, green, blue);
    }

    public static int argb(int alpha, int red, int green, int blue) {
        checkRange(alpha, "alpha");
        checkRange(red, "red");
        checkRange(green, "green");
        checkRange(blue, "blue");
        // The values have already passed checkRange, so the byte cast and mask leave them
        // unchanged; alpha 255 gives a negative int.
        return pack((byte) alpha & 0xff, (byte) red & 0xff, (byte) green & 0xff, (byte) blue & 0xff);
    }

    private static int pack(int alpha, int red, int green, int blue) {
        return alpha << 0x18 | red << 0x10 | green << 8 | blue << 0;
    }

    private static void checkRange(int x, String name) {
        // Anything outside 0..255, such as -1 or 256, throws with the channel's name instead of
        // being masked down.
        if ((x < 0) || (x > 0xff)) {
            throw new ArgumentOutOfRangeException(name);
        }
    }
}
