/*
 * Decodes 1D and postal barcodes from a gray bitmap. decode hands this stage to a MergeTask.
 * detectBars reads a gray bitmap from the reader, decodes it with ScanlineDecoder for the
 * configured decode types, and returns the results with their scale multiplied by 100.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.decode3.ScanlineDecoder;
import com.aspose.barcode.internal.decoding.ImageFilterType;
import com.aspose.barcode.internal.decoding2.BarcodeMergeStage;

import java.util.ArrayList;
import java.util.List;

public class GrayScanReader extends BarcodeMergeStage {

    @Override
    protected List<DecodeResult> detectBars(int maxCount) {
        // Checks the token before reading the bitmap and again before decoding it.
        getToken().isCancelled(true);
        ByteBitmap2 rawBmp = getReader().readBitmap(maxCount, ImageFilterType.Gray, false);
        // The reader's orientation value is what ScanSettings receives as its quiet-zone argument.
        int quietZone = getReader().getOrientation();
        getToken().isCancelled(true);
        List<LinearResult> decodeResults = ScanlineDecoder.decode(rawBmp, getOptions().decodeTypes, new ScanSettings(getOptions(), quietZone, getToken()));
        return scaleResults(decodeResults);
    }

    protected static List<DecodeResult> scaleResults(List<LinearResult> results) {

        List<DecodeResult> scaledResults = new ArrayList<>();

        // The region is already in location; turn the confidence into a percentage
        for (int i = 0; i < results.size(); ++i) {
            DecodeResult result = results.get(i);
            // Changes the result object in place, so 0.87 becomes 87; passing the same results
            // again would scale them twice, and an empty list yields an empty list.
            result.scale = 100 * result.scale;
            scaledResults.add(result);
        }

        return scaledResults;
    }

    @Override
    public boolean supports(BaseDecodeType decodeType) {
        return DecodeType.is1D(decodeType)
                || DecodeType.isPostal(decodeType);
    }

    @Override
    public List<DecodeResult> decode() {
        getToken().isCancelled(true);
        // Results come from a MergeTask given this stage, with the token checked before and after
        // collecting.
        MergeTask task = new MergeTask(this);
        List<DecodeResult> results = task.collect();
        getToken().isCancelled(true);
        return results;
    }

    @Override
    public List<ImageFilterType> getResultHints() {
        // Lists only the Gray filter, the same one detectBars reads with.
        List<ImageFilterType> hints = new ArrayList<>();
        hints.add(ImageFilterType.Gray);
        return hints;
    }
}
