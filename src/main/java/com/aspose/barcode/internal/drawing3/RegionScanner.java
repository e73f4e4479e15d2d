/*
 * Turns a region into axis-aligned rectangles that together cover its visible pixels.
 * getRegionScans first tries the region's bounding rectangle alone. Otherwise it sizes an array
 * with a counting pass of collectRects, which gets no output array, then fills it with a second
 * pass and trims it to the second count. collectRects walks each pixel row inside the rounded
 * bounds, asks findNextRun for horizontal runs of visible pixels, and grows a rectangle downward
 * when a run with the same x and width lies directly beneath it. RegionBitmap supplies those
 * rounded bounds and also holds the path-to-packed-bitmap conversion and its size checks.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.util.Holder;
import com.aspose.barcode.internal.support.Diagnostics;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.geometry.PathGeometry;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

final class RegionScanner
{
    /**
     * These values only seed the scratch Bounds in collectRects and are overwritten before each
     * use.
     */
    private static final int MIN_BOUND = -(1 << 22);
    private static final int MAX_BOUND = 1 << 23;

    /**
     * Scans row y from run_x.value to the right edge of the rounded bounds, testing each pixel
     * with isVisible. The first visible pixel starts a run and the first hidden one ends it. For
     * example, if only x=3,4,5 are visible and the scan starts at 0, it returns run_x=3 and
     * run_width=3. It returns false, with both outputs at -1, when no visible pixel remains.
     */
    private static Boolean findNextRun(RegionBitmap bm, int y, Holder<Integer> run_x, Holder<Integer> run_width)
    {
        int x;
        boolean is_in_run;
        x = run_x.value;
        run_x.value = -1;
        run_width.value = -1;
        for (; x < (bm.getX2() + bm.getWidth6()); x++)
        {
            is_in_run = bm.region.isVisible((float)x, (float)y);
            if (run_x.value == -1)
            {
                if (is_in_run)
                {
                    // run_x is -1 here, so adding x + 1 sets it exactly to x.
                    run_x.value += x + 1;
                }
            }
            else
            {
                if (!is_in_run)
                {
                    /* found a run of the correct polarity */
                    run_width.value = x - run_x.value;
                    return true;
                }
            }
        }

        /* 
        * we've hit the edge of the bitmap and still have
        * not found the end of the run. This means we should
        * return the remainder of the scan, if any.
        */
        if (run_x.value != -1)
        {
            // Here x equals the right edge, so a run touching the border gets width edge minus
            // start.
            run_width.value = x - run_x.value;
            return true;
        }

        return false;
    }

    /**
     * Returns the number of runs that were not merged into the rectangle above them. Keys are
     * "x:width:nextRow", where nextRow is the row just below a rectangle, so a run in row y with
     * the same x and width as a rectangle ending at y extends it. When rect is null nothing is
     * stored in the map, so every run counts as new and the result is an upper bound on the filled
     * count. Rectangles are written only while count < upto, but count keeps growing past that.
     */
    private static int collectRects(RegionScanner.RegionBitmap bm, RectF[] rect, int upto)
    {
        Map<String, Integer> runs = new HashMap<String, Integer>();
        Bounds current = new Bounds(MIN_BOUND, 0, MAX_BOUND, 0);
        Holder<Integer> run_x = new Holder<Integer>(0);
        Holder<Integer> run_width = new Holder<Integer>(0);
        int count = 0;
        for (int y = bm.getY2(); y < (bm.getY2() + bm.getHeight5()); y++)
        {
            /* collect the runs of row y */
            run_x.value = bm.getX2();
            while (findNextRun(bm, y, run_x, run_width))
            {
                // Built with the current row, so it matches only a rectangle whose bottom edge
                // ends exactly at y.
                String key = run_x.value + ":" + run_width.value + ":" + y;
                if (runs.containsKey(key))
                {
                    /* 
                    * this run is contiguous with a previous run, so extend
                    * the previous run (instead of creating a new one).
                    */
                    int idx = runs.get(key);
                    if (rect != null && idx >= 0)
                    {
                        rect[idx].setHeight(rect[idx].getHeight() + 1);
                        runs.remove(key);
                        // The old key is removed and re-added with the new bottom row, so the next
                        // row can keep extending the same rectangle.
                        runs.put((int)rect[idx].getX() + ":" + (int)rect[idx].getWidth() + ":" + (int)(rect[idx].getY() + rect[idx].getHeight()), idx);
                    }
                }
                else
                {
                    current.setX(run_x.value);
                    current.setY(y);
                    current.setWidth(run_width.value);
                    current.setHeight(1);
                    if (rect != null && count < upto)
                    {
                        rect[count].setX(current.getX());
                        rect[count].setY(current.getY());
                        rect[count].setWidth(current.getWidth());
                        rect[count].setHeight(current.getHeight());

                        runs.put(current.getX() + ":" + current.getWidth() + ":" + (current.getY() + current.getHeight()), count);
                    }

                    count++;
                }

                // Skips the hidden pixel that ended this run, so the next search starts one pixel
                // past it.
                run_x.value += run_width.value + 1;
            }
        }

        return count;
    }

    /**
     * Throws when the region or the holder's value is null. Paths that RegionBitmap.isRenderable
     * rejects give a count of 0 without scanning. Otherwise the count comes from a collectRects
     * pass with no output array, so vertically joined runs are counted separately.
     */
    private static boolean computeScanCount(PathPainter r, Holder<Integer> count)
    {
        if (r == null || count.value == null)
        {
            throw new ArgumentException("count or region");
        }

        PathGeometry path = new PathGeometry();
        path.append(r.getPath());
        if (RegionBitmap.isRenderable(path))
        {
            count.value = collectRects(new RegionScanner.RegionBitmap(r.copy()), null, -1);
        }
        else
        {
            count.value = 0;
        }

        return true;
    }

    /**
     * Runs collectRects on a copy of the region, writing at most count.value rectangles, and
     * replaces count with the number of rectangles it produced.
     */
    private static boolean fillScans(PathPainter r, RectF[] rect, Holder<Integer> count)
    {
        if (r == null || rect == null || count == null)
        {
            throw new ArgumentException("region or rects or count");
        }

        count.value = collectRects(new RegionBitmap(r.copy()), rect, count.value);
        return true;
    }

    /// <summary>
    /// Converts the specified region into an array of rectangles.
    /// </summary>
    /// <param name="r">The region to be converted.</param>
    /// <returns>An array of rectangles.</returns>
    protected static RectF[] getRegionScans(PathPainter r)
    {
        RectF[] rect;
        Holder<Integer> count = new Holder<Integer>(0);
        if (r == null)
        {
            return new RectF[]{};
        }
        else
        {
            Rectangle2D rect_f = r.getBounds2D();
            // If the region fully covers its bounding rectangle, that one rectangle is the whole
            // answer and no pixel scan is done.
            if (r.contains(rect_f))
            {
                return new RectF[]{new RectF((float)rect_f.getX(), (float)rect_f.getY(), (float)rect_f.getWidth(), (float)rect_f.getHeight())};
            }
            else if (!computeScanCount(r, count))
            {
                throw new RuntimeException("unknown error in gdiGetRegionScansCount");
            }
            else if (count.value == 0)
            {
                // With no scanned runs, the bounds are clipped to non-negative coordinates before
                // the size test. For example, x=-5 and width=8 leaves width 3. The bounds are
                // still returned unclipped if at least 1x1 remains; otherwise the method falls
                // through and returns an empty array.
                rect_f = r.getBounds2D();
                double width = rect_f.getWidth();
                double height = rect_f.getHeight();
                if (rect_f.getX() < 0.0)
                {
                    width += rect_f.getX();
                }

                if (rect_f.getY() < 0.0)
                {
                    height += rect_f.getY();
                }

                if (width >= 1 && height >= 1)
                {
                    return new RectF[]{new RectF((float)rect_f.getX(), (float)rect_f.getY(), (float)rect_f.getWidth(), (float)rect_f.getHeight())};
                }
            }

            rect = new RectF[count.value];
            for (int i = 0; i < rect.length; i++)
            {
                rect[i] = RectF.EMPTY.copy();
            }

            if (count.value > 0 && !fillScans(r, rect, count))
            {
                throw new RuntimeException("unknown error in gdiGetRegionScans");
            }

            RectF[] result;
            // The fill pass merges vertical runs, so its count can be smaller than the counting
            // pass's. Only the filled prefix is kept.
            if (count.value < rect.length)
            {
                result = new RectF[count.value];
                for (int i = 0; i < count.value; i++)
                {
                    result[i] = rect[i];
                }
            }
            else
            {
                result = rect;
            }

            return result;
        }
    }

    // Bitmap view of a region: its bounds plus a mask packed to one bit per pixel.
    static class RegionBitmap
    {
        /**
         * MAX_BUFFER << 5 is 1 << 23, the largest 4-bytes-per-pixel buffer, in bytes, that
         * fromPath and isRenderable accept.
         */
        private static int MAX_BUFFER = 1 << (18);
        private final PathPainter region;
        private byte[] pixels;

        public RegionBitmap(PathPainter region)
        {
            this.region = region;
            pixels = null;
        }

        public RegionBitmap(int x, int y, int width, int height, byte[] pixels)
        {
            this(new PathPainter(new RectF(x, y, width, height)));
            setPixels(pixels);
        }

        /**
         * The bounds getters round the region's floating-point bounds to whole pixels.
         * collectRects uses them as the scan window, with the right and bottom edges exclusive.
         */
        public int getX2()
        {
            return (int) Math.round(region.getBounds().getX());
        }

        public int getY2()
        {
            return (int) Math.round(region.getBounds().getY());
        }

        public int getWidth6()
        {
            return (int) Math.round(region.getBounds().getWidth());
        }

        public int getHeight5()
        {
            return (int) Math.round(region.getBounds().getHeight());
        }

        public byte[] getPixels()
        {
            return pixels;
        }

        public void setPixels(byte[] pixels)
        {
            this.pixels = pixels;
        }

        // source has 4 bytes per pixel; destination gets one bit per pixel in LSB order.
        static void packBits(byte src_pixels[], int width, int height, byte dest_pixels[])
        {
            // pack the source bitmap down to 1 bit per pixel and re-order the bits to lsb order.
            int offset;
            int count = 0;
            int bit = 0;
            int dest = 0;

            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width; x++)
                {
                    offset = (y * width + x) * 4;
                    byte any_set;
                    any_set = (byte) (src_pixels[offset] | src_pixels[offset + 1] | src_pixels[offset + 2] | src_pixels[offset + 3]);
                    if (any_set != 0)
                    {
                        bit |= 0x80;
                    }

                    count++;
                    if (count == 8)
                    {
                        dest_pixels[dest++] = (byte) bit;
                        count = 0;
                        bit = 0;
                    }
                    else
                    {
                        bit >>= 1;
                    }
                }
            }
        }

        /**
         * Moves x down to a multiple of 8, widening by the same amount, then rounds the width up
         * to a multiple of 8. For example, x=13, width=10 becomes x=8, width=15, then width=16,
         * covering 8..23, which still includes 13..22.
         */
        private static void alignToByte(Holder<Integer> x, Holder<Integer> width)
        {
            // adjust an x,width rectangle so that it is byte aligned.

            int misalignment = (x.value) & 0x7;
            if (misalignment > 0)
            {
                x.value -= misalignment;
                width.value += misalignment;
            }

            misalignment = (width.value) & 0x7;
            if (misalignment > 0)
            {
                width.value += (8 - misalignment);
            }
        }

        /**
         * After alignment the width is a multiple of 8, so width*height/8 bytes hold exactly one
         * bit per pixel for packBits.
         */
        private static RegionBitmap createBlank(int x, int y, int width, int height)
        {
            Holder<Integer> xo = new Holder<Integer>(x);
            Holder<Integer> widtho = new Holder<Integer>(width);
            // need to make sure the underlying bitmap is byte aligned,
            // so need to adjust x and perhaps expand the width.
            alignToByte(xo, widtho);
            x = xo.value;
            width = widtho.value;
            byte[] pixels = new byte[(width * height) >> 3];
            return new RegionBitmap(x, y, width, height, pixels);
        }

        /**
         * Returns a zero-sized bitmap for an empty path and null when the bounds cannot be
         * computed or the buffer would exceed the limit. Otherwise the path is rebuilt relative to
         * the aligned bounds' origin and filled in white on a 32-bit image. The image is then
         * packed into a blank bitmap of the same aligned size.
         */
        static RegionBitmap fromPath(PathGeometry path)
        {
            Bounds bbox = new Bounds();
            int point_count = path.getPointCount();
            if (point_count == 0)
            {
                return new RegionBitmap(new PathPainter(new RectF(0, 0, 0, 0)));
            }

            if (!path.getBounds(new Holder<Bounds>(bbox), null, null))
            {
                // the bounds could not be computed.
                return null;
            }

            Holder<Integer> xo = new Holder<Integer>(bbox.getX());
            Holder<Integer> widtho = new Holder<Integer>(bbox.getWidth());
            // need to make sure the underlying bitmap is byte aligned,
            // so need to adjust x and perhaps expand the width.
            alignToByte(xo, widtho);
            bbox.setX(xo.value);
            bbox.setWidth(widtho.value);

            // Checked after alignment, so a zero-width box is widened only if x was misaligned.
            if (bbox.getWidth() == 0 || bbox.getHeight() == 0)
            {
                // nothing is visible.
                return new RegionBitmap(bbox.getX(), bbox.getY(), bbox.getWidth(), bbox.getHeight(), null);
            }

            // here we validate that the buffer size is not too big.
            long size = bbox.getWidth() * 4 * bbox.getHeight();
            // The size check compares the 4-bytes-per-pixel image size with MAX_BUFFER << 5. A
            // request outside that range is logged and rejected.
            if (size < 1 || size > (MAX_BUFFER << 5))
            {
                Diagnostics.writeMessage("Path conversion requested " + size + " bytes ("
                        + bbox.getWidth() + " x " + bbox.getHeight() + "). Maximum size is " + (MAX_BUFFER << 5) + " bytes.");
                return null;
            }

            GraphicsPath conv_path = new GraphicsPath();

            Pen pen = new Pen(ArgbColor.fromArgb(255, 255, 255, 255));

            int point_index = 0;
            final int main_loop_state = 3;
            PointF[] main_loop = new PointF[main_loop_state];
            byte[] point_type = path.getPathTypes();
            float[] values = path.getPathPoints();

            for (int i = 0; i < point_count; i++)
            {
                PointF p = new PointF(values[i * 2], values[i * 2 + 1]);

                byte flags = point_type[i];
                // Only the low 3 bits choose the segment kind; bit 0x80 is tested separately
                // below, so a point can both add a segment and close the figure.
                switch (flags & 7)
                {
                    case 0:
                        // start of path
                        conv_path.getPath().moveTo(p.getX() - bbox.getX(), p.getY() - bbox.getY());
                        break;

                    case 1:
                        // line
                        conv_path.getPath().lineTo(p.getX() - bbox.getX(), p.getY() - bbox.getY());
                        break;

                    case 3:
                        // bezier: collect the 3 points before adding the curve.
                        if (point_index < main_loop_state)
                        {
                            main_loop[point_index++] = p;
                        }

                        if (point_index == main_loop_state)
                        {
                            conv_path.getPath().curveTo(
                                    main_loop[0].getX() - bbox.getX(), main_loop[0].getY() - bbox.getY(),
                                    main_loop[1].getX() - bbox.getX(), main_loop[1].getY() - bbox.getY(),
                                    main_loop[2].getX() - bbox.getX(), main_loop[2].getY() - bbox.getY());
                            point_index = 0;
                        }

                        break;

                    default:
                        break;
                }

                // Runs after the segment for this point is added, so the closing point is included
                // before the figure is closed.
                if ((flags & 0x80) != 0)
                {
                    // close path flag
                    conv_path.getPath().closePath();
                }
            }

            // pixel format 2498570: 32 bpp ARGB
            BitmapImage image = new BitmapImage(bbox.getWidth(), bbox.getHeight(), 2498570);
            GraphicsCanvas g = GraphicsCanvas.fromImage(image);
            // Clipping to the same path keeps the fill inside the path's own outline on the image.
            g.getGraphics3().clip(conv_path.getPath());
            g.fillPath(pen.getBrush(), conv_path);

            RegionBitmap region = createBlank(bbox.getX(), bbox.getY(), bbox.getWidth(), bbox.getHeight());

            Bounds rectangle = new Bounds(0, 0, image.getWidth(), image.getHeight());
            // lock mode 1 (read only), pixel format 2498570 (32 bpp ARGB)
            byte[] arr = (byte[]) image.lockBits(rectangle, 1, 2498570).getScan0().getBuffer().getArray();
            // The image is bbox-sized and the bitmap was created from the same aligned bbox, so
            // the source and destination pixel counts match.
            packBits(arr, bbox.getWidth(), bbox.getHeight(), region.getPixels());

            return region;
        }

        /**
         * Applies the same rejection checks as fromPath (no points, bounds failure, zero area,
         * buffer limit), but on the bounds without byte alignment. computeScanCount uses it to
         * skip scanning paths that would be rejected.
         */
        private static boolean isRenderable(PathGeometry path)
        {
            Bounds bbox = Bounds.EMPTY.copy();
            byte[] xmat = null;
            // Do several things to see if the path is just beyond saneness.

            int point_count = path.getPointCount();
            if (point_count == 0)
            {
                // empty path.
                return false;
            }

            if (!path.getBounds(new Holder<Bounds>(bbox), null, null))
            {
                // the bounds could not be computed.
                return false;
            }

            if (bbox.getWidth() == 0 || bbox.getHeight() == 0)
            {
                // nothing is visible.
                return false;
            }

            // here we validate that the buffer size is not too big.
            long size = bbox.getWidth() * 4 * bbox.getHeight();
            if (size < 1 || size > (MAX_BUFFER << 5))
            {
                return false;
            }

            xmat = new byte[(int) size];
            if (xmat.length == 0)
            {
                return false;
            }

            return true;
        }
    }
}
