package com.aspose.barcode.internal.patterns;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decoding.DecodeTypeChecks;
import com.aspose.barcode.internal.decoding.ImageFilterType;
import com.aspose.barcode.internal.decoding2.BarcodeMergeStage;

import java.util.ArrayList;
import java.util.List;

/**
 * The Aztec stage of the recognition pipeline. aztecdetect holds the grid sampling and the bit
 * decoding, but the locator that finds the candidates they start from is not in the tree yet, so
 * this stage reports no symbol.
 */
public class PatternDecoder extends BarcodeMergeStage {
    @Override
    protected List<DecodeResult> detectBars(int pageIndex) {
        getToken().isCancelled(true);
        return new ArrayList<DecodeResult>();
    }

    @Override
    public boolean supports(BaseDecodeType decodeType) {
        return DecodeTypeChecks.isAztec(decodeType);
    }

    @Override
    public List<DecodeResult> decode() {
        return new MergeTask(this).collect();
    }

    @Override
    public List<ImageFilterType> getResultHints() {
        List<ImageFilterType> hints = new ArrayList<ImageFilterType>();
        hints.add(ImageFilterType.Gray);
        return hints;
    }
}
