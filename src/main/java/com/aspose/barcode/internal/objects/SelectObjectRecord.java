/*
 * Plays a record that selects the renderer object whose index the record carries, then runs
 * ShortTag's own play steps.
 */
package com.aspose.barcode.internal.objects;

import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.wmf3.ShortTag;

/**
 * Selects the object at the index held by this record.
 */
public final class SelectObjectRecord extends ShortTag {
    public SelectObjectRecord() {
    }

    public SelectObjectRecord(int index) {
        // ShortTag keeps the index, and play later reads it as value.
        super(index);
    }

    @Override
    public int getType() {
        return 0x012D;
    }

    @Override
    public void play(GraphicsRenderer renderer, Metafile metafile, int counter) throws FormatException {
        // The selection is made before ShortTag's play steps run.
        renderer.selectObject(this.value);
        super.play(renderer, metafile, counter);
    }
}
