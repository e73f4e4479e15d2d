/*
 * Builds a record of type 84 whose size is a 36-byte header plus a body StringRecord that does the
 * text work. That StringRecord is the imported emf3 class, not this package's StringRecord,
 * because a single-type import shadows a same-package class of the same name. Point inputs are
 * rounded to IntPoint and rectangle inputs are converted to Bounds before they reach one of the
 * two constructors that build the body.
 */
package com.aspose.barcode.internal.records;

import com.aspose.barcode.internal.emf3.RectRecord;
import com.aspose.barcode.internal.emf3.StringRecord;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.layout.TextSetting;

public class TextBoxRecord extends Record
{
    public TextBoxRecord()
    {
        super(84L, 0);
        this.descriptor = new RectRecord();
        this.version = 2;
        // The descriptor, version and both scales are set only here, so the text constructors
        // leave them at these defaults.
        this.scaleX = 0;
        this.scaleY = 0;
        this.body = new StringRecord();
    }

    public TextBoxRecord(String text, TextSetting context, PointF point)
    {
        this(text, context, IntPoint.roundFrom(point.copy()).copy());
    }

    public TextBoxRecord(String text, TextSetting context, IntPoint point)
    {
        this();
        // headerSize is handed to the body and is also added to the size on the next line.
        this.body = new StringRecord(text, context, point.copy(), headerSize);
        this.size = headerSize + this.body.byteSize();
    }

    public TextBoxRecord(String text, TextSetting context, RectF rect, long options)
    {
        // rotated defaults to true for both rectangle overloads that omit it.
        this(text, context, rect.copy(), options, true);
    }

    public TextBoxRecord(String text, TextSetting context, Bounds bounds, long options)
    {
        this(text, context, bounds.copy(), options, true);
    }

    public TextBoxRecord(String text, TextSetting context, RectF rect, long options, boolean rotated)
    {
        this(text, context, Bounds.fromRect(rect.copy()).copy(), options, rotated);
    }

    public TextBoxRecord(String text, TextSetting context, Bounds bounds, long options, boolean rotated)
    {
        this();
        // The options and rotated flag go only to the body, and this record keeps no copy of them.
        this.body = new StringRecord(text, context, bounds.copy(), options, headerSize, rotated);
        this.size = headerSize + this.body.byteSize();
    }

    public RectRecord descriptor;

    public long version;

    public float scaleX;

    public float scaleY;

    public StringRecord body;

    private static final int headerSize = 36;
}
