package com.aspose.barcoderecognition;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.ms.System.Drawing.RegionPoint;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

/**
 * Immutable polygon of the barcode's perimeter points, in image pixel coordinates.
 */
public final class BarCodeRegion
{
    /**
     * The perimeter points of the ROI. Points coordinates relatively image bounds (0, 0).
     * 
     * @return The points.
     */
    public Point[] getPoints()
    {
        // Returns fresh Point objects each call, so callers cannot change the stored region.
        final Point[] points = new Point[regionPoints.length];

        for (int i = 0; i < points.length; i++) {
            points[i] = RegionPoint.toAwtPoint(regionPoints[i]);
        }

        return points;
    }

    RegionPoint[] getRegionPoints()
    {
        return regionPoints;
    }

    private final RegionPoint[] regionPoints;

    BarCodeRegion(RegionPoint[] polygon)
    {
        com.aspose.barcode.internal.support.Diagnostics.assertTrue((polygon != null));
        // Each point is copied into a new array so later changes to the caller's array are not
        // seen here.
        final RegionPoint[] pointsCopy = new RegionPoint[polygon.length];
        regionPoints = pointsCopy;

        for (int i = 0; i < polygon.length; i++) {
            regionPoints[i] = new RegionPoint(polygon[i].x(), polygon[i].y());
        }
    }

    /**
     * Draws lines on the graphics surface connecting points from region
     * 
     * @param g Graphics object for drawing.
     * 
     * @param pen Color for edges.
     */
    public void drawBarCodeEdges(Graphics g, Color pen)
    {
        if (g == null) {
            throw new ArgumentNullException("g");
        }

        if (pen == null) {
            throw new ArgumentNullException("pen");
        }

        g.setColor(pen);

        final int[] xs = new int[regionPoints.length];
        final int[] ys = new int[regionPoints.length];

        for (int i = 0; i < regionPoints.length; i++) {
            xs[i] = regionPoints[i].x();
            ys[i] = regionPoints[i].y();
        }

        // The polygon closes itself, joining the last point back to the first.
        g.drawPolygon(new Polygon(xs, ys, regionPoints.length));
    }

    /**
     * Fills the region polygon on the graphics surface.
     * 
     * @param g Graphics object for drawing.
     * @param brush The fill color.
     */
    public void fillBarCodeRegion(Graphics g, Color brush)
    {
        if (g == null) {
            throw new ArgumentNullException("g");
        }

        if (brush == null) {
            throw new ArgumentNullException("brush");
        }

        final int[] xs = new int[regionPoints.length];
        final int[] ys = new int[regionPoints.length];

        for (int i = 0; i < regionPoints.length; i++) {
            xs[i] = regionPoints[i].x();
            ys[i] = regionPoints[i].y();
        }

        final Polygon poly = new Polygon(xs, ys, regionPoints.length);

        // Leaves the graphics color set to the brush after the fill, as drawBarCodeEdges does with
        // the pen.
        g.setColor(brush);
        g.fillPolygon(poly);
    }

}
