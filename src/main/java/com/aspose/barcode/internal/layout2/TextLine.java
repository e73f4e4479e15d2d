/*
 * Represents one laid-out line built from TextRun pieces, each placed at a horizontal offset
 * inside the line. The line's width is the farthest run end seen in addRun, and getX and getY
 * place the line inside the owner's block by alignment, with a separate branch for vertical text.
 * draw, getGlyphOutline and getShapeAt reuse that position and then add each run's own offset, so
 * runs must be added before the line is measured or drawn.
 */
package com.aspose.barcode.internal.layout2;

import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.layout.TextBlockLayout;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;

public class TextLine extends LayoutItem {
    /**
     * Kept in the order added; getWidthBetween stops at the first run starting at or after the end
     * index, so runs must be added in ascending index order.
     */
    private List<TextRun> runs = new ArrayList<>();
    /**
     * Only grows, through addRun.
     */
    private float maxWidth = 0.0f;
    private final int start;
    private final int end;
    private String label;

    public TextLine(final TextBlockLayout owner, final int start, final int end, final String text) {
        super(owner);
        this.start = start;
        this.end = end;
        this.label = text;
    }

    public void addRun(final TextRun run, final float offset) {
        this.runs.add(run);
        // Keeps the farthest right edge: a run 30 wide at offset 20 raises it to 50, and a later
        // run 10 wide at offset 0 leaves it at 50.
        this.maxWidth = Math.max(this.maxWidth, offset + run.getWidth());
    }

    @Override
    public int getStartIndex() {
        return this.start;
    }

    @Override
    public int getEndIndex() {
        return this.end;
    }

    /**
     * Sums the owner's range widths over the part of each run that overlaps [start, end), then
     * adds the offset of the last overlapping run. With runs [0, 5) at offset 0 and [5, 9) at
     * offset 40, the range 3 to 7 adds the widths of 3 to 5 and 5 to 7, then 40.
     */
    @Override
    public float getWidthBetween(final int start, final int end) {
        float width = 0.0f;
        TextRun lastRun = null;
        for (TextRun run : this.runs) {
            // Ranges are half-open, so a run starting exactly at end contributes nothing and ends
            // the loop.
            if (end <= run.getStartIndex()) {
                break;
            }
            // Runs ending at or before start are skipped but do not stop the scan.
            if (start >= run.getEndIndex()) {
                continue;
            } else {
                int a = Math.max(run.getStartIndex(), start);
                int b = Math.min(run.getEndIndex(), end);
                width += this.owner.getRangeWidth(a, b);
                lastRun = run;
            }
        }
        // With no overlapping run the result stays 0 and no offset is added.
        if (lastRun != null) {
            width += lastRun.getOffset();
        }
        return width;
    }

    @Override
    public float getWidth() {
        return this.maxWidth;
    }

    @Override
    public float getAscent() {
        // Uses the first run's ascent; with no runs added, ArrayList.get(0) throws
        // IndexOutOfBoundsException.
        return this.runs.get(0).getAscent();
    }

    @Override
    public float getX() {
        float blockWidth = this.owner.getWidth();
        // A NaN block width counts as 0 so the positions below stay finite.
        if (FloatComparer.isNaN(blockWidth)) {
            blockWidth = 0.0f;
        }
        // The vertical branch mirrors TextRun.getX: compact mode leaves out the extra line
        // spacing.
        if (this.owner.getOptions().isVertical()) {
            // Right-aligned vertical text sits against the far side of the block: the block width
            // minus the ascent and getDescent().
            if (this.owner.getOptions().isRightAligned()) {
                return blockWidth - getAscent() - getDescent();
            }
            if (this.owner.getOptions().isGenericTypographic()) {
                return getAscent() + getLeading();
            }
            return getAscent() + getLeading() + getExtraSpacing();
        }
        float x;
        switch (this.owner.getOptions().getAlignment()) {
            case 1:
                // Centres the line: a block width of 100 and a line width of 60 give x = 20.
                x = (blockWidth - getMaxWidth()) / 2.0f;
                break;
            case 2:
                // With the right-aligned option this case takes the start offset; without it, x is
                // the block width minus the line width minus the margin, so 100, 60 and 5 give 35.
                if (this.owner.getOptions().isRightAligned()) {
                    x = getDescent2();
                } else {
                    x = blockWidth - getMaxWidth() - getAscent2();
                }
                break;
            default:
                // Mirror of case 2: here the right-aligned option puts the line against the far
                // edge, and otherwise the line starts at the margin.
                if (this.owner.getOptions().isRightAligned()) {
                    x = blockWidth - getMaxWidth() - getAscent2();
                } else {
                    x = getAscent2();
                }
                break;
        }
        return x;
    }

    @Override
    public float getY() {
        // Vertical lines run along the block height, so alignment sets y with centre, far-end and
        // margin rules like those used for x in horizontal mode.
        if (this.owner.getOptions().isVertical()) {
            float blockHeight = this.owner.getHeight();
            if (FloatComparer.isNaN(blockHeight)) {
                blockHeight = 0.0f;
            }
            float y;
            switch (this.owner.getOptions().getAlignment()) {
                case 1:
                    y = (blockHeight - getMaxWidth()) / 2.0f;
                    break;
                case 2:
                    y = blockHeight - getMaxWidth();
                    break;
                default:
                    y = getAscent2();
                    break;
            }
            return y;
        }
        // Horizontal lines are placed at the ascent plus getDescent(), regardless of alignment.
        return getAscent() + getDescent();
    }

    @Override
    public void draw(final GraphicsCanvas canvas, final float x, final float y) {
        if (this.owner.getOptions().isVertical()) {
            // Vertical text swaps the axes: the line's y position becomes the first drawing
            // coordinate and its negated x the second, which drawRuns then shifts by each run's
            // offset.
            drawRuns(canvas, (y + getY()), -(x + getX()));
        } else {
            drawRuns(canvas, (x + getX()), (y + getY()));
        }
    }

    /**
     * Each run is drawn at the shared line position plus its own offset on the first coordinate,
     * bypassing the run's own getX and getY.
     */
    private void drawRuns(final GraphicsCanvas canvas, final float x, final float y) {
        for (TextRun run : this.runs) {
            run.drawGlyphs(canvas, x + run.getOffset(), y);
        }
    }

    @Override
    public Shape getGlyphOutline(final float x, final float y, final FontInfo parent) {
        GeneralPath result = new GeneralPath();
        for (TextRun run : this.runs) {
            // The base transform is cloned for each run, so each translation starts fresh and the
            // owner's transform is not changed.
            AffineTransform at = (AffineTransform) this.owner.getBaseTransform().clone();
            if (this.owner.getOptions().isVertical()) {
                // In vertical mode the run offset is added to the first coordinate, which is the
                // rotated text axis, as drawRuns does.
                at.translate(y + getY() + run.getOffset(), -(x + getX()));
            } else {
                at.translate(x + getX() + run.getOffset(), y + getY());
            }
            // The shear comes after translating: each outline point's x moves by −0.17 times its
            // y, giving a slanted outline; getShapeAt does the same without this step.
            at.shear(-0.17d, 0.0d);
            // Passing false to append keeps each run's outline as a separate subpath instead of
            // joining it to the previous one.
            result.append(run.toShape(Matrix.wrap(at)), false);
        }
        return result;
    }

    @Override
    public Shape getShapeAt(final float x, final float y) {
        GeneralPath result = new GeneralPath();
        for (TextRun run : this.runs) {
            AffineTransform at = (AffineTransform) this.owner.getBaseTransform().clone();
            if (this.owner.getOptions().isVertical()) {
                at.translate(y + getY() + run.getOffset(), -(x + getX()));
            } else {
                at.translate(x + getX() + run.getOffset(), y + getY());
            }
            result.append(run.toShape(Matrix.wrap(at)), false);
        }
        return result;
    }

    /**
     * Alias of getWidth used by the alignment formulas.
     */
    private float getMaxWidth() {
        return getWidth();
    }
}
