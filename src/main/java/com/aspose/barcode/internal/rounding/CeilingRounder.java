package com.aspose.barcode.internal.rounding;

import com.aspose.barcode.internal.pathmapping.CoordinateMapper;

public class CeilingRounder implements CoordinateMapper {

    /**
     * Rounds a coordinate to a whole number: down when the fractional part
     * is at most 0.531176, up otherwise.
     */
    public double roundUpAboveThreshold(double coord)
    {
        final double knockdownThreshold = 0.531176;
        final double floor = Math.floor(coord);
        final double decimal = coord - floor;
        // For example, 3.531176 gives 3 and 3.6 gives 4. For -0.4 the floor is -1 and the fraction
        // 0.6, so it rounds up to 0.
        if (decimal <= knockdownThreshold) {
            return floor;
        }
        return floor + 1.0;
    }

    @Override
    public double mapX(double x) {
        return roundUpAboveThreshold(x);
    }

    @Override
    public double mapY(double y) {
        return roundUpAboveThreshold(y);
    }

} //CeilingRounder
