/*
 * The lightest of the segment decoders. Each scan segment is sampled into a one-row bitmap between
 * its endpoints and binarized once with binarizeLocal at 20. placeBytes then matches the runs
 * using the context's minimum and allowed lengths.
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

class FastDecoder extends DecodeContext
{
    public FastDecoder(ByteBitmap2 image, List<Segment2> scanLines, Transform type, int parentThreadId, int[] token, Cancelable cancelable)
    {
        super(image, scanLines, type, parentThreadId, token, cancelable);
    }

    @Override
    protected List<ScanElement> scanSegment(Transform type, Segment2 s)
    {
        ByteBitmap2 row = LineSampler.sampleLine(image, s.start, s.end, (byte) -1);

        List<ScanElement> result = new ArrayList<ScanElement>();
        // placeBytes receives the still-empty result list, so it sees no earlier matches for this
        // segment.
        result.addAll(placeBytes(result, s, binarizeLocal(row, 20), type, minimumLength, allowedLengths));

        return result;
    }
}
