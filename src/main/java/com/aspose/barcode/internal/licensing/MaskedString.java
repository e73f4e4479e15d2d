/*
 * unmask reverses mask by XORing each even byte with the odd byte after it. The copy constructor
 * goes through unmask, so a copy holds the same text under new mask bytes.
 */
package com.aspose.barcode.internal.licensing;

import com.aspose.barcode.internal.arrays.RandomGenerator;
import com.aspose.barcode.internal.arrays.SystemEnvironment;
import com.aspose.barcode.internal.ms.System.Text.Encoding;

/**
 * Keeps a string in memory as UTF-8 bytes, each XOR-ed with a random mask byte stored beside it.
 */
public class MaskedString {
    private byte[] maskedBytes = null;

    public MaskedString(String str) {
        mask(str);
    }

    MaskedString(MaskedString other) {
        this(other.unmask());
    }

    private void mask(String str) {
        RandomGenerator random = new RandomGenerator(SystemEnvironment.getDefaultInt());
        byte[] stringBytes = Encoding.getUTF8().getBytes(str);

        // Each UTF-8 byte takes two slots: the masked value at the even index and its mask at the
        // next odd index. An empty string gives an empty array.
        maskedBytes = new byte[2*stringBytes.length];

        for (int i = 0; i < stringBytes.length; i++) {
            // The mask byte is written first because the line below reads it back to produce the
            // masked value.
            maskedBytes[i*2+1] = (byte)random.nextInt(10, 254);
            maskedBytes[i*2] = (byte)(stringBytes[i] ^ maskedBytes[i*2+1]);
        }
    }

    public String unmask() {
        byte[] stringBytes = new byte[maskedBytes.length / 2];

        for (int i = 0; i < stringBytes.length; i++)
            stringBytes[i] = (byte)(maskedBytes[i*2] ^ maskedBytes[i*2+1]);

        // Example: byte 0x41 with mask 0x0F is stored as 0x4E, 0x0F, and 0x4E ^ 0x0F gives back
        // 0x41.
        return Encoding.getUTF8().getString(stringBytes);
    }
}
