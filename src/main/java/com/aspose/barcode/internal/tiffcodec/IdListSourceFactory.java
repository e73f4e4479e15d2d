package com.aspose.barcode.internal.tiffcodec;

import com.aspose.barcode.internal.ids.DefaultIdList;
import com.aspose.barcode.internal.ids.IdListSource;
import com.aspose.barcode.internal.tiff8.DataOptions;

/**
 * Gives the ids of the entries a TIFF frame is written with: the baseline list for every kind of
 * frame, since a source adds only the entries its frame kind has.
 */
public final class IdListSourceFactory {
    private IdListSourceFactory() {
    }

    /**
     * Every call returns a new DefaultIdList, whatever options holds.
     */
    public static IdListSource create(DataOptions options) {
        return new DefaultIdList();
    }
}
