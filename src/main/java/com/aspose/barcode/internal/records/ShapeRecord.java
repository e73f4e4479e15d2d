/*
 * Builds a record of type 108 for a piece of text, storing the text as encoded bytes padded to a
 * multiple of 4. Its width and height come from laying the text out with the TextSetting's
 * renderer. One path places the text at a point with alignment 0; the other places it in a Bounds,
 * uses the option for alignment and keeps the bounds as the descriptor. The size is computed last,
 * after the flags and text are set.
 */
package com.aspose.barcode.internal.records;

import com.aspose.barcode.internal.emf3.RectRecord;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.layout6.LayoutUtils;
import com.aspose.barcode.internal.layout.TextSetting;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.flags.ElementFlags;
import com.aspose.barcode.internal.util.BitUtil;

public class ShapeRecord extends Record
{
    public ShapeRecord()
    {
        super(108L, 0);
        this.width = 0;
        this.height = 0;
        this.offset = 0;
        // Both text constructors overwrite this value through computeFlags.
        this.flags = ElementFlags.BOUNDED;
        this.formatVersion = 2;
        this.scaleX = 1;
        this.scaleY = 1;
        this.descriptor = new RectRecord();
        this.textBytes = new byte[0];
        this.padding = 0;
    }

    public ShapeRecord(String text, TextSetting context, PointF point)
    {
        this(text, context, IntPoint.roundFrom(point.copy()).copy());
    }

    public ShapeRecord(String text, TextSetting context, IntPoint point)
    {
        this();
        // computeFlags(false, true) returns 0, so the point path never sets BOUNDED.
        this.flags = computeFlags(false, true);
        this.assignText(text);

        long align = 0;
        // The layout area starts at the point and is Integer.MAX_VALUE wide and tall, and the X
        // and Y of the aligned result become the width and height.
        IntPoint layout = LayoutUtils.getAlignedPoint(context.renderer.layout(text, context.toFontInfo(),
                RectF.fromBounds(new Bounds(point.getX(),
                        point.getY(),
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE)).copy(),
                LayoutUtils.decodeAlignment(align)), align).copy();
        this.width = layout.getX();
        this.height = layout.getY();
        this.size = this.computeSize();
    }

    public ShapeRecord(String text, TextSetting context, RectF rect, long option)
    {
        // rotated defaults to true, which keeps the flags at 0.
        this(text, context, rect.copy(), option, true);
    }

    public ShapeRecord(String text, TextSetting context, Bounds bounds, long option)
    {
        this(text, context, bounds.copy(), option, true);
    }

    public ShapeRecord(String text, TextSetting context, RectF rect, long option, boolean rotated)
    {
        this(text, context, Bounds.fromRect(rect.copy()).copy(), option, rotated);
    }

    public ShapeRecord(String text, TextSetting context, Bounds bounds, long option, boolean rotated)
    {
        this();
        this.descriptor = new RectRecord(bounds.copy());
        // computeFlags returns BOUNDED when rotated is false and 0 when rotated is true.
        this.flags = computeFlags(true, rotated);
        this.assignText(text);

        // Only the origin of the bounds is passed to the layout; their width and height go only
        // into the descriptor.
        IntPoint layout = LayoutUtils.getAlignedPoint(context.renderer.layout(text, context.toFontInfo(),
                RectF.fromBounds(new Bounds(bounds.getX(),
                        bounds.getY(),
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE)).copy(),
                LayoutUtils.decodeAlignment(option)), option).copy();
        this.width = layout.getX();
        this.height = layout.getY();
        this.size = this.computeSize();
    }

    public int computeSize()
    {
        // For example, with 6 text bytes and padding of 2, the size is 52 + 6 + 2 = 60, or 44 if
        // NO_RECT is set.
        int headerSize = 52;

        // The 16-byte bounds rectangle is left out when NO_RECT is set
        if (0 != (this.flags & ElementFlags.NO_RECT))
        {
            headerSize -= 16;
        }

        return headerSize + textBytes.length + this.padding;
    }

    private void assignText(String text)
    {
        // offset holds the character count packed by BitUtil.pack, not the encoded byte length.
        this.offset = BitUtil.pack(text.length(), 9);
        this.textBytes = Encoding.getUnicode().getBytes(text);
        // Pad the text bytes to a 4-byte boundary
        this.padding = 0 == this.textBytes.length % 4 ? 0 : 4 - this.textBytes.length % 4;
    }

    private long computeFlags(boolean isText, boolean alignTo)
    {
        long result = 0;
        // BOUNDED is set only when isText is true and alignTo is false; every other combination
        // leaves the result 0.
        result |= !alignTo && isText ? ElementFlags.BOUNDED : 0;
        return result;
    }

    public int width;

    public int height;

    public long offset;

    public long flags;

    public long formatVersion;

    public float scaleX;

    public float scaleY;

    public RectRecord descriptor;

    public byte[] textBytes;

    public int padding;
}
