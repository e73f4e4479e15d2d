/*
 * A Record holding a TransformMatrix context and a Group.
 */
package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.TransformMatrix;

public final class Sink extends Record {
    private TransformMatrix context;

    public final TransformMatrix getContext() {
        return context;
    }

    public final void setContext(TransformMatrix value) {
        context = value;
    }

    /**
     * The field is named sink but holds a Group reference; getSink and setSink read and write it
     * unchanged.
     */
    private Group sink;

    public final Group getSink() {
        return sink;
    }

    public final void setSink(Group value) {
        sink = value;
    }

}
