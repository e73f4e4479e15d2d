/*
 * Abstract Tag subclass that copies its payload bytes on read and writes them back unchanged, with
 * getFlags giving the payload length. On play, the subclass builds its object through
 * createObject, the renderer's addObject takes it, and only then does the base Tag play run.
 */
package com.aspose.barcode.internal.objects;

import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.wmf3.Tag;

import java.io.IOException;
import java.util.Arrays;

/**
 * Base for records that create a graphics object: the payload is kept as read, and playing the
 * record puts the object it describes into the lowest free slot of the object table.
 */
abstract class ObjectDataRecord extends Tag {
    byte[] data;

    @Override
    public void read(byte[] buffer, int position, int length) throws FormatException, IOException {
        // copyOfRange gives the record its own array, so later changes to the caller's buffer do
        // not reach data; a length of 0 leaves an empty payload.
        this.data = Arrays.copyOfRange(buffer, position, position + length);
    }

    @Override
    public int getFlags() {
        return this.data.length;
    }

    @Override
    public int writeTo(byte[] buffer, int position) {
        System.arraycopy(this.data, 0, buffer, position, this.data.length);
        return position + this.data.length;
    }

    @Override
    public void play(GraphicsRenderer renderer, Metafile metafile, int counter) throws FormatException {
        // The object is added before super.play runs, so the base playback already finds it added.
        renderer.addObject(createObject(renderer));
        super.play(renderer, metafile, counter);
    }

    abstract Object createObject(GraphicsRenderer renderer) throws FormatException;
}
