/*
 * Finds MICR symbols on one image. detectBars reads the image as grayscale and runs
 * MicrReader.readMicr on it. When the quality settings enable inverse images, it runs a second
 * pass on an inverted copy, then passes both result lists to one mergeAll call. decode hands the
 * work to a BarcodeMergeStage.MergeTask built on this stage, supports admits only types that
 * DecodeTypeChecks.isMicr accepts, and getResultHints asks for the grayscale filter alone. The
 * cancellation token is polled before and after each costly step.
 */
package com.aspose.barcode.internal.micr;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decoding.DecodeTypeChecks;
import com.aspose.barcode.internal.decoding.ImageFilterType;
import com.aspose.barcode.internal.decoding2.BarcodeMergeStage;
import com.aspose.barcode.internal.quality.QualitySettingsHelper;

import java.util.ArrayList;
import java.util.List;

public class MicrBarcodeReader extends BarcodeMergeStage
{
    @Override
    protected List<DecodeResult> detectBars(int imageIndex)
    {
        this.getToken().isCancelled(true);

        List<DecodeResult> results = new ArrayList<DecodeResult>();

        ByteBitmap2 bitmap = null;
        this.getToken().isCancelled(true);
        bitmap = this.getReader().readBitmap(imageIndex, ImageFilterType.Gray, false);

        this.getToken().isCancelled(true);
        results.addAll(MicrReader.readMicr(bitmap, this.getToken()));

        if (QualitySettingsHelper.isInverseImageEnabled(this.getOptions().qualitySettings))
        {
            this.getToken().isCancelled(true);
            // The bitmap is read again and inverted so the second readMicr pass sees light and
            // dark swapped.
            bitmap = this.getReader().readBitmap(imageIndex, ImageFilterType.Gray, false);

            this.getToken().isCancelled(true);
            bitmap = BitmapOps.invert(bitmap);

            this.getToken().isCancelled(true);
            results.addAll(MicrReader.readMicr(bitmap, this.getToken()));
        }

        this.getToken().isCancelled(true);

        // Results from the normal and the inverted pass go through a single mergeAll call.
        results = mergeAll(results);

        this.getToken().isCancelled(true);
        return results;
    }

    @Override
    public boolean supports(BaseDecodeType type)
    {
        return DecodeTypeChecks.isMicr(type);
    }

    @Override
    public List<DecodeResult> decode()
    {
        this.getToken().isCancelled(true);

        List<DecodeResult> results = (new BarcodeMergeStage.MergeTask(this)).collect();

        this.getToken().isCancelled(true);

        return results;
    }

    @Override
    public List<ImageFilterType> getResultHints ()
    {
        List<ImageFilterType> filterTypes = new ArrayList<ImageFilterType>();
        filterTypes.add(ImageFilterType.Gray);

        return filterTypes;
    }
}
