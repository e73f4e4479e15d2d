/*
 * Places one glyph run inside a line or text block. It wraps a glyph source for drawing and
 * outlines and a TextMeasure for advances, and records the run's offset, height and character
 * range. Its position methods follow the same alignment rules as TextLine, but use the glyph
 * source's advance as the extent and add the run's offset. A TextLine drawing its runs calls
 * drawGlyphs and toShape directly with its own coordinates, instead of using this run's getX and
 * getY.
 */
package com.aspose.barcode.internal.layout2;

import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.graphics.FontUtils;
import com.aspose.barcode.internal.layout.TextBlockLayout;
import com.aspose.barcode.internal.textmetrics.TextMeasure;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

public class TextRun extends LayoutItem {
    private final com.aspose.barcode.internal.glyphs.TextRun glyphSource;
    private final TextMeasure metrics;
    private final float offset;
    private final float height;
    private final int start;
    private final int end;
    private final String text;
    /**
     * Width and height are cached lazily; -1 marks a value not yet computed, and any negative
     * value stored leads to a fresh measurement on the next call.
     */
    private float cachedWidth = -1.0f;
    private float cachedHeight = -1.0f;

    public TextRun(final TextBlockLayout parent, final com.aspose.barcode.internal.glyphs.TextRun run,
            final TextMeasure metrics, final float offset, final float height, final int start, final int end,
            final String text) {

        super(parent);
        this.glyphSource = run;
        this.metrics = metrics;
        this.offset = offset;
        this.height = height;
        // When trailing spaces are not measured, they are cut from the text and end moves back by
        // the number removed: text "ab  " spanning 10 to 14 becomes "ab" ending at 12, while start
        // stays the same.
        if (parent.getOptions().hasMeasureTrailingSpaces()) {
            this.text = text;
            this.start = start;
            this.end = end;
        } else {
            this.text = FontUtils.trimTrailingWhitespace(text);
            this.start = start;
            this.end = end - (text.length() - this.text.length());
        }
    }

    protected String getText() {
        return this.text;
    }

    protected float getOffset() {
        return this.offset;
    }

    @Override
    public int getStartIndex() {
        return this.start;
    }

    @Override
    public int getEndIndex() {
        return this.end;
    }

    @Override
    public float getWidthBetween(final int from, final int to) {
        // Passes the indices straight to the measurer, without limiting them to this run's range.
        return this.metrics.getAdvance(from, to);
    }

    @Override
    public float getWidth() {
        // Measured once over the range start to end, which may already be trimmed, then served
        // from the cache.
        if (this.cachedWidth < 0.0f) {
            this.cachedWidth = this.metrics.getAdvance(this.start, this.end);
        }
        return this.cachedWidth;
    }

    private float measureHeight() {
        if (this.cachedHeight < 0.0f) {
            // The glyph source's advance serves as the run's extent in the alignment formulas of
            // getX and getY.
            this.cachedHeight = this.glyphSource.getAdvance();
        }
        return this.cachedHeight;
    }

    @Override
    public float getAscent() {
        // Returns the height passed to the constructor.
        return this.height;
    }

    @Override
    public float getX() {
        // A NaN block width counts as 0.
        float blockWidth = this.owner.getWidth();
        if (FloatComparer.isNaN(blockWidth)) {
            blockWidth = 0.0f;
        }
        if (this.owner.getOptions().isVertical()) {
            // The vertical branches match TextLine.getX and leave out the run offset, which getY
            // applies instead.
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
                // Centres the glyph advance in the block: a width of 100 and an advance of 40 give
                // 30 before the offset is added.
                x = (blockWidth - measureHeight()) / 2.0f;
                break;
            case 2:
                if (this.owner.getOptions().isRightAligned()) {
                    x = getDescent2();
                } else {
                    x = blockWidth - measureHeight() - getAscent2();
                }
                break;
            default:
                if (this.owner.getOptions().isRightAligned()) {
                    x = blockWidth - measureHeight() - getAscent2();
                } else {
                    x = getAscent2();
                }
                break;
        }
        // Every horizontal case adds the run offset, so a run at offset 15 in a centred block of
        // 100 with an advance of 40 lands at 45.
        return x + this.offset;
    }

    @Override
    public float getY() {
        if (this.owner.getOptions().isVertical()) {
            float blockHeight = this.owner.getHeight();
            if (FloatComparer.isNaN(blockHeight)) {
                blockHeight = 0.0f;
            }
            float y;
            switch (this.owner.getOptions().getAlignment()) {
                case 1:
                    y = (blockHeight - measureHeight()) / 2.0f;
                    break;
                case 2:
                    // Unlike TextLine.getY, this far-end case also subtracts the start offset.
                    y = blockHeight - measureHeight() - getDescent2();
                    break;
                default:
                    y = getAscent2();
                    break;
            }
            // The run offset moves vertical runs along the block height.
            return y + this.offset;
        }
        // Horizontal y matches TextLine: the ascent plus getDescent(), with no offset.
        return getAscent() + getDescent();
    }

    @Override
    public void draw(final GraphicsCanvas canvas, final float x, final float y) {
        if (this.owner.getOptions().isVertical()) {
            // Same axis swap as TextLine.draw: the y position comes first and the negated x
            // second.
            drawGlyphs(canvas, (y + getY()), -(x + getX()));
        } else {
            drawGlyphs(canvas, (x + getX()), (y + getY()));
        }
    }

    @Override
    public Shape getGlyphOutline(final float x, final float y, final FontInfo parent) {
        // Cloned so the translations here leave the owner's base transform as it was.
        AffineTransform at = (AffineTransform) this.owner.getBaseTransform().clone();
        if (this.owner.getOptions().isVertical()) {
            at.translate(y + getY(), -(x + getX()));
        } else {
            at.translate(x + getX(), y + getY());
        }
        // Same shear as TextLine.getGlyphOutline: x shifts by −0.17 times y after the translation.
        at.shear(-0.17d, 0.0d);
        return toShape(Matrix.wrap(at));
    }

    @Override
    public Shape getShapeAt(final float x, final float y) {
        AffineTransform at = (AffineTransform) this.owner.getBaseTransform().clone();
        if (this.owner.getOptions().isVertical()) {
            at.translate(y + getY(), -(x + getX()));
        } else {
            at.translate(x + getX(), y + getY());
        }
        return toShape(Matrix.wrap(at));
    }

    /**
     * Package-private so TextLine can draw this run at a position it computed itself.
     */
    void drawGlyphs(final GraphicsCanvas canvas, final float x, final float y) {
        this.glyphSource.draw2(canvas, x, y);
    }

    /**
     * Gives the glyph source's outline under the matrix passed in; TextLine calls it with its own
     * translated transform.
     */
    Shape toShape(final Matrix transform) {
        return this.glyphSource.getOutline2(transform);
    }
}
