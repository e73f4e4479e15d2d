package com.aspose.barcode.internal.contour;

/**
 * Records path segments into a {@link GraphicsPathSink}.
 */
public interface PathVisitor {

    /**
     * @param sink  the sink that receives the path commands
     * @param right the flag passed to {@link PathDispatcher#render(boolean)}
     */
    void visit(GraphicsPathSink sink, boolean right);

}
