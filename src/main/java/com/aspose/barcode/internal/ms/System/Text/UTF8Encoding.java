package com.aspose.barcode.internal.ms.System.Text;

/**
 * UTF-8, with or without the byte order mark as preamble.
 */
public class UTF8Encoding extends CharsetEncoding {
    /**
     * Shared instances: utf8 writes the mark EF BB BF as preamble, utf8Unmarked an empty one.
     */
    static final Encoding utf8 = new UTF8Encoding(true);
    static final Encoding utf8Unmarked = new UTF8Encoding(false);

    public UTF8Encoding(boolean encoderShouldEmitUTF8Identifier) {
        super(65001, encoderShouldEmitUTF8Identifier ? new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF } : new byte[0]);
    }
}
