/*
 * Describes one scanned region of an image (image size, resolution, region bounds, region index
 * and total region count) and moves decoded barcode points from region-local coordinates back into
 * whole-image coordinates.
 */
package com.aspose.barcode.internal.recognition;

import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.SizeF;

import java.util.List;

public class FrameInfo
{
    public Dimension2 size = new Dimension2();
    public SizeF resolution = new SizeF();
    public Bounds bounds = new Bounds();
    public int index;
    public int frameCount;

    /**
     * Rewrites every location point of the result in place, so applying it twice to one result
     * shifts the points twice.
     */
    public final void translatePoints(DecodeResult result)
    {
        for (int i = 0; i < result.location.size(); i++)
        {
            result.location.setPoint(i, offsetPoint(result.location.getPoint(i)));
        }
    }

    public final void translateAll(List<DecodeResult> results)
    {
        for (int i = 0; i < results.size(); i++)
        {
            translatePoints(results.get(i));
        }
    }

    /**
     * Adds the region's origin to the point, e.g. bounds at (100, 50) turn (3, 4) into (103, 54);
     * the input point is not changed.
     */
    public final IntPoint offsetPoint(IntPoint point)
    {
        return new IntPoint(bounds.getX() + point.getX(), bounds.getY() + point.getY());
    }
}
