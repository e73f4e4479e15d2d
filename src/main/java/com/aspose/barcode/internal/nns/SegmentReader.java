package com.aspose.barcode.internal.nns;

import com.aspose.barcode.internal.drawing6.Segment;
import com.aspose.barcode.internal.metafile2.PathObjectReader;
import com.aspose.barcode.internal.nnt.ContextReader;

class SegmentReader {
    public static Segment readSegment(ContextReader context) {
        Segment segment = new Segment();
        segment.setLength(context.readInt32());
        // The readInt32() value is read before readPathObject reads the rest of the segment.
        segment.setTarget(PathObjectReader.readPathObject(context));
        return segment;
    }
}
