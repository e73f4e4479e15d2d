package com.aspose.barcode.internal.binarize;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.common.Quadrangle;
import com.aspose.barcode.internal.arrays.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides static methods and functions for scanning barcode image and building runs. 
 * 
 */
public class ScanLineUtils {
    /**
     * Implements Bresenham algorithm to obtain points enclosed in a line.
     */
    public static List<IntPoint> getLinePoints(ByteBitmap2 bm, IntPoint start, IntPoint stop) {
        // Both ends are clamped to the image first, so every returned point can be read without
        // bounds checks.
        start = clampPoint(bm, start);
        stop = clampPoint(bm, stop);

        int x1 = start.getX(), y1 = start.getY();
        int x2 = stop.getX(), y2 = stop.getY();

        int dx = MathUtil.abs(x2 - x1), dy = MathUtil.abs(y2 - y1);
        int sx = (x1 < x2) ? 1 : -1, sy = (y1 < y2) ? 1 : -1;

        // The list includes both endpoints; identical endpoints give the single point stop.
        List<IntPoint> lst = new ArrayList<IntPoint>(dx + dy);

        int err = dx - dy, e2;
        while (true) {
            if (x1 == x2 && y1 == y2) {
                break;
            }

            /* Add the current pixel to the list */
            lst.add(new IntPoint(x1, y1));

            // Standard integer Bresenham step. Both axes may move in one iteration, which yields
            // 8-connected points.
            e2 = 2 * err;
            if (e2 > -dy) {
                err = err - dy;
                x1 = x1 + sx;
            }
            if (e2 < dx) {
                err = err + dx;
                y1 = y1 + sy;
            }
        }
        /* Add the last point */
        lst.add(new IntPoint(x2, y2));

        return lst;
    }

    /**
     * Implements Otsu method of global image of image thresholding.
     */
    public static byte otsuThreshold(ByteBitmap2 bm) {
        return otsuThreshold(bm, new Bounds(0, 0, bm.width, bm.height));
    }

    /**
     * Implements Otsu method of global image of image thresholding.
     */
    public static byte otsuThreshold(ByteBitmap2 bm, Quadrangle corners) {
        // Only topLeft, topRight.x and bottomLeft.y are used, so the quadrangle is treated as an
        // axis-aligned rectangle.
        return otsuThreshold(bm, new Bounds(corners.topLeft.getX(), corners.topLeft.getY(), corners.topRight.getX() - corners.topLeft.getX(), corners.bottomLeft.getY() - corners.topLeft.getY()));
    }

    /**
     * Implements Otsu method of global image of image thresholding.
     * A rectangle of zero width or height is handled as a line.
     */
    public static byte otsuThreshold(ByteBitmap2 bm, Bounds rect) {
        // A zero-width or zero-height rectangle would give an empty histogram, so it falls back to
        // sampling a line.
        if (rect.getWidth() == 0) {
            return lineThreshold(bm, rect.getLocation(), new IntPoint(rect.getLocation().getX(), rect.getLocation().getY() + rect.getHeight()));
        }
        if (rect.getHeight() == 0) {
            return lineThreshold(bm, rect.getLocation(), new IntPoint(rect.getLocation().getX() + rect.getWidth(), rect.getLocation().getY()));
        }

        final int GRAY_SCALE_SIZE = 256;
        byte threshold = (byte) 1;  // Minimum threshold = 1 instead of 0

        int x0 = Math.max(rect.getX(), 0);
        int y0 = Math.max(rect.getY(), 0);

        // The end bounds are exclusive and capped at size-1, so the last image row and column are
        // never counted. The shift of x0 to 0 is not subtracted from the width.
        int x1 = Math.min(x0 + rect.getWidth(), bm.width - 1);
        int y1 = Math.min(y0 + rect.getHeight(), bm.height - 1);

        // Build grey-scale histogram
        int[] data = new int[GRAY_SCALE_SIZE];
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                data[bm.getCell(x, y) & 0xFF]++;
            }
        }

        // Calculating Otsu threshold
        // 0. Calculate total pixel count (Wcurr) and weighted sum of histogram entries (sum_Wz)
        double SumCurr = 0.0;
        double sum_Wz = 0.0;
        int Wcurr = 0;

        for (int i = 0; i < GRAY_SCALE_SIZE; i++) {
            sum_Wz += i * (double) data[i];
            Wcurr += data[i];
        }

        // 1. Init sigma and Wbls (black pixels)
        double sigma = -1.0;
        int Wbls = 0;

        // 2. Look for threshold
        for (byte i = 0; (i & 0xFF) < GRAY_SCALE_SIZE - 1; i++) {  // Need to check if i < GRAY_SCALE_SIZE - 1 because for i == (GRAY_SCALE_SIZE - 1) += 0 does not have effect
            // Update Black pixels and SumBls
            Wbls += data[i & 0xFF];

            // if Wbls == 0, continue
            if (Wbls == 0) {
                // Skipping empty leading bins avoids dividing by zero in mB.
                continue;
            }
            // Calculate Wwhite
            int Wwhite = Wcurr - Wbls;
            // if Wwhite == 0, all next iterations will only increase Wbls, so Wwhite == 0 and we can break the loop
            if (Wwhite == 0) {
                break;
            }
            // SumCurr only starts accumulating once Wbls > 0. Earlier bins are empty, so they
            // would have added 0 anyway.
            SumCurr += (i & 0xFF) * (double) data[i & 0xFF];

            // Calculate mean (average) values
            double mB = SumCurr / Wbls;
            double mW = (sum_Wz - SumCurr) / Wwhite;

            // Calculate sigma (measure of separatenes of background and object)
            double s = (double) Wbls * Wwhite * (mB - mW) * (mB - mW);
            if (s > sigma) {
                sigma = s;
                // Ties keep the lowest gray level, because only a strictly greater s replaces the
                // best.
                threshold = i;
            }
        }

        // 3. First Mode of Otsu method. Add 1 to obtain actual value.
        threshold += 1;

        // 4. Move the threshold to the middle of the empty histogram gap above it.
        byte upper;
        // The loop walks up through empty bins starting at the threshold and stops at 255 at most.
        // Returning the midpoint centers the cut in the gap; threshold 100 with bins 100..119
        // empty gives (100+120)/2=110.
        for (upper = threshold; (upper & 0xFF) < data.length && data[upper & 0xFF] == 0 && (upper & 0xFF) < 255; upper++) {
        }

        return (byte) (((threshold & 0xFF) + (upper & 0xFF)) / 2);
    }

    /**
     * Gets threshold level of a line passing through image.
     */
    public static byte lineThreshold(ByteBitmap2 bm, int xStart, int yStart, int xStop, int yStop) {
        IntPoint start = new IntPoint(xStart, yStart);
        IntPoint stop = new IntPoint(xStop, yStop);

        return lineThreshold(bm, start, stop);
    }

    /**
     * Gets threshold level of a line passing through image.
     */
    public static byte lineThreshold(ByteBitmap2 bm, int xStart, int yStart, IntPoint stop) {
        IntPoint start = new IntPoint(xStart, yStart);

        return lineThreshold(bm, start, stop);
    }

    /**
     * Gets threshold level of a line passing through image.
     */
    public static byte lineThreshold(ByteBitmap2 bm, IntPoint start, int xStop, int yStop) {
        IntPoint stop = new IntPoint(xStop, yStop);

        return lineThreshold(bm, start, stop);
    }

    /**
     * Gets threshold level of a line passing through image.
     */
    public static byte lineThreshold(ByteBitmap2 bm, IntPoint start, IntPoint stop) {
        // Clamping keeps every sampled coordinate inside the image.
        start = clampPoint(bm, start);
        stop = clampPoint(bm, stop);

        // Horizontal and vertical lines sample the full row or column, not just the segment
        // between the points.
        byte[] linePoints = sampleLine(bm, start, stop);

        final int GRAY_SCALE_SIZE = 256;
        // When every sample has the same value, the loop never picks a bin and the result is 2 (1
        // plus the final increment).
        byte threshold = (byte) 1;

        // Build grey-scale histogram
        int[] data = new int[GRAY_SCALE_SIZE];

        for (int i = 0, length = linePoints.length; i < length; i++) {
            data[linePoints[i] & 0xFF]++;
        }

        // Calculating Otsu threshold
        // 0. Calculate total pixel count (Wcurr) and weighted sum of histogram entries (sum_Wz)
        double SumCurr = 0.0;
        double sum_Wz = 0.0;

        int Wcurr = 0;

        for (int i = 0; i < GRAY_SCALE_SIZE; i++) {
            sum_Wz += i * (double) data[i];
            Wcurr += data[i];
        }

        // 1. Init sigma and Wbls (black pixels)
        double sigma = -1.0;
        int Wbls = 0;

        // 2. Look for threshold
        for (byte i = 0; (i & 0xFF) < GRAY_SCALE_SIZE - 1; i++) // Need to check if i < GRAY_SCALE_SIZE - 1 because for i == (GRAY_SCALE_SIZE - 1) += 0 does not have effect
        {
            // Update Black pixels and SumBls
            Wbls += data[i & 0xFF];

            // if Wbls == 0, continue
            if (Wbls == 0) {
                continue;
            }

            // Calculate Wwhite
            int Wwhite = Wcurr - Wbls;

            // if Wwhite == 0, all next iterations will only increase Wbls, so Wwhite == 0 and we can break the loop
            if (Wwhite == 0) {
                break;
            }
            SumCurr += (i & 0xFF) * (double) data[i & 0xFF];

            // Calculate mean (average) values
            double mB = SumCurr / Wbls;
            double mW = (sum_Wz - SumCurr) / Wwhite;

            // Calculate sigma (measure of separatenes of background and object)
            double s = (double) Wbls * Wwhite * (mB - mW) * (mB - mW);

            if (s > sigma) {
                sigma = s;
                threshold = i;
            }
        }
        // 3. First Mode of Otsu method. Add 1 to obtain actual value.
        threshold += 1;

        // Unlike the rectangle version, there is no gap-centering step here.
        return threshold;
    }

    /**
     * Performs line analysis and builds run lengths from input binary image.
     */
    public static List<Integer> lineRunLengths(ByteBitmap2 bm, IntPoint start, IntPoint stop) {
        // The threshold is computed along the line, but the runs below use the unclamped
        // endpoints.
        byte threshold = lineThreshold(bm, start, stop);
        return scanLineRuns(bm, start, stop, threshold & 0xFF);
    }

    /**
     * Performs line analysis and builds merged run lengths from input binary image.
     */
    public static List<Integer> lineRunLengthsMerged(ByteBitmap2 bm, IntPoint start, IntPoint stop) {
        byte threshold = lineThreshold(bm, start, stop);

        List<Integer> runs = scanLineRuns(bm, start, stop, threshold & 0xFF);
        List<Integer> runsMerged = new ArrayList<Integer>();

        // Each run of length 1 is added to the last merged run together with the following run,
        // so 1-pixel runs join both neighbours. A leading 1 opens a run at 0.
        for (int i = 0; i < runs.size(); i++) {
            if (1 == (int) (runs.get(i))) {
                if (0 == runsMerged.size()) {
                    runsMerged.add(Integer.valueOf(0));
                }
                runsMerged.set(runsMerged.size() - 1, (int) (runsMerged.get(runsMerged.size() - 1)) + (int) (runs.get(i)));
                // Takes in the following run, if there is one.
                i++;
                if (i < runs.size()) {
                    runsMerged.set(runsMerged.size() - 1, (int) (runsMerged.get(runsMerged.size() - 1)) + (int) (runs.get(i)));
                }
            } else {
                runsMerged.add(runs.get(i));
            }
        }
        return runsMerged;
    }

    /**
     * Performs line analysis and builds run lengths from input binary image.
     */
    public static List<Integer> lineRunLengths(ByteBitmap2 bm, int xStart, int yStart, IntPoint stop) {
        IntPoint start = new IntPoint(xStart, yStart);
        byte threshold = lineThreshold(bm, start, stop);

        return scanLineRuns(bm, start, stop, threshold & 0xFF);
    }

    /**
     * Performs line analysis and builds run lengths from input binary image.
     */
    public static List<Integer> lineRunLengths(ByteBitmap2 bm, IntPoint start, int xStop, int yStop) {
        IntPoint stop = new IntPoint(xStop, yStop);
        byte threshold = lineThreshold(bm, start, stop);

        return scanLineRuns(bm, start, stop, threshold & 0xFF);
    }

    /**
     * Performs line analysis and builds run lengths from input binary image.
     */
    public static List<Integer> lineRunLengths(ByteBitmap2 bm, int xStart, int yStart, int xStop, int yStop) {
        IntPoint start = new IntPoint(xStart, yStart);
        IntPoint stop = new IntPoint(xStop, yStop);
        int threshold = lineThreshold(bm, start, stop);

        return scanLineRuns(bm, start, stop, threshold & 0xFF);
    }

    /**
     * Implements Bresenham algorithm to obtain run lengths of specified line in
     * binary image.
     */
    public static List<Integer> scanLineRuns(ByteBitmap2 bm, IntPoint start, IntPoint stop, int threshold) {
        int x1 = start.getX(), y1 = start.getY();
        int x2 = stop.getX(), y2 = stop.getY();

        int dx = MathUtil.abs(x2 - x1), dy = MathUtil.abs(y2 - y1);
        int sx = (x1 < x2) ? 1 : -1, sy = (y1 < y2) ? 1 : -1;

        int err = dx - dy, e2;
        int counter = 0;

        List<Integer> lst = new ArrayList<Integer>();

        boolean isDark = false;

        /* Count the first pixel */
        counter++;
        int index = y1 * bm.width + x1;
        // The flat index can land inside the array even when x lies outside 0..width-1; the
        // explicit coordinate check below overrides that case.
        if (index >= 0 && index < bm.data.length) {
            isDark = (bm.data[index] & 0xFF) < threshold;
        }
        while (true) {
            if (x1 == x2 && y1 == y2) {
                break;
            }

            e2 = 2 * err;
            if (e2 > -dy) {
                err = err - dy;
                x1 = x1 + sx;
            }
            if (e2 < dx) {
                err = err + dx;
                y1 = y1 + sy;
            }
            index = y1 * bm.width + x1;

            boolean isCurrentDark;
            if (index >= 0 && index < bm.data.length) {
                isCurrentDark = (bm.data[index] & 0xFF) < threshold;
            } else {
                isCurrentDark = false;
            }

            // Pixels outside the image count as light, so out-of-range stretches merge into light
            // runs.
            if (x1 < 0 || x1 >= bm.width || y1 < 0 || y1 >= bm.height) {
                isCurrentDark = false;
            }

            if (isCurrentDark != isDark) {
                lst.add(Integer.valueOf(counter));
                counter = 0;
                isDark = isCurrentDark;
            }

            counter++;
        }

        // The counter is always at least 1 here, because each step increments it after any reset.
        if (counter == 0) {
            counter++;
        }

        lst.add(Integer.valueOf(counter));

        return lst;
    }

    /**
     * Implements Bresenham algorithm to obtain pixel color array of a line.
     * Vertical and horizontal lines are sampled across the whole image.
     */
    public static byte[] sampleLine(ByteBitmap2 bm, IntPoint start, IntPoint stop) {
        // For a line with equal x values, start.getX() must be within the image; it is not clamped
        // here.
        List<Byte> samples = new ArrayList<Byte>();

        if (start.getX() == stop.getX()) {
            for (int y = 0; y < bm.height; y++) {
                samples.add(bm.getCell(start.getX(), y));
            }
        } else if (start.getY() == stop.getY()) {
            for (int x = 0; x < bm.width; x++) {
                samples.add(bm.getCell(x, start.getY()));
            }
        } else {
            List<IntPoint> points = getLinePoints(bm, start, stop);
            for (int i = 0; i < points.size(); i++) {
                samples.add(bm.getCell(points.get(i).getX(), points.get(i).getY()));
            }
        }

        byte[] buff = new byte[samples.size()];

        for (int i = 0; i < samples.size(); i++) {
            buff[i] = samples.get(i);
        }
        return buff;
    }

    public static IntPoint clampPoint(ByteBitmap2 bm, IntPoint point) {
        // Works on a copy, so the caller's point is left unchanged.
        IntPoint ret = point.copy();

        if (ret.getX() < 0) {
            ret.setX(0);
        }
        if (ret.getX() >= bm.width) {
            ret.setX(bm.width - 1);
        }
        if (ret.getY() < 0) {
            ret.setY(0);
        }
        if (ret.getY() >= bm.height) {
            ret.setY(bm.height - 1);
        }

        return ret;
    }

	public static boolean isInside(ByteBitmap2 image, IntPoint point) {
		return point.getX() >= 0 && point.getX() < image.width && 
			point.getY() >= 0 && point.getY() < image.height;
	}

	public static boolean isInside(ByteBitmap2 image, int x, int y) {
		return x >= 0 && x < image.width && 
			y >= 0 && y < image.height;
	}    

	/**
	 * Samples step*1 .. step*repeats away from each point, along x when verticalWay is set and
	 * along y otherwise. The pixels are read with getPixelSafe.
	 */
	public static float darkRatioAlongLines(ByteBitmap2 image, List<IntPoint> lines, 
		int repeats, boolean verticalWay, int step, int gray) {
		int darkCount = 0;
		int total = 0;
		for (int i = 0; i < lines.size(); i++) {
			IntPoint stump = lines.get(i);
			for (int j = 1; j <= repeats; j++) {

				total += 1;
				if ((image.getSafe(verticalWay ? stump.getX() + step * j : stump.getX(), 
					verticalWay ? stump.getY() : stump.getY() + step * j) & 0xFF) < gray) {
					darkCount += 1;
				}
			}
		}

		// An empty list or repeats of 0 gives 0/0, which is NaN in float.
		return (float) darkCount / (float) total;
	}

	public static float darkRatioInPoints(ByteBitmap2 image, List<IntPoint> points, byte gray) {
		int darkCount = 0;

		for (int i = 0; i < points.size(); i++) {
			IntPoint point = points.get(i);
			// Points outside the image still count toward the total, as non-dark.
			if (ScanLineUtils.isInside(image, point) && ((image.getCell(point) & 0xFF) < (gray & 0xFF))) {
				darkCount += 1;
			}
		}

		// An empty list gives NaN.
		return (float) darkCount / (float) points.size();
	}

    /**
     * Gets a pixel, swapping the coordinates when isVertical is set.
     */
    public static byte getPixel(ByteBitmap2 bm, int x, int y, boolean isVertical) {
        if (!isVertical) {
            return bm.getCell(x, y);
        } else {
            return bm.getCell(y, x);
        }
    }

    /**
     * Gets the image width, or the height when isVertical is set.
     */
    public static int getDimension(ByteBitmap2 bm, boolean isVertical) {
        if (!isVertical) {
            return bm.width;
        } else {
            return bm.height;
        }
    }
}
