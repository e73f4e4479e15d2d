/*
 * The default segment decoder samples each scan segment into a one-row bitmap and decodes it in
 * two passes. The first pass uses binarizeLocal with placeBytes, as FastDecoder does, and the
 * second uses binarizeSpurs with placeBytesScaled. Results from both passes are returned together.
 */
package com.aspose.barcode.internal.micropdf2;

import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.grouping.DecodeContext;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.Transform;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.ArrayList;
import java.util.List;

class StandardDecoder extends DecodeContext
{
    public StandardDecoder(ByteBitmap2 image, List<Segment2> scanLines, Transform type, int parentThreadId, int[] token, Cancelable cancelable)
    {
        super(image, scanLines, type, parentThreadId, token, cancelable);
    }

    @Override
    protected List<ScanElement> scanSegment(Transform type, Segment2 s)
    {
        ByteBitmap2 origin = LineSampler.sampleLine(image, s.start, s.end, (byte) -1);

        List<ScanElement> result = new ArrayList<ScanElement>();
        result.addAll(placeBytes(result, s, binarizeLocal(origin, 20), type, minimumLength, allowedLengths));
        // The second pass is given the first pass's results and null in place of allowedLengths,
        // and its matches are appended after them.
        result.addAll(placeBytesScaled(result, s, binarizeSpurs(origin, 2, false), type, minimumLength, null));
        return result;
    }
}
