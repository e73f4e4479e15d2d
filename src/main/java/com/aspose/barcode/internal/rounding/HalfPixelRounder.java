package com.aspose.barcode.internal.rounding;

import com.aspose.barcode.internal.pathmapping.CoordinateMapper;

/**
 * Snaps a coordinate down to n.5 when its fractional part lies in
 * (0.5, 0.531176]; any other coordinate is returned unchanged.
 */
public class HalfPixelRounder implements CoordinateMapper {
    @Override
    public double mapX(double x) {
        return snapNearHalf(x);
    }

    @Override
    public double mapY(double y) {
        return snapNearHalf(y);
    }

    /**
     * Keeps only a coordinate whose fraction is in (0.5, 0.531176] and moves it down to n.5. For
     * example, 3.52 gives 3.5, while 3.5 and 3.6 stay as they are. For -2.48 the floor is -3 and
     * the fraction 0.52, so the result is -2.5.
     */
    public double snapNearHalf(double val)
    {
        final double floor = Math.floor(val);
        final double fract = val - floor;

        if (0.5 < fract && fract <= 0.531176) {
            return floor + 0.5;
        } else {
            return val;
        }
    }
}
