package com.aspose.barcode.internal.exif3;

import com.aspose.barcode.internal.collections.ByteKeyMap;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The group each known tag is filed under by default: 0 for the TIFF tags of the main IFD, 1 for
 * the EXIF tags (from 0x829A on, apart from the EXIF and GPS IFD pointers) and 2 for the GPS tags
 * (0 to 31).
 */
final class ExifTagGroups {
    static final ByteKeyMap<Integer, Integer> defaultGroups = new ByteKeyMap<Integer, Integer>();

    static {
        // Filled once at class initialisation; an exception here fails the class's initialisation.
        for (Field field : ExifTags.class.getFields()) {
            if (field.getType() == int.class && Modifier.isStatic(field.getModifiers())) {
                try {
                    int tag = field.getInt(null);
                    // Same rule as the IFD map. Example: 0x9000 gives 1, 0x8825 gives 0 and 0x001F
                    // gives 2.
                    defaultGroups.setItem(tag, tag <= 0x1F ? 2 : (tag >= 0x829A && tag != 0x8769 && tag != 0x8825 ? 1 : 0));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private ExifTagGroups() {
    }
}
