/*
 * Describes where a barcode was found in an image: four corner points, the quadrangle they form,
 * its bounding rectangle and an angle, all taken from a decode result. The getters hand out the
 * stored objects themselves, so writes through them change this instance. equals looks only at the
 * angle and the points, and hashCode only at the points.
 */
package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.util.BitUtil;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;

/** 
 Specifies result parameters for region where barcode was found on image.
*/
public final class BarCodeRegionParameters
{
    /**
     * Gets quadrangle (barcode rotated rectangle).
     */
    public Quadrangle getQuadrangle() {
        return quadrangle;
    }

    private Quadrangle quadrangle = new Quadrangle();
    /**
     * Gets angle of found rotated barcode.
     */
    public double getAngle() {
        return angle;
    }

    private double angle;
    /**
     * Gets array of corner points of the found barcode.
     */
    public Point[] getPoints() {
        return points;
    }

    private Point[] points;
    /**
     * Gets found barcode bounding rectangle.
     */
    public Rectangle getRectangle() {
        return rectangle;
    }

    private Rectangle rectangle = new Rectangle();

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BarCodeRegionParameters))
            return false;
        BarCodeRegionParameters param = (BarCodeRegionParameters) obj;
        if (getAngle() != param.getAngle())
            return false;
        // Points are compared index by index, so the same four corners stored starting from a
        // different corner count as different.
        if (points.length != param.points.length)
            return false;
        for (int idx = 0; idx < points.length; ++idx ) {
            if (IntPoint.isNotEqual(IntPoint.fromAwt(points[idx]), IntPoint.fromAwt(param.points[idx])))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Starts at 31 and XORs in each point's hash, ignoring the angle, so objects with the same
        // points hash alike.
        int aux = 31;
        for (int i = 0; i < points.length; i++)
            aux ^= points[i].hashCode();
        return aux;
    }

    @Override
    public String toString() {
        return StringUtil.format("Angle = {0}, Quadrangle = {{{1}}}", new Object[] { BitUtil.boxDouble(angle), quadrangle.toString() });
    }

    BarCodeRegionParameters(DecodeResult result) {
        // Corners are kept in the order top-left, top-right, bottom-right, bottom-left, the same
        // order passed to the quadrangle below; the angle is copied from the result's score field.
        this.points = new Point[] {
                IntPoint.toAwtPoint(result.location.topLeft),
                IntPoint.toAwtPoint(result.location.topRight),
                IntPoint.toAwtPoint(result.location.bottomRight),
                IntPoint.toAwtPoint(result.location.bottomLeft)
        };
        this.angle = result.score;
        this.quadrangle = new Quadrangle(
                IntPoint.toAwtPoint(result.location.topLeft),
                IntPoint.toAwtPoint(result.location.topRight),
                IntPoint.toAwtPoint(result.location.bottomRight),
                IntPoint.toAwtPoint(result.location.bottomLeft)
        );
        // The rectangle is computed from the quadrangle, so at construction the two always agree.
        this.rectangle = quadrangle.getBoundingRectangle();
    }

    BarCodeRegionParameters(BarCodeRegionParameters another) {
        quadrangle = another.quadrangle.clone();
        angle = another.angle;
        rectangle = new Rectangle(another.rectangle);
        // The generator gives toArray a clone of the source array with the right length, which the
        // stream fills with new Point copies, so neither the array nor its points are shared.
        points = Arrays.stream(another.points).map(p -> new Point(p.x, p.y)).toArray(aSize -> another.points.clone());
    }
}
