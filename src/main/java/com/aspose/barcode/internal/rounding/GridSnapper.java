package com.aspose.barcode.internal.rounding;

import com.aspose.barcode.internal.pathmapping.CoordinateMapper;

/**
 * Snaps x coordinates to multiples of 1/8 and y coordinates to multiples
 * of 1/4. A coordinate is moved up to the next grid line unless it lies
 * within epsilon above the grid line below it, in which case it is moved
 * down to that line.
 */
class GridSnapper implements CoordinateMapper {
    private static final double epsilon = 0.002;

    @Override
    public double mapX(double x) {
        return snapToGrid(x, 0.125);
    }

    @Override
    public double mapY(double y) {
        return snapToGrid(y, 0.25);
    }

    public double snapToGrid(double coord, double divisor) {
        double dilation = epsilon;  // 1/500
        dilation = divisor - dilation;
        double rem = coord % divisor;  // -4.2 % .125 = -.075
        // Java's % keeps the sign of coord, so rem is zero or negative here. The rule is the same
        // as for positives: move up toward zero unless within epsilon of the line below. For
        // example, -4.2 on the x grid has rem -0.075 and gives -4.125.
        if (coord < 0) {  // (-4.2)
            if (Math.abs(rem) < dilation) {
                return coord - rem;
            }
            return coord - divisor - rem;  // -4.2-.125+.075 = -4.25
        }
        // 4.2 + (.125 - .075) == 4.25
        if (rem < epsilon) {
            // The coordinate is within epsilon above the line below, so it snaps down. For
            // example, 4.001 on the x grid gives 4.0.
            return coord - rem;
        }
        return coord + divisor - rem;  // (.125 - .075)
    }
} //GridSnapper
