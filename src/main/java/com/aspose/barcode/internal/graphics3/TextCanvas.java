package com.aspose.barcode.internal.graphics3;

import com.aspose.barcode.internal.awt.ResultSink;
import com.aspose.barcode.internal.recording.MetafileRecorder;
import com.aspose.barcode.internal.emf4.TextResult;

import java.awt.Rectangle;
import java.nio.charset.Charset;

/**
 * Canvas that records its drawing commands into a metafile recorder.
 */
public final class TextCanvas extends ShapeGraphics2D {

    public TextCanvas(Rectangle bounds, short colorTag, Charset font, ResultSink sink) {
        // MetafileRecorder takes the charset before the color tag, the reverse of this
        // constructor's parameter order.
        super(new MetafileRecorder(bounds, font, colorTag), sink);
    }

    /**
     * Finalizes recording, detaches the recorder and returns its result.
     */
    public TextResult resetPen() {
        // The cast holds only because the constructor passed a MetafileRecorder to the superclass.
        // The field is cleared before commit, so the canvas drops its recorder reference.
        MetafileRecorder rec = (MetafileRecorder) sink;
        sink = null;
        rec.commit();
        return rec.getResult();
    }
}
