/*
 * Defines font-weight levels as int constants in steps of 100 from 0 to 900 and registers every
 * name with EnumBase. Several names are aliases, so fifteen names map onto ten distinct numbers.
 */
package com.aspose.barcode.internal.emf2;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class FontWeight extends EnumBase {
    public static final int FW_DONTCARE = 0;
    public static final int FW_THIN = 100;
    public static final int FW_EXTRALIGHT = 200;
    /**
     * Same value as FW_EXTRALIGHT. The pairs NORMAL/REGULAR, SEMIBOLD/DEMIBOLD,
     * EXTRABOLD/ULTRABOLD and HEAVY/BLACK share values in the same way, so comparing a weight
     * against either name of a pair gives the same answer.
     */
    public static final int FW_ULTRALIGHT = 200;
    public static final int FW_LIGHT = 300;
    public static final int FW_NORMAL = 400;
    public static final int FW_REGULAR = 400;
    public static final int FW_MEDIUM = 500;
    public static final int FW_SEMIBOLD = 600;
    public static final int FW_DEMIBOLD = 600;
    public static final int FW_BOLD = 700;
    public static final int FW_EXTRABOLD = 800;
    public static final int FW_ULTRABOLD = 800;
    public static final int FW_HEAVY = 900;
    public static final int FW_BLACK = 900;

    private FontWeight() {
    }

    static {
        // Both names of each alias pair are registered with the same number, so a value such as
        // 400 is registered under two names, FW_NORMAL and FW_REGULAR.
        EnumBase.register(new EnumRegistration(FontWeight.class, Integer.class) {
            {
                addValue("FW_DONTCARE", (long) FW_DONTCARE);
                addValue("FW_THIN", (long) FW_THIN);
                addValue("FW_EXTRALIGHT", (long) FW_EXTRALIGHT);

                addValue("FW_ULTRALIGHT", (long) FW_ULTRALIGHT);
                addValue("FW_LIGHT", (long) FW_LIGHT);
                addValue("FW_NORMAL", (long) FW_NORMAL);
                addValue("FW_REGULAR", (long) FW_REGULAR);
                addValue("FW_MEDIUM", (long) FW_MEDIUM);
                addValue("FW_SEMIBOLD", (long) FW_SEMIBOLD);
                addValue("FW_DEMIBOLD", (long) FW_DEMIBOLD);
                addValue("FW_BOLD", (long) FW_BOLD);
                addValue("FW_EXTRABOLD", (long) FW_EXTRABOLD);
                addValue("FW_ULTRABOLD", (long) FW_ULTRABOLD);
                addValue("FW_HEAVY", (long) FW_HEAVY);
                addValue("FW_BLACK", (long) FW_BLACK);
            }
        });
    }
}
