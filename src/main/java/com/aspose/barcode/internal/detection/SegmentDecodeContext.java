/*
 * Decodes one candidate segment by sampling the image along it into a single-row bitmap, then
 * running four binarizations of that row and appending the elements each one yields. Only the
 * first pass goes through placeBytes; the other three go through placeBytesScaled.
 */
package com.aspose.barcode.internal.detection;

import com.aspose.barcode.internal.binarization.Binarizer2;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.grouping.DecodeContext;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.Transform;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.ArrayList;
import java.util.List;

class SegmentDecodeContext extends DecodeContext {
    
    public SegmentDecodeContext(ByteBitmap2 bitmap, List<Segment2> candidates, Transform transform, int options, int[] steps, Cancelable cancelable) {
        super(bitmap, candidates, transform, options, steps, cancelable);
    }
    
    @Override
    protected List<ScanElement> scanSegment(Transform transform, Segment2 segment) {
        
        ByteBitmap2 sampled = LineSampler.sampleLine(image, segment.start, segment.end, (byte) -1);
        
        List<ScanElement> found = new ArrayList<ScanElement>();
        
        // Each scan receives the elements found so far. Only the first scan receives the allowed
        // lengths.
        found.addAll(placeBytes(found, segment, binarizeLocal(sampled, 20), transform, minimumLength, allowedLengths));
        
        found.addAll(placeBytesScaled(found, segment, binarizeDefault(sampled), transform, minimumLength, null));
        
        // The row is resampled by nearest neighbour to twice its width and then binarized by local
        // mean with arguments 15 and 0.9. Both spur-removal variants below start from this same
        // array.
        byte[] resampled = Binarizer2.resampleNearest(sampled.data, 2 * sampled.width);
        resampled = Binarizer2.binarizeByLocalMean(resampled, 15, 0.9f);
        
        found.addAll(placeBytesScaled(found, segment, Binarizer2.removeSpurs(resampled, false), transform, minimumLength, null));
        found.addAll(placeBytesScaled(found, segment, Binarizer2.removeSpurs(resampled, true), transform, minimumLength, null));
        
        return found;
    }
}
