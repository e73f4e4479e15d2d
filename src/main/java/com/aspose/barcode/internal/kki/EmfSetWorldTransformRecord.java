/*
 * Holds one set-world-transform record: a single 24-byte affine transform that is read, written
 * back, and during playback handed to the container's setWorldTransform unless the container
 * ignores transforms.
 */
package com.aspose.barcode.internal.kki;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;

import java.awt.geom.AffineTransform;
import java.io.IOException;

public final class EmfSetWorldTransformRecord extends BinaryRecord {
    AffineTransform transform;

    /**
     * transform stays null until read or the other constructor sets it.
     */
    public EmfSetWorldTransformRecord() {
    }

    /**
     * Keeps the caller's transform reference, so later changes to that object show up in this
     * record.
     */
    public EmfSetWorldTransformRecord(AffineTransform transform) {
        this.transform = transform;
    }

    @Override
    public void read(byte[] data, int offset, int length) throws FormatException, IOException {
        // Ignores length and reads only the fixed 24-byte transform at offset.
        this.transform = BinaryConverter.readAffineTransform(data, offset);
    }

    @Override
    public int getType() {
        return 35;
    }

    @Override
    public int getFlags() {
        // 24 equals the byte size of the transform this record reads and writes.
        return 24;
    }

    @Override
    public int writeTo(byte[] data, int offset) {
        BinaryConverter.writeAffineTransform(data, offset, this.transform);
        offset += 24;
        // Returns the position after the transform, offset + 24.
        return offset;
    }

    @Override
    protected void acceptInternal(Container container, Metafile metafile, int options) throws FormatException {
        // Skipped entirely when the container ignores transforms, so its current transform stays
        // as it was.
        if (!container.isTransformIgnored()) {
            container.setWorldTransform(this.transform);
        }

    }
}
