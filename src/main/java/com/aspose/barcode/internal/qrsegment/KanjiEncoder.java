/*
 * Works with the Shift_JIS form of characters. isKanji tests whether a character's Shift_JIS code
 * falls inside either of the two kanji ranges in QrTables, and encode converts a whole string to
 * Shift_JIS bytes.
 */
package com.aspose.barcode.internal.qrsegment;

import com.aspose.barcode.internal.ms.System.Text.Encoding;

import java.util.ArrayList;
import java.util.List;

class KanjiEncoder implements SegmentEncoder {

    public static boolean isKanji(char character) {
        int shiftJis = toShiftJis(character);
        if ((QrTables.kanjiRangeOne[0] <= shiftJis
                && shiftJis <= QrTables.kanjiRangeOne[1])
                || (QrTables.kanjiRangeTwo[0] <= shiftJis
                && shiftJis <= QrTables.kanjiRangeTwo[1])) {
            return true;
        }

        return false;
    }

    public static int toShiftJis(char character) {
        String jsx = "shift_jis";
        Encoding enc = Encoding.getEncoding(jsx);
        byte[] buffer = enc.getBytes(new char[]{character});
        if (buffer.length == 1) {
            // A one-byte result is returned as its unsigned value, 0 to 255.
            return buffer[0] & 0xff;
        }
        // Two bytes are joined high byte first, so 0x93 followed by 0x5F gives 0x935F.
        return ((buffer[0] & 0xff) << 8)
                + (buffer[1] & 0xff);
    }

    @Override
    public List<Byte> encode(String value) {
        final List<Byte> result = new ArrayList<>();
        String jsx = "shift_jis";
        Encoding enc = Encoding.getEncoding(jsx);
        // No kanji range check happens here; every character is converted as the Shift_JIS encoder
        // renders it.
        byte[] buffer = enc.getBytes(value);

        for (byte charValue : buffer) result.add(charValue);
        return result;
    }
}
