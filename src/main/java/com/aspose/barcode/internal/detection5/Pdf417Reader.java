/*
 * Reads PDF417 symbols from one frame. It always scans the grey image, and also scans the
 * colour-quantized and blurred images when the quality settings enable them. Each image goes
 * through decodeWith, which detects at full resolution and then on repeated 3x downsamples,
 * mapping their corners back to full scale. All candidates are pooled, reduced by
 * CandidateDetector.postProcess, converted to DecodeResult with a PDF417 variant chosen from each
 * candidate's flags, and merged so one symbol is reported once. getResultHints lists the same
 * image filters under the same conditions as detectBars, so the two must be changed together.
 */
package com.aspose.barcode.internal.detection5;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decode2.BarcodeResult;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decode2.GeometryUtils;
import com.aspose.barcode.internal.decoding.DecodeTypeChecks;
import com.aspose.barcode.internal.quality.QualitySettingsHelper;

import java.util.ArrayList;
import java.util.List;

public class Pdf417Reader extends com.aspose.barcode.internal.decoding2.BarcodeMergeStage
{
    @Override
    protected List<DecodeResult> detectBars(int frameNumber)
    {
        super.getToken().isCancelled(true);

        // Candidates from every image variant go into one list, so postProcess can remove
        // duplicates across variants.
        java.util.List<TiffTagInfo> arrayList1 = new ArrayList<TiffTagInfo>();

        // One options object is shared by all variants. decodeWith copies it before changing
        // anything for the scaled passes.
        DecodingOptions options = new DecodingOptions(super.getOptions(), super.getToken());

        // Gray scale is always scanned
        ByteBitmap2 gray = null;
        {
            super.getToken().isCancelled(true);
            gray = getReader().readBitmap(frameNumber, com.aspose.barcode.internal.decoding.ImageFilterType.Gray, false);
            super.getToken().isCancelled(true);
            List<TiffTagInfo> candidates = decodeWith(gray, options);
            arrayList1.addAll(candidates);
        }

        // The colour-quantized image is scanned only when the complex-background setting is on.
        if (QualitySettingsHelper.isComplexBackgroundEnabled(super.getOptions().qualitySettings))
        {
            ByteBitmap2 edited = null;

            super.getToken().isCancelled(true);
            edited = getReader().readBitmap(frameNumber,
                    com.aspose.barcode.internal.decoding.ImageFilterType.ColorQuantization, false);
            super.getToken().isCancelled(true);
            List<TiffTagInfo> candidates = decodeWith(edited, options);
            arrayList1.addAll(candidates);
        }

        // The blurred image is scanned only when deconvolution is not FAST.
        if (QualitySettingsHelper.isDeconvolutionNotFast(super.getOptions().qualitySettings))
        {
            ByteBitmap2 blur = null;

            super.getToken().isCancelled(true);
            blur = getReader().readBitmap(frameNumber,
                    com.aspose.barcode.internal.decoding.ImageFilterType.Blur, false);
            super.getToken().isCancelled(true);
            List<TiffTagInfo> candidates = decodeWith(blur, options);
            arrayList1.addAll(candidates);
        }

        List<TiffTagInfo> reducedList = CandidateDetector.postProcess(arrayList1, super.getToken());

        // Report successful candidates
        List<DecodeResult> barcodeList = toBarcodes(reducedList, super.getOptions().decodeTypes);

        super.getToken().isCancelled(true);
        // Try to reduce multiple reports for the same symbol
        barcodeList = mergeAll(barcodeList);
        super.getToken().isCancelled(true);

        return barcodeList;
    }

    /**
     * Returns the full-resolution candidates first, then the candidates from each smaller scale,
     * all in full-resolution coordinates.
     */
    private List<TiffTagInfo> decodeWith(final ByteBitmap2 bitmap, DecodingOptions initialOptions)
    {
        List<TiffTagInfo> totalResults = new ArrayList<TiffTagInfo>();

        List<TiffTagInfo> nativeResults = CandidateDetector.detect(bitmap, initialOptions);
        totalResults.addAll(nativeResults);

        // Repeat on images downsampled by a factor of 3 while they stay large enough
        DecodingOptions workingOptions = new DecodingOptions(initialOptions);
        // The copy is marked as a scaled pass, so the shared initialOptions keep scaledPass false.
        workingOptions.scaledPass = true;

        ByteBitmap2 workingCopy = bitmap;
        int factor = 3;
        int totalFactor = 1;

        super.getToken().isCancelled(true);
        // Downsampling continues only while both sides are at least 680 pixels. For example, a
        // 2100x1800 image is scanned once more at 700x600, and the loop then stops because 600 is
        // below 680.
        while (workingCopy.width >= 680 &&
                workingCopy.height >= 680)
        {
            // totalFactor is the cumulative scale: 3 after the first pass, 9 after the second.
            totalFactor *= factor;
            // The minimal X dimension is in pixels, so it shrinks with the image; for example, 6
            // becomes 2 and then about 0.67. The other modes keep their fixed values.
            if (getOptions().qualitySettings.getXDimension() == com.aspose.barcode.barcoderecognition.XDimensionMode.USE_MINIMAL_X_DIMENSION)
                workingOptions.xDimension /= factor;

            workingCopy = com.aspose.barcode.internal.binarization.BitmapOps.downsampleNearest(workingCopy, factor);
            super.getToken().isCancelled(true);

            List<TiffTagInfo> deeperResults = CandidateDetector.detect(workingCopy, workingOptions);
            super.getToken().isCancelled(true);

            // Corners found on the smaller image are scaled up by the cumulative factor, with no
            // shift.
            offsetPoints(deeperResults, 0, 0, totalFactor);
            totalResults.addAll(deeperResults);
        }

        return totalResults;
    }

    /**
     * Each translated point is copied back into the same corner object, so the candidates in the
     * list are changed in place.
     */
    private static void offsetPoints(List<TiffTagInfo> list, int dx, int dy, int scale)
    {
        // Map the corner points back to the original image scale
        for (int a = 0; a < list.size(); a++)
        {
            TiffTagInfo combined = list.get(a);

            GeometryUtils.translatePoint(combined.owner.topLeft, dx, dy, scale).copyTo(combined.owner.topLeft);
            GeometryUtils.translatePoint(combined.owner.topRight, dx, dy, scale).copyTo(combined.owner.topRight);
            GeometryUtils.translatePoint(combined.owner.bottomRight, dx, dy, scale).copyTo(combined.owner.bottomRight);
            GeometryUtils.translatePoint(combined.owner.bottomLeft, dx, dy, scale).copyTo(combined.owner.bottomLeft);
        }
    }

    /**
     * Chooses the type in this order: the enabled flag gives COMPACT_PDF_417; otherwise a
     * non-empty description or a non-negative index or position gives MACRO_PDF_417; otherwise the
     * type is PDF_417.
     */
    protected static List<DecodeResult> toBarcodes(List<TiffTagInfo> codes, BaseDecodeType enabled)
    {
        // Result creation
        List<DecodeResult> arrayList = new ArrayList<DecodeResult>();
        for (int a = 0; a < codes.size(); a++)
        {
            TiffTagInfo candidate = codes.get(a);

            SingleDecodeType decodeType = DecodeType.PDF_417;
            if (candidate.enabled)
                decodeType = DecodeType.COMPACT_PDF_417;
            else if ((candidate.description != null && !"".equals(candidate.description)) ||
                    candidate.index >= 0 || candidate.position >= 0)
                decodeType = DecodeType.MACRO_PDF_417;

            // When macro PDF417 is requested and plain PDF417 is not, every non-compact result is
            // reported as macro, even without macro fields.
            if (enabled.containsAny(DecodeType.MACRO_PDF_417) && !enabled.containsAny(DecodeType.PDF_417))
            {
                if (!candidate.enabled) decodeType = DecodeType.MACRO_PDF_417;
            }

            BarcodeResult newBarcode = new BarcodeResult(decodeType, candidate.label);
            newBarcode.location = new com.aspose.barcode.internal.binarization.Quadrangle(candidate.owner);
            // The score field holds the angle of the candidate's quad.
            newBarcode.score = GeometryUtils.angleOf(candidate.owner);

            // Macro PDF417 segment properties
            if (decodeType.containsAny(DecodeType.MACRO_PDF_417))
            {
                newBarcode.data = candidate.description;
                newBarcode.index = candidate.index;
                newBarcode.offset = candidate.position;
                newBarcode.prefix = candidate.text;
                newBarcode.count = candidate.minValue;
                newBarcode.suffix = candidate.prefix;
                newBarcode.extra = candidate.suffix;
                newBarcode.encoding = candidate.type;
                newBarcode.level = candidate.maxValue;
                newBarcode.checked = candidate.readOnly;
            }

            // General properties
            newBarcode.valid = candidate.required;
            newBarcode.strict = candidate.modified;

            newBarcode.compact = candidate.selected;
            newBarcode.mirrored = candidate.visible;
            newBarcode.scale = 100.0f;
            arrayList.add(newBarcode);
        }
        return arrayList;
    }

    @Override
    public boolean supports(BaseDecodeType decodeTypes)
    {
        // Uses the non-short-circuit |, so both checks always run; the reader supports the request
        // if either one matches.
        return DecodeTypeChecks.isPdf417(decodeTypes) | DecodeTypeChecks.isCompactPdf417(decodeTypes);
    }

    @Override
    public List<DecodeResult> decode()
    {
        super.getToken().isCancelled(true);

        // Decoding is handed to MergeTask, which drives this stage and collects its results.
        List<DecodeResult> results = new MergeTask(this).collect();

        super.getToken().isCancelled(true);
        return results;
    }

    @Override
    public List<com.aspose.barcode.internal.decoding.ImageFilterType> getResultHints()
    {
        // The order here, Gray then ColorQuantization then Blur, matches the order in which
        // detectBars reads the images.
        List<com.aspose.barcode.internal.decoding.ImageFilterType> resultHints = new ArrayList<com.aspose.barcode.internal.decoding.ImageFilterType>();

        resultHints.add(com.aspose.barcode.internal.decoding.ImageFilterType.Gray);
        if (QualitySettingsHelper.isComplexBackgroundEnabled(super.getOptions().qualitySettings))
            resultHints.add(com.aspose.barcode.internal.decoding.ImageFilterType.ColorQuantization);
        if (QualitySettingsHelper.isDeconvolutionNotFast(super.getOptions().qualitySettings))
            resultHints.add(com.aspose.barcode.internal.decoding.ImageFilterType.Blur);

        return resultHints;
    }
}
