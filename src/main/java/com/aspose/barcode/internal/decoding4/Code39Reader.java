package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * Decoder for Code 39 barcode symbology.
 * Extracts the data portion between start/stop characters and applies
 * optional checksum validation.
 */
class Code39Reader extends BarcodeDecoder {

    /** Create a new uninitialized instance of this decoder. */
    @Override
    public BarcodeDecoder newInstance() {
        return new Code39Reader();
    }

    /** Decode a Code 39 symbol, validating the checksum only when validation is switched on. */
    @Override
    public DecodeContext decode(Integer[] values, BaseDecodeType usedTypes, ScanSettings settings) {
        DecodeContext context = new DecodeContext(DecodeType.CODE_39, values);
        // The first and last values are left out, leaving only the data between them.
        String dataString = IntegerArrays.rangeToString(values, 1, values.length - 2);
        if (StringUtil.isNullOrEmpty(dataString)) {
            return null;
        }
        // Only an explicit ON validates here; any other setting returns the data unchecked.
        if (ChecksumValidation.ON == settings.checksumValidation) {
            ParseResult parseResult = matchChecksum(dataString, DecodeType.CODE_39, 1);
            if (null == parseResult) {
                return null;
            }
            // When validated, the checksum goes into rawText and the text loses its checksum
            // character.
            context.rawText = parseResult.checksum;
            context.length = 3;
            dataString = parseResult.data;
        }
        context.text = dataString;
        return context;
    }
}
