/*
 * A merge stage that accepts only MaxiCode decode types. For each page it reads a gray bitmap,
 * hands it with the options and token to MaxiCodeReader.detectAll, and merges the results. decode
 * runs this through a MergeTask, and the only result hint it reports is the gray filter.
 */
package com.aspose.barcode.internal.ellipse;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decoding.DecodeTypeChecks;
import com.aspose.barcode.internal.decoding.ImageFilterType;
import com.aspose.barcode.internal.decoding2.BarcodeMergeStage;

import java.util.ArrayList;
import java.util.List;

/**
 * Detects and decodes MaxiCode symbols on the gray image of each frame.
 */
public class ModuleDecoder extends BarcodeMergeStage
{
    @Override
    protected List<DecodeResult> detectBars(int pageIndex)
    {
        // The token is queried before the read, after it and after detection, so a cancelled run
        // stops between the costly steps.
        getToken().isCancelled(true);
        ByteBitmap2 bitmap = getReader().readBitmap(pageIndex, ImageFilterType.Gray, false);
        getToken().isCancelled(true);
        // A fresh DecodeOptions is built from the current options and token on every page.
        List<DecodeResult> results = MaxiCodeReader.detectAll(bitmap, new DecodeOptions(getOptions(), getToken()));
        getToken().isCancelled(true);
        return mergeAll(results);
    }

    @Override
    public boolean supports(BaseDecodeType decodeType)
    {
        return DecodeTypeChecks.isMaxiCode(decodeType);
    }

    @Override
    public List<DecodeResult> decode()
    {
        // The MergeTask drives detectBars for each page and collects what it returns.
        return new MergeTask(this).collect();
    }

    @Override
    public List<ImageFilterType> getResultHints()
    {
        // A new list is built on each call, so callers may change it.
        List<ImageFilterType> hints = new ArrayList<ImageFilterType>();
        hints.add(ImageFilterType.Gray);
        return hints;
    }
}
