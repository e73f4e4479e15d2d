/*
 * Transforms each result's corner points and angle according to the orientation code from
 * getSource(). Codes 1 to 3 add rotations of 90, 180 and 270 degrees, 4 to 7 also mirror, and 0 or
 * any other code leaves values as they are. filter copies the list but changes the score and
 * corner points of each result object in place, so the caller's objects see the changes too.
 */
package com.aspose.barcode.internal.postprocess;

import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decoding.DecodeStage;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;

import java.util.ArrayList;
import java.util.List;

public class OrientationFilter extends DecodeStage
{
    @Override
    public List<DecodeResult> filter(List<DecodeResult> data)
    {
        List<DecodeResult> filteres = new ArrayList<DecodeResult>();
        filteres.addAll(data);
        final Dimension2 size = getSource().getSize();
        final int orientation = getSource().getOrientation();
        for (int i = 0; i < filteres.size(); ++i)
        {
            // score is treated as an angle in degrees and is shifted, reflected and wrapped by
            // normalizeAngle.
            filteres.get(i).score = normalizeAngle(filteres.get(i).score, orientation);
            for (int j = 0; j < filteres.get(i).location.size(); ++j)
            {
                // Each corner is replaced through setPoint, so the quad object itself is changed.
                filteres.get(i).location.setPoint(j, transformPoint(filteres.get(i).location.getPoint(j), size, orientation));
            }
        }
        return filteres;
    }

    // Maps a point back through the given orientation (rotation, optionally followed by a horizontal mirror).
    private static IntPoint transformPoint(IntPoint orig, Dimension2 size, int orientation)
    {
        IntPoint point = orig;
        switch (orientation)
        {
            default:
            case 0:
                break;
            case 1:
                point = rotate90(point, size);
                break;
            case 2:
                point = rotate180(point, size);
                break;
            case 3:
                point = rotate270(point, size);
                break;
            case 4:
                {
                    point = rotate180(point, size);
                    point = mirrorX(point, size);
                    break;
                }
            case 5:
                {
                    point = rotate270(point, size);
                    // After a quarter turn the axes swap, so the mirror uses the height as the
                    // width; with height 50, x 29 becomes 20.
                    point = new IntPoint(size.getHeight() - point.getX() - 1, point.getY());
                    break;
                }
            case 6:
                point = mirrorX(point, size);
                break;
            case 7:
                {
                    point = rotate90(point, size);
                    // Same height-based mirror after a quarter turn as case 5.
                    point = new IntPoint(size.getHeight() - point.getX() - 1, point.getY());
                    break;
                }
        }
        return point;
    }

    /**
     * Adds the orientation's rotation and, for codes 4 to 7, reflects the angle as 180 minus it,
     * then wraps it into [0, 360). Example: code 4 with 30 degrees gives 210, then -30, then 330.
     */
    private static double normalizeAngle(double angleDegrees, int orientation)
    {
        double angle = angleDegrees;
        switch (orientation)
        {
            default:
            case 0:
                break;
            case 1:
                angle += 90.0;
                break;
            case 2:
                angle += 180.0;
                break;
            case 3:
                angle += 270.0;
                break;
            case 4:
                angle += 180.0;
                angle = 180.0 - angle;
                break;
            case 5:
                angle += 270.0;
                angle = 180.0 - angle;
                break;
            case 6:
                angle = 180.0 - angle;
                break;
            case 7:
                angle += 90.0;
                angle = 180.0 - angle;
                break;
        }
        while (angle < 0.0)
        {
            angle += 360.0;
        }
        while (angle >= 360.0)
        {
            angle -= 360.0;
        }
        return angle;
    }

    /**
     * Reflects x across the width: with width 100, x 10 becomes 89.
     */
    private static IntPoint mirrorX(IntPoint orig, Dimension2 size)
    {
        return new IntPoint(size.getWidth() - orig.getX() - 1, orig.getY());
    }

    /**
     * With width 100 and height 50, (10, 20) becomes (89, 29).
     */
    private static IntPoint rotate180(IntPoint orig, Dimension2 size)
    {
        return new IntPoint(size.getWidth() - orig.getX() - 1, size.getHeight() - orig.getY() - 1);
    }

    /**
     * Maps (x, y) to (height - y - 1, x): with height 50, (10, 20) becomes (29, 10).
     */
    private static IntPoint rotate90(IntPoint orig, Dimension2 size)
    {
        return new IntPoint(size.getHeight() - orig.getY() - 1, orig.getX());
    }

    /**
     * Maps (x, y) to (y, width - x - 1): with width 100, (10, 20) becomes (20, 89).
     */
    private static IntPoint rotate270(IntPoint orig, Dimension2 size)
    {
        return new IntPoint(orig.getY(), size.getWidth() - orig.getX() - 1);
    }
}
