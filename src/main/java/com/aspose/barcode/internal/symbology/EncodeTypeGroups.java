/*
 * Sorts a linear encode type into one of four multi-row layouts by comparing it with fixed
 * EncodeTypes constants.
 */
package com.aspose.barcode.internal.symbology;

import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EncodeTypes;

/**
 * Groups of linear encode types whose patterns have several rows drawn one under the other.
 */
public class EncodeTypeGroups {

    /**
     * equals is called on the argument, so a null encode type throws NullPointerException in every
     * method here.
     */
    public static boolean hasJoinedColumns(BaseEncodeType encodeType) {
        return encodeType.equals(EncodeTypes.CODE_16_K);
    }

    public static boolean hasMergedColumns(BaseEncodeType encodeType) {
        return encodeType.equals(EncodeTypes.CODABLOCK_F)
                || encodeType.equals(EncodeTypes.GS_1_CODABLOCK_F);
    }

    public static boolean hasStackedColumns(BaseEncodeType encodeType) {
        return encodeType.equals(EncodeTypes.DATABAR_STACKED)
                || encodeType.equals(EncodeTypes.DATABAR_STACKED_OMNI_DIRECTIONAL)
                || encodeType.equals(EncodeTypes.DATABAR_EXPANDED_STACKED);
    }

    /**
     * Matches the same single constant as SymbologyFamilies.isCompositeBar.
     */
    public static boolean hasLinkedColumns(BaseEncodeType encodeType) {
        return encodeType.equals(EncodeTypes.GS_1_COMPOSITE_BAR);
    }
}
