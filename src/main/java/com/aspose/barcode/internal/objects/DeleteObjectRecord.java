/*
 * A record carrying one short value that serves as an object index; playing it first asks the
 * renderer to delete that object, then runs the base class's play.
 */
package com.aspose.barcode.internal.objects;

import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.wmf3.ShortTag;

/**
 * Deletes the object at the index held by this record, which frees its slot.
 */
public final class DeleteObjectRecord extends ShortTag {
    public DeleteObjectRecord() {
    }

    public DeleteObjectRecord(int index) {
        super(index);
    }

    @Override
    public int getType() {
        // Fixed type id for this record kind.
        return 0x01F0;
    }

    @Override
    public void play(GraphicsRenderer renderer, Metafile metafile, int counter) throws FormatException {
        renderer.deleteObject(this.value);
        super.play(renderer, metafile, counter);
    }
}
