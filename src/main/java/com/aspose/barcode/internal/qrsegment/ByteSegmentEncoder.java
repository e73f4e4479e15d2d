package com.aspose.barcode.internal.qrsegment;

import java.util.ArrayList;
import java.util.List;

class ByteSegmentEncoder implements SegmentEncoder {
    /**
     * Checks if String is Latin1, i.e. "\u0000"... "\u00FF" for each char in the string
     */
    private static boolean isLatin1(String data) {
        for (int i = 0; i < data.length(); ++i) {
            if ('\u00FF' < data.charAt(i)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns bytes of given String; chars above 0xFF take two bytes, low byte first
     */
    @Override
    public java.util.List<java.lang.Byte> encode(String data) {
        if (!isLatin1(data)) {
            List<java.lang.Byte> extendedBuffer = new ArrayList<Byte>();
            for (int i = 0; i < data.length(); i++) {
                char currentChar = data.charAt(i);
                if (currentChar <= 0xFF) {
                    extendedBuffer.add((byte) currentChar);
                } else {
                    extendedBuffer.add((byte) currentChar);
                    extendedBuffer.add((byte) (currentChar >> 8));
                }
            }

            return extendedBuffer;
        }

        DefaultEncoder defaultEncoder = new DefaultEncoder();
        return defaultEncoder.encode(data);
    }
}
