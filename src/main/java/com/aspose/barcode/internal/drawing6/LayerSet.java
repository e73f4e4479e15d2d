package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.TransformMatrix;

/**
 * Record holding a drawing context and its layer series.
 */
public final class LayerSet extends Record {
    private TransformMatrix a;

    public final TransformMatrix getSource() {
        return a;
    }

    public final void setSource(TransformMatrix value) {
        a = value;
    }

    private Series[] b;

    public final Series[] getLayers() {
        return b;
    }

    public final void setLayers(Series[] value) {
        b = value;
    }

    /**
     * Assumes layer 0 is an IntBuffer; another type throws ClassCastException, and an empty array
     * throws an index error.
     */
    public final IntBuffer getIntLayer() {
        if (b != null) {
            return (IntBuffer) getLayers()[0];
        }

        return null;
    }

    /**
     * Needs at least two layers, with layer 1 a FloatArray.
     */
    public final FloatArray getSecondFloatLayer() {
        if (b != null) {
            return (FloatArray) getLayers()[1];
        }

        return null;
    }

    /**
     * Reads the same slot as getIntLayer; only one of the two casts can succeed for a given layer.
     */
    public final FloatArray getFirstFloatLayer() {
        if (b != null) {
            return (FloatArray) getLayers()[0];
        }

        return null;
    }

}
