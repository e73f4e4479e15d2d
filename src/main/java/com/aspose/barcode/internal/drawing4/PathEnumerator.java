package com.aspose.barcode.internal.drawing4;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.drawing3.PointF;

/**
 * There are two cursors: segmentIndex drives nextSegment, and runIndex drives both nextRun and
 * nextSegmentClosed, so mixing those two calls moves a shared position.
 */
public final class PathEnumerator implements com.aspose.barcode.internal.arrays.CloseableIterator {
    private final GraphicsPath path;
    private int segmentIndex = -1;
    private int runIndex = -1;

    /**
    Initializes a new instance of the PathEnumerator class for the specified GraphicsPath.

    @param path The GraphicsPath to enumerate.
    */
    public PathEnumerator(GraphicsPath path) {
        this.path = path;
    }

    /**
    Gets the total number of points in the path.

    @return The total number of points in the path, or 0 if the path is null.
    */
    public int getPointCount() {
        return path != null ? path.getPath().getPointCount() : 0;
    }

    /**
    Counts the total number of segments in the path.

    @return The total number of segments in the path.
    */
    public int countSegments() {
        int count = 0;
        int start = 0;
        int length = 0;
        // A new holder is needed for each call. The loop advances runIndex until nextSegmentClosed
        // returns 0, so the enumerator is left at its end, and the count is only right from a
        // reset position.
        int[] startHolder = new int[] {start};
        int[] lengthHolder = new int[] {length};
        boolean[] nextSegmentClosedAsArray0 = new boolean[] {false};
        while (nextSegmentClosed(startHolder, lengthHolder, nextSegmentClosedAsArray0) != 0) {
            count++;
        }

        return count;
    }

    /**
    Copies points and their types into the first rows of the given two-dimensional arrays, from start to end (inclusive).

    <param name="points">The PointF array to copy the points into.</param>
    <param name="types">The byte array to copy the types into.</param>
    <param name="start">The index of the first point to copy.</param>
    <param name="end">The index of the last point to copy.</param>
    <returns>The number of points copied.</returns>
    */
    public int copyRange(PointF[][] points, byte[][] types, int start, int end) {
        // Only the first row of each array is checked and filled, and the caller must size it for
        // end - start + 1 points.
        if (points[0].length != types[0].length) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("points.Length != types.Length");
        }

        int count = 0;
        // end is inclusive and limited to the point count, so an end past the last point copies up
        // to the last point.
        for (int i = start; i <= end && i < path.getPointCount(); i++) {
            // This copies PointF references, not new points.
            points[0][count] = path.getPoints()[i];
            types[0][count++] = path.getPointTypes()[i];
        }

        return count;
    }

    @Override
    public void close() {
    }

    /**
    Copies all the points and their types into the first rows of the given two-dimensional arrays.

    <param name="points">The PointF array to copy the points into.</param>
    <param name="types">The byte array to copy the types into.</param>
    <returns>The number of points copied.</returns>
    */
    public int copyAll(PointF[][] points, byte[][] types) {
        // Passing getPointCount() as the inclusive end is safe because the loop also stops at the
        // point count.
        return copyRange(points, types, 0, path.getPointCount());
    }

    /**
    Determines whether the path contains any cubic Bezier curves.

    @return true if the path contains any cubic Bezier curves; otherwise, false.
    */
    public boolean hasCurve() {
        byte[] types = path.getPointTypes();
        for (int j = 0; j < types.length; j++) {
            // Test point type for bezier point
            if ((types[j] & 0xff & PathFlags.PATH_TYPE_MASK) == PathFlags.BEZIER3) {
                return true;
            }

        }

        return false;
    }

    /**
    Applies the next segment in the graphics path to the specified GraphicsPath object.

    <param name="segment">The GraphicsPath object to apply the next segment to.</param>
    <returns>The length of the next segment.</returns>
    */
    public int applyNextSegment(GraphicsPath segment) {
        // A null target consumes nothing and returns 0.
        if (segment == null) {
            return 0;
        }

        int segmentStart = 0;
        int segmentEnd = 0;
        segmentEnd = segmentStart = 0;
        int[] startHolder = new int[] {segmentStart};
        int[] endHolder = new int[] {segmentEnd};
        int length = nextSegment(startHolder, endHolder);
        segmentStart = startHolder[0];
        segmentEnd = endHolder[0];

        if (length != 0) {
            copySegment(path, segmentStart, length, segment);
        }

        return length;
    }

    /**
    Gets the next segment in the graphics path.

    <param name="segmentStart">When this method returns, contains the index of the start of the segment in the points array.</param>
    <param name="segmentEnd">When this method returns, contains the index of the end of the segment in the points array.</param>
    <returns>The length of the next segment.</returns>
    */
    public int nextSegment(int[] segmentStart, int[] segmentEnd) {
        if (segmentIndex >= path.getPointCount()) {
            segmentEnd[0] = 0;
            segmentStart[0] = 0;
            return 0;
        }

        // Each segment starts one past the last marker. The first call starts at 0 because
        // segmentIndex begins at -1.
        segmentStart[0] = ++segmentIndex;
        // Scanning stops at the first point with the PATH_MARKER bit (0x20), and that point is the
        // last point of this segment.
        while (((segmentIndex < path.getPointCount()) && ((path.getPointTypes()[segmentIndex] & PathFlags.PATH_MARKER) == 0))) {
            segmentIndex++;
        }

        // Without a later marker, the segment runs to the last point. The next call then sees
        // segmentIndex at or past the count and returns 0.
        segmentEnd[0] = (segmentIndex < path.getPointCount()) ? segmentIndex : path.getPointCount() - 1;

        return segmentEnd[0] - segmentStart[0] + 1;
    }

    /**
    Gets the next run of points of the same type in the graphics path.

    <param name="pointType">When this method returns, contains the type of the points in the run.</param>
    <param name="segmentStart">When this method returns, contains the index of the start of the run in the points array.</param>
    <param name="segmentEnd">When this method returns, contains the index of the end of the run in the points array.</param>
    <returns>The length of the next run of the same type of points.</returns>
    */
    public int nextRun(byte[] pointType, int[] segmentStart, int[] segmentEnd) {
        // runIndex starts at -1, so this returns 0 until nextSegmentClosed has positioned
        // runIndex. The non-short-circuit | evaluates both tests.
        if ((runIndex >= path.getPointCount() - 1 | runIndex < 0)) {
            segmentEnd[0] = 0;
            segmentStart[0] = 0;
            pointType[0] = ((runIndex < 0) ? 0 : path.getPointTypes()[path.getPointCount() - 1]);
            return 0;
        }

        // A marked point next to the cursor ends the run.
        if ((path.getPointTypes()[runIndex + 1] & PathFlags.PATH_MARKER) != 0) {
            segmentEnd[0] = 0;
            segmentStart[0] = 0;
            pointType[0] = path.getPointTypes()[runIndex];
            return 0;
        }

        // The run begins at the current point, and its type comes from the following point, masked
        // to the low three bits.
        segmentEnd[0] = segmentStart[0] = (runIndex++);
        pointType[0] = (byte) (path.getPointTypes()[segmentStart[0] + 1] & PathFlags.PATH_TYPE_MASK);
        while (((runIndex < path.getPointCount()) && ((path.getPointTypes()[runIndex] & PathFlags.PATH_TYPE_MASK) == (pointType[0] & 0xff)))) {
            runIndex++;
        }
        if (runIndex < path.getPointCount()) {
            // The cursor steps back onto the run's last point, so the next run starts from it.
            segmentEnd[0] = --runIndex;
        } else {
            segmentEnd[0] = path.getPointCount() - 1;
        }

        return segmentEnd[0] - segmentStart[0] + 1;
    }

    /**
    Applies the next segment in the graphics path to the specified GraphicsPath object and reports the flag that indicates whether the segment is closed.

    <param name="segment">When this method returns, contains the GraphicsPath object with the next segment applied.</param>
    <param name="isClosed">When this method returns, contains a flag that indicates whether the segment is closed.</param>
    <returns>The length of the next segment.</returns>
    */
    public int applyNextSegmentFlag(GraphicsPath segment, boolean[] isClosed) {
        int segmentStart = 0;
        int segmentEnd = 0;
        segmentEnd = segmentStart = 0;
        int[] startHolder = new int[] {segmentStart};
        int[] endHolder = new int[] {segmentEnd};
        boolean[] closedFlag = new boolean[] {false};
        boolean[] closedHolder = closedFlag; // wrapper array
        // This advances the shared runIndex even when segment is null. In that case the length is
        // reported as 0 and the segment as closed.
        int length = nextSegmentClosed(startHolder, endHolder, closedHolder);
        isClosed[0] = closedFlag[0];
        segmentStart = startHolder[0];
        segmentEnd = endHolder[0];

        if (segment == null) {
            length = 0;
            isClosed[0] = true;
        } else {
            if (length != 0) {
                copySegment(path, segmentStart, length, segment);
            }
        }

        return length;
    }

    private void copySegment(GraphicsPath path, int segmentStart, int length, GraphicsPath segment) {
        // A new array of PointF instances is filled by copyTo, so the target segment does not
        // share point objects with the source path.
        PointF[] segmentPoints = (PointF[]) SystemArray.unwrap(SystemArray.createInstance(
                com.aspose.barcode.internal.util.BitUtil.typeOf(PointF.class),
                length));
        byte[] segmentTypes = new byte[length];

        PointF[] path_points = path.getPoints();
        byte[] path_types = path.getPointTypes();
        for (int i = 0; i < length; i++) {
            PointF pointFAsReference0 = path_points[segmentStart + i];
            pointFAsReference0.copyTo(segmentPoints[i]);
            segmentTypes[i] = path_types[segmentStart + i];
        }
        segment.setPoints(segmentPoints, segmentTypes);
    }

    /**
    Gets the next segment in the graphics path and reports the flag that indicates whether the segment is closed.

    <param name="segmentStart">When this method returns, contains the index of the start of the segment in the points array.</param>
    <param name="segmentEnd">When this method returns, contains the index of the end of the segment in the points array.</param>
    <param name="isClosed">When this method returns, contains a flag that indicates whether the segment is closed.</param>
    <returns>The length of the next segment.</returns>
    */
    public int nextSegmentClosed(int[] segmentStart, int[] segmentEnd, boolean[] isClosed) {
        runIndex++;
        // The cursor moves to the next point whose whole type byte equals START (0). A start point
        // that carries any flag bit is skipped.
        while (((runIndex < path.getPointCount()) && (path.getPointTypes()[runIndex] != PathFlags.START))) {
            runIndex++;
        }

        // A figure that starts on the very last point is not returned, so a single-point trailing
        // figure ends the enumeration.
        if (runIndex >= path.getPointCount() - 1) {
            segmentEnd[0] = 0;
            segmentStart[0] = 0;
            isClosed[0] = true;
            return 0;
        }

        segmentStart[0] = runIndex;
        int l = 1;
        while (((runIndex + l < path.getPointCount()) && (path.getPointTypes()[runIndex + l] != PathFlags.START))) {
            l++;
        }
        // The figure ends just before the next START, or at the last point.
        segmentEnd[0] = ((runIndex + l < path.getPointCount())) ? (runIndex + l - 1) : (path.getPointCount() - 1);

        // The figure is closed when its last point has the CLOSE_SUBPATH bit (0x80).
        isClosed[0] = (path.getPointTypes()[segmentEnd[0]] & PathFlags.CLOSE_SUBPATH) != 0;

        return segmentEnd[0] - segmentStart[0] + 1;
    }

    /**
    Resets the enumerator to its initial position, which is before the first element in the path.
    */
    public void reset() {
        // This rewinds both cursors, which nextSegment and the run and closed-segment methods need
        // after a full pass.
        runIndex = segmentIndex = -1;
    }
}
