/*
 * Steps through the integer points of a straight segment with Bresenham's algorithm, as a
 * RegionCursor. Each hasNext call publishes the next point into a shared IntPoint and then
 * advances. getCurrent and next do not move, so callers must call hasNext before reading either of
 * them.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;

public class LineSegment implements RegionCursor {
    private int x1;
    private int x2;
    private int y1;
    private int y2;
    private int deltaX;
    private int deltaY;
    private int stepX;
    private int stepY;
    /**
     * Set to 1 when |dy| > |dx|; then y is the main axis and the stored deltas are swapped.
     */
    private int swapped;
    private int errorTerm;
    private int count;
    private int curX;
    private int curY;

    @Override
    public IntPoint getCurrent() {
        return current;
    }

    /**
     * Reused and mutated by hasNext; setup replaces it with a new instance.
     */
    private IntPoint current = new IntPoint();

    private void setup(IntPoint start, IntPoint end) {
        x1 = start.getX();
        x2 = end.getX();
        y1 = start.getY();
        y2 = end.getY();
        current = new IntPoint(x1, y1);
        stepX = compareValues(x1, x2);
        stepY = compareValues(y1, y2);
        deltaX = MathUtil.abs(x1 - x2);
        deltaY = MathUtil.abs(y1 - y2);
        count = 0;
        curX = start.getX();
        curY = start.getY();
        if (deltaY > deltaX) {
            int temp = deltaX;
            deltaX = deltaY;
            deltaY = temp;
            swapped = 1;
        } else {
            swapped = 0;
        }
        // Initial decision value: 2*minor - major.
        errorTerm = deltaY + deltaY - deltaX;
    }
    private IntPoint start = new IntPoint();
    private IntPoint end = new IntPoint();

    private static int compareValues(int a, int b) {
        return b > a ? 1 : (b == a ? 0 : -1);
    }

    public LineSegment(int x0, int y0, int x1, int y1) {
        start = new IntPoint(x0, y0);
        end = new IntPoint(x1, y1);
        setup(start, end);
    }

    public LineSegment(IntPoint start, IntPoint end) {
        this.start = start;
        this.end = end;
        setup(start, end);
    }

    @Override
    public void remove() {
        throw new NotImplementedException();
    }

    @Override
    public boolean hasNext() {
        // Yields deltaX + 1 points, both ends included. Example: (0,0) to (3,1) gives (0,0),
        // (1,0), (2,1), (3,1).
        if (count <= deltaX) {
            current.setX(curX);
            current.setY(curY);
            // Steps the minor axis while the accumulated error is positive, then always steps the
            // main axis.
            while (errorTerm > 0) {
                if (swapped == 1) {
                    curX += stepX;
                } else {
                    curY += stepY;
                }
                errorTerm -= 2 * deltaX;
            }
            if (swapped == 1) {
                curY += stepY;
            } else {
                curX += stepX;
            }
            errorTerm += 2 * deltaY;
            ++count;
            return true;
        }
        return false;
    }

    @Override
    public void reset() {
        // Rewinds to the start point by rerunning setup.
        setup(start, end);
    }

    public Object currentPoint() {
        return current;
    }
	@Override
	public Object next() {
		return getCurrent();
	}

}
