/*
 * Registers KnownColors names as enum members under their numbers. It counts up from 1 and stops
 * at the first number whose name is empty, so the member count follows KnownColors.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.ms.System.Drawing.KnownColors;

/**
 * Known color names with their numbers.
 */
final class AttributeColor extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumRegistration(AttributeColor.class, Integer.class) {
            {
                for (int i = 1; !KnownColors.getKnownColorName(i).isEmpty(); i++) {
                    addMember(KnownColors.getKnownColorName(i), i);
                }
            }
        });
    }

    private AttributeColor() {
    }
}
