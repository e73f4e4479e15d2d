/*
 * ScanSymbol variant that carries separate lists of left and right edge points. Constructed from a
 * plain ScanSymbol, each list is seeded with the box's two corners on that side, top first.
 * Constructed from another SplitRegion, both lists are rebuilt point by point with copies.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.drawing3.IntPoint;

import java.util.ArrayList;
import java.util.List;

// <summary>
// Special "decode" Symbol
// </summary>
class SplitRegion extends ScanSymbol
{
    protected List<IntPoint> copyPoints(List<IntPoint> points)
    {
        List<IntPoint> res = new ArrayList<IntPoint>();

        for (int i = 0; i < points.size(); i++)
        {
            res.add(points.get(i).copy());
        }
        return res;
    }

    public SplitRegion()
    {
        leftPoints = new ArrayList<IntPoint>();
        rightPoints = new ArrayList<IntPoint>();
    }

    public SplitRegion(SingleDecodeType dtype, int pointCount)
        {
        super(dtype, pointCount);
        leftPoints = new ArrayList<IntPoint>();
        rightPoints = new ArrayList<IntPoint>();
    }

    public SplitRegion(final ScanSymbol copy)
    {
        super(copy);

        leftPoints = new ArrayList<IntPoint>();
        // Left list gets top-left then bottom-left, mirroring the right list's top-right then
        // bottom-right.
        leftPoints.add(copy.box.topLeft.copy());
        leftPoints.add(copy.box.bottomLeft.copy());

        rightPoints = new ArrayList<IntPoint>();
        rightPoints.add(copy.box.topRight.copy());
        rightPoints.add(copy.box.bottomRight.copy());
    }

    public SplitRegion(final SplitRegion copy)
    {
        super(copy);

        // Point copies mean later edits to either region's lists or points do not affect the
        // other.
        this.leftPoints = copyPoints(copy.leftPoints);
        this.rightPoints = copyPoints(copy.rightPoints);
    }

    public List<IntPoint> leftPoints;
    public List<IntPoint> rightPoints;
}
