package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.TransformMatrix;

/**
 * Record pairing a drawing context with a Group.
 */
public final class Sink extends Record {
    private TransformMatrix a;

    public final TransformMatrix getContext() {
        return a;
    }

    public final void setContext(TransformMatrix value) {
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
