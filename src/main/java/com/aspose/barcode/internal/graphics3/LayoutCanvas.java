package com.aspose.barcode.internal.graphics3;

import com.aspose.barcode.internal.awt.ResultSink;
import com.aspose.barcode.internal.recording.PathRecorder;
import com.aspose.barcode.internal.emf4.EmfMetafile;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * Canvas that records its drawing into a path recorder.
 */
public final class LayoutCanvas extends ShapeGraphics2D {

    public LayoutCanvas(Rectangle bounds, Dimension page, Dimension minSize, ResultSink sink) {
        super(new PathRecorder(bounds, page, minSize), sink);
    }

    /**
     * Finalizes recording, detaches the recorder and returns its result.
     */
    public EmfMetafile resetPen() {
        // The cast holds only because the constructor passed a PathRecorder to the superclass. The
        // field is cleared before commit, so this canvas keeps no reference to the recorder.
        PathRecorder rec = (PathRecorder) sink;
        sink = null;
        rec.commit();
        return rec.build();
    }
}
