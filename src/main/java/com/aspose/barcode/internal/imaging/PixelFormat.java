package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.util.BitUtil;

/**
 The pixel format of the pixel data, described by its channel bit layout, color type and name.
 <p>
 Two pixel formats are equal when their descriptions (name and channel bit layout) are equal.
 */
public class PixelFormat {

    /**
     * <b>PixelFormat</b>: 32-bit pixel format with four 8-bit channels.
     */
    private static final PixelFormat rgb32Bpp = new PixelFormat(new int[]{8, 8, 8, 8}, 1, "Rgb32Bpp");
    /**
     * <b>PixelFormat</b>: 32-bit pixel format with 32-Bit CMYK data according to the 32-bit structure.
     */
    private static final PixelFormat cmyk = new PixelFormat(new int[]{8, 8, 8, 8}, 4, "CMYK");
    /**
     * <b>PixelFormat</b>: 24-bit pixel format with 24-Bit RGB data according to the 24-bit structure.
     */
    private static final PixelFormat rgb24Bpp = new PixelFormat(new int[]{8, 8, 8}, 1, "Rgb24Bpp");
    /**
     * <b>PixelFormat</b>: 16-bit pixel format with 16-Bit RGB data according to the 16-bit 555 structure.
     */
    private static final PixelFormat rgb16Bpp555 = new PixelFormat(new int[]{5, 5, 5, 1}, 1, "Rgb16Bpp555");
    /**
     * <b>PixelFormat</b>: 16-bit pixel format with 16-Bit RGB data according to the 16-bit 565 structure.
     */
    private static final PixelFormat rgb16Bpp565 = new PixelFormat(new int[]{5, 6, 5}, 1, "Rgb16Bpp565");
    /**
     * <b>PixelFormat</b>: 8-bit pixel format with indexed RGB data.
     */
    private static final PixelFormat rgbIndexed8Bpp = new PixelFormat(new int[]{8}, 1, "RgbIndexed8Bpp");
    /**
     * <b>PixelFormat</b>: 4-bit pixel format with indexed RGB data.
     */
    private static final PixelFormat rgbIndexed4Bpp = new PixelFormat(new int[]{4}, 1, "RgbIndexed4Bpp");
    /**
     * <b>PixelFormat</b>: 2-bit pixel format with indexed RGB data.
     */
    private static final PixelFormat rgbIndexed2Bpp = new PixelFormat(new int[]{2}, 1, "RgbIndexed2Bpp");
    /**
     * <b>PixelFormat</b>: 1-bit pixel format with indexed RGB data.
     */
    private static final PixelFormat rgbIndexed1Bpp = new PixelFormat(new int[]{1}, 1, "RgbIndexed1Bpp");
    /**
     * <b>PixelFormat</b>: 24-bit pixel format with 24-Bit Y'CbCr data according to the 24-bit structure.
     */
    private static final PixelFormat yCbCr = new PixelFormat(new int[]{8, 8, 8}, 3, "YCbCr");
    /**
     * <b>PixelFormat</b>: 8-bit pixel format with 8-Bit grayscale data.
     */
    private static final PixelFormat grayscale = new PixelFormat(new int[]{8}, 0, "Grayscale");
    /**
     * <b>PixelFormat</b>: 32-bit pixel format with 32-Bit YCCK data according to the 32-bit structure.
     */
    private static final PixelFormat yccK = new PixelFormat(new int[]{8, 8, 8, 8}, 5, "YCCK");
    /**
     * <b>PixelFormat</b>: 32-bit pixel format with 32-Bit RGB+Alpha data according to the 32-bit structure.
     */
    private static final PixelFormat rgba32Bpp = new PixelFormat(new int[]{8, 8, 8, 8}, 2, "RGBA32Bpp");
    /**
     * <b>PixelFormat</b>: 24-bit pixel format with 24-Bit RGB data according to the 24-bit structure.
     */
    private static final PixelFormat rgb24BppAlt = new PixelFormat(new int[]{8, 8, 8}, 2, "RGB24Bpp");
    /**
     * <b>PixelFormat</b>: 16-bit pixel format with 8-Bit grayscale + 8-Bit alpha data.
     */
    private static final PixelFormat grayscaleAlpha16Bpp = new PixelFormat(new int[]{8, 8}, 0, "GrayscaleAlpha16Bpp");
    /**
     * The number of bits per channel.
     */
    private final int[] channelBits;
    /**
     * The total number of bits per pixel.
     */
    private int bitsPerPixel;
    /**
     * The pixel format description: the name followed by the channel bit layout.
     */
    private String description;
    /**
     * The color type.
     */
    private final int colorType;
    /**
     * The pixel format name.
     */
    private final String name;

    /**
     * Initializes a new instance of the pixel format class using the specified channel bits,
     * specified color type and specified name.
     *
     * @param channelBits
     * An array with the number of bits per channel.
     * @param colorType
     * The color type.
     * @param name
     * The pixel format name.
     */
    public PixelFormat(int[] channelBits, int colorType, String name) {
        // The array is kept as passed, not copied, so a caller that changes it afterwards changes
        // this format's channels but not its cached bit count or description.
        this.channelBits = channelBits;
        this.colorType = colorType;
        this.name = name;
        this.bitsPerPixel = 0;
        // The description is built as the name, then ", used channels: ", then the channel bits
        // joined by commas; e.g. {5, 6, 5} named "Rgb16Bpp565" gives "Rgb16Bpp565, used channels:
        // 5,6,5". Equality and hashing rest on this string alone.
        description = StringUtil.concat(new String[]{name, ", used channels: "});

        // Bits per pixel is the sum of the channel bits, so {5, 5, 5, 1} gives 16 and {8, 8, 8, 8}
        // gives 32. An empty array gives 0 and a description that ends after the colon.
        for (int i = 0; i < channelBits.length; i++) {
            this.bitsPerPixel += channelBits[i];
            description = StringUtil.concat(description, channelBits[i]);
            // The comma is only added between entries, so the description never ends with a
            // trailing comma.
            if (i < channelBits.length - 1) {
                description = StringUtil.concat(description, ',');
            }
        }
    }

    /**
     * Gets the 32-bit pixel format with four 8-bit channels.
     *
     * @return The 32-bit pixel format with four 8-bit channels.
     */
    public static PixelFormat getRgb32Bpp() {
        return rgb32Bpp;
    }

    /**
     * Gets the 32-bit pixel format with 32-Bit CMYK data according to the 32-bit structure.
     *
     * @return The 32-bit pixel format with 32-Bit CMYK data according to the 32-bit structure.
     */
    public static PixelFormat getCmyk() {
        return cmyk;
    }

    /**
     * Creates a new CMYK pixel format with five 8-bit channels.
     *
     * @return A new CMYK pixel format with five 8-bit channels.
     */
    public static PixelFormat getCmyk5() {
        // A new instance is created on every call. It has the same name and color type as the
        // shared CMYK format but five channels, so it never equals getCmyk().
        return new PixelFormat(new int[]{8, 8, 8, 8, 8}, 4, "CMYK");
    }

    /**
     * Gets the 24-bit pixel format with 24-Bit RGB data according to the 24-bit structure.
     *
     * @return The 24-bit pixel format with 24-Bit RGB data according to the 24-bit structure.
     */
    public static PixelFormat getRgb24Bpp() {
        return rgb24Bpp;
    }

    /**
     * Gets the 16-bit pixel format with 16-Bit RGB data according to the 16-bit 555 structure.
     *
     * @return The 16-bit pixel format with 16-Bit RGB data according to the 16-bit 555 structure.
     */
    public static PixelFormat getRgb16Bpp555() {
        return rgb16Bpp555;
    }

    /**
     * Gets the 16-bit pixel format with 16-Bit RGB data according to the 16-bit 565 structure.
     *
     * @return The 16-bit pixel format with 16-Bit RGB data according to the 16-bit 565 structure.
     */
    public static PixelFormat getRgb16Bpp565() {
        return rgb16Bpp565;
    }

    /**
     * Gets the 8-bit pixel format with indexed RGB data.
     *
     * @return The 8-bit pixel format with indexed RGB data.
     */
    public static PixelFormat getRgbIndexed8Bpp() {
        return rgbIndexed8Bpp;
    }

    /**
     * Gets the 4-bit pixel format with indexed RGB data.
     *
     * @return The 4-bit pixel format with indexed RGB data.
     */
    public static PixelFormat getRgbIndexed4Bpp() {
        return rgbIndexed4Bpp;
    }

    /**
     * Gets the 2-bit pixel format with indexed RGB data.
     *
     * @return The 2-bit pixel format with indexed RGB data.
     */
    public static PixelFormat getRgbIndexed2Bpp() {
        return rgbIndexed2Bpp;
    }

    /**
     * Gets the 1-bit pixel format with indexed RGB data.
     *
     * @return The 1-bit pixel format with indexed RGB data.
     */
    public static PixelFormat getRgbIndexed1Bpp() {
        return rgbIndexed1Bpp;
    }

    /**
     * Gets the 24-bit pixel format with 24-Bit Y'CbCr data according to the 24-bit structure.
     *
     * @return The 24-bit pixel format with 24-Bit Y'CbCr data according to the 24-bit structure.
     */
    public static PixelFormat getYCbCr() {
        return yCbCr;
    }

    /**
     * Gets the 8-bit pixel format with 8-Bit grayscale data.
     *
     * @return The 8-bit pixel format with 8-Bit grayscale data.
     */
    public static PixelFormat getGrayscale() {
        return grayscale;
    }

    /**
     * Gets the 32-bit pixel format with 32-Bit YCCK data according to the 32-bit structure.
     *
     * @return The 32-bit pixel format with 32-Bit YCCK data according to the 32-bit structure.
     */
    public static PixelFormat getYccK() {
        return yccK;
    }

    /**
     * Gets the 32-bit pixel format with 32-Bit RGB+Alpha data according to the 32-bit structure.
     *
     * @return The 32-bit pixel format with 32-Bit RGB+Alpha data according to the 32-bit structure.
     */
    public static PixelFormat getRgba32Bpp() {
        return rgba32Bpp;
    }

    /**
     * Gets the 24-bit pixel format with 24-Bit RGB data according to the 24-bit structure.
     *
     * @return The 24-bit pixel format with 24-Bit RGB data according to the 24-bit structure.
     */
    public static PixelFormat getRgb24BppAlt() {
        // This has the same channel layout as getRgb24Bpp() but a different name and color type.
        // Because equality compares the description, the two are not equal.
        return rgb24BppAlt;
    }

    /**
     * Gets the 16-bit pixel format with 8-Bit grayscale+8-Bit alpha data.
     *
     * @return The 16-bit pixel format with 8-Bit grayscale+8-Bit alpha data.
     */
    public static PixelFormat getGrayscaleAlpha16Bpp() {
        return grayscaleAlpha16Bpp;
    }

    /**
     * Gets the color type.
     *
     * @return The color type.
     */
    public final int getColorType() {
        return colorType;
    }

    /**
     * Gets the total number of bits per pixel.
     *
     * @return The total number of bits per pixel.
     */
    public final int getBitsPerPixel() {
        return bitsPerPixel;
    }

    public final int getBytesPerPixel() {
        return (bitsPerPixel + 7) / 8;
    }

    /**
     * Gets the number of channels.
     *
     * @return The number of channels.
     */
    public final int getChannelCount() {
        return channelBits.length;
    }

    /**
     * Gets a copy of the array of channel bits.
     *
     * @return A copy of the array of channel bits.
     */
    public final int[] getChannelBits() {
        int[] destinationArray = new int[channelBits.length];
        System.arraycopy(channelBits, 0, destinationArray, 0, channelBits.length);

        return destinationArray;
    }

    /**
     * Gets the pixel format name.
     *
     * @return The pixel format name.
     */
    public final String getName() {
        return name;
    }

    /**
     * Returns the grayscale pixel format.
     *
     * @param depth
     * The number channel depth.
     * @return The grayscale pixel format.
     */
    public static PixelFormat ofGrayscale(int depth) {
        // A depth of 8 returns the shared instance; any other depth builds a new one. The shared
        // instance's name differs from the new one's for several of these factories (for example
        // "GrayscaleAlpha16Bpp" against "GrayscaleAlpha"), so results for depth 8 do not equal
        // ones built directly with the same layout and shorter name.
        return depth == 8 ? grayscale : new PixelFormat(new int[]{depth}, 0, "Grayscale");
    }

    /**
     * Returns the grayscale with alpha channel pixel format.
     *
     * @param depth
     * The number channel depth.
     * @return The grayscale with alpha channel pixel format.
     */
    public static PixelFormat ofGrayscaleAlpha(int depth) {
        return depth == 8 ? grayscaleAlpha16Bpp : new PixelFormat(new int[]{depth, depth}, 0, "GrayscaleAlpha");

    }

    /**
     * Returns the RGB pixel format.
     *
     * @param depth
     * The number channel depth.
     * @return The RGB pixel format.
     */
    public static PixelFormat ofRgb(int depth) {
        // Depth 8 maps to the "RGB24Bpp" format with color type 2, not to getRgb24Bpp(), which has
        // color type 1.
        return depth == 8 ? rgb24BppAlt : new PixelFormat(new int[]{depth, depth, depth}, 2, "RGB");
    }

    /**
     * Returns the RGB with alpha channel pixel format.
     *
     * @param depth
     * The number channel depth.
     * @return The RGB with alpha channel pixel format.
     */
    public static PixelFormat ofRgba(int depth) {
        return depth == 8 ? rgba32Bpp : new PixelFormat(new int[]{depth, depth, depth, depth}, 2, "RGBA");
    }

    /**
     * Returns the BGR with alpha channel pixel format.
     *
     * @param depth
     * The number channel depth.
     * @return The BGR with alpha channel pixel format.
     */
    public static PixelFormat ofBgra(int depth) {
        // Depth 8 returns the shared 32-bit format with color type 1, which is the same format
        // getRgb32Bpp() returns.
        return depth == 8 ? rgb32Bpp : new PixelFormat(new int[]{depth, depth, depth, depth}, 1, "BGRA");
    }

    /**
     * Returns the BGR pixel format.
     *
     * @param depth
     * The number channel depth.
     * @return The BGR pixel format.
     */
    public static PixelFormat ofBgr(int depth) {
        // Depth 8 returns the shared format that getRgb24Bpp() returns, with color type 1.
        return depth == 8 ? rgb24Bpp : new PixelFormat(new int[]{depth, depth, depth}, 1, "BGR");
    }

    /**
     * Returns the Y'CbCr pixel format.
     *
     * @param depth
     * The number channel depth.
     * @return The Y'CbCr pixel format.
     */
    public static PixelFormat ofYCbCr(int depth) {
        return depth == 8 ? yCbCr : new PixelFormat(new int[]{depth, depth, depth}, 3, "YCbCr");
    }

    /**
     * Returns the CMYK pixel format.
     *
     * @param depth
     * The number channel depth.
     * @return The CMYK pixel format.
     */
    public static PixelFormat ofCmyk(int depth) {
        return depth == 8 ? cmyk : new PixelFormat(new int[]{depth, depth, depth, depth}, 4, "CMYK");
    }

    /**
     * Returns the YCCK pixel format.
     *
     * @param depth
     * The number channel depth.
     * @return The YCCK pixel format.
     */
    public static PixelFormat ofYccK(int depth) {
        return depth == 8 ? yccK : new PixelFormat(new int[]{depth, depth, depth, depth}, 5, "YCCK");
    }

    /**
     * Checks whether one pixel format differs from another one.
     *
     * @param a
     * First pixel format to compare
     * @param b
     * Second pixel format to compare
     *
     * @return Returns true if one pixel formats differs from another one. Otherwise - false.
     */
    public static boolean notEquals(PixelFormat a, PixelFormat b) {
        return !equivalent(a, b);
    }

    /**
     * Checks whether one pixel format is equal to another one; two nulls are equal.
     *
     * @param a
     * First pixel format to compare
     * @param b
     * Second pixel format to compare
     *
     * @return Returns true if one pixel formats is equals to another one. Otherwise - false.
     */
    public static boolean equivalent(PixelFormat a, PixelFormat b) {
        // Two nulls are equal. A null and a non-null are not, and the result stays false.
        boolean result = false;

        if (!TypeUtils.isSameReference(a, null) && !TypeUtils.isSameReference(b, null)) {
            // Color type is not part of the description, so formats differing only in color type
            // compare equal if the name and bits match.
            result = StringUtil.areEqual(a.description, b.description);
        } else if (TypeUtils.isSameReference(a, null) && TypeUtils.isSameReference(b, null)) {
            result = true;
        }

        return result;
    }

    /**
     * Checks whether this pixel format is equal to another one.
     *
     * @param o
     * Another one pixel format to compare
     *
     * @return Returns true if one pixel formats is equal to another one. Otherwise - false.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        // Only the description is compared, consistent with hashCode below, so equal formats hash
        // alike.
        if (BitUtil.isInstance(o, PixelFormat.class)) {
            String obs = ((PixelFormat) o).description;
            result = StringUtil.areEqual(obs, description);
        }
        return result;
    }

    /**
     * Returns the hash code.
     *
     * @return The hash code.
     */
    @Override
    public int hashCode() {
        return description.hashCode();
    }

    /**
     * Returns the string presentation of the pixel format.
     *
     * @return The string presentation of the pixel format.
     */
    @Override
    public String toString() {
        return this.description;
    }
}
