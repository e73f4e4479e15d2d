package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;

/** 
 This class holds a base properties for decoders.
*/
abstract class DecoderBase
{
    /** 
     Contains barcode encoding type of decoder.
    */
    public SingleDecodeType decodeType = DecodeType.NONE;
}
