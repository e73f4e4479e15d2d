/*
 * Holds the image, barcode type, scan settings and pass number for one decoding pass that runs as
 * a StateBody. Subclasses report isEnabled, call scan to get candidates, and stamp their output
 * segments with assignPass.
 */
package com.aspose.barcode.internal.decode3;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DetectorPreset;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decoding4.ScanSegment;
import com.aspose.barcode.internal.decoding4.ScanSettings;
import com.aspose.barcode.internal.detection3.Candidate;
import com.aspose.barcode.internal.geometry3.SvmTileDetector;
import com.aspose.barcode.internal.parallel.StateBody;

import java.util.ArrayList;
import java.util.List;

/**
 * One decoding pass over an image: detects candidates, decodes them and collects the segments,
 * each stamped with the pass number.
 */
abstract class BaseDecoder implements StateBody {
    protected ByteBitmap2 _image;
    protected BaseDecodeType _bcType;
    protected ScanSettings _context;
    protected int _pass;
    /**
     * Segments gathered by the subclass during the pass.
     */
    protected List<ScanSegment> _results = new ArrayList<ScanSegment>();

    protected BaseDecoder(ByteBitmap2 bmp, BaseDecodeType bcType, ScanSettings context, int pass) {
        _image = bmp;
        _bcType = bcType;
        _context = context;
        _pass = pass;
    }

    abstract boolean isEnabled();

    protected List<Candidate> scan(ByteBitmap2 src, BaseDecodeType type, ScanSettings ctx) {
        ctx.progressChecker.isCancelled(true);
        // Candidates come from an SVM tile detector with the default preset, sharing the settings'
        // progress checker.
        return new SvmTileDetector(src, DetectorPreset.createDefault(), ctx.progressChecker).getCandidates();
    }

    protected static void assignPass(List<ScanSegment> segments, int pass) {
        // Overwrites any earlier pass value on every segment.
        for (ScanSegment segment : segments) {
            segment.pass = pass;
        }
    }
}
