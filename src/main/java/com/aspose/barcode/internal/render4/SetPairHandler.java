/*
 * Stores one record's label data in the container under a key taken from the record's first byte.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.bitfield.BitFieldSetting;
import com.aspose.barcode.internal.bitfield.BitWord;

/**
* Stores the record's label data under the record's id.
**/
public class SetPairHandler implements Handler {
    @Override
    public void apply(BitWord item, Container buffer, Metafile metafile)
            throws FormatException {
        BitFieldSetting pair = (BitFieldSetting) item;

        // ID
        int id = pair.readByte() & 0xFF;

        // The key is masked to 0–255, so a byte read as -1 stores under 255. A second record with
        // the same key passes that same id to setLabelInfo again.
        buffer.setLabelInfo(id, pair.getLabelInfo());
    }
}
