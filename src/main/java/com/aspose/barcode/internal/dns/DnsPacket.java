package com.aspose.barcode.internal.dns;

import com.aspose.barcode.internal.util.BitUtil;

/**
 * A DNS message being written: the bytes, their header and the write position.
 */
abstract class DnsPacket {
    /**
     * position is the next free index; the write methods advance it and never grow packet, so
     * packet must have room for all that is written.
     */
    protected Byte[] packet;
    protected DnsHeader header;
    protected int position;

    public DnsHeader getHeader() {
        return header;
    }

    /**
     * Writes the name as length-prefixed labels ending with a zero byte; "example.com" and
     * "example.com." both give 7 e x a m p l e 3 c o m 0.
     */
    protected void writeName(String name) {
        int start = 0;
        while (start < name.length()) {
            int end = name.indexOf('.', start);
            if (end < 0) {
                end = name.length();
            }
            // The length byte counts chars, and each char is cast to a single byte.
            packet[position++] = BitUtil.castToByte(Integer.valueOf(end - start), 9);
            for (int i = start; i < end; i++) {
                packet[position++] = BitUtil.castToByte(Integer.valueOf(name.charAt(i)), 9);
            }
            // Steps past the dot. A trailing dot ends the loop without an empty label, and an
            // empty name writes only the closing zero byte.
            start = end + 1;
        }
        packet[position++] = BitUtil.castToByte(Integer.valueOf(0), 9);
    }

    /**
     * Writes the low 16 bits of value, high byte first.
     */
    protected void writeUShort(int value) {
        // 0x1234 gives 0x12 then 0x34; bits above the low 16 are dropped.
        packet[position++] = BitUtil.castToByte(Integer.valueOf((value >> 8) & 0xFF), 9);
        packet[position++] = BitUtil.castToByte(Integer.valueOf(value & 0xFF), 9);
    }
}
