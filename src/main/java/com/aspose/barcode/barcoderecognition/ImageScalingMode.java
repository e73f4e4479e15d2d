/*
 * Pairs each scaling choice with a fixed width-by-height android Size, which toString prints as
 * text.
 */
package com.aspose.barcode.barcoderecognition;

import android.util.Size;

public enum ImageScalingMode {
    /**
     * Both dimensions are Integer.MAX_VALUE, unlike the fixed pixel sizes below.
     */
    WITHOUT_SCALE(new Size(Integer.MAX_VALUE, Integer.MAX_VALUE)),
    SCALE_800x600(new Size(800, 600)),
    SCALE_1280x720(new Size(1280, 720)),
    SCALE_1920x1080(new Size(1920, 1080));
    private final Size size;
    private ImageScalingMode(Size value){
        size = value;
    }
    public Size getValue(){
        return size;
    }
    @Override
    public String toString() {
        // SCALE_1280x720 gives "1280x720".
        return getValue().getWidth() + "x" + getValue().getHeight();
    }
}
