/*
 * Integer-constant enumeration of two localization modes, classic and balanced, registered with
 * EnumBase in a static initializer under the names blClassic and blBalanced.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class LocalizationMode
    extends EnumBase
{
    // <summary>
    // Classic mode
    // </summary>
    public final static int CLASSIC = 0;
    // <summary>
    // Defines balanced mode
    // </summary>
    public final static int BALANCED = 1;

    static
    {
        register(new EnumRegistration(LocalizationMode.class, Integer.class)
        {
            {
                addValue("blClassic", LocalizationMode.CLASSIC);
                addValue("blBalanced", LocalizationMode.BALANCED);
            }
        });
    }

    private LocalizationMode()
    {
    }
}
