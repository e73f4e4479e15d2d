/*
 * Second decoding pass, labelled pass 2 and enabled only when deconvolution is SLOW. run stops
 * early when the image's measured black ratio is below 0.60; otherwise it Otsu-binarises and
 * deskews the image, detects candidates on the result with the inherited scan, and decodes them
 * with DecodeRunner. It then tags each segment with the pass and adds the segments to the shared
 * results under a lock on state.
 */
package com.aspose.barcode.internal.decode3;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.decoding4.ScanSegment;
import com.aspose.barcode.internal.decoding4.ScanSettings;
import com.aspose.barcode.internal.deskew.ImageDeskewer;
import com.aspose.barcode.internal.detection3.Candidate;
import com.aspose.barcode.internal.filter.BinarizationAnalyzer;
import com.aspose.barcode.internal.parallel.StateHolder;

import java.util.List;

// Deconvolution decoding stage (pass 2)

class DeconvolutionDecodeStage extends BaseDecoder {

    public DeconvolutionDecodeStage(ByteBitmap2 bmp, BaseDecodeType bcType, ScanSettings context) {
        super(bmp, bcType, context, 2);
    }

    @Override
    public void run(StateHolder state)  {
        // check cancelled
        _context.progressChecker.isCancelled(true);

        // Images whose measured black ratio is below 0.60 produce no segments from this pass.
        if (BinarizationAnalyzer.measureBlackRatio(_image) < 0.60f) {
            return;
        }

        // check cancelled
        _context.progressChecker.isCancelled(true);

        // Binarise and deskew
        ByteBitmap2 binary = Binarizer.binarizeOtsu(_image);

        // check cancelled
        _context.progressChecker.isCancelled(true);
        int skewMeasurement = 0;
        // A one-element array lets deskew hand back the measured skew alongside the new image.
        int[] skewHolder = new int[] { skewMeasurement };
        binary = ImageDeskewer.deskew(binary, skewHolder, _context.progressChecker);
        skewMeasurement = skewHolder[0];

        // Detection and decoding both use the deskewed binary image, so the candidate rectangles
        // refer to the same pixels that are decoded.
        List<Candidate> candidates = scan(binary, _bcType, _context);

        // check cancelled
        _context.progressChecker.isCancelled(true);

        List<ScanSegment> partial = DecodeRunner.decodeAll(candidates, binary, _bcType, _context);

        assignPass(partial, _pass);

        // check cancelled
        _context.progressChecker.isCancelled(true);

        // Locking on state guards the add to the shared _results list.
        synchronized (state) {
            _results.addAll(partial);
        }
    }

    @Override
    boolean isEnabled() {
        return DeconvolutionMode.SLOW == _context.deconvolution;
    }


}
