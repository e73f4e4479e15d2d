package com.aspose.barcode.internal.pdf4173;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing5.Graphics2;
import com.aspose.barcode.internal.drawing5.Surface;

/**
 * Utility methods for drawing module shapes and rings.
 */
public class PatternDrawer {
    /**
     * Draws the outline of a single module.
     *
     * @param g              Graphics to draw with.
     * @param brush          Brush to use.
     * @param x              X coordinate.
     * @param y              Y coordinate.
     * @param pixelSize      Module width.
     * @param patternNum     Module height.
     * @param patternSpacing Spacing removed from the module outline.
     */
    public static void drawPattern(Graphics2 g, Surface brush, int x, int y, int pixelSize, int patternNum, int patternSpacing) {
        // Points come back shrunk by the spacing, so the outline lies inside the module's cell.
        IntPoint[] patternPoints = computePatternPoints(x, y, pixelSize, patternNum, patternSpacing);

        // A polyline is not closed, so the last vertex is not joined back to the first.
        g.drawPolyline(brush, patternPoints);
    }

    private static IntPoint[] computePatternPoints(int x, int y, int width, int height, int space) {
        // Too little width left after the spacing.
        if (width - space <= 2) {
            // Throws when width minus spacing is 2 or less. For example, width 4 with spacing 2
            // leaves 2 and throws.
            throw new BarCodeException("Size of barcode is too small. Please, increase the xDimension or resolution.");
        }
        // Small sizes fall back to a rectangle.
        else if (width - space <= 4) {
            // Widths that leave 3 or 4 after spacing get a plain rectangle, inset by one pixel at
            // the left and top.
            IntPoint[] points = new IntPoint[4];
            {
                points[0] = new IntPoint(x + 1, y + 1);
                points[1] = new IntPoint(x + width, y + 1);
                points[2] = new IntPoint(x + width, y + height);
                points[3] = new IntPoint(x + 1, y + height);
            }
            // The corners are moved in by half the spacing and returned in the same array.
            return offsetCorners(points, space);
        }

        // Larger sizes use a hexagon.
        float patternWidth = width;
        // The hexagon's base height is the given height times 4/3. For example, height 6 gives 8.
        float patternHeight = height * 2.0F / 1.5F;    // basic height for hexagon
        float scale = 0.88F;
        // The corner cut grows with width. For width 10 it is (10 / 0.88) * 0.12 + 0.5, about
        // 1.86, which becomes about 2.54 after the power of 1.5.
        float cl = ((patternWidth / scale) * 0.12F + 0.5F);
        cl = (float) MathUtil.pow(cl, 1.5F);
        // The corner cut comes off both the hexagon's width and its height.
        float hexWidth = patternWidth - (cl);

        // The centre is taken from the unshrunk width and the 4/3 height, so the cut shrinks the
        // hexagon around its centre.
        int centerX = BitUtil.toInt32(x + patternWidth / 2, 13);
        int centerY = BitUtil.toInt32(y + patternHeight / 2, 13);
        // Adding 0.5 before the conversion rounds the width and height to the nearest integer.
        int width1 = BitUtil.toInt32(hexWidth + 0.5F, 13);
        int height1 = BitUtil.toInt32(patternHeight - (cl) + 0.5F, 13);

        // Hexagon vertices, clockwise from the top.
        IntPoint[] points = new IntPoint[6];
        {
            points[0] = new IntPoint(centerX, centerY - height1 / 2);
            // (height1 + 2) / 4 is the vertical offset of the side vertices. For example, height1
            // = 10 gives 3.
            points[1] = new IntPoint(centerX + width1 / 2, centerY - ((height1 + 2) / 4));
            points[2] = new IntPoint(centerX + width1 / 2, centerY + ((height1 + 2) / 4));
            points[3] = new IntPoint(centerX, centerY + height1 / 2);
            // The left-hand vertices sit one pixel further right, in step with the x + 1 inset of
            // the rectangle case.
            points[4] = new IntPoint(centerX - width1 / 2 + 1, centerY + ((height1 + 2) / 4));
            points[5] = new IntPoint(centerX - width1 / 2 + 1, centerY - ((height1 + 2) / 4));
        }
        // The vertices are moved in by half the spacing and returned in the same array.
        return offsetSixPoints(points, space);
    }

    // Moves the rectangle corners inward by half the spacing.
    private static IntPoint[] offsetCorners(IntPoint[] ip, int space) {
        // Any array that is not exactly 4 points is returned unchanged.
        if (ip.length != 4) {
            return ip;
        }
        // Integer division drops any odd pixel. For example, spacing 3 moves each corner in by 1.
        int hs = space / 2;
        int vs = space / 2;

        ip[0].setX(ip[0].getX() + hs);
        ip[0].setY(ip[0].getY() + vs);

        ip[1].setX(ip[1].getX() - hs);
        ip[1].setY(ip[1].getY() + vs);

        ip[2].setX(ip[2].getX() - hs);
        ip[2].setY(ip[2].getY() - vs);

        ip[3].setX(ip[3].getX() + hs);
        ip[3].setY(ip[3].getY() - vs);

        return ip;
    }

    // Moves the hexagon vertices inward by half the spacing.
    private static IntPoint[] offsetSixPoints(IntPoint[] ip, int space) {
        // Arrays with fewer than 6 points are returned unchanged. Only the first six are moved.
        if (ip.length < 6) {
            return ip;
        }
        int hs = space / 2;
        int vs = space / 2;

        // The top and bottom vertices move only vertically, because they lie on the centre line.
        ip[0].setX(ip[0].getX() + 0);
        ip[0].setY(ip[0].getY() + vs);

        ip[1].setX(ip[1].getX() - hs);
        ip[1].setY(ip[1].getY() + vs);

        ip[2].setX(ip[2].getX() - hs);
        ip[2].setY(ip[2].getY() - vs);

        ip[3].setX(ip[3].getX() + 0);
        ip[3].setY(ip[3].getY() - vs);

        ip[4].setX(ip[4].getX() + hs);
        ip[4].setY(ip[4].getY() - vs);

        ip[5].setX(ip[5].getX() + hs);
        ip[5].setY(ip[5].getY() + vs);

        return ip;
    }

    /**
     * Draws six nested rings, alternating the two brushes.
     *
     * @param g             Graphics to draw with.
     * @param whiteBrush    Brush for even rings.
     * @param blackBrush    Brush for odd rings.
     * @param pixelSize     Width used to size the rings.
     * @param barcodeHeight Height used to size the rings.
     * @param x             X coordinate.
     * @param y             Y coordinate.
     * @param split         Size adjustment applied to each ring.
     */
    public static void drawRings(Graphics2 g, Surface whiteBrush, Surface blackBrush, int pixelSize, int barcodeHeight, int x, int y, int split) {
        // These constants size the rings in proportion to the module, using the same 0.88 scale as
        // the hexagon.
        float complement1 = 0.88F;
        float complement2 = 0.76F;
        int multiplier = 2;

        float minWidth = pixelSize / complement1 * 0.51F;
        float maxWidth = pixelSize / complement1 * 3.87F;

        float minHeight = barcodeHeight / complement2 * 0.51F;
        float maxHeight = barcodeHeight / complement2 * 3.87F;

        // Ten steps span the gap between the minimum and maximum size, but only six rings are
        // drawn. For example, pixelSize 10 gives a width step of about 7.64.
        float step1 = 1.0F * (maxWidth * multiplier - minWidth * multiplier) / 10.0F;
        float step2 = 1.0F * (maxHeight * multiplier - minHeight * multiplier) / 10.0F;
        // Rings are drawn from the largest to the smallest, so each smaller ring is drawn on top
        // of the one around it.
        for (int i = 6; i >= 1; i--) {
            float ringWidth = minWidth * multiplier / 2 + step1 * (i - 1);
            float ringHeight = minHeight * multiplier / 2f + step2 * (i - 1);

            // The offset centres the ring on the module's horizontal middle.
            float ringx = x - ringWidth + pixelSize / 2f;
            float ringy = y - ringHeight + minHeight * multiplier / 2f;
            ringWidth *= multiplier;
            ringHeight *= multiplier;

            // Width should be adjusted.
            ringWidth -= 1;
            ringHeight -= 1;

            float offsetx = 0;
            float offsety = 0;
            float surfaceWidth = 0;
            float surfaceHeight = 0;
            Surface surface = null;

            // Odd rings, which are the largest, grow by split and use the black brush. Even rings
            // shrink by split and use the white brush.
            if (i % 2 == 1) {
                // split / 2 is integer division. An odd split therefore shifts the ring by one
                // pixel less than half of how much it grows.
                offsetx -= split / 2;
                offsety -= split / 2;
                surfaceWidth += split;
                surfaceHeight += split;
                surface = blackBrush;
            } else {
                offsetx += split / 2;
                offsety += split / 2;
                surfaceWidth -= split;
                surfaceHeight -= split;
                surface = whiteBrush;
            }

            // A negative size is possible if split is larger than the ring on an even ring.
            g.drawRectangle(surface, new RectF(ringx + offsetx, ringy + offsety, ringWidth + surfaceWidth, ringHeight + surfaceHeight));
        }
    }
}
