/*
 * Decodes IATA 2 of 5 by passing the digits and settings to the inherited buildResult with a fixed
 * type.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;

class Iata2of5Decoder extends NumericBarcodeReader
{
    @Override
    public BarcodeDecoder newInstance()
    {
        return new Iata2of5Decoder();
    }

    @Override
    public BarcodeDecoder.DecodeContext decode(Integer[] digits, BaseDecodeType type, ScanSettings settings)
    {
        // The type argument is ignored; IATA_2_OF_5 is always used.
        return buildResult(digits, settings, DecodeType.IATA_2_OF_5, true);
    }
}
