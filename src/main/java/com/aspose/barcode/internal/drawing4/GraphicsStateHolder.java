package com.aspose.barcode.internal.drawing4;

/**
 * Holds a reference to a GraphicsState.
 */
public final class GraphicsStateHolder {
    /**
     * Package-private, so classes in the package can replace the held state directly.
     */
    GraphicsState state;


    public GraphicsStateHolder(GraphicsState state) {
        this.state = state;
    }

    public GraphicsState getState() {
        return state;
    }
}
