/*
 * Base for filters that resample a source image of one size to another and forward the results to
 * a wrapped row processor. The constructor fixes both sizes and derives the per-axis scale and its
 * inverse. create picks a concrete subclass from a numeric type code. scaleRect lets subclasses
 * turn a source rectangle into the destination pixels whose centres map back into it.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

abstract class ResampleFilter extends DisposableBase implements com.aspose.barcode.internal.rendercallbacks.RowProcessor {
    private final double inverseScaleX;
    private final double inverseScaleY;
    private final double scaleX;
    private final double scaleY;
    private final int destWidth;
    private final int destHeight;
    private final int srcWidth;
    private final int srcHeight;
    private final com.aspose.barcode.internal.rendercallbacks.RowProcessor filter;

    protected ResampleFilter(int srcWidth, int srcHeight, int destWidth, int destHeight, com.aspose.barcode.internal.rendercallbacks.RowProcessor filter) {
        this.filter = filter;
        this.srcWidth = srcWidth;
        this.srcHeight = srcHeight;
        this.destWidth = destWidth;
        this.destHeight = destHeight;
        // Scale is destination over source: 10 to 20 pixels gives 2.0, with inverse 0.5. The
        // inverse maps a destination coordinate back to the source.
        scaleX = (double) destWidth / srcWidth;
        scaleY = (double) destHeight / srcHeight;
        inverseScaleX = 1 / scaleX;
        inverseScaleY = 1 / scaleY;
    }

    public double getInverseScaleX() {
        return this.inverseScaleX;
    }

    public double getInverseScaleY() {
        return this.inverseScaleY;
    }

    public com.aspose.barcode.internal.rendercallbacks.RowProcessor getFilter() {
        return this.filter;
    }

    public double getScaleX() {
        return this.scaleX;
    }

    public double getScaleY() {
        return this.scaleY;
    }

    public int getSrcWidth() {
        return this.srcWidth;
    }

    public int getSrcHeight() {
        return this.srcHeight;
    }

    public int getDestWidth() {
        return this.destWidth;
    }

    public int getDestHeight() {
        return this.destHeight;
    }

    @Override
    public abstract void process(Rectangle2 area, int[] rgbArray, Point2 offset, Point2 size);

    /**
     * Codes 1 to 5 share TiledResizer, which receives the code itself; 6 and 7 have their own
     * classes, and any other code throws.
     */
    public static ResampleFilter create(int type, int srcWidth, int srcHeight, int destWidth, int destHeight, com.aspose.barcode.internal.rendercallbacks.RowProcessor filter) {
        ResampleFilter result;
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                result = new TiledResizer(type, srcWidth, srcHeight, destWidth, destHeight, filter);
                break;
            case 6:
                result = new SincResampleFilter(srcWidth, srcHeight, destWidth, destHeight, filter);
                break;
            case 7:
                result = new ScaleFilter(srcWidth, srcHeight, destWidth, destHeight, filter);
                break;
            default:
                throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("resizeType", "The resize type is not supported.");
        }

        return result;
    }

    public Rectangle2 scaleRect(Rectangle2 rect) {
        int left;
        int right;
        int top;
        int bottom;

        // Edges are first rounded after scaling, then nudged by one pixel so that each kept
        // destination pixel's centre, mapped back and truncated, falls inside the source
        // rectangle.
        right = (int)(rect.getRight() * scaleX + 0.5);
        left = (int)(rect.getLeft() * scaleX + 0.5);

        // Drop the first pixel if its centre maps before the source left edge, or take in the
        // pixel to its left if that pixel's centre still maps onto the left edge.
        if ((int)((left + 0.5) * inverseScaleX) < rect.getLeft()) {
            left++;
        }

        if (left > 0) {
            if ((int)((left - 0.5) * inverseScaleX) == rect.getLeft()) {
                left--;
            }
        }

        // Right is exclusive: drop the last pixel if its centre maps at or past the source right
        // edge, or add the next pixel, below destWidth, if it still maps inside.
        if ((int)((right - 0.5) * inverseScaleX) >= rect.getRight()) {
            right--;
        }

        if (right < destWidth) {
            if ((int)((right + 0.5) * inverseScaleX) < rect.getRight()) {
                right++;
            }
        }

        bottom = (int)(rect.getBottom() * scaleY + 0.5);
        top = (int)(rect.getTop() * scaleY + 0.5);

        if ((int)((top + 0.5) * inverseScaleY) < rect.getTop()) {
            top++;
        }

        if (top > 0) {
            if ((int)((top - 0.5) * inverseScaleY) == rect.getTop()) {
                top--;
            }
        }

        if ((int)((bottom - 0.5) * inverseScaleY) >= rect.getBottom()) {
            bottom--;
        }

        if (bottom < destHeight) {
            if ((int)((bottom + 0.5) * inverseScaleY) < rect.getBottom()) {
                bottom++;
            }
        }

        // Example with 10 source pixels scaled to 20: source 3 to 4 rounds to 6 to 8. No nudge
        // applies, since centres 6.5 and 7.5 map to 3.25 and 3.75, so the result is x 6 with width
        // 2.
        return new Rectangle2(left, top, right - left, bottom - top);
    }
}
