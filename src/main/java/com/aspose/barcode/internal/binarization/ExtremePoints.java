/*
 * Tracks the extreme points of a point set: the point with the smallest y, the largest y, the
 * smallest x and the largest x. Each constructor seeds all four fields with one point and then
 * folds in the rest through include. Later calls can keep widening the same object with arrays,
 * lists or another ExtremePoints, and clampPoint widens it in place. toRect turns the current
 * extremes into an inclusive bounding rectangle.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

import java.util.ArrayList;
import java.util.List;

/**
 * Объект, описывающий граничные точки.
 */
public class ExtremePoints
{
    /**
     * Верхняя точка. (Самый верхний пиксель, имеющий минимальную координату y).
     */
    public IntPoint top;

    /**
     * Нижняя точка. (Самый нижний пиксель, имеющий максимальную координату y).
     */
    public IntPoint bottom;

    /**
     * Левая точка. (Самый левый пиксель, имеющий минимальную координату x).
     */
    public IntPoint left;

    /**
     * Правая точка. (Самый правый пиксель, имеющий максимальную координату x).
     */
    public IntPoint right;

    public ExtremePoints(IntPoint[] points)
    {
        top = new IntPoint();
        bottom = new IntPoint();
        left = new IntPoint();
        right = new IntPoint();

        // An empty array has no point to seed the fields with, so it is rejected before points[0]
        // is read.
        if (points.length < 1)
        {
            throw new ArgumentException("Array must contain at least one point.");
        }

        // Seeding with the first point gives the strict comparisons in include a starting value;
        // include then meets that same point again, which changes nothing.
        points[0].copyTo(top);
        points[0].copyTo(bottom);
        points[0].copyTo(left);
        points[0].copyTo(right);

        include(points);
    }

    public ExtremePoints(List<IntPoint> points)
    {
        top = new IntPoint();
        bottom = new IntPoint();
        left = new IntPoint();
        right = new IntPoint();

        if (points.size() < 1)
        {
            throw new ArgumentException("List must contain at least one point.");
        }

        points.get(0).copyTo(top);
        points.get(0).copyTo(bottom);
        points.get(0).copyTo(left);
        points.get(0).copyTo(right);

        include(points);
    }

    public ExtremePoints(Quadrangle rect)
    {
        top = new IntPoint();
        bottom = new IntPoint();
        left = new IntPoint();
        right = new IntPoint();

        // The corners are taken in the order topLeft, topRight, bottomRight, bottomLeft and seeded
        // from topLeft, so on a tie such as topLeft and topRight sharing the smallest y, topLeft
        // stays as top.
        IntPoint[] pointsDbg = {rect.topLeft, rect.topRight, rect.bottomRight, rect.bottomLeft};
        pointsDbg[0].copyTo(top);
        pointsDbg[0].copyTo(bottom);
        pointsDbg[0].copyTo(left);
        pointsDbg[0].copyTo(right);

        include(pointsDbg);
    }

    public ExtremePoints(final IntPoint point)
    {
        top = new IntPoint();
        bottom = new IntPoint();
        left = new IntPoint();
        right = new IntPoint();

        point.copyTo(top);
        point.copyTo(bottom);
        point.copyTo(left);
        point.copyTo(right);
    }

    public void include(List<IntPoint> points)
    {
        for (int i = 0; i < points.size(); i++)
        {
            // Each field takes the result of copy() rather than the caller's point; the
            // comparisons are strict, so on a tie the earliest point keeps the slot, e.g. (2,5)
            // then (7,5) leave top at (2,5).
            IntPoint point = points.get(i).copy();

            if (point.getY() < top.getY())
            {
                top = point;
            }

            if (bottom.getY() < point.getY())
            {
                bottom = point;
            }

            if (point.getX() < left.getX())
            {
                left = point;
            }

            if (right.getX() < point.getX())
            {
                right = point;
            }
        }
    }

    public void include(IntPoint[] points)
    {
        for (int i = 0; i < points.length; i++)
        {
            IntPoint point = points[i].copy();

            if (point.getY() < top.getY())
            {
                top = point;
            }

            if (bottom.getY() < point.getY())
            {
                bottom = point;
            }

            if (point.getX() < left.getX())
            {
                left = point;
            }

            if (right.getX() < point.getX())
            {
                right = point;
            }
        }
    }

    public void include(final ExtremePoints points)
    {
        // Only the other object's four extremes are folded in, which is enough because every point
        // of that set lies within them.
        List<IntPoint> tmp = new ArrayList<IntPoint>();
        tmp.add(points.top);
        tmp.add(points.bottom);
        tmp.add(points.left);
        tmp.add(points.right);

        include(tmp);
    }

    public void clampPoint(IntPoint point)
    {
        // Unlike include, this writes the point's coordinates into the objects the fields already
        // hold, through copyTo, instead of replacing the field references.
        if (point.getY() < top.getY())
        {
            point.copyTo(top);
        }

        if (bottom.getY() < point.getY())
        {
            point.copyTo(bottom);
        }

        if (point.getX() < left.getX())
        {
            point.copyTo(left);
        }

        if (right.getX() < point.getX())
        {
            point.copyTo(right);
        }
    }

    public Bounds toRect()
    {
        // Width and height count both edge pixels: left x 3 and right x 7 give width 7 - 3 + 1 =
        // 5.
        return new Bounds(left.getX(), top.getY(), right.getX() - left.getX() + 1, bottom.getY() - top.getY() + 1);
    }

    public ExtremePoints(final ExtremePoints points)
    {
        top = new IntPoint();
        bottom = new IntPoint();
        left = new IntPoint();
        right = new IntPoint();

        // The fields take copies of the other object's points; the include call
        // that follows changes nothing.
        points.top.copyTo(top);
        points.bottom.copyTo(bottom);
        points.left.copyTo(left);
        points.right.copyTo(right);

        include(points);
    }
}
