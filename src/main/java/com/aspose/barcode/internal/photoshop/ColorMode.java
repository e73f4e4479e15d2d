package com.aspose.barcode.internal.photoshop;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Specifies how colors are stored in an image and affect the image's color map.
 */
public final class ColorMode extends EnumBase {
    /**
     Black and white image.
     */
    public static final byte BITMAP = 0;
    /**
     Grayscale image.
     */
    public static final byte GRAY_SCALE = 1;
    /**
     An indexed color image.
     */
    public static final byte INDEXED_COLOR = 2;
    /**
     An RGB color image.
     */
    public static final byte RGB = 3;
    /**
     A CMYK color image.
     */
    public static final byte CMYK = 4;
    /**
     A multichannel image.
     */
    public static final byte MULTI_CHANNEL = 7;
    /**
     A duotone image.
     */
    public static final byte DUOTONE = 8;
    /**
     Lab color.
     */
    public static final byte LAB_COLOR = 9;

    /**
     * This class only holds the byte codes and is never instantiated.
     */
    private ColorMode() {
    }

    static {
        // Registers a display name for each byte code; codes 5 and 6 are not among the registered
        // ones.
        register(new EnumRegistration(ColorMode.class, Byte.class) {
            {
                addConstant("Bitmap", BITMAP);
                addConstant("GrayScale", GRAY_SCALE);
                addConstant("IndexedColor", INDEXED_COLOR);
                addConstant("Rgb", RGB);
                addConstant("Cmyk", CMYK);
                addConstant("MultiChannel", MULTI_CHANNEL);
                addConstant("Duotone", DUOTONE);
                addConstant("LabColor", LAB_COLOR);
            }
        });
    }
}
