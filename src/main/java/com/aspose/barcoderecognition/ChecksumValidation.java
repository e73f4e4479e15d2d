package com.aspose.barcoderecognition;

import com.aspose.barcode.internal.Exceptions.ArgumentException;
import com.aspose.barcode.internal.ms.System.q;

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

    static
    {
        // Registers names for the numeric values so getName and getValue can convert between them;
        // it must match the constants above.
        q.register(new q.e(ChecksumValidation.class, Integer.class)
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
        if (q.isDefined(com.aspose.barcode.internal.ms.lang.b.a(ChecksumValidation.class), checksumValidation)) {
            return q.getName(ChecksumValidation.class, checksumValidation);
        }

        // Values outside 0 to 2 are rejected instead of being given a name.
        throw new IllegalArgumentException("Passed incorrect value \"" + checksumValidation + "\"");
    }

    public static int getChecksumValidationValue(String checksumValidation)
    {
        try {
            // Any failure to parse becomes IllegalArgumentException, so callers handle only one
            // exception type.
            return (int) q.getValue(ChecksumValidation.class, checksumValidation);
        } catch (ArgumentException e) {
            throw new IllegalArgumentException("Passed incorrect value \"" + checksumValidation + "\"");
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }
}
