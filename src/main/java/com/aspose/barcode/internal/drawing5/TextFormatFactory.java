/*
 * Builds StringFormat objects for text layout. create sets the base flags and digit substitution
 * 1, createAligned adds alignment from a TextAlignment2, and createNoWrap also ORs in the no-wrap
 * bit. Each call returns a new StringFormat; SvgWriter disposes the one it receives.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.internal.drawing3.StringFormat;

public class TextFormatFactory {
    public static StringFormat create() {
        StringFormat stringFormat = new StringFormat(StringFormat.createDefault());
        // no clipping, trailing spaces measured
        stringFormat.setFormatFlags(18432);
        stringFormat.setDigitSubstitution(1);
        return stringFormat;
    }

    public static StringFormat createAligned(TextAlignment2 align) {
        StringFormat stringFormat = create();
        // Horizontal and vertical alignments map to 0, 1 and 2 in the same order as their enum
        // values. LEFT, TOP and any other value become 0.
        switch (align.getHorizontalAlign()) {
            case CENTER:
                stringFormat.setAlignment(1);
                break;
            case RIGHT:
                stringFormat.setAlignment(2);
                break;
            default:
                stringFormat.setAlignment(0);
        }

        switch (align.getVerticalAlign()) {
            case MIDDLE:
                stringFormat.setLineAlignment(1);
                break;
            case BOTTOM:
                stringFormat.setLineAlignment(2);
                break;
            default:
                stringFormat.setLineAlignment(0);
        }

        return stringFormat;
    }

    /**
     * The flag is not used; no-wrap is always added.
     */
    public static StringFormat createNoWrap(TextAlignment2 align, boolean noWrap) {
        StringFormat stringFormat = createAligned(align);
        // no wrap
        stringFormat.setFormatFlags(stringFormat.getFormatFlags() | 0x1000);
        return stringFormat;
    }
}
