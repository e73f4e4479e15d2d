/*
 * Holds one world-transform modification record: a 2D affine transform plus an integer mode, read
 * from and written to the same 28-byte layout. During playback it is applied to a drawing
 * container unless that container ignores transforms.
 */
package com.aspose.barcode.internal.kki;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;

import java.awt.geom.AffineTransform;
import java.io.IOException;

public final class EmfModifyWorldTransformRecord extends BinaryRecord {
    AffineTransform transform;
    int mode;

    @Override
    public void read(byte[] data, int offset, int length) throws FormatException, IOException {
        this.transform = BinaryConverter.readAffineTransform(data, offset);
        // The transform takes 24 bytes, so the mode integer follows at offset + 24.
        offset += 24;
        this.mode = BinaryConverter.readInt(data, offset);
        offset += 4;
    }

    @Override
    public int getType() {
        return 36;
    }

    @Override
    public int getFlags() {
        // 28 equals the 24 + 4 bytes this record reads and writes.
        return 28;
    }

    @Override
    public int writeTo(byte[] data, int offset) {
        BinaryConverter.writeAffineTransform(data, offset, this.transform);
        offset += 24;
        BinaryConverter.writeInt(data, offset, this.mode);
        offset += 4;
        // Returns the position just past the record, offset + 28.
        return offset;
    }

    @Override
    protected void acceptInternal(Container container, Metafile metafile, int options) throws FormatException {
        if (!container.isTransformIgnored()) {
            // The mode is handed on exactly as read, without any range check here.
            container.modifyWorldTransform(this.transform, this.mode);
        }

    }
}
