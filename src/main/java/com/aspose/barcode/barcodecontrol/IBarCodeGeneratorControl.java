/*
 * Declares how a control exposes its barcode encode type and float rotation angle.
 */
package com.aspose.barcode.barcodecontrol;

import com.aspose.barcode.generation.BaseEncodeType;

public interface IBarCodeGeneratorControl {

  BaseEncodeType getEncodeType();

  void setEncodeType(BaseEncodeType value);

  float getRotationAngle();

  void setRotationAngle(float value);
}
