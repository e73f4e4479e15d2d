/*
 * Static helpers for layout units and point lists. They convert numbers between units by way of
 * pixels at a given resolution, round float points to integer points and wrap them into int or
 * short point records. They also compute bounding boxes of record arrays.
 */
package com.aspose.barcode.internal.layout;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.emf3.IntPointRecord;
import com.aspose.barcode.internal.emf3.RectRecord;
import com.aspose.barcode.internal.emf3.ShortPointRecord;

public class LayoutConversions
{
    public static int toMillimetersRounded(double value, double logicalResolutionInches)
    {
        // Divides by the resolution and multiplies by 25.4; 192 at 96 gives 50.8, rounded to 51.
        return (int) MathUtil.round(value / logicalResolutionInches * 25.4);
    }

    public static int scaleRounded(double value, double logicalResolutionInches, double ratio)
    {
        // Computes ratio / resolution * value / 10 before rounding; value 100, resolution 50 and
        // ratio 20 give 4.
        return (int) MathUtil.round(ratio / logicalResolutionInches * value / 10.0);
    }

    /** 
     Converts unit type into specified resolution dpi. 

     
     @param value - value to convert
     @param ratioDpi - resolution (x- or y-)
     @param fromUnit - src fromUnit
     @param toUnit - dest resolution type
     @return converted value
    */
    public static double convertUnit(double value, double ratioDpi, int fromUnit, int /*GraphicsUnit*/ toUnit)
    {
        // The same unit returns the value untouched; otherwise the value goes to pixels and back
        // out, so any pair of units works through one table each way.
        if (fromUnit == toUnit)
        {
            return value;
        }
        else
        {
            return pixelsToUnit(unitToPixels(value, ratioDpi, fromUnit), ratioDpi, toUnit);
        }
    }

    public static double unitToPixels(double value, double ratioDPI, int /*GraphicsUnit*/ unit)
    {
        // Codes 1, 3, 4, 5 and 6 divide value*dpi by 75, 72, 1, 300 and 25.4; at dpi 96, 36 in
        // code 3 gives 48 pixels. Any other code, 2 included, returns the value unchanged.
        switch (unit)
        {
            case 1:
                return value * ratioDPI / 75.0;


            case 3:
                return value * ratioDPI / 72.0;


            case 4:
                return value * ratioDPI;


            case 5:
                return value * ratioDPI / 300.0;


            case 6:
                return value * ratioDPI / 25.4;
        }
        return value;
    }

    public static double pixelsToUnit(double value, double ratioDPI, int /*GraphicsUnit*/ to)
    {
        // Mirror of unitToPixels with the same codes, so a round trip returns the input up to
        // floating error; 48 pixels at 96 dpi in code 3 gives 36.
        switch (to)
        {
            case 1:
                return value * 75.0 / ratioDPI;


            case 3:
                return value * 72.0 / ratioDPI;


            case 4:
                return value / ratioDPI;


            case 5:
                return value * 300.0 / ratioDPI;


            case 6:
                return value * 25.4 / ratioDPI;
        }
        return value;
    }

    public static IntPoint[] roundPoints(PointF[] vertices)
    {
        IntPoint[] result = new IntPoint[vertices.length];

        // Each vertex is rounded by IntPoint.roundFrom; output order and length match the input.
        for (int i = 0; i < vertices.length; i++)
        {
            result[i] = IntPoint.roundFrom(vertices[i]);
        }

        return result;
    }

    public static IntPointRecord[] toIntPointRecords(PointF[] vertices)
    {
        return toIntPointRecords(roundPoints(vertices));
    }

    public static IntPointRecord[] toIntPointRecords(IntPoint[] points)
    {
        IntPointRecord[] result = new IntPointRecord[points.length];

        for (int i = 0; i < points.length; i++)
        {
            // Each record is built from points[i].copy() rather than from the array's own point.
            result[i] = new IntPointRecord(points[i].copy());
        }

        return result;
    }

    public static ShortPointRecord[] toShortPointRecords(IntPoint[] points)
    {
        ShortPointRecord[] result = new ShortPointRecord[points.length];

        for (int i = 0; i < points.length; i++)
        {
            result[i] = new ShortPointRecord(points[i].copy());
        }

        return result;
    }

    public static RectRecord boundsOf(IntPointRecord[] points)
    {
        RectRecord result;

        // An empty array yields a default RectRecord; otherwise the first point seeds all four
        // extremes so later points only widen them.
        if (points.length > 0)
        {
            int minX0, minY0, maxX0, maxY0;

            minX0 = maxX0 = points[0].xPos;
            minY0 = maxY0 = points[0].yPos;

            for (int i = 1; i < points.length; i++)
            {
                IntPointRecord current = points[i];

                minY0 = MathUtil.min(minY0, current.yPos);
                minX0 = MathUtil.min(minX0, current.xPos);
                maxY0 = MathUtil.max(maxY0, current.yPos);
                maxX0 = MathUtil.max(maxX0, current.xPos);
            }


            // Arguments are minimum x, minimum y, maximum x, maximum y.
            result = new RectRecord(minX0, minY0, maxX0, maxY0);
        }
        else
        {
            result = new RectRecord();
        }

        return result;
    }

    public static RectRecord boundsOf(ShortPointRecord[] points)
    {
        RectRecord result;

        // Same scan over short coordinates, which are widened to int before comparison.
        if (points.length > 0)
        {
            int minX0 = points[0].shortX;
            int minY0 = points[0].shortY;
            int maxX0 = points[0].shortX;
            int maxY0 = points[0].shortY;

            for (int i = 1; i < points.length; i++)
            {
                ShortPointRecord current = points[i];

                minY0 = MathUtil.min(minY0, current.shortY);
                minX0 = MathUtil.min(minX0, current.shortX);
                maxY0 = MathUtil.max(maxY0, current.shortY);
                maxX0 = MathUtil.max(maxX0, current.shortX);
            }


            result = new RectRecord(minX0, minY0, maxX0, maxY0);
        }
        else
        {
            result = new RectRecord();
        }

        return result;
    }
}
