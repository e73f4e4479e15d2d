/*
 * Static helpers that narrow a list of scan elements by decode type, by type plus index, by how
 * far one end lies from a side of a quadrangle, or by a window on the angle field. Each builds a
 * new list in input order and leaves the input list as it was.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.IntPoint;

import java.util.ArrayList;
import java.util.List;

public class ScanElementFilter
{
    /**
     * An empty input, or a type no element has, gives an empty list.
     */
    public static List<ScanElement> filterByType(List<ScanElement> elements, SingleDecodeType decodeType)
    {
        List<ScanElement> result = new ArrayList<ScanElement>();

        for (int index = 0; index < elements.size(); index++)
        {
            ScanElement element = elements.get(index);
            if (element.decodeType == decodeType)
            {
                result.add(element);
            }
        }

        return result;
    }

    /**
     * Both index and decodeType must match, so an element of the right type but another index is
     * dropped.
     */
    public static List<ScanElement> filterByTypeAndIndex(
            List<ScanElement> elements,
            SingleDecodeType decodeType,
            int index)
    {
        List<ScanElement> result = new ArrayList<ScanElement>();

        for (int i = 0; i < elements.size(); i++)
        {
            ScanElement element = elements.get(i);
            if (element.index == index && element.decodeType == decodeType)
            {
                result.add(element);
            }
        }

        return result;
    }

    /**
     * Keeps the elements whose chosen end lies within maxDistance of one side edge of innerBorder;
     * a value equal to maxDistance is kept.
     */
    public static ObjectList<ScanElement> selectByDistance(
            boolean endsInner,
            Quadrangle innerBorder,
            double maxDistance,
            List<ScanElement> scan)
    {
        ObjectList<ScanElement> result = new ObjectList<ScanElement>();

        LineFit edge;
        // endsInner pairs the left edge (topLeft to bottomLeft) with each element's endPoint;
        // otherwise the right edge (topRight to bottomRight) is paired with each startPoint.
        if (endsInner)
        {
            edge = new LineFit(innerBorder.topLeft, innerBorder.bottomLeft);
        }
        else
        {
            edge = new LineFit(innerBorder.topRight, innerBorder.bottomRight);
        }
        ObjectList<IntPoint> points = new ObjectList<IntPoint>();
        if (endsInner)
        {
            for (int i = 0; i < scan.size(); i++)
            {
                points.add(scan.get(i).endPoint.copy());
            }
        }
        else
        {
            for (int i = 0; i < scan.size(); i++)
            {
                points.add(scan.get(i).startPoint.copy());
            }
        }
        // projectOntoLineRounded returns one value per point, in the order the points were added,
        // so entry i belongs to scan element i.
        List<Double> distances = GeometryUtils.projectOntoLineRounded(points, edge);
        for (int i = 0; i < scan.size(); i++)
        {
            if (distances.get(i) <= maxDistance)
            {
                result.add(scan.get(i));
            }
        }

        return result;
    }

    /**
     * Widens the factor window so it always covers at least scale - 2 to scale + 3, then filters
     * on the angle field. Example: scale 10 with factors 0.9 and 1.1 gives 9 and 11, widened to 8
     * and 13; with factors 0.5 and 2 the bounds 5 and 20 already lie outside that span and stay.
     */
    public static List<ScanElement> filterByScale(List<ScanElement> elements, float scale, float minFactor, float maxFactor)
    {
        float minimum = scale * minFactor;
        minimum = MathUtil.min(minimum, scale - 2);
        float maximum = scale * maxFactor;
        maximum = MathUtil.max(maximum, scale + 3);

        return filterByAngleRange(elements, minimum, maximum);
    }

    /**
     * Both bounds are inclusive; when minAngle is greater than maxAngle no element passes.
     */
    public static List<ScanElement> filterByAngleRange(
            List<ScanElement> elements,
            float minAngle,
            float maxAngle)
    {
        List<ScanElement> result = new ArrayList<ScanElement>();

        for (int index = 0; index < elements.size(); index++)
        {
            ScanElement element = elements.get(index);
            if (element.angle < minAngle)
                continue;
            if (maxAngle < element.angle)
                continue;

            result.add(element);
        }

        return result;
    }
}
