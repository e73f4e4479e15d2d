/*
 * Runs the barcode pipeline over a ByteBitmap2. An SVM tile detector proposes candidate regions,
 * which become scan requests, optionally get a size mode and are expanded into scan-line segments.
 * One of three decoders, chosen from the quality and deconvolution settings, decodes the segments.
 * Each decoder uses a TableReader over the MicroPDF417 pattern tables, and filterByRatio prunes
 * the results. Cancellation is checked between stages.
 */
package com.aspose.barcode.internal.micropdf2;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.barcoderecognition.DetectorPreset;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decoding.DecodeSettings;
import com.aspose.barcode.internal.geometry3.SvmTileDetector;
import com.aspose.barcode.internal.grouping.DecodeContext;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.ScanLineBuilder;
import com.aspose.barcode.internal.requests.LineBuilder;
import com.aspose.barcode.internal.requests.ScanRequest;

import java.util.ArrayList;
import java.util.List;

public class BarcodeDecoder
{

    /**
     * Decodes barcodes found in the image.
     */
    public static List<ScanElement> decodeBarcodes(
                                                    ByteBitmap2 img,
                                                    boolean groupDatamatrix,
                                                    DecodeSettings settings)
    {
        List<ScanRequest> candidates = LineBuilder.toScanRequests(new SvmTileDetector(img, DetectorPreset.createDefault(), settings.context).getCandidates());



        if (groupDatamatrix)
        {
            // modify module size
            assignModuleSizes(candidates);
        }
        settings.context.checkCancelled(true);

        // build ScanLines for elements
        List<Segment2> elements = new ArrayList<Segment2>();
        for (int i = 0; i < candidates.size(); i++)
        {
            elements.addAll(ScanLineBuilder.buildScanLines(img,  candidates.get(i)));
        }

        settings.context.checkCancelled(true);


        // define decoder
        DecodeContext decoder = null;
        // HIGH quality with FAST deconvolution selects FastDecoder. LOW quality or SLOW
        // deconvolution selects SlowDecoder, and any other combination, such as HIGH quality with
        // deconvolution neither FAST nor SLOW, falls to StandardDecoder.
        if (settings.quality == BarcodeQualityMode.HIGH && settings.deconvolution == DeconvolutionMode.FAST)
        {
            decoder = new FastDecoder(img, elements, new TableReader(
                                    settings.colorMode), 3, new int[]{1}, settings.context);
        }
        else if (settings.quality == BarcodeQualityMode.LOW || settings.deconvolution == DeconvolutionMode.SLOW)
        {
            decoder = new SlowDecoder(img, elements, new TableReader(
                    settings.colorMode), 3, new int[]{1}, settings.context);
        }
        else
        {
            decoder = new StandardDecoder(img, elements, new TableReader(
                    settings.colorMode), 3, new int[]{1}, settings.context);
        }
        final List<ScanElement> decodedBarcodes = decoder.decode();
        // A locked x-dimension raises the confidence needed to keep a low-ratio result from 0.87
        // to 1.0. Any result with a ratio above 10 is dropped either way.
        return filterByRatio(decodedBarcodes, settings.xDimension, settings.xDimensionLocked ? 1.0f : 0.87f, 10f);
    }

    /**
     * Keeps results in input order, where the ratio is angle divided by endOffset. Example with
     * minRatio 1 and minConfidence 0.87: angle 2 over endOffset 4 gives 0.5, which is kept only if
     * its confidence is at least 0.87. Angle 44 over endOffset 4 gives 11, which is dropped
     * whatever its confidence.
     */
    public static List<ScanElement> filterByRatio(List<ScanElement> barcodes, float minRatio, float minConfidence, float maxRatio)
    {
        final List<ScanElement> result = new ArrayList<ScanElement>();
        for(int i = 0; i < barcodes.size(); i++)
        {
            ScanElement barcode = barcodes.get(i);
            float ratio = barcode.angle / barcode.endOffset;
            // skip elements with both a low ratio and a low confidence
            if (ratio < minRatio && barcode.confidence < minConfidence)
            {
                continue;
            }
            if (ratio > maxRatio)
            {
                continue;
            }
            result.add(barcode);
        }
        return result;
    }


    /**
     * Sets each request's mode to 1 when its measured side is under 300 and to 2 otherwise. Type 1
     * measures height, types 2 and 3 the shorter of height and width, and other types width. For
     * example, a type 2 request 400 wide and 250 high gets mode 1.
     */
    protected static void assignModuleSizes(List<ScanRequest> elements)
    {
        for (int i = 0; i < elements.size(); i++)
        {
            // get element
            final ScanRequest element = elements.get(i);

            // select the size mode by element type and dimensions
            int decodeSize = 0;
            switch (element.type)
            {
                case 1:
                    decodeSize = element.bounds.getHeight() < 300 ? 1 : 2;
                    break;
                case 2:
                case 3:
                    decodeSize = MathUtil.min(element.bounds.getHeight(), element.bounds.getWidth()) < 300 ? 1 : 2;
                    break;
                default:
                    decodeSize = element.bounds.getWidth() < 300 ? 1 : 2;
                    break;
            }

            element.mode = decodeSize;
        }
    }
}
