/*
 * Reads IATA 2 of 5 on top of the Standard 2 of 5 reader. It accepts only that decode type,
 * replaces the settings with Iata2of5Reader, and offers at most one decoder, Iata2of5Decoder.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.List;

class IataReader extends Standard2Of5Reader2 {

    /**
     * Returns an empty list when the type does not include IATA_2_OF_5.
     */
    protected ObjectList<BarcodeDecoder> buildIataDecoders(BaseDecodeType type) {
        ObjectList<BarcodeDecoder> decoders = new ObjectList<BarcodeDecoder>();

        if (type.containsAny(DecodeType.IATA_2_OF_5)) {
            decoders.add(new Iata2of5Decoder());
        }

        return decoders;
    }

    @Override
    public boolean supports(BaseDecodeType type) {
        return type.containsAny(DecodeType.IATA_2_OF_5);
    }
    @Override
    public AbstractDecoder copy() {
        return new IataReader(this);
    }

    public IataReader(ScanSettings hints) {
        super(hints);
        // Runs after the base constructor, so it overrides whatever settings the base set.
        this.settings = new Iata2of5Reader(hints);
    }

    public IataReader(IataReader other) {
        super(other);
        // The copy shares the settings object rather than building a new one.
        this.settings = other.settings;
    }

    @Override
    protected List createDecoders(BaseDecodeType type) {
        return this.buildIataDecoders(type);
    }

}
