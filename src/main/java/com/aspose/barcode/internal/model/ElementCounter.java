/*
 * Counts how many entries of a TIFF data type array are usable, meaning non-null, not an
 * UndefinedField and holding values.
 */
package com.aspose.barcode.internal.model;

import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.tiffvalue.UndefinedField;
import com.aspose.barcode.internal.util.BitUtil;

public class ElementCounter {
    public static int countEligible(TiffDataType[] metadataTypeArray) {
        int eligibleCount = 0;
        // A null array yields 0 rather than throwing.
        if (metadataTypeArray != null) {
            for (TiffDataType metadataType : metadataTypeArray) {
                // The null test comes first, so isInstance and hasValues are never reached for a
                // null entry.
                if ((metadataType != null) && !BitUtil.isInstance(metadataType, UndefinedField.class) && metadataType.hasValues()) {
                    eligibleCount++;
                }
            }
        }

        return eligibleCount;
    }
}
