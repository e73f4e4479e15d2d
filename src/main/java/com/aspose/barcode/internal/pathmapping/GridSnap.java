/*
 * Moves every coordinate of a path, control points included, onto a grid with spacing factor /
 * 0.25 * 0.0625, i.e. factor / 16, and returns a new path. snapShape uses FloorMapper, which keeps
 * a value on a line it barely exceeds and otherwise takes the next line up. snapShapeRounded uses
 * RoundingMapper, which takes the nearest line. Both go through PathTransforms.mapPathVertices.
 */
package com.aspose.barcode.internal.pathmapping;

import java.awt.Shape;
import java.awt.geom.PathIterator;

public class GridSnap {
    private static final double GRID_BASE = 0.25d;
    private static final double GRID_STEP = 0.0625d;

    public static Shape snapShape(PathIterator path, double factor) {
        FloorMapper mapper = new FloorMapper(factor);
        return applyMapper(path, mapper);
    }

    public static Shape snapShapeRounded(PathIterator path, double factor) {
        RoundingMapper mapper = new RoundingMapper(factor);
        return applyMapper(path, mapper);
    }

    private static Shape applyMapper(PathIterator path, CoordinateMapper mapper) {
        return PathTransforms.mapPathVertices(path, mapper);
    }

    private static class FloorMapper implements CoordinateMapper {
        private static final double EPSILON = 0.002d;
        private final double limit;
        private final double step;
        private final double threshold;

        /**
         * With factor 1 this gives a step of 0.0625, a threshold of 0.002 and a limit of 0.0605.
         */
        private FloorMapper(double factor) {
            double f = factor / GridSnap.GRID_BASE;
            this.step = GridSnap.GRID_STEP * f;
            this.threshold = EPSILON * f;
            this.limit = this.step - this.threshold;
        }

        @Override
        public double mapX(double v) {
            return snapToStep(v);
        }

        @Override
        public double mapY(double v) {
            return snapToStep(v);
        }

        // Snaps down to a grid line only when within the threshold above it; otherwise snaps up to the next line.
        private double snapToStep(double v) {
            double rem = v % this.step;
            // Java's % keeps the sign of v, so negatives need their own branch. With step 0.0625,
            // -0.1 has remainder -0.0375, whose magnitude is below limit, and becomes -0.0625. For
            // -0.1245 the remainder is -0.062, which is beyond limit, so it goes down to -0.125.
            // For positive input, 0.1 becomes 0.125.
            if (v < 0.0d) {
                if (Math.abs(rem) < this.limit) {
                    return v - rem;
                }
                return (v - this.step) - rem;
            }
            if (rem < this.threshold) {
                return v - rem;
            }
            return (v + this.step) - rem;
        }
    }

    private static class IdentityMapper implements CoordinateMapper {
        private IdentityMapper() {
        }

        @Override
        public double mapX(double v) {
            return v;
        }

        @Override
        public double mapY(double v) {
            return v;
        }
    }

    private static class RoundingMapper implements CoordinateMapper {
        private final double half;
        private final double step;

        RoundingMapper(double factor) {
            this.step = (factor / GridSnap.GRID_BASE) * GridSnap.GRID_STEP;
            this.half = this.step / 2.0d;
        }

        @Override
        public double mapX(double v) {
            return roundToGrid(v);
        }

        @Override
        public double mapY(double v) {
            return roundToGrid(v);
        }

        // Rounds to the nearest grid line, halves away from zero.
        private double roundToGrid(double v) {
            // With step 0.0625, 0.1 is biased to 0.13125 and lands on 0.125, and -0.1 lands on
            // -0.125. Zero takes the negative bias and still ends at zero.
            double biased = v > 0.0d ? v + this.half : v - this.half;
            double rem2 = biased % this.step;
            return biased - rem2;
        }
    }
}
