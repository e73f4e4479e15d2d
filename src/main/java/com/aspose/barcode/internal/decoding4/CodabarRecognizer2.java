/*
 * Plugs Codabar recognition into the linear reader. When the requested decode types include
 * Codabar, createDecoders hands the base class a list holding one CodabarRecognizer. setDensity
 * derives the scan plan from the density, and copies share the settings object of their prototype.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.List;

class CodabarRecognizer2 extends LinearBarcodeReader {
    /**
     * Returns an empty list rather than null when Codabar is not among the requested types.
     */
    protected ObjectList<BarcodeDecoder> buildRecognizers(BaseDecodeType decodeType) {
        ObjectList<BarcodeDecoder> recognizers = new ObjectList<BarcodeDecoder>();
        if (decodeType.containsAny(DecodeType.CODABAR)) {
            recognizers.addItem(new CodabarRecognizer());
        }
        return recognizers;
    }

    @Override
    public boolean supports(BaseDecodeType decodeType) {
        return decodeType.containsAny(DecodeType.CODABAR);
    }

    @Override
    public void setDensity(int density) {
        // The density is passed to CodabarDecoder.getPatternForChar, and the returned pattern
        // becomes the scan plan.
        this.scanPlan = CodabarDecoder.getPatternForChar(density);
    }

    @Override
    public AbstractDecoder copy() {
        return new CodabarRecognizer2(this);
    }

    public CodabarRecognizer2(ScanSettings settings) {
        super(settings);
        // Replaces whatever the base constructor stored in settings with a CodabarDecoder built
        // from the same scan settings.
        this.settings =  new CodabarDecoder(settings);
    }

    public CodabarRecognizer2(CodabarRecognizer2 prototype) {
        super(prototype);
        // Plain reference assignment: the copy and its prototype share one settings object, so a
        // change made through one is seen by the other.
        this.settings = prototype.settings;
    }

    @Override
    protected List createDecoders(BaseDecodeType decodeType) {
        return buildRecognizers(decodeType);
    }
}
