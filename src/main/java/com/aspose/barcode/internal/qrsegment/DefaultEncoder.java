package com.aspose.barcode.internal.qrsegment;

import java.util.ArrayList;
import java.util.List;

/**
 * One byte per char, the low 8 bits (ISO-8859-1, the QR default).
 */
class DefaultEncoder implements SegmentEncoder {
    @Override
    public List<Byte> encode(String data) {
        // Capacity is set to the length, one byte per char.
        List<Byte> result = new ArrayList<Byte>(data.length());
        for (int i = 0; i < data.length(); i++) {
            // Chars above 255 lose their high byte: U+0141 becomes 0x41.
            result.add((byte) data.charAt(i));
        }
        return result;
    }
}
