package com.aspose.barcode.internal.graphics4;

import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing4.GraphicsState;
import com.aspose.barcode.internal.drawing4.Matrix;

// Holds a state built from a canvas with the identity matrix and applies it to canvases.
public class GlyphDrawer {
    private GraphicsState engine;

    public GlyphDrawer(GraphicsCanvas canvas) {
        configure(canvas);
    }

    // Builds a new state for the given canvas.
    public void configure(GraphicsCanvas canvas) {
        // Each call replaces the held state with one built from the identity matrix, discarding
        // the previous state.
        this.engine = new GraphicsState(canvas, Matrix.identity, false);
    }

    // Applies the stored state to the given canvas.
    public void render(GraphicsCanvas canvas) {
        // Uses whatever state the most recent configure built, not a state taken from this canvas.
        engine.restoreTo(canvas);
    }
}
