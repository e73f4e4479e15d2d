/*
 * Integer pixel-format constants. INDEXED, GDI, ALPHA, PALPHA, EXTENDED and CANONICAL are single
 * bits running from 2^16 to 2^21, and the FORMAT_ values are sums of some of these bits and a low
 * part.
 */
package com.aspose.barcode.internal.drawing5;

public class FormatFlags {
    public static final int UNDEFINED = 0;
    public static final int MAX = 15;
    public static final int INDEXED = 65536;
    public static final int GDI = 131072;
    public static final int FORMAT_16BPP_RGB555 = 135173;
    public static final int FORMAT_16BPP_RGB565 = 135174;
    public static final int FORMAT_24BPP_RGB = 137224;
    public static final int FORMAT_32BPP_RGB = 139273;
    public static final int FORMAT_1BPP_INDEXED = 196865;
    public static final int FORMAT_4BPP_INDEXED = 197634;
    /**
     * Worked example: FORMAT_1BPP_INDEXED is 196865 = INDEXED 65536 + GDI 131072 + 257.
     */
    public static final int FORMAT_8BPP_INDEXED = 198659;
    public static final int ALPHA = 262144;
    public static final int FORMAT_16BPP_ARGB1555 = 397319;
    public static final int PALPHA = 524288;
    public static final int FORMAT_32BPP_PARGB = 925707;
    public static final int EXTENDED = 1048576;
    public static final int FORMAT_16BPP_GRAYSCALE = 1052676;
    public static final int FORMAT_48BPP_RGB = 1060876;
    public static final int FORMAT_64BPP_PARGB = 1851406;
    public static final int CANONICAL = 2097152;
    public static final int FORMAT_32BPP_ARGB = 2498570;
    public static final int FORMAT_64BPP_ARGB = 3424269;
    /**
     * At 8207, this value is below 65536, so it sets none of the property bits above.
     */
    public static final int FORMAT_32BPP_CMYK = 8207;
}
