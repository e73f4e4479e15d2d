/*
 * Numeric reader whose newInstance returns a fresh reader and whose decode always builds the
 * result with DecodeType.MSI and a true flag, ignoring the decode type passed in.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;

class MsiReader2 extends NumericBarcodeReader
{
	@Override
	public BarcodeDecoder newInstance()
	{
		return new MsiReader2();
	}

	@Override
	public BarcodeDecoder.DecodeContext decode(Integer[] digits, BaseDecodeType decodeTypeBase, ScanSettings settings)
	{
		return buildResult(digits, settings, DecodeType.MSI, true);
	}
}
