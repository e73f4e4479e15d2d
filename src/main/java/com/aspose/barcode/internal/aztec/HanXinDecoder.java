/*
 * Finds Han Xin symbols on a page and turns them into typed decode results. detectBars runs
 * CandidateFinder.detect over a gray bitmap and, depending on the quality settings, over a
 * colour-quantized and a blurred version of the same page. It pools all detections, drops
 * duplicates, converts them with toDecodeResults and merges them with the inherited mergeAll.
 * getResultHints reports the same image filters under the same conditions, so the two must be kept
 * in step. Cancellation is checked through the shared token around each expensive step, and decode
 * hands the work to a MergeTask built on this stage.
 */
package com.aspose.barcode.internal.aztec;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.decoding.DecodeTypeChecks;
import com.aspose.barcode.internal.decoding.ImageFilterType;
import com.aspose.barcode.internal.decoding2.BarcodeMergeStage;
import com.aspose.barcode.internal.quality.QualitySettingsHelper;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decode2.GeometryUtils;
import com.aspose.barcode.internal.decode2.TypedResult;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// Detects and decodes Han Xin codes
/// </summary>
public class HanXinDecoder extends com.aspose.barcode.internal.decoding2.BarcodeMergeStage
{

    /** 
     Detects the barcodes.
     @param pageIndex Index of the page.
     @return The results of barcode detections.
    */
    @Override
    protected List<DecodeResult> detectBars(int pageIndex)
    {
        getToken().throwIfCancelled(true);
        List<DetectionResult> hancodes = new ArrayList<DetectionResult>();
        // One settings object built from the options and token serves both the gray and the
        // blurred passes.
        DecodeSettings settings = new DecodeSettings(getOptions(), getToken());
        getToken().throwIfCancelled(true);
        ByteBitmap2 bitmapData = getReader().readBitmap(pageIndex, ImageFilterType.Gray, false);
        getToken().throwIfCancelled(true);
        hancodes.addAll(CandidateFinder.detect(bitmapData, settings));
        // This second pass runs only with complex-background processing enabled and searches the
        // colour-quantized bitmap with binarization forced to black.
        if (QualitySettingsHelper.isComplexBackgroundEnabled(getOptions().qualitySettings))
        {
            getToken().throwIfCancelled(true);
            bitmapData = getReader()
                    .readBitmap(pageIndex, ImageFilterType.ColorQuantization, false);
            getToken().throwIfCancelled(true);
            // The black mode is set on a separate object, so settings, reused by the blur pass,
            // keeps its own binarization mode.
            DecodeSettings colorsettings = new DecodeSettings(settings);
            colorsettings.binarizationMode = ColorMode.Black;
            hancodes.addAll(CandidateFinder.detect(bitmapData, colorsettings));
        }
        // Third pass on a blurred bitmap, run when deconvolution is not in fast mode.
        if (QualitySettingsHelper.isDeconvolutionNotFast(getOptions().qualitySettings))
        {
            getToken().throwIfCancelled(true);
            bitmapData = getReader().readBitmap(pageIndex, ImageFilterType.Blur, false);
            getToken().throwIfCancelled(true);
            hancodes.addAll(CandidateFinder.detect(bitmapData, settings));
        }

        getToken().throwIfCancelled(true);
        // The passes can find the same symbol more than once, so the pooled list is deduplicated
        // before conversion.
        List<DetectionResult> uniqueitems = CandidateFinder
                .removeDuplicates(hancodes, getToken());
        List<DecodeResult> items = toDecodeResults(uniqueitems);
        getToken().throwIfCancelled(true);
        List<DecodeResult> merged = mergeAll(items);
        getToken().throwIfCancelled(true);
        return merged;
    }

    /** 
     Converts the list of code results to a list of decode results.
     @param results The list of code results.
     @return The list of decode results.
    */
    protected List<DecodeResult> toDecodeResults(List<DetectionResult> results)
    {
        List<DecodeResult> items = new ArrayList<DecodeResult>();
        TypedResult item;
        DetectionResult current;
        for (int i = 0; i < results.size(); i++)
        {
            current = results.get(i);
            // An inverted detection is reported as GS1 Han Xin, any other as plain Han Xin.
            if (current.inverted)
            {
                item = new TypedResult(DecodeType.GS_1_HAN_XIN, current.value);
            }
            else
            {
                item = new TypedResult(DecodeType.HAN_XIN, current.value);
            }

            // Corners are passed top-left, top-right, bottom-right, bottom-left.
            item.location = new Quadrangle(current.topLeft, current.topRight,
                    current.bottomRight, current.bottomLeft);
            // The score is the angle GeometryUtils.angleOf computes from this quadrangle.
            item.score = GeometryUtils.angleOf(item.location);
            item.mirrored = current.reversed;
            // scale is set to 100 only for non-mirrored results; mirrored ones keep whatever value
            // TypedResult starts with.
            if (!item.mirrored)
            {
                item.scale = 100;
            }

            items.add(item);
        }

        return items;
    }

    @Override
    public boolean supports(BaseDecodeType decodeType)
    {
        return DecodeTypeChecks.isHanXin(decodeType);
    }

    @Override
    public List<DecodeResult> decode()
    {
        getToken().throwIfCancelled(true);
        MergeTask task = new BarcodeMergeStage.MergeTask(this);
        List<DecodeResult> items = task.collect();
        getToken().throwIfCancelled(true);
        return items;
    }

    @Override
    public List<ImageFilterType> getResultHints()
    {
        // Gray is always listed; the other two filters follow the same conditions that gate the
        // extra passes in detectBars.
        List<ImageFilterType> hints = new ArrayList<ImageFilterType>();
        hints.add(ImageFilterType.Gray);
        if (QualitySettingsHelper.isComplexBackgroundEnabled(getOptions().qualitySettings))
        {
            hints.add(ImageFilterType.ColorQuantization);
        }

        if (QualitySettingsHelper.isDeconvolutionNotFast(getOptions().qualitySettings))
        {
            hints.add(ImageFilterType.Blur);
        }

        return hints;
    }
}
