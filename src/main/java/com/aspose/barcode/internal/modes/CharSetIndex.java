/*
 * Integer codes selecting a row of Pdf417Decoder.charsetTables, held by TextLatchHandler as its
 * current charset. The static block registers each code with EnumBase under a display name.
 */
package com.aspose.barcode.internal.modes;

import com.aspose.barcode.internal.arrays.EnumBase;

final class CharSetIndex extends EnumBase
{
    /**
     * The values must match the row order of Pdf417Decoder.charsetTables.
     */
    public static final int LOWER_ALPHA = 0;
    public static final int MIXED = 1;
    public static final int PUNCTUATION = 2;
    public static final int UPPER_ALPHA = 3;

    private CharSetIndex()
    {
    }

    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(CharSetIndex.class, Integer.class) {
            {
                addConstant("LowerAlpha_CharSet", 0L);
                addConstant("Mixed_CharSet", 1L);
                addConstant("Punctuation_CharSet", 2L);
                addConstant("UpperAlpha_CharSet", 3L);
            }
        });
    }
}
