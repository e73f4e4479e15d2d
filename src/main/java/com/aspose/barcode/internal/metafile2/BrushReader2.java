/*
 * Reads a brush record as an Int32 settings value, an Int32 type code and a type-specific body. It
 * dispatches to one reader for each code from 0 to 4 and stores the parsed body as the owner.
 */
package com.aspose.barcode.internal.metafile2;

import com.aspose.barcode.internal.arrays.StringUtil;

public class BrushReader2 {
    /**
     * Record size in bytes; the body size passed on is this minus the 8 bytes of the settings and
     * type fields.
     */
    private final int size;

    public BrushReader2(int size) {
        this.size = size;
    }

    public final com.aspose.barcode.internal.drawing6.Anchor readBrush(
            com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Anchor res = new com.aspose.barcode.internal.drawing6.Anchor();
        res.setSettings(IntegerValueReader.readIntegerValue(contextReader));
        res.setIndex(contextReader.readInt32());
        // Example: a size of 40 leaves 32 bytes. Only the complex brush reader, code 2, receives
        // this value.
        int dataSize = this.size - 8;
        com.aspose.barcode.internal.drawing6.Command2 parseResult;
        switch (res.getIndex()) {
            case 0:
                parseResult = SolidBrushReader.readSolidBrush(contextReader);
                break;
            case 1:
                parseResult = PenReader.readPenData(contextReader);
                break;
            case 2:
                parseResult = new ComplexBrushReader(dataSize).readComplexBrush(contextReader);
                break;
            case 3:
                parseResult = BitmapObjectReader.readBitmapObject(contextReader);
                break;
            case 4:
                parseResult = LinearBrushReader.readLinearBrush(contextReader);
                break;
            // Any code outside 0 to 4 throws, and the message names the code through FillType.
            default:
                throw new com.aspose.barcode.internal.unsupported.UnsupportedOperation(StringUtil.concat(new String[]{"Unknown brush type: ",
                        com.aspose.barcode.internal.arrays.EnumBase.getName(com.aspose.barcode.internal.drawing4.FillType.class, res.getIndex())}));
        }
        res.setOwner(parseResult);
        return res;
    }
}
