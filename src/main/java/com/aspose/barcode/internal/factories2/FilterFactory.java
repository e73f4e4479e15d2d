package com.aspose.barcode.internal.factories2;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.ids.DefaultIdList;
import com.aspose.barcode.internal.ids.FixedIdList;
import com.aspose.barcode.internal.ids.IdListProvider;
import com.aspose.barcode.internal.ids.IdListSource;
import com.aspose.barcode.internal.tiff8.DataOptions;

/**
 * Class to get a filter object
 */
public class FilterFactory {

    /**
     * Creates an instance of an ID list source, depending on the frame index of the options.
     *
     * @param dataOptions The data options.
     * @return Returns an instance of specified ID list source.
     */
    public static IdListSource create(DataOptions dataOptions) {
        // A null dataOptions throws ArgumentNullException.
        if (dataOptions == null)
            throw new ArgumentNullException("options");

        IdListSource idDatLst;
        // Frame 0 and frame 1 get their own lists. Every other index, including negative ones,
        // falls to IdListProvider.
        switch (dataOptions.getFrameIndex()) {
            case 0:
                idDatLst = new FixedIdList();
                break;
            case 1:
                idDatLst = new DefaultIdList();
                break;
            default:
                idDatLst = new IdListProvider();
                break;
        }
        return idDatLst;
    }
}
