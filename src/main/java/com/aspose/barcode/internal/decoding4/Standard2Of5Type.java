/*
 * Decodes Standard 2 of 5 by handing the source to the inherited buildResult with
 * DecodeType.STANDARD_2_OF_5 and false; newInstance returns a fresh decoder.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;

class Standard2Of5Type extends NumericBarcodeReader {

    @Override
    public BarcodeDecoder newInstance() {
        return new Standard2Of5Type();
    }

    @Override
    public BarcodeDecoder.DecodeContext decode(Integer[] source, BaseDecodeType decodeHints, ScanSettings settings) {
        return buildResult(source, settings, DecodeType.STANDARD_2_OF_5, false);
    }
}
