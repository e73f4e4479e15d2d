/*
 * Registers each EMF+ record-type name with EnumBase as a Short value, taking the values from each
 * name's position in one list rather than from separate constants.
 */
package com.aspose.barcode.internal.enums;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * EMF+ record types, 0x4001 (Header) to 0x403A (SetTSClip), in record-type order.
 */
public final class RecordType extends EnumBase {
    /**
     * There are no instances; the class exists only for its static registration.
     */
    private RecordType() {
    }

    static {
        EnumBase.register(new EnumRegistration(RecordType.class, Short.class) {
            {
                // Order is the value: index i becomes 0x4001 + i, so Object (index 7) is 0x4008
                // and SetTSClip (index 57) is 0x403A; inserting or dropping a name shifts every
                // later value.
                String[] names = { "Header", "EndOfFile", "Comment", "GetDC", "MultiFormatStart", "MultiFormatSection",
                        "MultiFormatEnd", "Object", "Clear", "FillRects", "DrawRects", "FillPolygon", "DrawLines",
                        "FillEllipse", "DrawEllipse", "FillPie", "DrawPie", "DrawArc", "FillRegion", "FillPath", "DrawPath",
                        "FillClosedCurve", "DrawClosedCurve", "DrawCurve", "DrawBeziers", "DrawImage", "DrawImagePoints",
                        "DrawString", "SetRenderingOrigin", "SetAntiAliasMode", "SetTextRenderingHint", "SetTextContrast",
                        "SetInterpolationMode", "SetPixelOffsetMode", "SetCompositingMode", "SetCompositingQuality", "Save",
                        "Restore", "BeginContainer", "BeginContainerNoParams", "EndContainer", "SetWorldTransform",
                        "ResetWorldTransform", "MultiplyWorldTransform", "TranslateWorldTransform", "ScaleWorldTransform",
                        "RotateWorldTransform", "SetPageTransform", "ResetClip", "SetClipRect", "SetClipPath", "SetClipRegion",
                        "OffsetClip", "DrawDriverString", "StrokeFillPath", "SerializableObject", "SetTSGraphics", "SetTSClip" };
                for (int i = 0; i < names.length; i++) {
                    addValue(names[i], 0x4001 + i);
                }
            }
        });
    }
}
