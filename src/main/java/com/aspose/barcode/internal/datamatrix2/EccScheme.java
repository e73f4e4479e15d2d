/*
 * Integer constants for the scheme that selects run trimming and border handling in Detector and
 * that Detector.classify returns, registered with EnumBase under display names spelled Ecc200 and
 * Ecc0140 in mixed case.
 */
package com.aspose.barcode.internal.datamatrix2;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class EccScheme extends EnumBase
{
    public final static int Unknown = 0;

    public final static int ECC200 = 1;

    public final static int ECC0140 = 2;

    public final static int Industrial = 3;

    static
    {
        EnumBase.register(new EnumRegistration(EccScheme.class, Integer.class)
        {
            {
                add("Unknown", 0L);
                add("Ecc200", 1L);
                add("Ecc0140", 2L);
                add("Industrial", 3L);
            }
        });
    }

    private EccScheme()
    {
    }
}
