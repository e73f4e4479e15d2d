/*
 * Reads four blocks of 256 bytes each, 1024 bytes in all, into header, payload, checksum and
 * trailer in that order; the length never depends on the data.
 */
package com.aspose.barcode.internal.metafile2;

public class LogFontReader {
    public static com.aspose.barcode.internal.drawing6.Blocks readLogFont(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Blocks font = new com.aspose.barcode.internal.drawing6.Blocks();
        font.setHeader(contextReader.readBytes(256));
        font.setPayload(contextReader.readBytes(256));
        font.setChecksum(contextReader.readBytes(256));
        font.setTrailer(contextReader.readBytes(256));
        return font;
    }
}
