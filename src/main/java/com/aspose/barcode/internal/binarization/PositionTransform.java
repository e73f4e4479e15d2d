package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.drawing3.IntPoint;

/**
 * Maps points from the space a symbol was sampled in back to the source image.
 */
public class PositionTransform {
    /**
     * Lets a caller hand over the mapping back to the image as one function.
     */
    public interface PointMapper {
        IntPoint map(IntPoint point);
    }
}
