package com.aspose.barcode.internal.stroke;

import com.aspose.barcode.internal.render.PathTarget;

/**
 * Factory class for creating PathBuilder instances.
 * If both join types are directly supported, it creates a builder writing directly into the sink,
 * otherwise a builder that buffers the figures before writing them.
 */
public class PathBuilderFactory {
    /**
     * Join types accepted by isValidJoin get the direct builder; any other value in either join
     * type gets the buffered one.
     */
    public static PathBuilder create(float width, PathTarget sink, int leftJoinType, int rightJoinType, int miterLimit) {
        if (isValidJoinPair(leftJoinType, rightJoinType)) {
            return new DirectPathBuilder(width, sink, leftJoinType, rightJoinType, miterLimit);
        } else {
            return new BufferedPathBuilder(width, sink, leftJoinType, rightJoinType, miterLimit);
        }
    }

    public static boolean isValidJoinPair(int leftJoinType, int rightJoinType) {
        return isValidJoin(leftJoinType) && isValidJoin(rightJoinType);
    }

    public static boolean isValidJoin(int joinType) {
        // Only these five values count as valid joins.
        return joinType == 16 || joinType == 0
            || joinType == 1 || joinType == 2
            || joinType == 3;
    }

}
