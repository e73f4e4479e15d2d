package com.aspose.barcoderecognition;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.ms.System.Drawing.k;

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
            points[i] = k.c(regionPoints[i]);
        }

        return points;
    }

    k[] getRegionPoints()
    {
        return regionPoints;
    }

    private final k[] regionPoints;

    BarCodeRegion(k[] polygon)
    {
        com.aspose.barcode.internal.support.Diagnostics.assertTrue((polygon != null));
        // Each point is copied into a new array so later changes to the caller's array are not
        // seen here.
        final k[] pointsCopy = new k[polygon.length];
        regionPoints = pointsCopy;

        for (int i = 0; i < polygon.length; i++) {
            regionPoints[i] = new k(polygon[i].b(), polygon[i].c());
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
            xs[i] = regionPoints[i].b();
            ys[i] = regionPoints[i].c();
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
            xs[i] = regionPoints[i].b();
            ys[i] = regionPoints[i].c();
        }

        final Polygon poly = new Polygon(xs, ys, regionPoints.length);

        // Leaves the graphics color set to the brush after the fill, as drawBarCodeEdges does with
        // the pen.
        g.setColor(brush);
        g.fillPolygon(poly);
    }

}
