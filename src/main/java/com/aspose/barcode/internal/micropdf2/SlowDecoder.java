/*
 * Scans each segment with three binarization passes over one sampled line and gathers everything
 * they place.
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

class SlowDecoder extends DecodeContext
{
    public SlowDecoder(ByteBitmap2 image, List<Segment2> scanLines, Transform type, int parentThreadId, int[] token, Cancelable cancelable)
    {
        super(image, scanLines, type, parentThreadId, token, cancelable);
    }

    @Override
    protected List<ScanElement> scanSegment(Transform type, Segment2 s)
    {
        // The passes of StandardDecoder, plus the doubled row with spur removal in its other mode.
        ByteBitmap2 origin = LineSampler.sampleLine(image, s.start, s.end, (byte) -1);

        List<ScanElement> result = new ArrayList<ScanElement>();
        // The local pass is the only one given allowedLengths; the two spur passes below pass null
        // instead. Each call also receives result, which holds what the earlier passes found.
        result.addAll(placeBytes(result, s, binarizeLocal(origin, 20), type, minimumLength, allowedLengths));
        result.addAll(placeBytesScaled(result, s, binarizeSpurs(origin, 2, false), type, minimumLength, null));
        // The spur pass runs twice over the same origin, first with the last flag false and then
        // with it true, and both runs use placeBytesScaled.
        result.addAll(placeBytesScaled(result, s, binarizeSpurs(origin, 2, true), type, minimumLength, null));
        return result;
    }
}
