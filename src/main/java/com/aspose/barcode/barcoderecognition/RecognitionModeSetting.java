/*
 * Holds a recognition mode integer, starting at 1, that only accepts values defined by
 * RecognitionMode.
 */
package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcoderecognition.RecognitionMode;

class RecognitionModeSetting {
    private int mode;
    public static final int DEFAULT_MODE = 1;

    public RecognitionModeSetting() {
        this.mode = 1;
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int value) {
        // An undefined value is dropped silently and the previous mode stays.
        if (EnumBase.isDefined(MathUtil.typeOf(RecognitionMode.class), value)) {
            this.mode = value;
        }
    }
}
