package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.DrawingContext;

/**
 * Record pairing a drawing context with a Group.
 */
public final class Sink extends Record {
    private DrawingContext a;

    public final DrawingContext getContext() {
        return a;
    }

    public final void setContext(DrawingContext value) {
        a = value;
    }

    private Group b;

    public final Group getSink() {
        return b;
    }

    public final void setSink(Group value) {
        b = value;
    }

}
