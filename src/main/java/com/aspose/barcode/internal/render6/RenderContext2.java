/*
 * State shared by one FillRenderer and one BorderRenderer for a single path: the source, the pen's
 * cap values, the fixed start and end boundaries, the three output sinks, and the tangent and
 * outline helpers. Everything is final except cachedSegment, which stays null until the first
 * segment handled by either renderer fills it.
 */
package com.aspose.barcode.internal.render6;

import com.aspose.barcode.internal.alignment.OutlineBuilder;
import com.aspose.barcode.internal.alignment.OutlineNode;
import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.margins.MarginData;
import com.aspose.barcode.internal.margins.TangentCalculator;
import com.aspose.barcode.internal.path.PathSink;
import com.aspose.barcode.internal.path.ShapeContext;

public class RenderContext2 {
    final ShapeContext source;
    final boolean inverted;
    /**
     * Holds the pen's start cap value despite its name.
     */
    final int width;
    /**
     * Holds the pen's end cap value.
     */
    final int height;

    final MarginData startBoundary;
    final MarginData endBoundary;

    final PathSink startSink;
    final PathSink endSink;
    final PathSink sink;

    final TangentCalculator pathBuilder;
    final OutlineNode mapping;
    /**
     * Written once by whichever renderer sees the first segment, and read by every later draw for
     * this path.
     */
    com.aspose.barcode.internal.rendering.options.RenderOptions cachedSegment = null;

    public RenderContext2(ShapeContext source, GraphicsPath sourcePath, boolean inverted, MarginData startBoundary, MarginData endBoundary, PathSink startSink, PathSink endSink, PathSink sink) {
        this.source = source;
        this.inverted = inverted;
        Pen pen = source.getStrokeParams().getPen();
        this.width = pen.getStartCap();
        this.height = pen.getEndCap();

        this.startBoundary = startBoundary;
        this.endBoundary = endBoundary;

        this.startSink = startSink;
        this.endSink = endSink;
        this.sink = sink;

        this.pathBuilder = new TangentCalculator();
        // Built from the stroke parameters and the whole source path. Renderers use it for normals
        // at tangent points and to create MarginData.
        this.mapping = OutlineBuilder.fromPathOnly(source.getStrokeParams(), sourcePath);
    }
}
