package com.aspose.barcode.internal.emf4;

import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.io.IOException;

/**
 * A single metafile record that can report its type, flags and size, write itself out, and play
 * onto a renderer.
 */
public interface EmfRecord
{
    /**
     * Handles the record's binary form in the given buffer range.
     * @param buffer
     * @param offset
     * @param size
     */
    public void read(byte[] buffer, int offset, int size) throws FormatException, IOException;

    /**
     * Returns record type.
     */
    public int getType();

    /**
     * Gets the record flags.
     */
    public int getFlags();

    /**
     * Gets record size in bytes.
     */
    public int getSize();
    
    /**
     * Copies record to a byte buffer.
     * @param buffer
     * @param offset
     */
    public int writeTo(byte[] buffer, int offset);

    /**
     * Plays current record against a given graphics context
     * @param g2d
     * @param metafile
     * @param recordNumber number of the given record
     */
    public void play(GraphicsRenderer g2d, Metafile metafile, int recordNumber) throws FormatException;
}
