package com.aspose.barcode.internal.wmf;

import com.aspose.barcode.internal.exceptions.FormatException;

/**
 * Clipboard metadata ahead of a metafile: format, length, start and count.
 */
public abstract class WmfClipboardHeader
{
    /**
     * Package-private, so subclasses in this package fill these four fields when they read.
     */
    int format;

    int length;

    int start;

    int count;

    /**
     * Reads the header and returns its length in the buffer.
     */
    public abstract int read(byte[] buffer, int start) throws FormatException;
}
