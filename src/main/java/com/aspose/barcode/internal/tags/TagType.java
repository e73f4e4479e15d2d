package com.aspose.barcode.internal.tags;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Kinds of CCITT fax code words, as the tag of a code table entry: the two-dimensional mode codes,
 * the white and black run codes, and the end of line.
 */
public final class TagType extends EnumBase {
    private TagType() {
    }

    static {
        // These values must match the tags FaxCodeTables.build writes: 7 to 10 are passed in, 11
        // and 12 are fixed, and 0 marks invalid codes.
        register(new EnumRegistration(TagType.class, Byte.class) {
            {
                add("Invalid", 0L);
                add("Pass", 1L);
                add("Horizontal", 2L);
                add("Vertical", 3L);
                add("VerticalRight", 4L);
                add("VerticalLeft", 5L);
                add("Extension", 6L);
                add("WhiteTerminating", 7L);
                add("BlackTerminating", 8L);
                add("WhiteMakeup", 9L);
                add("BlackMakeup", 10L);
                add("ExtendedMakeup", 11L);
                add("EndOfLine", 12L);
            }
        });
    }
}
