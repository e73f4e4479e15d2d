/*
 * Reads a path: a packed key, a point count, two shorts of flags and extra data, then count points
 * in one of three encodings and count one-byte entries. It ends with padding up to a four-byte
 * boundary. The flags decide both the point encoding and the entry type.
 */
package com.aspose.barcode.internal.metafile2;

import com.aspose.barcode.internal.arrays.StringUtil;

public class PathObjectReader {
    public static com.aspose.barcode.internal.drawing6.Block2 readPathObject(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Block2 path = new com.aspose.barcode.internal.drawing6.Block2();
        com.aspose.barcode.internal.drawing6.PackedKey primaryKey = new com.aspose.barcode.internal.drawing6.PackedKey();
        // The key is rebuilt from a single int through restore.
        primaryKey.restore(contextReader.readInt());
        path.setSettings(primaryKey);
        path.setCount(contextReader.readInt());
        short flags = contextReader.readShort();
        path.setFlags(flags);
        path.setExtra(contextReader.readShort());
        // Any bit outside 0x1a only logs a diagnostic message; parsing goes on unchanged.
        if ((flags & ~0x1a) > 0) {
            com.aspose.barcode.internal.support.Diagnostics.writeMessage(StringUtil.concat(new String[]{"Damage EmfPlusPath flags = ", com.aspose.barcode.internal.arrays.EnumBase.getName(com.aspose.barcode.internal.enums.PathFlags.class, flags)}));
        }

        com.aspose.barcode.internal.arrays.SystemArray array = null;
        // 0x800 is checked before 0x4000; when neither is set, points are read by PointReader.
        if ((flags & 0x800) > 0) {
            array = com.aspose.barcode.internal.arrays.SystemArray.wrap(com.aspose.barcode.internal.metafile2.PointRecordReader.readPoints(path.getCount(), contextReader));
        } else if ((flags & 0x4000) > 0) {
            array = com.aspose.barcode.internal.arrays.SystemArray.wrap(com.aspose.barcode.internal.metafile2.ShortPointReader.readShortPoints(path.getCount(), contextReader));
        } else {
            array = com.aspose.barcode.internal.arrays.SystemArray.wrap(com.aspose.barcode.internal.metafile2.PointReader.readPoints(path.getCount(), contextReader));
        }
        path.setHeader(array);

        com.aspose.barcode.internal.drawing6.Slot[] slotArray = null;
        // 0x1000 selects Attributes entries, otherwise NibblePair entries are used; either way one
        // byte is read per point and passed through BitUtil.convert with 6.
        if ((flags & 0x1000) > 0) {
            slotArray = new com.aspose.barcode.internal.drawing6.Attributes[path.getCount()];
            for (int i = 0; i < slotArray.length; i++) {
                com.aspose.barcode.internal.drawing6.Attributes item = new com.aspose.barcode.internal.drawing6.Attributes();
                item.setFlags(com.aspose.barcode.internal.util.BitUtil.convert(contextReader.readByte(), 6));
                slotArray[i] = item;
            }
        } else {
            slotArray = new com.aspose.barcode.internal.drawing6.NibblePair[path.getCount()];
            for (int i = 0; i < slotArray.length; i++) {
                com.aspose.barcode.internal.drawing6.NibblePair item = new com.aspose.barcode.internal.drawing6.NibblePair();
                item.setPacked(com.aspose.barcode.internal.util.BitUtil.convert(contextReader.readByte(), 6));
                slotArray[i] = item;
            }
        }
        path.setEntries(slotArray);

        // The padding brings the absolute stream position to a multiple of four; e.g. position 13
        // gives (4 - 13) & 3 = 3 bytes, and position 16 gives 0, so nothing is read.
        int paddingSize = (4 - (int) contextReader.getStream().getPosition()) & 3;
        if (paddingSize > 0) {
            path.setPadding(contextReader.readBytes(paddingSize));
        }
        return path;
    }
}
