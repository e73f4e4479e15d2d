/*
 * Orders scan elements with one of two comparators, X then Y or Y then X, each breaking ties on
 * point, then startPoint, then endPoint. The comparator is chosen by comparing an absolute LineFit
 * angle with π/4. That angle comes from each element's own start-to-end line, from the diameter of
 * all element points, or from the line joining the midpoints of a quadrangle's left and right
 * edges. No method sorts the caller's list; each sorts new lists.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.drawing3.IntPoint;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class ScanElementSorter
{
    /**
     * An angle of exactly π/4 goes to the first list, and both lists keep input order.
     */
    protected static Pair<List<ScanElement>, List<ScanElement>> splitByAngle(List<ScanElement> elements)
    {
        Pair<List<ScanElement>, List<ScanElement>> groups = new Pair<List<ScanElement>, List<ScanElement>>(
                new ArrayList<ScanElement>(),
                new ArrayList<ScanElement>());

        for (int i = 0; i < elements.size(); i++)
        {
            ScanElement element = elements.get(i);
            double elementAngle = MathUtil.abs(new LineFit(element.startPoint, element.endPoint)
                    .getAngle());

            if (elementAngle <= Math.PI / 4)
            {
                groups.first.add(element);
            }
            else
            {
                groups.second.add(element);
            }
        }

        return groups;
    }

    /**
     * When the diameter's angle is at most π/4 the order is X then Y, otherwise Y then X. An empty
     * input returns an empty copy before diameterPoints is reached.
     */
    public static List<ScanElement> sortByDirection(List<ScanElement> elements)
    {
        List<ScanElement> result = new ArrayList<ScanElement>(elements);

        if (elements.size() <= 0)
        {
            return result;
        }

        List<IntPoint> points = new ArrayList<IntPoint>(result.size());
        for (int i = 0; i < result.size(); i++)
        {
            points.add(result.get(i).point.copy());
        }

        Segment2 diameter = GeometryUtils.diameterPoints(points);
        double angle = MathUtil.abs(new LineFit(diameter.start, diameter.end)
                .getAngle());

        if (angle <= Math.PI / 4)
        {
            result.sort(new XThenYComparator());
        }
        else
        {
            result.sort(new YThenXComparator());
        }

        return result;
    }

    /**
     * The pairing is the reverse of sortByDirection: elements with angle at most π/4 are sorted Y
     * then X and placed first, and the rest are sorted X then Y and appended.
     */
    public static List<ScanElement> sortByAngleGroups(List<ScanElement> elements)
    {
        List<ScanElement> result = new ArrayList<ScanElement>(elements.size());
        Pair<List<ScanElement>, List<ScanElement>> groups = ScanElementSorter.splitByAngle(elements);

        groups.first.sort(new YThenXComparator());
        groups.second.sort(new XThenYComparator());
        result.addAll(groups.first);
        result.addAll(groups.second);

        return result;
    }

    public static List<ScanElement> sortByYThenX(List<ScanElement> elements)
    {
        List<ScanElement> result = new ArrayList<ScanElement>(elements);

        result.sort(new YThenXComparator());

        return result;
    }

    public static List<ScanElement> sortByXThenY(List<ScanElement> elements)
    {
        List<ScanElement> result = new ArrayList<ScanElement>(elements);

        result.sort(new XThenYComparator());

        return result;
    }

    public static List<ScanElement> sortByQuad(List<ScanElement> elements, Quadrangle quad)
    {
        List<ScanElement> result = new ArrayList<ScanElement>(elements);

        // Integer midpoints of the left and right edges; the division truncates, e.g. x values 3
        // and 6 give 4.
        IntPoint center0 = new IntPoint((quad.topLeft.getX() + quad.bottomLeft.getX()) / 2, (quad.topLeft.getY() + quad.bottomLeft.getY()) / 2);
        IntPoint center2 = new IntPoint((quad.topRight.getX() + quad.bottomRight.getX()) / 2, (quad.topRight.getY() + quad.bottomRight.getY()) / 2);

        double angle = MathUtil.abs(new LineFit(center0, center2)
                .getAngle());

        // An angle of at most π/4 selects Y then X here, the reverse of the choice in
        // sortByDirection.
        if (angle <= Math.PI / 4)
        {
            result.sort(new YThenXComparator());
        }
        else
        {
            result.sort(new XThenYComparator());
        }

        return result;
    }

    /**
     * Raw Comparator: compare casts both arguments to ScanElement, so it may only sort lists of
     * scan elements. It returns 0 only when point, startPoint and endPoint all have equal
     * coordinates.
     */
    protected static class XThenYComparator implements Comparator
    {
        private static int comparePoints(IntPoint point1, IntPoint point2)
        {
            if (point1.getX() < point2.getX())
                return -1;
            if (point1.getX() > point2.getX())
                return 1;
            if (point1.getY() < point2.getY())
                return -1;
            if (point1.getY() > point2.getY())
                return 1;
            return 0;
        }

        public int compareElements(ScanElement element1, ScanElement element2)
        {
            int result = XThenYComparator.comparePoints(element1.point, element2.point);
            if (0 == result)
            {
                result = XThenYComparator.comparePoints(element1.startPoint, element2.startPoint);
                if (0 == result)
                {
                    result = XThenYComparator.comparePoints(element1.endPoint, element2.endPoint);
                }
            }
            return result;
        }

        @Override
        public int compare(Object arg0, Object arg1)
        {
            return compareElements((ScanElement) arg0, (ScanElement) arg1);
        }
    }

    /**
     * Mirror of XThenYComparator, with Y compared before X at each of the three tie-break levels.
     */
    protected static class YThenXComparator implements Comparator
    {
        private static int comparePoints(IntPoint point1, IntPoint point2)
        {
            if (point1.getY() < point2.getY())
                return -1;
            if (point1.getY() > point2.getY())
                return 1;
            if (point1.getX() < point2.getX())
                return -1;
            if (point1.getX() > point2.getX())
                return 1;
            return 0;
        }

        public int compareElements(ScanElement element1, ScanElement element2)
        {
            int result = YThenXComparator.comparePoints(element1.point, element2.point);
            if (0 == result)
            {
                result = YThenXComparator.comparePoints(element1.startPoint, element2.startPoint);
                if (0 == result)
                {
                    result = YThenXComparator.comparePoints(element1.endPoint, element2.endPoint);
                }
            }
            return result;
        }

        @Override
        public int compare(Object arg0, Object arg1)
        {
            return compareElements((ScanElement) arg0, (ScanElement) arg1);
        }
    }
}
