/*
 * Collects a stream of path commands into one GeneralPath per sub-path, together with that
 * sub-path's straight segments and closed flag, kept at matching indices in three parallel lists.
 * A moveTo opens a new entry in all three lists, and line, quad and cubic commands extend the open
 * sub-path. A command that ends exactly on the sub-path's start, or a close, marks the sub-path
 * closed and leaves none open. A drawing command arriving while none is open starts a new sub-path
 * at the last start point. Only line and close commands add segments; curves add none.
 */
package com.aspose.barcode.internal.outline;

import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.geometry.Segment;
import com.aspose.barcode.internal.path.PathSink;

import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;

/**
 * Streams output into per-sub-path GeneralPath instances, together with the
 * line segments and closed flag of each sub-path.
 * Each "moveTo" opens a new sub-path; line/quad/cubic/close continue it.
 */
class PathBuilder implements PathSink {
    private List<GeneralPath> paths = new ArrayList<>();
    private List<List<Segment>> segments = new ArrayList<>();
    private List<Boolean> closed = new ArrayList<>();

    private float startX, startY;
    private float currentX, currentY;
    private GeneralPath currentPath;

    /**
     * Builds a new result list on every call by passing each stored GeneralPath through
     * GraphicsPath.fromShape.
     */
    public List<GraphicsPath> getPaths() {
        List<GraphicsPath> result = new ArrayList<>(paths.size());
        for (GeneralPath p : paths) {
            result.add(GraphicsPath.fromShape((Object) p));
        }
        return result;
    }

    public List<List<Segment>> getSegments() { return segments; }

    public List<Boolean> getClosed() { return closed; }

    private GeneralPath currentPathOrStart() {
        if (currentPath == null) {
            startPath(startX, startY);
        }
        return currentPath;
    }

    /**
     * Only reached once startPath has run, so the closed list is never empty here.
     */
    private void finishSubpath() {
        closed.set(closed.size() - 1, true);
        currentPath = null;
    }

    private void startPath(float x, float y) {
        GeneralPath gp = new GeneralPath();
        gp.moveTo(x, y);
        paths.add(gp);
        segments.add(new ArrayList<>());
        closed.add(false);
        currentPath = gp;
        startX = x;
        startY = y;
        currentX = x;
        currentY = y;
    }

    @Override
    public void moveTo(float x, float y) {
        startPath(x, y);
    }

    @Override
    public void lineTo2(float x, float y) {
        currentPathOrStart().lineTo(x, y);
        segments.get(segments.size() - 1).add(new Segment(currentX, currentY, x, y));
        currentX = x;
        currentY = y;
        // Exact float equality is used, so a square drawn after moveTo(0,0) is closed by its last
        // lineTo(0,0) without any closePath command.
        if (x == startX && y == startY) {
            finishSubpath();
        }
    }

    @Override
    public void quadTo2(float cx, float cy, float ex, float ey) {
        currentPathOrStart().quadTo(cx, cy, ex, ey);
        currentX = ex;
        currentY = ey;
        if (ex == startX && ey == startY) {
            finishSubpath();
        }
    }

    @Override
    public void curveTo2(float cx1, float cy1, float cx2, float cy2, float ex, float ey) {
        currentPathOrStart().curveTo(cx1, cy1, cx2, cy2, ex, ey);
        currentX = ex;
        currentY = ey;
        if (ex == startX && ey == startY) {
            finishSubpath();
        }
    }

    @Override
    public void closePath2() {
        // With no open sub-path, the close applies to the last sub-path if there is one, and does
        // nothing if there are none.
        if (currentPath == null) {
            if (!paths.isEmpty()) {
                paths.get(paths.size() - 1).closePath();
                segments.get(segments.size() - 1).add(new Segment(currentX, currentY, startX, startY));
            }
        } else {
            currentPathOrStart().closePath();
            segments.get(segments.size() - 1).add(new Segment(currentX, currentY, startX, startY));
            finishSubpath();
        }
    }

    @Override
    public void finish() {
    }
}
