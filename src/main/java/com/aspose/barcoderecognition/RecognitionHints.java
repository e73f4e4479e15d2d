/*
 * Holds two recognition hints: an orientation value and a set of image-binarization flags, each
 * stored as an int and defaulting to 1. The package-private setters check values against the
 * registrations of the nested enum classes. Rejected input is dropped silently, so the previous
 * value stays. Orientation is checked as one defined value, while binarization accepts any OR of
 * registered bits. Each nested class registers its name/value pairs with EnumBase in a static
 * initializer, and the isDefined checks rely on those registrations.
 */
package com.aspose.barcoderecognition;

import com.aspose.barcode.internal.exceptions.ArgumentException;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.util.BitUtil;

public class RecognitionHints {
    private int m_orientationHints;
    private int m_imageBinarizationHints;

    /**
     * Both defaults equal 1, so a new instance holds registered values before any setter runs.
     */
    RecognitionHints() {
        m_orientationHints = Orientation.NoRotate;
        m_imageBinarizationHints = ImageBinarization.None;
    }

    int getOrientationHints() {
        return m_orientationHints;
    }

    /**
     * An undefined value is ignored rather than thrown, so the field keeps its earlier value.
     */
    void setOrientationHints(int value) {
        if (EnumBase.isDefined(BitUtil.typeOf(Orientation.class), value)) {
            m_orientationHints = value;
        }
    }

    int getImageBinarizationHints() {
        return m_imageBinarizationHints;
    }

    /**
     * Combined flags are accepted: 9 (None | MedianSmoothing) is stored, while 2 is dropped
     * because bit 1 has no constant.
     */
    void setImageBinarizationHints(int value) {
        if (isValid(value, BitUtil.typeOf(ImageBinarization.class))) {
            m_imageBinarizationHints = value;
        }
    }

    // A flag combination is valid when every set bit is a defined enum value.
    private static boolean isValid(int value, SystemType typeOfEnum) {
        // Zero and negative values are rejected up front, so an empty flag set is never valid.
        if (value <= 0) {
            return false;
        }

        boolean ret = true;
        // Each step shifts value right by one bit while bit tracks the position, and the loop
        // stops at the first undefined set bit. For 72, the set bits are 3 and 6, giving 8 and 64,
        // which are both defined.
        for (int bit = 0; ret && (value > 0); value >>= 1, bit++) {
            if ((value & 1) == 1) {
                ret = EnumBase.isDefined(typeOfEnum, 1 << bit);
            }
        }

        return ret;
    }

    private static boolean isInvalidImageBinarization(int enumValue) {
        // filter is 73 (1 | 8 | 64), so any other bit, such as 16 for InvertImage, makes the
        // result true.
        int filter = ImageBinarization.None | ImageBinarization.MedianSmoothing | ImageBinarization.LineCodesRestoration;
        return (enumValue & ~filter) != 0;
    }

    public static final class Orientation extends EnumBase {
        public static final int NoRotate = 1;
        public static final int Rotate90 = 2;
        public static final int Rotate180 = 4;
        public static final int Rotate270 = 8;

        private Orientation() {
        }

        static {
            EnumBase.register(new EnumBase.EnumRegistration(Orientation.class, Integer.class) {
                {
                    addConstant("NoRotate", 1);
                    addConstant("Rotate90", 2);
                    addConstant("Rotate180", 4);
                    addConstant("Rotate270", 8);
                }
            });
        }

        public static String getOrientationName(int orientationHints) {
            if (EnumBase.isDefined(BitUtil.typeOf(Orientation.class), orientationHints)) {
                return EnumBase.getName(Orientation.class, orientationHints);
            } else {
                throw new IllegalArgumentException("Passed incorrect value \"" + orientationHints + "\"");
            }
        }

        /**
         * Both catch branches rethrow as IllegalArgumentException, so callers see one exception
         * type when a name lookup fails.
         */
        public static int getOrientationValue(String orientationHints) {
            try {
                return (int) EnumBase.getValue(Orientation.class, orientationHints);
            } catch (ArgumentException e) {
                throw new IllegalArgumentException("Passed incorrect value \"" + orientationHints + "\"");
            } catch (Exception e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
    }

    /**
     * Constants use bit 0 and bits 3 to 7, and bits 1 and 2 have none, so isValid rejects values
     * that contain them.
     */
    public static final class ImageBinarization extends EnumBase {
        public static final int None = 1;
        public static final int MedianSmoothing = 1 << 3;
        public static final int InvertImage = 1 << 4;
        public static final int ComplexBackground = 1 << 5;
        public static final int LineCodesRestoration = 1 << 6;
        public static final int IncorrectBarcodes = 1 << 7;

        static {
            EnumBase.register(new EnumBase.LongEnumRegistration(ImageBinarization.class, Integer.class) {
                {
                    addConstant("None", ImageBinarization.None);
                    addConstant("MedianSmoothing", ImageBinarization.MedianSmoothing);
                    addConstant("InvertImage", ImageBinarization.InvertImage);
                    addConstant("ComplexBackground", ImageBinarization.ComplexBackground);
                    addConstant("LineCodesRestoration", ImageBinarization.LineCodesRestoration);
                    addConstant("IncorrectBarcodes", ImageBinarization.IncorrectBarcodes);
                }
            });
        }
    }
}
