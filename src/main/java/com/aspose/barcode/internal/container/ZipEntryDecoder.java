/*
 * Extracts the trailing payload from a length-checked binary container by walking its header from
 * the front. The walk reads a total length, payload length, format word and flags, then checks a
 * 16-bit signature. It then skips fixed blocks and length-prefixed fields, with deeper nested
 * headers for formats 2 and 3. Any failed check returns null rather than throwing. mapFormatCode
 * turns the raw format word into 1, 2, 3 or 0. When the FLAG_ENCRYPTED bit is set, unmask rewrites
 * the payload bytes in place before decode returns them.
 */
package com.aspose.barcode.internal.container;

import com.aspose.barcode.internal.collections.ByteOrder2;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ContextReader;

public class ZipEntryDecoder {
    private static final short ZIP_SIGNATURE = 0x504c;
    private static final int FORMAT_1 = 0x00010000;
    private static final int FORMAT_2 = 0x00020001;
    private static final int FORMAT_3 = 0x00020002;
    private static final byte XOR_KEY = 0x50;
    private static final int FLAG_CHECK = 0x00000004;
    private static final int FLAG_ENCRYPTED = 0x10000000;

    public static byte[] decode(byte[] raw) {
        // Null or empty input is rejected before any buffer or reader is created.
        if (raw == null || raw.length == 0) return null;
        ByteBuffer2 dbuf = new ByteBuffer2(raw);
        try {
            ContextReader reader = new ContextReader(dbuf);
            try {
                int bufLen = reader.readInt32();
                // The first int32 must equal the whole buffer length, e.g. a 100-byte array must
                // begin with 100.
                if (bufLen != reader.getBaseStream().getLength()) return null;
                int dataLen = reader.readInt32();
                // Only exact matches of the three format words are accepted; anything else maps to
                // 0 and is rejected on the next line.
                int formatCode = mapFormatCode(reader.readInt32());
                if (formatCode == 0) return null;
                int flags = reader.readInt32();
                // The four int32 fields take 16 bytes, so skipping 18 more puts the signature read
                // at byte offset 34.
                reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + 18L);
                if (reader.readInt16() != ZIP_SIGNATURE) return null;
                // After the signature, 0x2e (46) fixed bytes are skipped before the first length
                // field.
                reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + 0x2eL);
                short nameLen = reader.readInt16();
                // Each length-prefixed field is skipped by its length plus 2, e.g. nameLen 5
                // advances 7 bytes, so the next length is read two bytes past the field's end.
                reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + (nameLen + 2));
                short extraLen = reader.readInt16();
                reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + (extraLen + 2));
                short commentLen = reader.readInt16();
                reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + (commentLen + 2));
                short gap = reader.readInt16();
                // Unlike the three fields above, gap is skipped by exactly its value, with no
                // extra 2 bytes.
                reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + gap);
                // Formats 2 and 3 carry a further nested name field; format 3 adds one more header
                // layer inside that.
                if (formatCode == 2 || formatCode == 3) {
                    reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + 0x0002L);
                    short nestedNameLen = reader.readInt16();
                    reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + nestedNameLen);
                    if (formatCode == 3) {
                        reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + 0x000aL);
                        short topHeaderLen = reader.readInt16();
                        reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + topHeaderLen);
                        reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + 0x0004L);
                        // This skip count is read as 32 bits, whereas the earlier lengths are
                        // 16-bit.
                        int skipBytes = reader.readInt32();
                        reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + skipBytes);
                    }
                }
                if (reader.getBaseStream().getPosition() + dataLen != reader.getBaseStream().getLength()) return null; // remaining bytes must match the data length
                if (ByteOrder2.hasFlag(flags, FLAG_CHECK)) return null; // payloads with this flag are not handled
                // With the length check passed, this reads exactly the bytes left in the buffer.
                byte[] payload = reader.readBytes(dataLen);
                // Without the FLAG_ENCRYPTED bit the payload is returned exactly as read.
                if (ByteOrder2.hasFlag(flags, FLAG_ENCRYPTED)) {
                    unmask(payload);
                }
                return payload;
            } finally {
                // The reader is closed before the buffer it wraps, the reverse of creation order.
                if (reader != null) reader.close();
            }
        } finally {
            if (dbuf != null) dbuf.close();
        }
    }

    private static int mapFormatCode(int code) {
        switch (code) {
            case FORMAT_1: return 1;
            case FORMAT_2: return 2;
            case FORMAT_3: return 3;
            default: return 0;
        }
    }

    // XORs every byte with the fixed key in place
    private static void unmask(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            // Because XOR with the same key is its own inverse, running unmask twice restores the
            // original bytes.
            data[i] = (byte) ((data[i] & 0xff) ^ XOR_KEY);
        }
    }
}
