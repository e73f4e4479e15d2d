/*
 * Holds a region as a bounding rectangle plus a list of rectangles, and converts it between
 * EMF-style region data (a 32-byte header followed by 16-byte rectangles) and WMF-style region
 * records, where rectangles are grouped into scans that share a top edge. getWmfSize and writeWmf
 * need the rectangles in scan order; validate checks that order and records success in the
 * validated field, and these two methods produce nothing when the check fails. As a java.awt Shape
 * it answers hit tests against the individual rectangles and exposes its outline through
 * RegionPathIterator.
 */
package com.aspose.barcode.internal.drawing8;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public final class ImageHeader implements Shape, Cloneable {
    public Rectangle bounds;
    public Rectangle[] rects;
    /**
     * Null until the rectangles are known to be in scan order; set to this by the rectangle
     * constructors, by readWmf and by a validate call that passes.
     */
    public ImageHeader validated = null;

    public ImageHeader() {
    }

    /**
     * The given rectangle is stored, not copied, both as the bounds and as the only member.
     */
    public ImageHeader(Rectangle rect) {
        this.bounds = rect;
        this.rects = new Rectangle[]{rect};
        this.validated = this;
    }

    public ImageHeader(Rectangle[] rects) {
        // Cloned so the union loop cannot change the caller's first rectangle; the array must hold
        // at least one rectangle and is kept as given.
        this.bounds = (Rectangle) rects[0].clone();
        this.rects = rects;
        for (int index = 1; index < rects.length; ++index) {
            this.bounds = this.bounds.union(rects[index]);
        }

        this.validated = this;
    }

    public int read(byte[] data, int offset) {
        int start = offset;
        // EMF region header: the header size, a type field that is read and dropped, the rectangle
        // count, a byte size that is skipped, then the 16-byte bounds.
        int headerSize = BinaryConverter.readInt(data, offset);
        offset += 4;
        BinaryConverter.readInt(data, offset);
        offset += 4;
        int count = BinaryConverter.readInt(data, offset);
        offset += 4;
        offset += 4;
        this.bounds = BinaryConverter.readRectangle(data, offset);
        offset += 16;
        // A positive header size lets the rectangles start after a header longer than the 32 bytes
        // parsed here; zero or a negative value keeps the offset just after the bounds.
        if (headerSize > 0) {
            offset = start + headerSize;
        }

        // Long arithmetic stops a huge count from overflowing; a count of 3, for example, needs 48
        // bytes left after the header or the read is refused.
        if (count < 0 || (long) count * 16L > (long) data.length - (long) offset) {
            throw new IllegalArgumentException("Error reading EMF region");
        }

        this.rects = new Rectangle[count];

        for (int index = 0; index < count; ++index) {
            this.rects[index] = BinaryConverter.readRectangle(data, offset);
            offset += 16;
        }

        // Returns the bytes consumed: the header plus 16 per rectangle.
        return offset - start;
    }

    public int readWmf(byte[] data, int offset) throws FormatException {
        int start = offset;
        // Skips 8 leading bytes, then reads the record size, the scan count and the largest scan's
        // point count halved into pairs, followed by 8-byte bounds with 16-bit coordinates.
        offset += 8;
        int recordSize = BinaryConverter.readUnsignedShort(data, offset);
        offset += 2;
        int scanCount = BinaryConverter.readUnsignedShort(data, offset);
        offset += 2;
        int rectCount = 0;
        int maxScanPoints = BinaryConverter.readUnsignedShort(data, offset) / 2;
        offset += 2;
        this.bounds = BinaryConverter.readShortRectangle(data, offset);
        offset += 8;
        int position = offset;

        // First pass: check each scan and count the rectangles
        int scan;
        // This first pass walks the scans without building anything, so malformed data is refused
        // before the rectangle array is sized. Each scan holds a point count, top, bottom, the
        // points as 2-byte values and the point count again; a scan with 4 points takes 2+4+8+2 =
        // 16 bytes and yields 2 rectangles.
        for (scan = 0; scan < scanCount; ++scan) {
            int pointCount = BinaryConverter.readUnsignedShort(data, position);
            position += 2;
            // Points come in left and right pairs, so an odd count cannot form rectangles.
            if ((pointCount & 1) == 1) {
                throw new FormatException("Error reading WMF region");
            }

            rectCount += pointCount / 2;
            position += 4 + pointCount + pointCount;
            // The trailing copy of the count must equal the leading one, which catches a walk that
            // has lost alignment.
            if (pointCount != BinaryConverter.readUnsignedShort(data, position)) {
                throw new FormatException("Error reading WMF region");
            }

            position += 2;
        }

        // Scans that run past the declared record size are refused.
        if (position - start > recordSize) {
            throw new FormatException("Error reading WMF region");
        } else {
            this.rects = new Rectangle[rectCount];
            // position is reused here as the write index into rects.
            position = 0;

            for (scan = 0; scan < scanCount; ++scan) {
                int pointCount = BinaryConverter.readUnsignedShort(data, offset);
                offset += 2;
                int pairCount = pointCount / 2;
                int top = BinaryConverter.readShort(data, offset);
                offset += 2;
                int bottom = BinaryConverter.readShort(data, offset);
                offset += 2;

                for (int pair = 0; pair < pairCount; ++pair) {
                    int left = BinaryConverter.readShort(data, offset);
                    offset += 2;
                    int right = BinaryConverter.readShort(data, offset);
                    offset += 2;
                    // Example: top 0, bottom 10, left 8 and right 12 give a rectangle at (8, 0)
                    // with width 4 and height 10.
                    this.rects[position++] = new Rectangle(left, top, right - left, bottom - top);
                }

                // Skips the trailing point count that the first pass already checked.
                offset += 2;
            }

            this.validated = this;
            // A record size larger than the bytes the scans used still counts as consumed, so the
            // caller moves past any padding.
            return Math.max(offset - start, recordSize);
        }
    }

    public int getSize() {
        // A 32-byte header plus 16 bytes per rectangle, matching what writeEmf emits.
        return 32 + (this.rects != null ? this.rects.length : 0) * 16;
    }

    public int getWmfSize() {
        // Returns 0 when the rectangles fail the scan-order checks, because writeWmf then writes
        // nothing.
        ImageHeader region = this.getValidated();
        if (region == null) {
            return 0;
        } else {
            int scanCount = 0;

            int scanStart;
            // Counts scans as runs of consecutive rectangles that share the same y.
            for (scanStart = 0; scanStart < this.rects.length; ++scanCount) {
                int scanEnd;
                for (scanEnd = scanStart + 1; scanEnd < this.rects.length && this.rects[scanStart].y == this.rects[scanEnd].y; ++scanEnd) {
                }

                scanStart = scanEnd;
            }

            // 22 header bytes, 4 bytes per rectangle for its left and right, and 8 bytes per scan
            // for count, top, bottom and trailing count; two rectangles in one scan give 22+8+8 =
            // 38.
            return 22 + this.rects.length * 4 + scanCount * 8;
        }
    }

    /**
     * Accepts the rectangles only if each has a positive width and height, rectangles sharing a y
     * have equal heights and run left to right without overlapping, and each new y is greater than
     * the one before. Any failure returns early and leaves validated null, so the check runs again
     * on the next call; an empty array passes.
     */
    private void validate() {
        if (this.validated == null) {
            int index;
            if (this.rects.length > 0) {
                Rectangle previous = this.rects[0];
                if (previous.width <= 0 || previous.height <= 0) {
                    return;
                }

                for (index = 1; index < this.rects.length; ++index) {
                    Rectangle current = this.rects[index];
                    if (current.y == previous.y) {
                        if (current.height != previous.height || current.x < previous.x + previous.width || current.width <= 0 || current.height <= 0) {
                            return;
                        }
                    } else if (current.y < previous.y || current.width <= 0 || current.height <= 0) {
                        return;
                    }

                    previous = current;
                }
            }

            this.validated = this;
        }
    }

    private ImageHeader getValidated() {
        this.validate();
        return this.validated;
    }

    public int writeEmf(byte[] data, int offset) {
        int start = offset;
        // The header size is fixed at 32 and the type field at 1; the fourth field is the byte
        // size of the rectangle data.
        BinaryConverter.writeInt(data, offset, 32);
        offset += 4;
        BinaryConverter.writeInt(data, offset, 1);
        offset += 4;
        BinaryConverter.writeInt(data, offset, this.rects.length);
        offset += 4;
        BinaryConverter.writeInt(data, offset, this.rects.length * 16);
        offset += 4;
        BinaryConverter.writeRectangle(data, offset, this.bounds);
        offset += 16;

        for (int index = 0; index < this.rects.length; ++index) {
            BinaryConverter.writeRectangle(data, offset, this.rects[index]);
            offset += 16;
        }

        // Returns the end offset, which is the start plus getSize().
        return offset;
    }

    public int writeWmf(byte[] data, int offset) {
        ImageHeader region = this.getValidated();
        if (region == null) {
            return offset;
        } else {
            int start = offset;
            // Fixed leading fields 0 and 6, then the rectangle count, then a 6-byte gap that later
            // holds the size, the scan count and the largest scan.
            BinaryConverter.writeShort(data, offset, (short) 0);
            offset += 2;
            BinaryConverter.writeShort(data, offset, (short) 6);
            offset += 2;
            BinaryConverter.writeInt(data, offset, region.rects.length);
            offset += 4;
            // Size, scan count and max scan are patched in once the scans are written
            int headerOffset = offset;
            offset += 6;
            BinaryConverter.writeShortRectangle(data, offset, region.bounds);
            offset += 8;
            int scanCount = 0;
            int maxScan = 0;

            for (int scanStart = 0; scanStart < this.rects.length; ++scanCount) {
                int scanEnd;
                for (scanEnd = scanStart + 1; scanEnd < this.rects.length && this.rects[scanStart].y == this.rects[scanEnd].y; ++scanEnd) {
                }

                // maxScan tracks the most rectangles in any one scan and is stored doubled, as a
                // point count.
                if (maxScan < scanEnd - scanStart) {
                    maxScan = scanEnd - scanStart;
                }

                // The point count is written both before and after the pairs, matching the checks
                // that readWmf applies.
                BinaryConverter.writeShort(data, offset, (short) ((scanEnd - scanStart) * 2));
                offset += 2;
                BinaryConverter.writeShort(data, offset, (short) this.rects[scanStart].y);
                offset += 2;
                BinaryConverter.writeShort(data, offset, (short) (this.rects[scanStart].y + this.rects[scanStart].height));
                offset += 2;

                for (int index = scanStart; index < scanEnd; ++index) {
                    BinaryConverter.writeShort(data, offset, (short) this.rects[index].x);
                    offset += 2;
                    BinaryConverter.writeShort(data, offset, (short) (this.rects[index].x + this.rects[index].width));
                    offset += 2;
                }

                BinaryConverter.writeShort(data, offset, (short) ((scanEnd - scanStart) * 2));
                offset += 2;
                scanStart = scanEnd;
            }

            // The size is the total number of bytes written, the same value getWmfSize gives for
            // rectangles in scan order.
            BinaryConverter.writeShort(data, headerOffset, (short) (offset - start));
            BinaryConverter.writeShort(data, headerOffset + 2, (short) scanCount);
            BinaryConverter.writeShort(data, headerOffset + 4, (short) (maxScan * 2));
            return offset;
        }
    }

    @Override
    public Rectangle getBounds() {
        return (Rectangle) this.bounds.clone();
    }

    @Override
    public Rectangle2D getBounds2D() {
        // Returns a Rectangle copy, so callers cannot change the stored bounds through it.
        return (Rectangle) this.bounds.clone();
    }

    @Override
    public boolean contains(double x, double y) {
        // The bounds test rejects distant points cheaply before the rectangles are checked one by
        // one.
        if (!this.bounds.contains(x, y)) {
            return false;
        } else {
            for (int index = 0; index < this.rects.length; ++index) {
                if (this.rects[index].contains(x, y)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public boolean contains(Point2D point) {
        return this.contains(point.getX(), point.getY());
    }

    @Override
    public boolean intersects(double x, double y, double w, double h) {
        if (!this.bounds.intersects(x, y, w, h)) {
            return false;
        } else {
            for (int index = 0; index < this.rects.length; ++index) {
                if (this.rects[index].intersects(x, y, w, h)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public boolean intersects(Rectangle2D rect) {
        return this.intersects(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public boolean contains(double x, double y, double w, double h) {
        return false;
    }

    @Override
    public boolean contains(Rectangle2D rect) {
        return this.contains(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public PathIterator getPathIterator(AffineTransform transform) {
        return new RegionPathIterator(this, transform);
    }

    @Override
    public PathIterator getPathIterator(AffineTransform transform, double flatness) {
        // flatness is ignored because a rectangle outline is made only of straight segments.
        return new RegionPathIterator(this, transform);
    }

    @Override
    public Object clone() {
        ImageHeader copy = null;

        try {
            // super.clone copies fields shallowly, so the bounds and each rectangle are then
            // cloned to let the copy change independently; the exception cannot occur because the
            // class implements Cloneable.
            copy = (ImageHeader) super.clone();
            copy.bounds = (Rectangle) this.bounds.clone();
            copy.rects = new Rectangle[copy.rects.length];

            for (int index = 0; index < copy.rects.length; ++index) {
                copy.rects[index] = (Rectangle) this.rects[index].clone();
            }
        } catch (CloneNotSupportedException ignored) {
        }

        return copy;
    }
}
