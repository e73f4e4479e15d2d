/*
 * Holds per-pixel responses for four directions (horizontal, 45°, vertical, 135°) over a
 * width×height grid, along with derived planes and a mask. Callers fill the four direction planes
 * and then call resolveOrientations. That method writes maxResponse, strength and the two
 * per-pixel direction arrays, so directionAt and secondDirectionAt only hold resolved values after
 * that call. The direction arrays are row-major with index y*width+x, the same index
 * resolveOrientations uses on the bitmaps' data arrays. planeAt and planeOf give indexed or
 * enum-based access to the four direction planes.
 */
package com.aspose.barcode.internal.detection3;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.FloatBitmap;

public class OrientationField {
    private int width;
    private int height;
    private int depth;
    private FloatBitmap horizontal;
    private FloatBitmap vertical;
    private FloatBitmap angle45;
    private FloatBitmap angle135;
    private FloatBitmap maxResponse;
    private FloatBitmap strength;
    private ByteBitmap2 mask;
    /**
     * One entry per pixel in row-major order; as a new enum array it holds nulls until
     * resolveOrientations fills it.
     */
    private ScanDirection[] directions;
    /**
     * For a horizontal or vertical winner this holds the stronger diagonal, and for a diagonal
     * winner the stronger of horizontal and vertical.
     */
    private ScanDirection[] secondDirections;

    public int getWidth() {
        return width;
    }

    private void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    private void setHeight(int value) {
        height = value;
    }

    public int getDepth() {
        return depth;
    }

    private void setDepth(int value) {
        depth = value;
    }

    public FloatBitmap getHorizontal() {
        return horizontal;
    }

    public void setHorizontal(FloatBitmap value) {
        horizontal = value;
    }

    public FloatBitmap getVertical() {
        return vertical;
    }

    public void setVertical(FloatBitmap value) {
        vertical = value;
    }

    public FloatBitmap getAngle45() {
        return angle45;
    }

    public void setAngle45(FloatBitmap value) {
        angle45 = value;
    }

    public FloatBitmap getAngle135() {
        return angle135;
    }

    public void setAngle135(FloatBitmap value) {
        angle135 = value;
    }

    public FloatBitmap getMaxResponse() {
        return maxResponse;
    }

    public void setMaxResponse(FloatBitmap value) {
        maxResponse = value;
    }

    public FloatBitmap getStrength() {
        return strength;
    }

    public void setStrength(FloatBitmap value) {
        strength = value;
    }

    public ByteBitmap2 getMask() {
        return mask;
    }

    public void setMask(ByteBitmap2 value) {
        mask = value;
    }

    public ScanDirection[] getDirections() {
        return directions;
    }

    private void setDirections(ScanDirection[] value) {
        directions = value;
    }

    public ScanDirection[] getSecondDirections() {
        return secondDirections;
    }

    private void setSecondDirections(ScanDirection[] value) {
        secondDirections = value;
    }

    /**
     * Every plane is allocated at the full width×height, and each direction array gets
     * width*height entries to match.
     */
    public OrientationField(int width, int height, int depth) {
        setWidth(width);
        setHeight(height);
        setDepth(depth);
        setHorizontal(new FloatBitmap(width, height));
        setVertical(new FloatBitmap(width, height));
        setAngle45(new FloatBitmap(width, height));
        setAngle135(new FloatBitmap(width, height));
        setMaxResponse(new FloatBitmap(width, height));
        setStrength(new FloatBitmap(width, height));
        setMask(new ByteBitmap2(width, height));
        setDirections(new ScanDirection[this.width * this.height]);
        setSecondDirections(new ScanDirection[this.width * this.height]);
    }

    /**
     * Only the four direction planes, maxResponse and strength are zeroed here; the mask and both
     * direction arrays keep their values at this pixel.
     */
    public void clearPixel(int x, int y) {
        getHorizontal().setValue(x, y, 0.0f);
        getVertical().setValue(x, y, 0.0f);
        getAngle45().setValue(x, y, 0.0f);
        getAngle135().setValue(x, y, 0.0f);
        getMaxResponse().setValue(x, y, 0.0f);
        getStrength().setValue(x, y, 0.0f);
    }

    /**
     * Any direction outside the four handled cases, including Unknown, yields null, so callers
     * must check before using the plane.
     */
    public FloatBitmap planeOf(ScanDirection orientation) {
        switch (orientation) {
            case Horizontal: {
                return getHorizontal();

            }
            case Vertical: {
                return getVertical();

            }
            case Angle135: {
                return getAngle135();

            }
            case Angle45: {
                return getAngle45();

            }
            default: {
                return null;

            }

        }

    }

    /**
     * Indices run 0 horizontal, 1 45°, 2 vertical, 3 135°, in steps of 45°.
     * OrientationFilter.computeWeights returns its results in this order, and RegionGrower.canGrow
     * passes dominantOrientation here as the index. Any other index returns null.
     */
    public FloatBitmap planeAt(int index) {
        switch (index) {
            case 0: {
                return getHorizontal();

            }
            case 1: {
                return getAngle45();

            }
            case 2: {
                return getVertical();

            }
            case 3: {
                return getAngle135();

            }
            default: {
                return null;
            }
        }
    }

    /**
     * x and y must lie inside the field: only the flattened index y*width+x is used, so an x past
     * the row end reads a pixel from the next row.
     */
    public ScanDirection directionAt(int x, int y) {

        return directions[y * width + x];
    }

    public ScanDirection secondDirectionAt(int x, int y) {

        return secondDirections[y * width + x];
    }

    // Picks the strongest of the four responses per pixel and the stronger of the two crossing ones.
    public void resolveOrientations() {

        // The bitmaps' data arrays are read at the same flat index i that the direction arrays
        // use, for i from 0 to width*height-1.
        int i = 0;
        for (i = 0; i < width * height; ++i) {
            float a = horizontal.data[i];
            float b = angle45.data[i];
            float c = vertical.data[i];
            float e = angle135.data[i];
            // The winner must be strictly greater than all three other responses. If two responses
            // tie for the top, no branch matches and the pixel ends as Unknown; for example a=5,
            // b=5, c=1, e=0 gives Unknown.
            if (a > b && a > c && a > e) {
                maxResponse.data[i] = a;
                directions[i] = ScanDirection.Horizontal;
                // The second direction for a horizontal winner is the stronger diagonal, and its
                // response goes into strength. Because the test is strict, a tie between 45° and
                // 135° picks 135°.
                if (b > e) {
                    secondDirections[i] = ScanDirection.Angle45;
                    strength.data[i] = b;
                } else {
                    secondDirections[i] = ScanDirection.Angle135;
                    strength.data[i] = e;
                }
                continue;
            }
            if (c > b && c > a && c > e) {
                maxResponse.data[i] = c;
                directions[i] = ScanDirection.Vertical;
                if (b > e) {
                    secondDirections[i] = ScanDirection.Angle45;
                    strength.data[i] = b;
                } else {
                    secondDirections[i] = ScanDirection.Angle135;
                    strength.data[i] = e;
                }
                continue;
            }
            if (b > a && b > c && b > e) {
                maxResponse.data[i] = b;
                directions[i] = ScanDirection.Angle45;
                // For a diagonal winner the second direction is the stronger axis, and a tie
                // between vertical and horizontal picks horizontal.
                if (c > a) {
                    secondDirections[i] = ScanDirection.Vertical;
                    strength.data[i] = c;
                } else {
                    secondDirections[i] = ScanDirection.Horizontal;
                    strength.data[i] = a;
                }
                continue;
            }
            if (e > b && e > c && e > a) {
                maxResponse.data[i] = e;
                directions[i] = ScanDirection.Angle135;
                if (c > a) {
                    secondDirections[i] = ScanDirection.Vertical;
                    strength.data[i] = c;
                } else {
                    secondDirections[i] = ScanDirection.Horizontal;
                    strength.data[i] = a;
                }
                continue;
            }
            // Unknown pixels get no write to maxResponse or strength, so those keep whatever
            // values they held before.
            directions[i] = ScanDirection.Unknown;
            secondDirections[i] = ScanDirection.Unknown;
        }
    }
}
