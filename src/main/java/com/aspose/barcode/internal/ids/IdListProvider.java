package com.aspose.barcode.internal.ids;

import com.aspose.barcode.internal.collections.GenericList;
import com.aspose.barcode.internal.tiffenums.TiffTag;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.SystemArray;

/**
 * Builds the id list from every declared value of TiffTag, so adding a constant there extends it.
 */
public class IdListProvider implements IdListSource {
    @Override
    public final GenericList<Integer> getIds() {
        return SystemArray.toGenericList(EnumBase.getValues(BitUtil.typeOf(TiffTag.class)));
    }
}
