/*
 * Fills a shape with a repeated path pattern into an offscreen bitmap. drawBase asks drawLayered
 * for a list of clip pairs. computeTransform reduces the source transform to its scale and
 * translation, flattens the brush path with it, and builds the full output matrix. makeTileEntries
 * then either keeps a single entry or lays copies of the path in a grid of cells that covers the
 * clip shape's bounding box, with alternating parity flags per row and column. createRegion maps
 * each tile to a fill shape and a cell rectangle, and drawBase fills each shape in opaque black,
 * clipped to the fill shape and, unless wrap mode is 4, to the cell.
 */
package com.aspose.barcode.internal.painting;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.LinearGradientBrush;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.render3.GeometryUtils;
import com.aspose.barcode.internal.contours.PathContours;
import com.aspose.barcode.internal.tiling.TileFlipper;
import com.aspose.barcode.internal.transforms.MatrixUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PatternFillRenderer extends DefaultPainter {
    @Override
    protected BitmapImage drawBase(RenderContext2 context, Bounds bounds) {
        BitmapImage bitmapImage = createBuffer(bounds);
        GraphicsCanvas canvas = GraphicsCanvas.fromImage(bitmapImage);
        // The canvas is disposed in the finally block whether filling succeeds or throws, while
        // the bitmap itself is handed back to the caller.
        try {
            Graphics2D g2 = canvas.getGraphics3();
            g2.setRenderingHints(context.graphics.getRenderingHints());
            g2.setPaint(new Color(0, 0, 0, 255));
            // Wrap mode 4 yields a single untiled entry, which is not clipped to a tile cell.
            boolean clip = ((LinearGradientBrush) context.source).getWrapMode() != 4;
            List<ClipPair> pairs = drawLayered(context);
            for (ClipPair pair : pairs) {
                // A fresh Area is built for every pair because intersect changes the Area in
                // place; reusing one would shrink the clip cumulatively from tile to tile.
                Area area = new Area(context.fillShape);
                if (clip) {
                    area.intersect(new Area(pair.bounds));
                }
                g2.setClip(area);
                g2.fill(pair.clip);
            }
            return bitmapImage;
        } finally {
            canvas.dispose();
        }
    }

    /**
     * Returns the brush path as one shape: when the center test fails, the path is split into
     * contours around the brush center and their union is returned, otherwise the raw path.
     */
    private Shape drawDirect(RenderContext2 context) {
        LinearGradientBrush brush = (LinearGradientBrush) context.source;
        GraphicsPath gp = brush.clonePath();
        if (isOutsideBounds(gp, brush.getCenter())) {
            List<Shape> shapes = PathContours.splitContours(gp, brush.getCenter());
            Area clip = new Area();
            for (Shape shape : shapes) {
                clip.add(new Area(shape));
            }
            return clip;
        }
        return gp.getPath();
    }

    private List<ClipPair> drawLayered(RenderContext2 context) {
        LinearGradientBrush brush = (LinearGradientBrush) context.source;
        PointF center = new PointF(brush.getCenter().getX(), brush.getCenter().getY());
        // The outside test runs once, on the untransformed path and the brush center, and its
        // result decides for every tile whether createRegion splits it.
        boolean hasOutsideTile = isOutsideBounds(brush.clonePath(), center);
        PatternGeometry rd = computeTransform(context, brush);
        int wrapMode = brush.getWrapMode();
        List<TileEntry> tileEntries = makeTileEntries(context.clipShape, rd, wrapMode);
        List<ClipPair> regions = new ArrayList<>();
        for (TileEntry entry : tileEntries) {
            regions.add(createRegion(context, hasOutsideTile, rd, entry));
        }
        return regions;
    }

    /**
     * When the path failed the center test, each tile is split again into contours around its own
     * offset point, which is the brush center carried along with the tile. The pieces are mapped
     * through the full transform, and the tile's axis-aligned bounding box is mapped through the
     * same transform to give the cell shape that drawBase clips to.
     */
    private ClipPair createRegion(RenderContext2 context, boolean hasOutsideTile, PatternGeometry rd, TileEntry entry) {
        List<Shape> shapes = null;
        if (hasOutsideTile) {
            GraphicsPath gp = GraphicsPath.fromShape((Object) entry.shape);
            shapes = PathContours.splitContours(gp, entry.offset);
        } else {
            shapes = Collections.singletonList(entry.shape);
        }
        Rectangle2D bounds = entry.shape.getBounds2D();
        Shape bounds2 = context.shapeFiller.transformShape(rd.transform, bounds);
        Shape clip = null;
        Area union = new Area();
        for (Shape shape : shapes) {
            Shape sc = context.shapeFiller.transformShape(rd.transform, shape);
            // With exactly one piece the Area conversion is skipped, so the mapped shape keeps its
            // own path; two or more pieces are merged into one Area.
            if (shapes.size() == 1) {
                clip = sc;
            } else {
                union.add(new Area(sc));
            }
        }
        // An empty contour list leaves clip null here, so the empty union is used and that tile
        // fills nothing.
        if (clip == null) {
            clip = union;
        }
        return new ClipPair(clip, bounds2);
    }

    /**
     * Returns true when the point lies outside the path, or when XOR-ing the path with the
     * contours found around the point leaves a remainder that isNegligible rejects; only then is
     * splitting into contours worth doing.
     */
    private boolean isOutsideBounds(GraphicsPath gp, PointF point) {
        if (!gp.contains(point.getX(), point.getY())) {
            return true;
        }
        // Pieces that do not rebuild the path exactly leave a visible XOR remainder.
        Area area = new Area(gp.getPath());
        for (Shape shape : PathContours.findContours(gp, point)) {
            area.exclusiveOr(new Area(shape));
        }
        if (!isNegligible(area)) {
            return true;
        }
        return false;
    }

    /**
     * An area counts as negligible when it is empty or its bounding box is thinner than 1e-5 in
     * either direction, e.g. a 3 by 0.000001 sliver.
     */
    private boolean isNegligible(Area a) {
        double delta = 1.0E-5d;
        Rectangle2D rect = a.getBounds2D();
        return a.isEmpty() || rect.getWidth() < 1.0E-5d || rect.getHeight() < 1.0E-5d;
    }

    /**
     * scalingMatrix keeps only the scale and translation of the source transform, and the path and
     * center are moved into that space. The path is flattened with a tolerance of 0.25 divided by
     * the larger scale factor of the combined matrix, e.g. a scale of 4 gives 0.0625, so finer
     * detail survives stronger magnification. The returned transform is the source transform with
     * scalingMatrix appended, then multiplied with the context transform using order flag 1;
     * createRegion applies it to every tile.
     */
    private PatternGeometry computeTransform(RenderContext2 context, LinearGradientBrush brush) {
        PatternGeometry rd = new PatternGeometry();
        AffineTransform t = context.sourceTransform.getTransform();
        // Keep only the scale and translation parts of the source transform.
        AffineTransform t2 = new AffineTransform(t.getScaleX(), 0.0d, 0.0d, t.getScaleY(), t.getTranslateX(), t.getTranslateY());
        Matrix scalingMatrix = Matrix.wrap(t2);
        Matrix copy = context.sourceTransform.copy();
        copy.append(MatrixUtil.convert(scalingMatrix));
        Matrix scale = copy.copy();
        scale.multiply(context.transform, 1);
        PointF center = new PointF(brush.getCenter().getX(), brush.getCenter().getY());
        float scaleX = (float) Math.max(scale.getTransform().getScaleX(), scale.getTransform().getScaleY());
        // A non-positive value, e.g. a zero scale or both axes mirrored, falls back to 1 so that
        // the tolerance stays positive and finite.
        if (scaleX <= 0.0f) {
            scaleX = 1.0f;
        }
        rd.clip = GeometryUtils.transformPathWithTolerance(brush.clonePath(), scalingMatrix, 0.25f / scaleX).getPath();
        rd.offset = PointDistance.transformPoint(center, scalingMatrix);
        rd.transform = scale;
        return rd;
    }

    /**
     * Mode 4 returns the whole pattern once, at its own position; any other mode tiles it over the
     * bounding box of gfxBounds.
     */
    private List<TileEntry> makeTileEntries(Shape gfxBounds, PatternGeometry rd, int hType) {
        Shape patternShape = rd.clip;
        PointF offset = rd.offset;
        if (hType == 4) {
            return Collections.singletonList(new TileEntry(patternShape, offset));
        }
        TileLayout layout = buildTileLayout(gfxBounds, patternShape, offset);
        return buildTileList(layout, hType);
    }

    /**
     * Walks rows then columns and translates the anchored tile by whole tile widths and heights,
     * so tiles are listed row by row. flipX restarts from horizontalWrap at every row and toggles
     * per column, and flipY toggles per row, so the flags form a checkerboard. When the wrap mode
     * sets bit 1 or 2, the flipper rewrites each shape and offset point within that tile's bounds
     * using these flags.
     */
    private List<TileEntry> buildTileList(TileLayout layout, int wrapMode) {
        TileFlipper offset = createOffsetPattern(wrapMode);
        List<TileEntry> tiles = new ArrayList<>();
        boolean flipY = layout.verticalWrap;
        int rowIndex = 0;
        while (rowIndex < layout.rows) {
            boolean flipX = layout.horizontalWrap;
            int colIndex = 0;
            while (colIndex < layout.columns) {
                Matrix translation = translationFor(layout.tileBounds, colIndex, rowIndex);
                Shape shape = MatrixUtil.transformShape(translation, layout.tileShape);
                Rectangle2D bounds = shape.getBounds2D();
                PointF offsetPoint = PointDistance.transformPoint(layout.tileOffset, translation);
                if (offset != null) {
                    shape = offset.flipShape(shape, bounds, flipX, flipY);
                    offsetPoint = offset.flipPoint(offsetPoint, bounds, flipX, flipY);
                }
                tiles.add(new TileEntry(shape, offsetPoint));
                colIndex++;
                flipX = !flipX;
            }
            rowIndex++;
            flipY = !flipY;
        }
        return tiles;
    }

    /**
     * Shifts the pattern by whole cells to the first cell that reaches the box's top-left corner,
     * then counts the cells needed to pass the far edges. Example: box 0..100, pattern x 25, width
     * 10 gives 3 cells left to x -5, then ceil((100 - -5) / 10) = 11 columns, which cover -5..105.
     * A tile that already reaches the far edge keeps a count of 1.
     */
    private TileLayout buildTileLayout(Shape gfxBounds, Shape patternShape, PointF offset) {
        TileLayout layout = new TileLayout();
        Rectangle2D bounds = gfxBounds.getBounds2D();
        Rectangle2D patternBounds = patternShape.getBounds2D();
        int i0 = columnOffset(bounds, patternBounds);
        int j0 = rowOffset(bounds, patternBounds);
        Matrix translate = translationFor(patternBounds, i0, j0);
        layout.tileShape = MatrixUtil.transformShape(translate, patternShape);
        layout.tileBounds = layout.tileShape.getBounds2D();
        layout.tileOffset = PointDistance.transformPoint(offset, translate);
        layout.columns = 1;
        if (layout.tileBounds.getMaxX() < bounds.getMaxX()) {
            layout.columns = (int) Math.ceil((bounds.getMaxX() - layout.tileBounds.getX()) / layout.tileBounds.getWidth());
        }
        layout.rows = 1;
        if (layout.tileBounds.getMaxY() < bounds.getMaxY()) {
            layout.rows = (int) Math.ceil((bounds.getMaxY() - layout.tileBounds.getY()) / layout.tileBounds.getHeight());
        }
        // Seeding the flags from the parity of the anchor shift ties each tile's orientation to
        // its absolute cell index, not to where the grid starts; for example -3 % 2 is -1, which
        // still counts as odd.
        layout.horizontalWrap = i0 % 2 != 0;
        layout.verticalWrap = j0 % 2 != 0;
        return layout;
    }

    /**
     * Bit 1 of the wrap mode sets the X flag and bit 2 the Y flag; with neither bit set, e.g. mode
     * 0, null is returned and buildTileList skips the flipper.
     */
    private TileFlipper createOffsetPattern(int wrapMode) {
        boolean offsetX = (wrapMode & 1) != 0;
        boolean offsetY = (wrapMode & 2) != 0;
        if (offsetX || offsetY) {
            return new TileFlipper(offsetX, offsetY);
        }
        return null;
    }

    /**
     * Moves by whole cells: column 3 of a 10-wide pattern shifts x by 30. The offsets pass through
     * float.
     */
    private Matrix translationFor(Rectangle2D patternBounds, int column, int row) {
        Matrix translate = new Matrix();
        translate.translate2((float) (column * patternBounds.getWidth()), (float) (row * patternBounds.getHeight()));
        return translate;
    }

    /**
     * Negative results move left and positive results move right. A pattern that starts at x 25 in
     * a box starting at 0, with width 10, gives -ceil(2.5) = -3; a pattern ending at -23 gives +3,
     * so it then ends at 7. A pattern that overlaps the box's left edge stays at 0.
     */
    private int columnOffset(Rectangle2D boundingBox, Rectangle2D patternBounds) {
        if (patternBounds.getX() > boundingBox.getX()) {
            return -((int) Math.ceil((patternBounds.getX() - boundingBox.getX()) / patternBounds.getWidth()));
        }
        if (patternBounds.getMaxX() < boundingBox.getX()) {
            return (int) Math.ceil((boundingBox.getX() - patternBounds.getMaxX()) / patternBounds.getWidth());
        }
        return 0;
    }

    /**
     * Same rule as columnOffset, applied to the vertical axis.
     */
    private int rowOffset(Rectangle2D boundingBox, Rectangle2D patternBounds) {
        if (patternBounds.getY() > boundingBox.getY()) {
            return -((int) Math.ceil((patternBounds.getY() - boundingBox.getY()) / patternBounds.getHeight()));
        }
        if (patternBounds.getMaxY() < boundingBox.getY()) {
            return (int) Math.ceil((boundingBox.getY() - patternBounds.getMaxY()) / patternBounds.getHeight());
        }
        return 0;
    }

    /**
     * Grid built by buildTileLayout: the anchored tile, its bounds and offset point, the cell
     * counts, and the flip parity of the first row and the first column.
     */
    private static class TileLayout {
        boolean verticalWrap;
        boolean horizontalWrap;
        int columns;
        Rectangle2D tileBounds;
        int rows;
        Shape tileShape;
        PointF tileOffset;

        private TileLayout() {
        }
    }

    /**
     * clip is the shape filled for one tile; bounds is the transformed cell rectangle it is also
     * clipped to unless the wrap mode is 4.
     */
    private static class ClipPair {
        Shape bounds;
        Shape clip;

        public ClipPair(Shape clip, Shape bounds) {
            this.clip = clip;
            this.bounds = bounds;
        }
    }

    /**
     * One tile in pattern space: the translated and possibly flipped path, and the brush center
     * carried with it for later contour splitting.
     */
    private static class TileEntry {
        PointF offset;
        Shape shape;

        TileEntry(Shape shape, PointF offset) {
            this.shape = shape;
            this.offset = offset;
        }
    }

    /**
     * Result of computeTransform: the flattened pattern path, the brush center in that same space,
     * and the matrix that maps this space to the output.
     */
    private static class PatternGeometry {
        Shape clip;
        PointF offset;
        Matrix transform;

        private PatternGeometry() {
        }
    }
}
