/*
 * Decodes extents as a DataLogic 2 of 5 barcode, using the inherited toDigitString to produce the
 * digits and wrapping them in a DecodeContext.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;

class DataLogic2of5Reader extends NumericBarcodeReader
{
    @Override
    public BarcodeDecoder newInstance()
    {
        return new DataLogic2of5Reader();
    }

    @Override
    public DecodeContext decode(Integer[] extents, BaseDecodeType decodeType, ScanSettings settings)
    {
        DecodeContext context = new DecodeContext(DecodeType.DATA_LOGIC_2_OF_5, extents);

        String text = toDigitString(extents);
        // A null or empty digit string means nothing was decoded, so decode returns null instead
        // of a partially filled context.
        if (StringUtil.isNullOrEmpty(text))
            return null;

        context.text = text;
        // This type has no checksum, so rawText is set to empty.
        context.rawText = "";
        return context;
    }
}
