/*
 * Supplies Java2D with rasters of a hatch pattern. For each device pixel it maps one or four
 * sample points back into pattern space through the inverse of the given transform and tests them
 * against the hatch lines of the kind. It then writes a colour blended by the share of samples
 * that hit a line. The constructor computes the inverse once, and getRaster reuses one point and
 * one pixel object across the whole tile.
 */
package com.aspose.barcode.internal.bitmap;

import java.awt.Color;
import java.awt.PaintContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Paints a GDI hatch (kind 0 horizontal, 1 vertical, 2 forward diagonal, 3 backward diagonal,
 * 4 cross, 5 diagonal cross; any other kind is solid) with lines one unit wide every eight units
 * of pattern space, which the transform maps to the device. Hatch lines take color1 and the gaps
 * color2. With smoothing each pixel blends the two by the share of its four sub-samples on a line.
 */
final class ScalePaintContext implements PaintContext {
    /**
     * Lines repeat every eight pattern units, and cell treats the first unit of each period as
     * part of a line.
     */
    private static final int PERIOD = 8;

    private final int kind;
    private final Color color1;
    private final Color color2;
    private final ColorModel colorModel;
    private final boolean smooth;
    private final AffineTransform inverse;

    ScalePaintContext(int kind, Color color1, Color color2, ColorModel colorModel, boolean smooth, AffineTransform transform) {
        this.kind = kind;
        this.color1 = color1;
        this.color2 = color2;
        this.colorModel = colorModel;
        this.smooth = smooth;
        AffineTransform inverted;
        // A transform that cannot be inverted falls back to identity, so pattern space is then
        // device space and construction does not throw.
        try {
            inverted = transform.createInverse();
        } catch (NoninvertibleTransformException e) {
            inverted = new AffineTransform();
        }
        this.inverse = inverted;
    }

    @Override
    public void dispose() {
        // nothing is held beyond the fields
    }

    @Override
    public ColorModel getColorModel() {
        return colorModel;
    }

    @Override
    public Raster getRaster(int x, int y, int w, int h) {
        WritableRaster raster = colorModel.createCompatibleWritableRaster(w, h);
        Point2D.Double point = new Point2D.Double();
        // The pixel starts as null so that the first getDataElements call allocates the colour
        // model's element array; later calls fill that same array.
        Object pixel = null;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                float coverage;
                if (smooth) {
                    int hits = 0;
                    for (int s = 0; s < 4; s++) {
                        // The four sub-samples sit at the quarter points of the pixel: bit 0 of s
                        // picks an x offset of 0.25 or 0.75 and bit 1 does the same for y, so s=3
                        // samples (x+i+0.75, y+j+0.75).
                        point.setLocation(x + i + 0.25 + 0.5 * (s & 1), y + j + 0.25 + 0.5 * (s >> 1));
                        hits += onLine(inverse.transform(point, point)) ? 1 : 0;
                    }
                    coverage = hits / 4f;
                } else {
                    point.setLocation(x + i + 0.5, y + j + 0.5);
                    coverage = onLine(inverse.transform(point, point)) ? 1f : 0f;
                }
                pixel = colorModel.getDataElements(blend(coverage), pixel);
                raster.setDataElements(i, j, pixel);
            }
        }
        return raster;
    }

    private boolean onLine(Point2D p) {
        double u = p.getX(), v = p.getY();
        switch (kind) {
            case 0:
                return cell(v);
            case 1:
                return cell(u);
            case 2:
                // u - v is constant along lines of slope one, so bands of it form one diagonal
                // family, while u + v in case 3 gives the crossing family.
                return cell(u - v);
            case 3:
                return cell(u + v);
            case 4:
                return cell(u) || cell(v);
            case 5:
                return cell(u - v) || cell(u + v);
            default:
                return true;
        }
    }

    private static boolean cell(double value) {
        // Floored modulo keeps negative coordinates in the pattern: -3 gives -3 - (-1*8) = 5,
        // which is off a line, while -7.5 gives 0.5, which is on one.
        return value - Math.floor(value / PERIOD) * PERIOD < 1;
    }

    private int blend(float coverage) {
        int a = mix(color2.getAlpha(), color1.getAlpha(), coverage);
        int r = mix(color2.getRed(), color1.getRed(), coverage);
        int g = mix(color2.getGreen(), color1.getGreen(), coverage);
        int b = mix(color2.getBlue(), color1.getBlue(), coverage);
        // Packs non-premultiplied ARGB in the default RGB layout that getDataElements expects. For
        // example, coverage 0.5 between a color2 alpha of 0 and a color1 alpha of 255 gives
        // round(127.5) = 128.
        return a << 24 | r << 16 | g << 8 | b;
    }

    private static int mix(int from, int to, float t) {
        return Math.round(from + (to - from) * t);
    }
}
