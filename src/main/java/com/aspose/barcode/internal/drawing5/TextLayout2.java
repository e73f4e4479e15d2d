/*
 * Draws a string into a rectangle, splitting it into rows when it is too wide. drawText sizes
 * everything against a reference "X" box and either keeps the text whole or has groupGlyphs bucket
 * the laid-out character boxes into rows by vertical centre. It then drops rows that barely
 * overlap the bounds and draws the remaining rows through Graphics2; CharGroup accumulates one
 * row.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.text.TextRenderer;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing3.SizeF;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

public class TextLayout2
{
    public static void drawText(String text, FontInfo font, Surface holder, RectF bounds, Graphics2 drawer, TextRenderer measurer)
    {
        RectF fontSize = measurer.layout("X", font, new RectF(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE), new TextAlignment2())[0].copy();
        SizeF textSize = measurer.measure(text, Integer.MAX_VALUE, font).copy();
        double unit;
        double tolerance;
        ObjectList groups;

        // With an X box 10 wide and 20 high, unit is 10, tolerance is 100 and the row threshold
        // below is 10.
        unit = fontSize.getHeight() / 2.0f;
        tolerance = fontSize.getWidth() * 10;

        groups = new ObjectList();
        // Text that exceeds the bounds by less than unit stays on one line. With unit 10 and
        // 100-wide bounds, a 105-wide text (5 < 10) is kept whole at width 105, while a 120-wide
        // one (20 >= 10) is split into rows.
        if ((textSize.getWidth() - bounds.getWidth()) < unit)
        {
            groups.add(new Pair(text, new RectF(bounds.getLeft(), bounds.getTop(), MathUtil.max(bounds.getWidth(), textSize.getWidth()), bounds.getHeight())));
        }
        else
        {
            groups.addRange((Iterable)groupGlyphs(text, font, bounds.copy(), new TextAlignment2(), measurer));
        }

        ObjectList effective;
        double threshold;

        effective = new ObjectList();
        // Rows whose part inside the bounds is shorter than half an X height (at least 1) are
        // dropped as clipped.
        threshold = MathUtil.atLeast(fontSize.getHeight() / 2.0, 1.0);
        for (int x = 0; x < groups.size(); x++)
        {
            Pair item = (Pair) groups.get(x);
            RectF box = ((RectF)item.second).copy();
            box.intersect(bounds.copy());
            if (!(box.getHeight() < threshold))
            {
                effective.add(item);
            }
        }

        groups = effective;
        for (int x = 0; x < groups.size(); x++)
        {
            String front = (String)((Pair)groups.get(x)).first;
            RectF back = ((RectF)((Pair)groups.get(x)).second).copy();

            // Only the width is padded by tolerance; the clipping test above used the unpadded
            // box.
            drawer.drawString(front, font, holder, new RectF(back.getLeft(), back.getTop(), (float)(back.getWidth() + tolerance), back.getHeight()).copy());
        }
    }

    /**
     * Lays out text in bounds with the given alignment and groups the character boxes into rows.
     * Glyph boxes are taken by character index, so the layout must return a box for every
     * character. Rows come out in order of first appearance, each as its text plus its box padded
     * on every side by the X box's left and top offsets.
     */
    public static ObjectList<Pair<String, RectF>> groupGlyphs(String text, FontInfo font, RectF bounds, TextAlignment2 alignment, TextRenderer measurer)
    {
        RectF fontSize = measurer.layout("X", font, new RectF(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE), new TextAlignment2())[0].copy();
        // Glyph boxes shorter than a third of the X height (at least 1) are skipped, as are boxes
        // not wholly inside bounds.
        double threshold = MathUtil.atLeast(fontSize.getHeight() / 3.0, 1.0);
        PointF origin = new PointF(fontSize.getLeft(), fontSize.getTop());
        RectF[] glyphs = measurer.layout(text, font, bounds.copy(), alignment);

        ObjectList rows = new ObjectList();
        for (int x = 0; (x < text.length()); x++)
        {
            char value = text.charAt(x);

            RectF glyph = glyphs[x].copy();

            if (glyph.getHeight() < threshold)
            {
                continue;
            }

            if (!bounds.contains(glyph.copy()))
            {
                continue;
            }


            CharGroup target = null;
            for (int y = 0; (y < rows.size()); y++)
            {
                if (((CharGroup) rows.get(y)).fits(glyph.copy()))
                {
                    target = (CharGroup) rows.get(y);
                    break;
                }
            }

            if (null == target)
            {
                rows.add(new CharGroup(value, glyph.copy()));
            }
            else
            {
                target.append(value, glyph.copy());
            }
        }

        ObjectList result = new ObjectList();
        for (int x = 0; x < rows.size(); x++)
        {
            CharGroup item = (CharGroup) rows.get(x);
            String suffix = item.getText();
            RectF front = item.getBounds().copy();
            // With origin (2, 3) and a row box (10, 20, 50, 30), the padded box is (8, 17, 54,
            // 36).
            RectF back = new RectF(front.getLeft() - origin.getX(), front.getTop() - origin.getY(), front.getWidth() + origin.getX() * 2f, front.getHeight() + origin.getY() * 2f);
            result.add(new Pair<>(suffix, back.copy()));
        }

        return result;
    }

    private static class CharGroup
    {
        protected StringBuilder text = new StringBuilder();
        protected ObjectList<RectF> boxes = new ObjectList();
        protected double centerY = -Integer.MAX_VALUE;


        public CharGroup(char value, RectF glyph)
        {
            this.text.append(value);
            this.boxes.add(glyph.copy());

            // centerY is fixed by the first glyph. append never moves it, so every later glyph is
            // compared with the row's first character.
            this.centerY = glyph.getTop() + glyph.getHeight() / 2.0;
        }

        public boolean fits(RectF glyph)
        {
            double middleY = glyph.getTop() + glyph.getHeight() / 2.0;
            double difference = MathUtil.abs(this.centerY - middleY);
            // The tolerance is half the new glyph's height, at least 1. With centerY 50 and a
            // glyph at top 45 and height 20, the middle is 55 and 5 < 10, so the glyph fits.
            return difference < MathUtil.atLeast(glyph.getHeight() / 2.0, 1.0);
        }

        public void append(char value, RectF glyph)
        {
            this.text.append(value);
            this.boxes.add(glyph.copy());
        }

        public String getText()
        {
            return this.text.toString();
        }

        public RectF getBounds()
        {
            float y = this.boxes.get(0).getTop();
            float x = this.boxes.get(0).getLeft();
            float b = this.boxes.get(0).getTop() + this.boxes.get(0).getHeight();
            float r = this.boxes.get(0).getLeft() + this.boxes.get(0).getWidth();

            for (int t = 0; t < this.boxes.size(); t++)
            {
                RectF glyph = this.boxes.get(t).copy();
                y = MathUtil.min(y, glyph.getTop());
                x = MathUtil.min(x, glyph.getLeft());
                b = MathUtil.max(b, glyph.getTop() + glyph.getHeight());
                r = MathUtil.max(r, glyph.getLeft() + glyph.getWidth());
            }

            // boxes always holds at least the constructor's glyph, so get(0) exists. The result is
            // the union of all boxes with 1 added to width and height: (0, 0, 10, 20) and (12, 0,
            // 10, 20) give (0, 0, 23, 21).
            return new RectF(x, y, r - x + 1, b - y + 1);
        }

    }

}
