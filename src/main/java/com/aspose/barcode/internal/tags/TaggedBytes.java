/*
 * Metafile tag that keeps its payload as raw bytes: read copies a slice of a buffer in, and
 * writeTo copies it back out. The tag code given at construction is reported as the type. read
 * must run before getFlags or writeTo, because data stays null until then.
 */
package com.aspose.barcode.internal.tags;

import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.wmf3.Tag;
import com.aspose.barcode.internal.emf4.Metafile;

import java.io.IOException;

public final class TaggedBytes extends Tag {
    private short tag;
    private byte[] data;

    public TaggedBytes(short t) {
        super();
        this.tag = t;
        this.data = null;
    }

    @Override
    public void read(byte[] buf, int start, int len) throws FormatException, IOException {
        // Each call replaces the payload with a new array of len bytes copied from buf[start].
        data = new byte[len];
        for (int i = 0; i < len; i++)
            data[i] = buf[start + i];
    }

    @Override
    public int getType() {
        // The short is widened with sign extension, so codes above 0x7FFF come back negative.
        return tag;
    }

    @Override
    public int getFlags() {
        // Reports the payload length; this throws until read has been called.
        return data.length;
    }

    @Override
    public int writeTo(byte[] buf, int start) {
        for (int i = 0; i < data.length; i++)
            buf[start + i] = data[i];
        return start + data.length;
    }

    @Override
    public void play(GraphicsRenderer r, Metafile m, int start) throws FormatException {
        super.play(r, m, start);
    }
}
