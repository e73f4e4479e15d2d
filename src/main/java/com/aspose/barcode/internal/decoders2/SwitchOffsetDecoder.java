/*
 * Reads TIFF directories after a header whose length depends on which of two table entries the
 * array's ASCII text matches. The first entry skips 8 bytes; the second skips 12 bytes or none.
 * Text that matches neither entry returns false without parsing. DecoderChain tries this decoder
 * before SwitchHeaderDecoder, so for input both accept, these offsets win.
 */
package com.aspose.barcode.internal.decoders2;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.rowpattern.model.ByteArrayRapReader;
import com.aspose.barcode.internal.rowpattern.model.RapStreamReader;
import com.aspose.barcode.internal.imageformats.TiffReader;
import com.aspose.barcode.internal.tiff7.TiffDataType;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.arrays.SystemArray;

class SwitchOffsetDecoder implements Decoder {
    /**
     * Entry order matters: indexOf returns 0 or 1 for the two cases, and any other index ends in
     * the default branch.
     */
    private static final AttributeNameTable headers = new AttributeNameTable("", "");

    @Override
    public boolean tryDecode(byte[] decodeData, boolean useByteArrayReader, ObjectList<TiffDataType>[] result) {
        try {
            String asciiString = Encoding.getASCII().getString(decodeData, 0, decodeData.length);
            int initialPos = 0;
            switch (headers.indexOf(asciiString)) {
                case 0: {
                    initialPos = 8;
                    break;
                }
                case 1: {
                    // For the second entry, the first 8 bytes decoded as UTF-8 must also match to
                    // skip 12 bytes. Otherwise the outer break keeps offset 0 and the whole array
                    // is parsed.
                    if ("".equals(Encoding.getUTF8().getString(decodeData, 0, 8))) {
                        initialPos = 12;
                        break;
                    }
                    break;
                }
                // Unmatched text returns false here rather than falling back to offset 0, leaving
                // that case to the decoders later in the chain.
                default: {
                    return false;
                }
            }

            // With offset 12 and a 40-byte array, the view covers 28 bytes, indexes 12 through 39.
            ByteBuffer2 buffer = new ByteBuffer2(decodeData, initialPos, decodeData.length - initialPos);
            result[0].addRange(SystemArray.wrap(useByteArrayReader
                    ? TiffReader.readAllIfds(new ByteArrayRapReader(buffer))
                    : TiffReader.readAllIfds(new RapStreamReader(buffer))));
            return true;
        } catch (RuntimeException ex) {
            return false;
        }
    }
}
