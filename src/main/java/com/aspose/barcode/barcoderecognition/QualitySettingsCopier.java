package com.aspose.barcode.barcoderecognition;

/**
 * Utility class for copying QualitySettings objects.
 */
public class QualitySettingsCopier {
    /**
     * Copies settings from one QualitySettings object to another.
     * 
     * @param source The source QualitySettings object to copy from
     * @param target The target QualitySettings object to copy to
     */
    public static void copy(QualitySettings source, QualitySettings target) {
        // Overwrites every field of target in place and creates no new object. A null target or
        // source throws NullPointerException.
        target.copyFrom(source);
    }
}
