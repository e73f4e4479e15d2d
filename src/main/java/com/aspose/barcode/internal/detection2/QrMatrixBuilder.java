package com.aspose.barcode.internal.detection2;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.binarize.BlockBinarizer;
import com.aspose.barcode.internal.binarize.GridInterpolator;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Intersection;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.Warper;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.CellGrid;
import com.aspose.barcode.internal.bitmap3.CellState;
import com.aspose.barcode.internal.bitmap3.VectorGrid;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.decoding.ModuleTables;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.util.Holder;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

/**
 * Builds a sampling matrix from a QR symbol.
 */
public class QrMatrixBuilder {

    /**
     * Reads the alignment centre coordinates for a version (1 to 40) from the table. A negative
     * entry ends the list, so later entries are ignored.
     */
    protected static ObjectList<Integer> getAlignmentPositions(int version) {
        ObjectList<Integer> pos = new ObjectList<Integer>();
        // Versions outside 1 to 40 index out of bounds here.
        int count = ModuleTables.alignmentPatterns[version - 1].length;
        for (int k = 0; k < count; ++k) {
            int p = ModuleTables.alignmentPatterns[version - 1][k];
            if (p < 0) {
                break;
            }
            pos.add(p);
        }
        return pos;
    }

    /**
     * Version 1 uses a fixed 2x2 grid of centres at 6 and 14. Every cell is highlighted, so none
     * of them is searched for in the image.
     */
    protected static CellGrid createBaseMatrix() {
        // Create version 1 matrix (no alignment patterns so we place them manually)
        ObjectList<Integer> pos = new ObjectList<Integer>();
        pos.add(6);
        pos.add(14);

        CellGrid matrix = new CellGrid(pos.size(), pos.size());

        // Create centers list
        for (int i = 0; i < pos.size(); ++i) {
            for (int j = 0; j < pos.size(); ++j) {
                matrix.setCell(j, i, new CellState(new IntPoint(pos.get(j), pos.get(i)), true));
            }
        }

        return matrix;
    }

    /**
     * Checks whether a grid point lies inside one of the finder pattern areas.
     */
    protected static boolean isReservedModule(CellState module, int px, int py) {
        // Top left finder area
        int rx = px - 7 - 1;
        int ry = py - 7 - 1;
        IntPoint point = module.mode;
        if (point.getX() < 7 && point.getY() < 7) {
            return true;
        }

        // Top right finder area
        if (rx < point.getX() && point.getY() < 7) {
            return true;
        }

        // Bottom left finder area
        if (point.getX() < 7 && ry < point.getY()) {
            return true;
        }

        return false;
    }

    protected static CellGrid createVersionMatrix(int version) {
        if (version < 1 || 40 < version) {
            throw new ArgumentException("Version must be from 1 to 40");
        }

        if (1 == version) {
            return createBaseMatrix();
        }

        int version_size = ModuleTables.sizes[version - 1];
        ObjectList<Integer> pos = getAlignmentPositions(version);

        // Create centers list
        CellGrid matrix = new CellGrid(pos.size(), pos.size());

        for (int i = 0; i < pos.size(); ++i) {
            for (int j = 0; j < pos.size(); ++j) {
                matrix.setCell(j, i, new CellState(new IntPoint(pos.get(j), pos.get(i)), false));
                // Centres that fall in a finder area are highlighted and keep their estimated
                // position.
                if (isReservedModule(matrix.getCell(j, i), version_size, version_size)) {
                    matrix.getCell(j, i).highlighted = true;
                }
            }
        }

        return matrix;
    }

    /**
     * Add fake border modules around QR data modules to make corner modules possible to detect.
     * The modules coordinates are given in module units. Use setModuleCoordinates() after this method
     * to compute pixel coordinates.
     */
    protected static CellGrid addQuietZone(CellGrid matrix, int version_size, int size) {
        // The grid grows by one cell on each side. Border cells sit on the symbol edge, at 0 or
        // size - 1, and copy the x or y of their inner neighbour.
        CellGrid new_matrix = new CellGrid(matrix.width + 2, matrix.height + 2);

        // Shift inner modules
        for (int i = 1; i < new_matrix.height - 1; ++i) {
            for (int j = 1; j < new_matrix.width - 1; ++j) {
                // Inner cells are copies, so changing them later does not affect the source
                // matrix.
                new_matrix.setCell(j, i, new CellState(matrix.getCell(j - 1, i - 1)));
            }
        }

        // Corner modules
        new_matrix.setCell(0, 0, new CellState(new IntPoint(0, 0), true));
        new_matrix.setCell(new_matrix.width - 1, 0, new CellState(new IntPoint(version_size - 1, 0), true));
        new_matrix.setCell(0, new_matrix.height - 1, new CellState(new IntPoint(0, size - 1), true));
        new_matrix.setCell(new_matrix.width - 1, new_matrix.height - 1, new CellState(new IntPoint(version_size - 1, size - 1), true));

        // Top/bottom horizontal border centers are symmetric to the modules with the same x
        for (int ix = 1; ix < new_matrix.width - 1; ++ix) {
            new_matrix.setCell(ix, 0, new CellState(new IntPoint(new_matrix.getCell(ix, 1).mode.getX(), 0), true));
            new_matrix.setCell(ix, new_matrix.height - 1, new CellState(new IntPoint(new_matrix.getCell(ix, new_matrix.height - 2).mode.getX(), size - 1), true));
        }

        // Left/right verical border points are symmetric to the modules with the same y
        for (int iy = 1; iy < new_matrix.height - 1; ++iy) {
            new_matrix.setCell(0, iy, new CellState(new IntPoint(0, new_matrix.getCell(1, iy).mode.getY()), true));
            new_matrix.setCell(new_matrix.width - 1, iy, new CellState(new IntPoint(version_size - 1, new_matrix.getCell(new_matrix.width - 2, iy).mode.getY()), true));
        }

        return new_matrix;
    }

    protected static void setModuleCoordinates(CellGrid matrix, double pitch_x, double pitch_y) {
        // Offset to the module centers
        double shift_x = pitch_x / 2.0;
        double shift_y = pitch_y / 2.0;

        for (int y = 0; y < matrix.height; ++y) {
            for (int x = 0; x < matrix.width; ++x) {
                IntPoint mode_pt = matrix.getCell(x, y).mode;
                PointF style_pt = new PointF(
                    (float) (mode_pt.getX() * pitch_x + shift_x),
                    (float) (mode_pt.getY() * pitch_y + shift_y)
                );
                matrix.getCell(x, y).style = style_pt;
            }
        }
    }

    public static CellGrid createScaledMatrix(int version, double module_size) {
        // The version is checked only inside createVersionMatrix. This earlier lookup throws an
        // index error for out-of-range versions.
        int version_size = ModuleTables.sizes[version - 1];

        CellGrid qr_matrix = createVersionMatrix(version);
        CellGrid extended_matrix = addQuietZone(qr_matrix, version_size, version_size);

        // Scale the matrix
        setModuleCoordinates(extended_matrix, module_size, module_size);

        return extended_matrix;
    }

    /**
     * Estimates a module position as the intersection of lines fitted through its row and column neighbours.
     */
    protected static Intersection computeIntersection(CellGrid matrix, int px, int py) {
        // Indices outside the grid give null rather than an exception.
        if (py < 0 || matrix.height <= py || px < 0 || matrix.width <= px) {
            return null;
        }

        // Approximate horizontal line
        int y = py;
        if (px <= 2) {
            y = py - 1;
        }

        // Get horizontal line
        int xx1 = 1;
        // For a module in the first three columns the horizontal fit uses the whole previous row
        // from column 1 to width - 2, since too few left neighbours exist; otherwise it uses the
        // current row from column 1 up to px - 1.
        int xx2 = (px <= 2) ? matrix.width - 2 : px - 1;
        ObjectList<PointF> left_grid_points = new ObjectList<PointF>();
        for (int ix = xx1; ix <= xx2; ++ix) {
            left_grid_points.add(matrix.getCell(ix, y).style.copy());
        }
        LineFit lineh = GeometryUtils.bestLineThroughPairs(left_grid_points);

        // Near the left border, shift the horizontal line to pass through the left neighbour
        if (px <= 2) {
            // The fitted slope is kept, but the line is moved to pass through the left neighbour
            // in row py. With px == 0 this reads column -1.
            lineh = GeometryUtils.lineFromAngleSafe(lineh.getAngle(), matrix.getCell(px - 1, py).style);
        }

        // Get vertical line
        int x = (py <= 2) ? px - 1 : px;
        int yy1 = (py == 1) ? 0 : 1;
        int yy2 = (py <= 2) ? py : py - 1;
        ObjectList<PointF> top_grid_points = new ObjectList<PointF>();
        for (int iy = yy1; iy <= yy2; ++iy) {
            top_grid_points.add(matrix.getCell(x, iy).style.copy());
        }
        LineFit linev = GeometryUtils.bestLineThroughPairs(top_grid_points);

        if (py <= 2) {
            // The fitted slope is kept, but the line is moved to pass through the module directly
            // above (py - 1).
            linev = GeometryUtils.lineFromAngleSafe(linev.getAngle(), matrix.getCell(px, py - 1).style);
        }

        // A null line from either fit or from lineFromAngleSafe means no estimate; the caller then
        // keeps the current position.
        if (null == linev || null == lineh) {
            return null;
        }

        // Intersect lines
        return GeometryUtils.intersectLines(linev, lineh);
    }

    /**
     * Adjusts module positions with local line intersection and detected module centers,
     * accepting centers up to 3.2 module sizes away.
     */
    public static void adjustModules(CellGrid matrix, ByteBitmap2 binary, double module_size) {
        double max_offset = 3.2 * module_size;
        adjustModulesWithinRadius(matrix, binary, module_size, max_offset);
    }

    /**
     * Adjust the modules within a certain max_offset radius.
     */
    public static void adjustModulesWithinRadius(CellGrid matrix, ByteBitmap2 binary, double module_size, double max_offset) {
        for (int iy = 1; iy < matrix.height - 1; ++iy) {
            for (int ix = 1; ix < matrix.width - 1; ++ix) {
                CellState module = matrix.getCell(ix, iy);

                // Cells are visited row by row. The intersection fit reads neighbours above and to
                // the left, and those were already moved in this pass, so the scan order shapes
                // the result.
                Intersection point = computeIntersection(matrix, ix, iy);
                if (null != point) {
                    module.style = point.toPointF();
                }

                // Reserved modules keep the estimated position
                if (!module.highlighted) {
                    // Search for a wide center first
                    Intersection intersectionWide = PatternFinder.locateByComponents(matrix.getCell(ix, iy), binary, module_size);
                    // A detected center is accepted only within max_offset of the line estimate.
                    // With module_size 4 the limit is 12.8 pixels.
                    if (null != intersectionWide && GeometryUtils.distance(module.style, intersectionWide.toPointF()) <= max_offset) {
                        // The detected point replaces module.style, and the module is marked
                        // locked and dirty.
                        module.style = intersectionWide.toPointF();
                        module.locked = true;
                        module.dirty = true;
                    } else {
                        // Search for a regular center if a wide center was not found
                        Intersection intersection = PatternFinder.locateByScanLines(matrix.getCell(ix, iy), binary, module_size);
                        if (null != intersection && GeometryUtils.distance(module.style, intersection.toPointF()) <= max_offset) {
                            module.style = intersection.toPointF();
                            module.locked = true;
                            module.dirty = true;
                        }
                    }
                }
            }
        }

        // Fix the bottom border row and the right border column
        adjustBottomRow(matrix);
        adjustRightColumn(matrix);
    }

    private static void adjustBottomRow(CellGrid matrix) {
        // The bottom border is rebuilt from the slope of the last interior row, anchored at the
        // bottom-left border cell. Each column line is then intersected with it.
        LineFit lineh = getRowLine(matrix, matrix.height - 2);
        LineFit linev = GeometryUtils.lineFromAngleSafe(lineh.getAngle(), matrix.getCell(0, matrix.height - 1).style);

        // Cell 0 of the bottom row is the anchor, so the loop starts at column 1.
        for (int ix = 1; ix < matrix.width; ++ix) {
            LineFit linex = getColumnLine(matrix, ix);

            Intersection p = GeometryUtils.intersectLines(linex, linev);
            if (p != null) {
                matrix.getCell(ix, matrix.height - 1).style = p.toPointF();
            }
        }
    }

    public static LineFit getRowLine(CellGrid matrix, int iy) {
        // Grids under 5 wide have too few inner points to fit, so a line through cell 0 and cell
        // width - 2 is used instead.
        if (matrix.width < 5) {
            return new LineFit(matrix.getCell(0, iy).style, matrix.getCell(matrix.width - 2, iy).style);
        }

        // [2, matrix.Width - 1) because the first and the last points could be anywhere.
        ObjectList<PointF> matrix_line = new ObjectList<PointF>();
        // For width 7 the fit uses columns 2 to 5.
        for (int ix = 2; ix < matrix.width - 1; ++ix) {
            matrix_line.add(matrix.getCell(ix, iy).style.copy());
        }

        return GeometryUtils.bestLineThroughPairs(matrix_line);
    }

    public static LineFit getColumnLine(CellGrid matrix, int ix) {
        if (matrix.height < 5) {
            return new LineFit(matrix.getCell(ix, 0).style, matrix.getCell(ix, matrix.height - 2).style);
        }

        // [2, matrix.Height - 1) because the first and the last points could be anywhere.
        ObjectList<PointF> col = new ObjectList<PointF>();
        for (int iy = 2; iy < matrix.height - 1; ++iy) {
            col.add(matrix.getCell(ix, iy).style.copy());
        }

        return GeometryUtils.bestLineThroughPairs(col);
    }

    private static void adjustRightColumn(CellGrid matrix) {
        // This mirrors adjustBottomRow. The right border uses the slope of the last interior
        // column, anchored at the top-right border cell.
        LineFit linev = getColumnLine(matrix, matrix.width - 2);
        LineFit lineh = GeometryUtils.lineFromAngleSafe(linev.getAngle(), matrix.getCell(matrix.width - 1, 0).style);

        for (int iy = 1; iy < matrix.height; ++iy) {
            LineFit liney = getRowLine(matrix, iy);

            Intersection p = GeometryUtils.intersectLines(lineh, liney);
            if (p != null) {
                matrix.getCell(matrix.width - 1, iy).style = p.toPointF();
            }
        }
    }

    /**
     * Adjust the corner modules of the matrix using measurements in the binary image.
     *
     * @param matrix    The matrix which corner modules are adjusted.
     * @param binary    The binary image is used for corner module adjustment.
     * @param version    The QR symbol version code [1..40]
     * @param module_size    The estimated size of one module in pixels.
     * @param force_fix force fix the first column/row
     */
    public static void adjustCornerModules(CellGrid matrix, ByteBitmap2 binary, int version, double module_size, boolean force_fix) {
        // These are the first inner cells: top-left (1,1), top-right (width - 2, 1) and
        // bottom-left (1, height - 2).
        int module_1_1_x = 1;
        int module_1_1_y = 1;
        int module_n_1_x = matrix.width - 2;
        int module_n_1_y = 1;
        int module_1_n_x = 1;
        int module_1_n_y = matrix.height - 2;

        // Top row
        boolean make_a_copy = true;
        // The top-row corners are measured only when nearestKnownY finds no known neighbour for
        // (1,1), or when force_fix is set.
        if (null == GridInterpolator.nearestKnownY(matrix, module_1_1_x, module_1_1_y) || force_fix) {
            // Top left corner
            CellState module_topleft = matrix.getCell(module_1_1_x, module_1_1_y);
            Holder<Double> corner_TL = PatternFinder.scanRight(module_topleft, version, binary, module_size, make_a_copy);
            if (null != corner_TL) {
                // The measurement's value must be a Double, otherwise the cast throws. Only y is
                // replaced.
                module_topleft.style = new PointF(module_topleft.style.getX(), (float) (corner_TL.value).doubleValue());
                module_topleft.dirty = true;
            }

            // Top right corner
            CellState module_topright = matrix.getCell(module_n_1_x, module_n_1_y);
            Holder<Double> corner_TR = PatternFinder.scanLeft(module_topright, version, binary, module_size, make_a_copy);
            if (null != corner_TR) {
                module_topright.style = new PointF(module_topright.style.getX(), (float) (corner_TR.value).doubleValue());
                module_topright.dirty = true;
            }
        }

        // Left column
        if (null == GridInterpolator.nearestKnownX(matrix, module_1_1_x, module_1_1_y) || force_fix) {
            // Left top corner
            CellState module_topleft = matrix.getCell(module_1_1_x, module_1_1_y);
            Holder<Double> corner_LT = PatternFinder.scanDown(module_topleft, version, binary, module_size, make_a_copy);
            if (null != corner_LT) {
                // Only x is replaced. These cells are marked locked, while the top-row fix marks
                // them dirty.
                module_topleft.style = new PointF((float) (corner_LT.value).doubleValue(), module_topleft.style.getY());
                module_topleft.locked = true;
            }

            // Left bottom corner
            CellState module_bottomleft = matrix.getCell(module_1_n_x, module_1_n_y);
            Holder<Double> corner_LB = PatternFinder.scanUp(module_bottomleft, version, binary, module_size, make_a_copy);
            if (null != corner_LB) {
                module_bottomleft.style = new PointF((float) (corner_LB.value).doubleValue(), module_bottomleft.style.getY());
                module_bottomleft.locked = true;
            }
        }
    }

    /**
     * Rebuild all matrix modules. Adjust the grid mock module using occupied positions or interpolate.
     *
     * @param row_fix  The rule to fix the corner modules. Possible values are
     *                FixMode.Disabled      do not fix
     *                FixMode.Enabled       fix if no known
     *                FixMode.Force         force fix
     * @param col_fix  The rule to interpolate modules. Possible values are
     *                0      do not interpolate
     *                1      fill missing coordinates
     *                2      fill interior coordinates
     */
    public static void applyAdjustments(CellGrid matrix, ByteBitmap2 bitmap, int version, double module_size, int row_fix, int col_fix) {
        // Module adjustment always runs first; the corner fix and the interpolation then work on
        // its output.
        adjustModules(matrix, bitmap, module_size);

        // Corner modules
        if (FixMode.Disabled != row_fix) {
            adjustCornerModules(matrix, bitmap, version, module_size, FixMode.Force == row_fix);
        }

        // Interpolation
        if (0 != col_fix) {
            // col_fix values other than 1 and 2 do nothing.
            if (1 == col_fix) {
                GridInterpolator.fillMissingCoords(matrix);
            }

            if (2 == col_fix) {
                GridInterpolator.fillInteriorCoords(matrix);
            }
        }
    }

    public static CellGrid buildMatrix(ByteBitmap2 bitmap, int version, double module_size, int row_fix, int col_fix) {
        CellGrid old_matrix = createScaledMatrix(version, module_size);
        applyAdjustments(old_matrix, bitmap, version, module_size, row_fix, col_fix);
        return old_matrix;
    }

    public static VectorGrid buildSymbol(ByteBitmap2 bitmap, int version, double module_size, int row_fix, int col_fix) {
        CellGrid matrix = createScaledMatrix(version, module_size);
        applyAdjustments(matrix, bitmap, version, module_size, row_fix, col_fix);
        return GridInterpolator.rectifyCells(matrix);
    }

    public static ByteBitmap2 buildWarpedMatrix(ByteBitmap2 bitmap0, ByteBitmap2 bitmap1, int version, double module_size, int row_fix, int col_fix, int xoffset, double adaptive_ratio) {
        CellGrid matrix = createScaledMatrix(version, module_size);
        applyAdjustments(matrix, bitmap0, version, module_size, row_fix, col_fix);
        VectorGrid symbol = GridInterpolator.rectifyCells(matrix);

        ByteBitmap2 binary = BlockBinarizer.binarizeBlocks(
            BlockBinarizer.buildSampleRegions(symbol, module_size, new Dimension2(bitmap0.width, bitmap0.height)),
            bitmap1, xoffset, adaptive_ratio);
        return binary;
    }

    /**
     * The module grid is laid out on a version_size * module_size square and then projectively
     * mapped onto the bounds.
     */
    public static CellGrid createMatrixFromBounds(Quadrilateral bounds, ByteBitmap2 bitmap, int version, int module_size) {
        CellGrid old_matrix = createScaledMatrix(version, module_size);
        int version_size = ModuleTables.sizes[version - 1];

        // Compute a square bounding box of the sampled rectangle.
        Dimension2 boxrc = new Dimension2(version_size * module_size, version_size * module_size);

        // Map the bounding box onto the given bounds
        Quadrilateral dst = new Quadrilateral(
            new PointF(0, 0),
            new PointF(boxrc.getWidth() - 1, 0),
            new PointF(boxrc.getWidth() - 1, boxrc.getHeight() - 1),
            new PointF(0, boxrc.getHeight() - 1)
        );
        final Warper.Matrix quadMapper = new Warper.Matrix(dst, bounds);

        // Move module positions into the bounds
        for (int y = 0; y < old_matrix.height; ++y) {
            for (int x = 0; x < old_matrix.width; ++x) {
                CellState module = old_matrix.getCellChecked(x, y);
                if (module != null) {
                    // Cells whose position equals PointF.empty are not mapped.
                    if (!PointF.isEqual(module.style, PointF.empty)) {
                        old_matrix.getCell(x, y).style = quadMapper.apply(module.style);
                    }
                }
            }
        }

        // Reset and fix all matrix modules
        applyAdjustments(old_matrix, bitmap, version, GeometryUtils.distance(bounds.topLeft, bounds.topRight) / version_size, FixMode.Enabled, 2);
        return old_matrix;
    }

    public static final class FixMode extends EnumBase {
        private FixMode() {
        }

        public static final int Disabled = 0;
        public static final int Enabled = 1;
        public static final int Force = 2;
        static {
            // The registered numbers must match the int constants above, which callers compare
            // against directly.
            EnumBase.register(new EnumBase.EnumRegistration(FixMode.class, Integer.class) {{
            addValue("Disabled", 0L);
            addValue("Enabled", 1L);
            addValue("Force", 2L);
        }});
        }
    }

    public static final class DistanceMode extends EnumBase {
        private DistanceMode() {
        }

        public static final int Disabled = 0;
        public static final int Average = 1;
        public static final int Closest = 2;
        static {
            EnumBase.register(new EnumBase.EnumRegistration(DistanceMode.class, Integer.class) {{
            addValue("Disabled", 0L);
            addValue("Average", 1L);
            addValue("Closest", 2L);
        }});
        }
    }
}
