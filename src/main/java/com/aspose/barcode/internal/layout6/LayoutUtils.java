/*
 * Geometry helpers for placing text and modules. computeModuleWidths derives widths from the gaps
 * between distinct rounded left edges. getAlignedPoint picks an anchor point over a set of
 * rectangles according to alignment bit flags. decodeAlignment and encodeAlignment convert between
 * those flags and TextAlignment2, using mask 6 for the horizontal part and mask 24 for the
 * vertical part. collectLabels measures a string and either returns nothing or groups its glyphs
 * inside the given rectangle.
 */
package com.aspose.barcode.internal.layout6;

import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing3.SizeF;
import com.aspose.barcode.internal.drawing5.HorizontalAlignment;
import com.aspose.barcode.internal.drawing5.TextAlignment2;
import com.aspose.barcode.internal.drawing5.TextLayout2;
import com.aspose.barcode.internal.drawing5.VerticalAlignment;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.text.TextRenderer;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.util.BitUtil;

public class LayoutUtils {
    /**
     * Each rectangle's width is the distance from its rounded left edge to the next larger
     * distinct rounded left edge. Rectangles at the largest left edge keep their own rounded
     * width. For example, lefts 10.2, 13.6, 13.9 and 20.0 round to 10, 14, 14 and 20, the distinct
     * edges are 10, 14 and 20, so the results are 4, 6, 6 and the last rectangle's own width. The
     * input needs at least one rectangle, because the last sorted item is read unconditionally.
     */
    public static long[] computeModuleWidths(RectF[] rectFArr) {
        long[] jArr;
        ObjectList objectList = new ObjectList();
        long[] jArr2 = new long[rectFArr.length];
        for (int i = 0; i < jArr2.length; i++) {
            objectList.addItem(Integer.valueOf(MathUtil.round(rectFArr[i].getLeft())));
        }
        // Sorts a copy, so objectList keeps the original order and index i4 below still refers to
        // rectFArr[i4].
        ObjectList objectList2 = new ObjectList(objectList);
        objectList2.sort();
        ObjectList objectList3 = new ObjectList();
        // After sorting, equal values sit next to each other; a value is kept only when its
        // successor differs, and the final item is appended after the loop, so each value appears
        // once.
        for (int i2 = 0; i2 < objectList2.size() - 1; i2++) {
            if (!objectList2.getItem(i2).equals(objectList2.getItem(i2 + 1))) {
                objectList3.addItem(objectList2.getItem(i2));
            }
        }
        objectList3.addItem(objectList2.getItem(objectList2.size() - 1));
        ObjectList objectList4 = objectList3;
        ByteKeyMap byteKeyMap = new ByteKeyMap();
        // Maps each distinct left edge to its index in the sorted distinct list, so the next edge
        // can be found at index + 1.
        for (int i3 = 0; i3 < objectList4.size(); i3++) {
            if (!byteKeyMap.hasKey(objectList4.getItem(i3))) {
                byteKeyMap.addEntry(objectList4.getItem(i3), Integer.valueOf(i3));
            }
        }
        for (int i4 = 0; i4 < jArr2.length; i4++) {
            int intValue = ((Integer) objectList.getItem(i4)).intValue();
            Integer[] numArr = new Integer[1];
            numArr[0] = 0;
            // A missing key yields -1, which sends the rectangle to the own-width branch below.
            int intValue2 = byteKeyMap.tryGetValue(Integer.valueOf(intValue), numArr) ? numArr[0] : -1;
            // The last distinct edge has no successor, so that rectangle and any edge not found in
            // the map use their rounded width instead of a gap.
            if (0 > intValue2 || intValue2 >= objectList4.size() - 1) {
                jArr = jArr2;
                jArr[i4] = BitUtil.castToLong(MathUtil.round(rectFArr[i4].getWidth()), 14);
            } else {
                jArr = jArr2;
                jArr[i4] = BitUtil.castToLong(((Integer) objectList4.getItem(intValue2 + 1)).intValue() - intValue, 9);
            }
        }
        return jArr2;
    }

    /**
     * Rectangles with a height of 1.5 or less are ignored, and at least one taller rectangle is
     * required, because the first remaining element is read unconditionally. The x coordinate
     * comes from the leftmost and rightmost rectangles by left edge. The y coordinate is the
     * minimum top, the maximum bottom or the mean vertical centre, depending on the alignment
     * decoded from j.
     */
    public static IntPoint getAlignedPoint(RectF[] rectFArr, long j) {
        int i;
        int i2;
        RectF[] rectFArr2 = rectFArr;
        int i3 = 0;
        int i4 = 0;
        ObjectList objectList = new ObjectList();
        for (int i5 = 0; i5 < rectFArr2.length; i5++) {
            if (1.5d < rectFArr2[i5].getHeight()) {
                objectList.addItem(rectFArr2[i5].copy());
            }
        }
        if (objectList.size() != rectFArr2.length) {
            rectFArr2 = (RectF[]) objectList.toArray(new RectF[0]);
        }
        // copy tracks the rectangle with the smallest left edge and copy2 the one with the
        // largest; because the comparisons are strict, ties keep the earlier rectangle.
        RectF copy = rectFArr2[0].copy();
        RectF copy2 = rectFArr2[0].copy();
        for (int i6 = 0; i6 < rectFArr2.length; i6++) {
            RectF copy3 = rectFArr2[i6].copy();
            if (copy3.getLeft() < copy.getLeft()) {
                copy3.copyTo(copy);
            }
            if (copy2.getLeft() < copy3.getLeft()) {
                copy3.copyTo(copy2);
            }
        }
        TextAlignment2 decodeAlignment = decodeAlignment(j);
        switch (decodeAlignment.getHorizontalAlign()) {
            case CENTER:
                // Midpoint between the leftmost left edge and the rightmost right edge; for
                // example, left edge 10 and a right rectangle at 50 with width 20 give (10 + 70) /
                // 2 = 40.
                i = MathUtil.round(((copy.getLeft() + copy2.getLeft()) + copy2.getWidth()) / 2.0f);
                break;
            case RIGHT:
                i = MathUtil.round(copy2.getLeft() + copy2.getWidth());
                break;
            default:
                i = MathUtil.round(copy.getLeft());
                break;
        }
        switch (decodeAlignment.getVerticalAlign()) {
            case MIDDLE:
                double d = 0.0d;
                // Averages the vertical centres of all kept rectangles; for example, tops 0 and 10
                // with height 20 give centres 10 and 20 and a result of 15.
                while (i3 < rectFArr2.length) {
                    d += ((double) rectFArr2[i3].getTop()) + (((double) rectFArr2[i3].getHeight()) / 2.0d);
                    i3++;
                }
                i2 = (int) MathUtil.round(d / ((double) rectFArr2.length));
                break;
            case BOTTOM:
                // Takes the largest rounded bottom edge, starting from the first rectangle.
                i4 = MathUtil.round(rectFArr2[0].getTop() + rectFArr2[0].getHeight());
                while (i3 < rectFArr2.length) {
                    i4 = MathUtil.max(i4, MathUtil.round(rectFArr2[i3].getTop() + rectFArr2[i3].getHeight()));
                    i3++;
                }
                i2 = i4;
                break;
            default:
                // The default covers TOP and takes the smallest rounded top edge.
                i4 = MathUtil.round(rectFArr2[0].getTop());
                while (i3 < rectFArr2.length) {
                    i4 = MathUtil.min(i4, MathUtil.round(rectFArr2[i3].getTop()));
                    i3++;
                }
                i2 = i4;
                break;
        }
        return new IntPoint(i, i2);
    }

    /**
     * Bits selected by mask 6 give the horizontal part: 2 means RIGHT, 6 means CENTER, and 0 or 4
     * means LEFT. Bits selected by mask 24 give the vertical part: 8 means BOTTOM, 24 means
     * MIDDLE, and 0 or 16 means TOP. Other bits are ignored; for example, j = 30 decodes to CENTER
     * and MIDDLE.
     */
    public static TextAlignment2 decodeAlignment(long j) {
        HorizontalAlignment horizontalAlignment;
        VerticalAlignment verticalAlignment;
        switch ((int) (6 & j)) {
            case 2:
                horizontalAlignment = HorizontalAlignment.RIGHT;
                break;
            case 6:
                horizontalAlignment = HorizontalAlignment.CENTER;
                break;
            default:
                horizontalAlignment = HorizontalAlignment.LEFT;
                break;
        }
        switch ((int) (j & 24)) {
            case 8:
                verticalAlignment = VerticalAlignment.BOTTOM;
                break;
            case 24:
                verticalAlignment = VerticalAlignment.MIDDLE;
                break;
            default:
                verticalAlignment = VerticalAlignment.TOP;
                break;
        }
        return new TextAlignment2(horizontalAlignment, verticalAlignment);
    }

    /**
     * Inverse of decodeAlignment in which LEFT and TOP add no bits. Round-tripping therefore
     * normalises the flags: j = 4 decodes to LEFT and TOP and then encodes to 0.
     */
    public static long encodeAlignment(TextAlignment2 textAlignment2) {
        long j = 0;
        switch (textAlignment2.getHorizontalAlign()) {
            case CENTER:
                j = 0 | 6;
                break;
            case RIGHT:
                j = 0 | 2;
                break;
        }
        switch (textAlignment2.getVerticalAlign()) {
            case MIDDLE:
                return j | 24;
            case BOTTOM:
                return j | 8;
            default:
                return j;
        }
    }

    /**
     * Measures the string with a large width argument. When the measured width exceeds the
     * rectangle width by less than half the text height, which includes text that fits, the result
     * is an empty list. Otherwise TextLayout2 groups the glyphs. For example, text 100 wide and 20
     * high gives an empty list in a rectangle 95 wide (5 < 10) and is grouped in one 80 wide (20 ≥
     * 10).
     */
    public static ObjectList<Pair<String, RectF>> collectLabels(String str, FontInfo fontInfo, RectF rectF, TextAlignment2 textAlignment2, TextRenderer textRenderer) {
        SizeF size = textRenderer.measure(str, 2.1474836E09F, fontInfo).copy();
        if (size.getWidth() - rectF.getWidth() < size.getHeight() / 2.0f) {
            return new ObjectList<>();
        }
        return TextLayout2.groupGlyphs(str, fontInfo, rectF.copy(), textAlignment2, textRenderer);
    }
}
