package com.aspose.barcode.internal.exif2;

import com.aspose.barcode.internal.collections.ByteKeyMap;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The IFD each known tag is stored in by default: 0 for the TIFF tags of the main IFD, 1 for the
 * EXIF tags (from 0x829A on, apart from the EXIF and GPS IFD pointers) and 2 for the GPS tags
 * (0 to 31).
 */
final class ExifTagIfds {
    private static ByteKeyMap<Integer, Integer> map;

    private ExifTagIfds() {
    }

    /**
     * synchronized, so concurrent first calls build the map once and later calls share that
     * instance.
     */
    static synchronized ByteKeyMap<Integer, Integer> getMap() {
        if (map == null) {
            ByteKeyMap<Integer, Integer> result = new ByteKeyMap<Integer, Integer>();
            // Every public static int field of ExifTags is taken as a tag number.
            for (Field field : ExifTags.class.getFields()) {
                if (field.getType() == int.class && Modifier.isStatic(field.getModifiers())) {
                    try {
                        int tag = field.getInt(null);
                        result.setItem(tag, ifdOf(tag));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            map = result;
        }
        return map;
    }

    private static int ifdOf(int tag) {
        if (tag <= 0x1F) {
            return 2;
        }
        // Example: 0x829A gives 1, 0x0100 gives 0, 0x0005 gives 2, and the pointer 0x8769 gives 0.
        return tag >= 0x829A && tag != 0x8769 && tag != 0x8825 ? 1 : 0;
    }
}
