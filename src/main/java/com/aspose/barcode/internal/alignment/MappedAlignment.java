package com.aspose.barcode.internal.alignment;

import com.aspose.barcode.internal.geometry.NormalMapping;
import com.aspose.barcode.internal.margins.Box;

public class MappedAlignment extends AbstractAlignment {
    private final NormalMapping mapping;

    /**
     * Constructs a MappedAlignment that uses the specified mapping method.
     * 
     * @param mapping - A mapping method for this alignment.
     */
    public MappedAlignment(NormalMapping mapping) {
        this.mapping = mapping;
    }

    @Override
    public Box normalAt(float x, float y) {
        Box result = new Box();
        // A zero direction has no normal, so both offsets collapse to the origin instead of
        // calling the mapping.
        if ((x * x + y * y) == 0) {
            result.minX = 0;
            result.minY = 0;
        } else {
            float[] pixel = mapping.map(x, y);
            result.minX = pixel[0];
            result.minY = pixel[1];
        }
        // The max offset always mirrors the min offset, so the two sides are symmetric about the
        // path.
        result.maxX = -result.minX;
        result.maxY = -result.minY;
        return result;
    }
}
