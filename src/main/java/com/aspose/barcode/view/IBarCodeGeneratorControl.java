package com.aspose.barcode.view;

import com.aspose.barcode.generation.BaseEncodeType;

/**
 * Barcode type and rotation, the settings a generator control has to expose.
 */
public interface IBarCodeGeneratorControl {
    /**
     * Gets barcode type of generating image.
     *
     * @return BaseEncodeType
     */
    BaseEncodeType getBarcodeType();

    /**
     * Sets barcode type of generating image.
     *
     * @param value BaseEncodeType
     */
    void setBarcodeType(BaseEncodeType value);

    /**
     * Gets the angle to rotate the generated barcode.
     */
    float getRotationAngle();

    /**
     * Sets the rotation angle; implementations re-render the barcode.
     */
    void setRotationAngle(float value);
}
