/*
 * Decodes Matrix 2 of 5 by giving every code except the last two to the shared numeric result
 * builder.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;

class Matrix2Of5Reader2 extends NumericBarcodeReader
{

	@Override
	public BarcodeDecoder newInstance()
	{
		return new Matrix2Of5Reader2();
	}

	@Override
	public DecodeContext decode(Integer[] codes, BaseDecodeType type, ScanSettings scanSettings)
	{
		return buildResult(IntegerArrays.subArray(codes, 0, codes.length-2), scanSettings, DecodeType.MATRIX_2_OF_5, false);
	}

}
