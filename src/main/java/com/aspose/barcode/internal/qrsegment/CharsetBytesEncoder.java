/*
 * Converts a string to bytes in the charset given to the constructor, with a byte order mark
 * placed ahead of the text.
 */
package com.aspose.barcode.internal.qrsegment;

import com.aspose.barcode.internal.ms.System.Text.Encoding;

import java.util.ArrayList;
import java.util.List;

class CharsetBytesEncoder implements SegmentEncoder {

    private final Encoding encoding;

    public CharsetBytesEncoder(Encoding encoding) {
        this.encoding = encoding;
    }

    @Override
    public List<Byte> encode(String value) {
        final List<Byte> result = new ArrayList<>();

        // Prepending U+FEFF makes the mark's bytes in this encoding lead the output, even when the
        // value is empty.
        byte[] encodedBytes = encoding.getBytes('\uFEFF' + value);
        for (byte charValue : encodedBytes) result.add(charValue);
        return result;
    }
}
