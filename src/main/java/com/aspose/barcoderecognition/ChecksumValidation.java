/*
 * Maps the checksum validation modes to int constants and registers them by name with EnumBase in
 * a static block, so the two lookup methods can convert between a value and its name. Both lookups
 * report unknown input as IllegalArgumentException.
 */
package com.aspose.barcoderecognition;

import com.aspose.barcode.internal.exceptions.ArgumentException;
import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * The enumeration to describe the checksum validation usage mode.
 */
public final class ChecksumValidation
{

    /**
     * The default checksum validation mode.
     */
    public static final int Default = 0;
    /**
     * Enables checksum validation.
     */
    public static final int On = 1;
    /**
     * Disables checksum validation.
     */
    public static final int Off = 2;

    /**
     * The registered values must match the int constants above, since the lookups consult only
     * this registration.
     */
    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(ChecksumValidation.class, Integer.class)
        {
            {
                addConstant("Default", 0L);
                addConstant("On", 1L);
                addConstant("Off", 2L);
            }
        });
    }

    private ChecksumValidation()
    {
    }

    public static String getChecksumValidationName(int checksumValidation)
    {
        if (EnumBase.isDefined(com.aspose.barcode.internal.util.BitUtil.typeOf(ChecksumValidation.class), checksumValidation)) {
            return EnumBase.getName(ChecksumValidation.class, checksumValidation);
        }

        // An unregistered value, for example 3, ends here.
        throw new IllegalArgumentException("Passed incorrect value \"" + checksumValidation + "\"");
    }

    public static int getChecksumValidationValue(String checksumValidation)
    {
        try {
            return (int) EnumBase.getValue(ChecksumValidation.class, checksumValidation);
        } catch (ArgumentException e) {
            throw new IllegalArgumentException("Passed incorrect value \"" + checksumValidation + "\"");
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }
}
