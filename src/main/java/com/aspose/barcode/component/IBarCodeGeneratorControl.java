/*
 * Declares the getter and setter pairs a generator control must offer for its barcode type and
 * rotation angle.
 */
package com.aspose.barcode.component;

import com.aspose.barcode.generation.BaseEncodeType;

public interface IBarCodeGeneratorControl
{
	BaseEncodeType getBarcodeType();
	void setBarcodeType(BaseEncodeType value);

	float getRotationAngle();
	void setRotationAngle(float value);
}
