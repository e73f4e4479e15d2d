package com.aspose.barcode.internal.dash;

import com.aspose.barcode.internal.geometry.CurveMath;
import com.aspose.barcode.internal.path.PathSink;

/**
 * Transforms a logical path into a dash-patterned path by walking segments and
 * splitting them according to a dash pattern.
 */
public class DashingPathConsumer implements PathSink {

    /**
     * Counts include the start point's pair, so the end point sits at start + count - 4. A line
     * stores only its end point, at index 0, hence 4.
     */
    private static final int LINE_ARRAY_LENGTH = 4;

    private static final int QUAD_ARRAY_LENGTH = 6;

    private static final int CUBIC_ARRAY_LENGTH = 8;

    static final int POINT_STEP = 4;

    /**
     * Tolerance for floating point comparisons.
     */
    static final float DASH_TOLERANCE = 0.01f;

    /**
     * Precision unit for curve parameter stepping.
     */
    static final float DASH_STEP_UNIT = 0.0625f;

    /**
     * Destination path sink for dashed output.
     */
    private PathSink target;

    /**
     * Dash lengths.
     */
    private float[] dashes;

    /**
     * Number of entries in dashes.
     */
    private int dashCount;

    /**
     * Initial phase offset for dash pattern.
     */
    private float initialPhase;

    /**
     * Whether the dash pattern starts in a drawn segment.
     */
    private boolean initialOn;

    /**
     * Index of first dash entry to use.
     */
    private int initialIndex;

    private boolean moveNeeded;

    /**
     * Whether a move must be emitted before the next drawn segment.
     */
    private boolean pendingMove;

    /**
     * Current position within the dash array.
     */
    private int dashIndex;

    /**
     * True when in a drawn segment, false in a gap.
     */
    private boolean drawing;

    /**
     * Distance already consumed in the current dash entry.
     */
    private float remaining;

    /**
     * Starting X of the current subpath.
     */
    private float startX;

    /**
     * Starting Y of the current subpath.
     */
    private float startY;

    /**
     * Current X position.
     */
    private float curX;

    /**
     * Current Y position.
     */
    private float curY;

    /**
     * Scratch buffer for assembling geometry before emission.
     */
    private final float[] scratch;

    /**
     * Helper measure for computing curve segment lengths.
     */
    private final DashCurveMeasure curveMeasure = new DashCurveMeasure();

    /**
     * Constructs a dash path consumer with the specified phase, dash lengths, and output sink.
     * @param phase The initial offset into the dash pattern.
     * @param dashes The dash/gap length array.
     * @param target The destination path sink.
     */
    public DashingPathConsumer(float phase, float[] dashes, PathSink target) {
        this.target = target;
        this.scratch = new float[16];
        // Consumes whole dash entries from the phase. For dashes {4, 2} and phase 5: 4 is used up,
        // leaving 1, so the pattern starts in the gap with 1 already consumed.
        float phaseLeft = phase;
        if (phaseLeft < 0) {
            throw new IllegalArgumentException("phase < 0 !");
        }

        this.dashes = dashes;
        // The pattern needs at least one entry, since index 0 is read unconditionally.
        this.dashCount = this.dashes.length;
        int index = 0;
        drawing = true;
        float dash = 0;
        // A phase exactly equal to an entry's length moves on to the next entry.
        while (phaseLeft >= (dash = this.dashes[index])) {
            phaseLeft -= dash;
            index = (index + 1) % dashCount;
            updateDashState(index);
        }

        remaining = phaseLeft;
        initialPhase = phaseLeft;
        initialOn = drawing;
        initialIndex = index;
        moveNeeded = true;
        pendingMove = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void moveTo(float x, float y) {
        // Every subpath restarts the pattern at its initial state. The move to the target is
        // deferred until a drawn piece appears.
        pendingMove = true;
        dashIndex = initialIndex;
        drawing = initialOn;
        remaining = initialPhase;
        curX = x;
        startX = x;
        curY = y;
        startY = y;
        moveNeeded = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void lineTo2(float x, float y) {
        float dx = x - curX;
        float dy = y - curY;
        float len2 = dx * dx + dy * dy;
        // Zero-length, infinite or NaN segments are skipped without moving the current point.
        if (len2 == 0 || Float.isInfinite(len2) || Float.isNaN(len2)) {
            return;
        }

        float len = (float) Math.sqrt(len2);
        float ux = dx / len;
        float uy = dy / len;
        float[] buf = scratch;
        float[] dashes = this.dashes;
        while (true) {
            // Length still free in the current dash entry.
            float avail = dashes[dashIndex] - remaining;
            if (len <= avail) {
                buf[0] = x;
                buf[1] = y;
                emitSegment(buf, 0, LINE_ARRAY_LENGTH);
                remaining += len;
                // Ending exactly on an entry boundary starts the next entry.
                if (len == avail) {
                    remaining = 0;
                    dashIndex = (dashIndex + 1) % dashCount;
                    updateDashState(dashIndex);
                }

                break;
            } else {
                float segX = dashes[dashIndex] * ux;
                float segY = dashes[dashIndex] * uy;
                // Both branches place the split point avail units from the current point. For dash
                // 4 and remaining 1: frac = 3/4, giving 3 units along.
                if (remaining == 0) {
                    buf[0] = curX + segX;
                    buf[1] = curY + segY;
                } else {
                    float frac = avail / dashes[dashIndex];
                    buf[0] = curX + frac * segX;
                    buf[1] = curY + frac * segY;
                }

                emitSegment(buf, 0, LINE_ARRAY_LENGTH);
                // What is left of the line after the split point, which emitSegment has just made
                // current.
                len -= avail;
                dashIndex = (dashIndex + 1) % dashCount;
                updateDashState(dashIndex);
                remaining = 0;
            }
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void quadTo2(float x1, float y1, float x2, float y2) {
        float[] buf = scratch;
        buf[0] = curX;
        buf[1] = curY;
        buf[2] = x1;
        buf[3] = y1;
        buf[4] = x2;
        buf[5] = y2;
        dashCurve(QUAD_ARRAY_LENGTH);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void curveTo2(float x1, float y1, float x2, float y2, float x3, float y3) {
        float[] buf = scratch;
        buf[0] = curX;
        buf[1] = curY;
        buf[2] = x1;
        buf[3] = y1;
        buf[4] = x2;
        buf[5] = y2;
        buf[6] = x3;
        buf[7] = y3;
        dashCurve(CUBIC_ARRAY_LENGTH);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void closePath2() {
        // Draws back to the start and then restarts the pattern. No close is sent to the target.
        lineTo2(startX, startY);
        moveTo(startX, startY);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void finish() {
        target.finish();
    }

    /**
     * Updates the drawing state based on the current dash index.
     */
    private void updateDashState(int index) {
        // Entries toggle between dash and gap, but wrapping to index 0 always resumes drawing, so
        // every cycle starts with a dash.
        if (index == 0) {
            drawing = true;
        } else {
            drawing = !drawing;
        }
    }

    /**
     * Emits or skips a geometry segment based on the drawing state.
     */
    private void emitSegment(float[] fs, int start, int count) {
        float lastX = fs[start + count - 4];
        float lastY = fs[start + count - 3];
        if (drawing) {
            if (pendingMove) {
                emitMove(curX, curY);
                pendingMove = false;
            }

            emitPath(fs, start, count);
        } else {
            // A gap emits nothing, so the next drawn piece must first move to its own start.
            moveNeeded = false;
            pendingMove = true;
        }

        // The current point advances through gaps as well as dashes.
        curX = lastX;
        curY = lastY;
    }

    /**
     * Subdivides a curve according to the dash pattern.
     */
    private void dashCurve(int count) {
        // When all control points coincide, nothing is emitted and the current point stays put.
        if (isStraight(scratch, count)) {
            return;
        }

        curveMeasure.start(scratch, count);
        int prevEnd = 0;
        float prevT = 0;
        float t;
        // The first target is what is left of the current entry; each later target is a full
        // entry.
        float avail = dashes[dashIndex] - remaining;
        while ((t = curveMeasure.solveParameter(avail)) < 1) {
            // A boundary at t = 0 has no piece before it; only the dash state advances.
            if (t != 0) {
                // Rescales the global t into the not-yet-emitted piece, for example prevT 0.4 and
                // t 0.7 give 0.3 / 0.6 = 0.5. The left half goes to index 0 and the right half to
                // index count, which is why scratch holds 16 floats.
                CurveMath.subdivideAt((t - prevT) / (1 - prevT), scratch, prevEnd, scratch, 0, scratch, count, count);
                prevT = t;
                emitSegment(scratch, 2, count);
                prevEnd = count;
            }

            dashIndex = (dashIndex + 1) % dashCount;
            updateDashState(dashIndex);
            remaining = 0;
            avail = dashes[dashIndex];
        }

        // Emits the final piece, skipping its start point. prevEnd is 0 when no split happened.
        emitSegment(scratch, prevEnd + 2, count);
        // getLength here is the curve length after the last boundary. If it fills the entry, the
        // next entry begins.
        remaining += curveMeasure.getLength();
        if (remaining >= dashes[dashIndex]) {
            remaining = 0;
            dashIndex = (dashIndex + 1) % dashCount;
            updateDashState(dashIndex);
        }

        curveMeasure.finish();
    }

    /**
     * Checks whether all points of the curve coincide.
     */
    private static boolean isStraight(float[] fs, int count) {
        for (int index = 2; index < count; index++) {
            if (fs[index] != fs[index - 2]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Emits a move-to when a transition from gap to dash occurs.
     */
    private void emitMove(float x, float y) {
        target.moveTo(x, y);
    }

    /**
     * Emits the geometry indicated by array length.
     */
    private void emitPath(float[] fs, int start, int count) {
        switch (count) {
            case LINE_ARRAY_LENGTH:
                target.lineTo2(fs[start], fs[start + 1]);
                break;

            case QUAD_ARRAY_LENGTH:
                target.quadTo2(fs[start + 0], fs[start + 1], fs[start + 2], fs[start + 3]);
                break;

            case CUBIC_ARRAY_LENGTH:
                target.curveTo2(fs[start + 0], fs[start + 1], fs[start + 2], fs[start + 3], fs[start + 4], fs[start + 5]);
                break;

            default:
                break;
        }
    }

    /**
     * Measures the length of a cubic or quadratic Bezier curve.
     */
    static final class DashCurveMeasure {

        /**
         * Lengths of the control polygon's segments.
         */
        private final float[] coeffs;

        /**
         * Curve subdivision buffers.
         */
        private final float[][] curveBuffers;
        /**
         * Per depth, records whether the buffer at that level is a left or right half; this drives
         * the depth-first walk.
         */
        private final Side[] sides;

        /**
         * Number of coordinates in the curve (6 or 8).
         */
        private int curveSize;

        /**
         * Curve parameter at the end of the current piece.
         */
        private float accumulated;

        /**
         * Measured length up to the end of the current piece.
         */
        private float totalLength;

        private float startLength;
        private float prevLength;

        /**
         * Length consumed so far.
         */
        private float distance;
        private float lastOut;

        private int depth;

        /**
         * True when the traversal is complete.
         */
        private boolean done;

        /**
         * Flatness status: -1 = unknown, 0 = not flat, 1 = flat.
         */
        private int flatState;

        /**
         * Scratch for polynomial root solving.
         */
        private final float[] resultBuf;

        /**
         * Cached polynomial coefficients used to solve for the curve parameter.
         */
        private final float[] derivative;

        /**
         * Constructor that initializes curve buffers for subdivision.
         */
        DashCurveMeasure() {
            coeffs = new float[3];
            flatState = -1;
            resultBuf = new float[4];
            // A negative derivative[2] marks the cached coefficients as stale.
            derivative = new float[]{0, 0, -1, 0};
            curveBuffers = new float[5][8];
            sides = new Side[4];
            // Placeholder values; start() resets the state before any use.
            accumulated = Float.MAX_VALUE;
            totalLength = Float.MAX_VALUE;
            distance = Float.MIN_VALUE;
            this.depth = Integer.MIN_VALUE;
            lastOut = Float.MAX_VALUE;
            done = true;
        }

        void finish() {
        }

        /**
         * Starts measurement for a curve with the given control points.
         */
        void start(float[] fs, int count) {
            // Always copies 8 floats; a quadratic uses only the first 6.
            System.arraycopy(fs, 0, curveBuffers[0], 0, 8);
            curveSize = count;
            depth = 0;
            prevLength = startLength = 0;
            totalLength = 0;
            accumulated = totalLength;
            subdivide();
            distance = 0;
            // Depth 0 means the whole curve was flat enough as one piece, so there is nothing more
            // to traverse.
            if (depth > 0) {
                sides[0] = Side.LEFT;
                done = false;
            } else {
                sides[0] = Side.RIGHT;
                done = true;
            }

            lastOut = 0;
        }

        /**
         * Returns the length consumed by the last solveParameter call.
         */
        float getLength() {
            return lastOut;
        }

        /**
         * Tests, once per piece, whether the control polygon's segment lengths agree within the tolerance.
         */
        private boolean checkFlatness(float tol) {
            // The result is cached per piece; subdivide() resets it to unknown.
            if (flatState == -1) {
                float x1 = coeffs[0];
                float y1 = coeffs[1];
                if (!CurveMath.isClose(x1, y1, tol * y1)) {
                    flatState = 0;
                    return false;
                }

                if (curveSize == 8) {
                    float y2 = coeffs[2];
                    float z = tol * y2;
                    if (!(CurveMath.isClose(y1, y2, z) && CurveMath.isClose(x1, y2, z))) {
                        flatState = 0;
                        return false;
                    }
                }

                flatState = 1;
            }
            return flatState == 1;
        }

        /**
         * Solves for the parameter at a target dash distance within the curve.
         */
        float solveParameter(float t) {
            // The target is an absolute distance from the curve start. Pieces are walked until one
            // reaches it.
            float target = distance + t;
            while (totalLength < target) {
                // When the curve ends before the target, the leftover length is recorded and 1 is
                // returned.
                if (done) {
                    lastOut = totalLength - distance;
                    return 1;
                }

                advance();
            }

            distance = target;
            float segLen = totalLength - prevLength;
            // Linear position by length within the current piece.
            float frac = (target - prevLength) / segLen;
            if (!checkFlatness(0.05f)) {
                float[] deriv = derivative;
                // The legs are lengths, so a recomputed derivative[2] is never negative; only the
                // -1 set by subdivide() triggers a recompute.
                if (deriv[2] < 0) {
                    float p0 = 0 + coeffs[0];
                    float p1 = p0 + coeffs[1];
                    if (curveSize == 8) {
                        float p2 = p1 + coeffs[2];
                        deriv[0] = 3 * (p0 - p1) + p2;
                        deriv[1] = 3 * (p1 - 2 * p0);
                        deriv[2] = 3 * p0;
                        deriv[3] = -p2;
                    } else if (curveSize == 6) {
                        deriv[0] = 0;
                        deriv[1] = p1 - 2 * p0;
                        deriv[2] = 2 * p0;
                        deriv[3] = -p1;
                    }
                }

                // Only a single root in [0, 1] that is not NaN replaces the linear estimate.
                if (CurveMath.solveCubic(deriv[0], deriv[1], deriv[2], frac * deriv[3], resultBuf, 0, 0, 1) == 1) {
                    if (!Float.isNaN(resultBuf[0])) {
                        frac = resultBuf[0];
                    }
                }
            }

            // Maps the in-piece fraction onto the curve parameter range of the piece.
            float result = frac * (accumulated - startLength) + startLength;
            if (result >= 1) {
                result = 1;
                done = true;
            }

            lastOut = t;
            return result;
        }

        /**
         * Advances to the next subdiv sub-segment during solveParameter traversal.
         */
        private void advance() {
            int idx = depth;
            Side[] sides = this.sides;
            // Climbs to the deepest level still on its left half. Its right sibling becomes the
            // next piece. If every level is already right, traversal ends.
            for (--idx; sides[idx] == Side.RIGHT; --idx) {
                if (idx == 0) {
                    depth = 0;
                    done = true;
                    return;
                }
            }

            sides[idx] = Side.RIGHT;
            System.arraycopy(curveBuffers[idx], 0, curveBuffers[idx + 1], 0, 8);
            depth = idx + 1;
            subdivide();
        }

        /**
         * Subdivides the current curve buffer.
         */
        private void subdivide() {
            float len = estimateLength();
            if (len >= 0) {
                startLength = accumulated;
                prevLength = totalLength;
                // This parses as 1 << (4 - depth), times 1/16, so a piece spans 2^-depth of the
                // parameter: 1 at depth 0, 1/16 at depth 4.
                accumulated += (1 << 4 - depth) * 0.0625f;
                totalLength += len;
                // Invalidates the cached coefficients and flatness for the new piece.
                derivative[2] = -1;
                flatState = -1;
            } else {
                // The left half goes one level down and the right half stays at this level for
                // advance() to revisit.
                CurveMath.subdivide(curveBuffers[depth], 0, curveBuffers[depth + 1], 0, curveBuffers[depth], 0, curveSize);
                sides[depth] = Side.LEFT;
                depth++;
                subdivide();
            }

        }

        /**
         * Estimates the length of the current subdiv level by summing segment lengths;
         * returns -1 when the level needs further subdivision.
         */
        private float estimateLength() {
            float[] fs = curveBuffers[depth];
            float sum = 0;
            float x1 = fs[0];
            float y1 = fs[1];

            for (int idx = 2; idx < curveSize; idx += 2) {
                float x2 = fs[idx];
                float y2 = fs[idx + 1];
                float seg = CurveMath.distance(x1, y1, x2, y2);
                sum += seg;
                coeffs[idx / 2 - 1] = seg;
                x1 = x2;
                y1 = y2;
            }

            x1 = CurveMath.distance(fs[0], fs[1], fs[curveSize - 2], fs[curveSize - 1]);
            // A piece is accepted when its control polygon exceeds the chord by less than
            // DASH_TOLERANCE, or at depth 4 (at most 16 pieces). Polygon 10 with chord 9.995 gives
            // 9.9975.
            return (sum - x1 < DASH_TOLERANCE) || (depth == 4) ? ((sum + x1) / 2) : -1;
        }

        private enum Side {

            LEFT,

            RIGHT;

            public static Side[] copyOfValues() {
                return values().clone();
            }

            public static Side fromName(String name) {
                return Enum.valueOf(Side.class, name);
            }

        }

    }
}
