package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.List;

/** Linear decoder for Code 11 barcodes. */
class Code11Reader extends LinearBarcodeReader {

    /** Creates and populates Code 11 decoders based on the requested decode types. */
    protected ObjectList<BarcodeDecoder> createDecoders3(BaseDecodeType decodeTypes) {
        // Returns an empty list when CODE_11 is not requested.
        ObjectList<BarcodeDecoder> decoderList = new ObjectList<BarcodeDecoder>();
        if (decodeTypes.containsAny(DecodeType.CODE_11)) {
            decoderList.add(new Code11Type());
        }
        return decoderList;
    }

    /** Returns true if this decoder supports the given decode types. */
    @Override
    public boolean supports(BaseDecodeType decodeTypes) {
        return decodeTypes.containsAny(DecodeType.CODE_11);
    }

    /** Sets the scan density plan for this Code 11 reader. */
    @Override
    public void setDensity(int densityLevel) {
        // Each density level maps to a density plan through Code11Tables.
        this.scanPlan = Code11Tables.forIndex(densityLevel);
    }

    /** Creates a copy of this Code 11 reader. */
    @Override
    public AbstractDecoder copy() {
        return new Code11Reader(this);
    }

    /** Initializes the Code 11 reader with the specified scan settings. */
    public Code11Reader(ScanSettings scanSettings) {
        super(scanSettings);
        this.settings = new Code11Tables(scanSettings);
    }

    /** Copy constructor for Code 11 reader. */
    public Code11Reader(Code11Reader src) {
        super(src);
        // The settings object is shared with the source reader, not copied.
        this.settings = src.settings;
    }

    @Override
    protected List createDecoders(BaseDecodeType decodeTypes) {
        // Delegates so that the typed list builder is used by the untyped override.
        return this.createDecoders3(decodeTypes);
    }
}
