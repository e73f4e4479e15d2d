/*
 * Pairs a TransformMatrix with an array of Series layers and offers typed views of its first two
 * slots.
 */
package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.TransformMatrix;

public final class LayerSet extends Record {
    private TransformMatrix source;

    public final TransformMatrix getSource() {
        return source;
    }

    public final void setSource(TransformMatrix value) {
        source = value;
    }

    private Series[] layers;

    public final Series[] getLayers() {
        return layers;
    }

    public final void setLayers(Series[] value) {
        layers = value;
    }

    /**
     * Both this method and getFirstFloatLayer read slot 0, so which cast succeeds depends on the
     * runtime type stored there; the other throws ClassCastException.
     */
    public final IntBuffer getIntLayer() {
        // Null layers gives null, but an empty array throws ArrayIndexOutOfBoundsException.
        if (layers != null) {
            return (IntBuffer) getLayers()[0];
        }

        return null;
    }

    /**
     * Needs at least two layers, with a FloatArray in slot 1.
     */
    public final FloatArray getSecondFloatLayer() {
        if (layers != null) {
            return (FloatArray) getLayers()[1];
        }

        return null;
    }

    public final FloatArray getFirstFloatLayer() {
        if (layers != null) {
            return (FloatArray) getLayers()[0];
        }

        return null;
    }

}
