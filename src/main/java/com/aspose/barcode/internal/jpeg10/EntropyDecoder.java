package com.aspose.barcode.internal.jpeg10;

import com.aspose.barcode.internal.jpeg11.ByteReader;
import com.aspose.barcode.internal.jpeg11.DecoderState;
import com.aspose.barcode.internal.jpeg11.HuffmanTable;
import com.aspose.barcode.internal.jpeg11.ScanState;

/**
 * Base of the Huffman scan decoders: reads entropy-coded bits from the scan's reader, and keeps
 * the DC predictors. Bit states travel as one-element arrays so helpers can update them in place.
 */
public abstract class EntropyDecoder {
    protected ScanState scan;
    protected ByteReader reader;
    protected int[] dcPredictors = new int[10];

    protected EntropyDecoder(ScanState state) {
        this.scan = state;
        this.reader = state.getReader();
    }

    public final ScanState getScanState() {
        return scan;
    }

    /**
     * Decodes the next data unit into the coefficient blocks; returns the count decoded, or -1 when
     * the data ran out.
     */
    public abstract int decodeDataUnit(short[][] coefficients);

    public abstract void prepare();

    /**
     * Reads bytes until more than 24 bits are held. 0xFF 0x00 is a stuffed 0xFF; any other code
     * after 0xFF is a marker, left pending in the reader, and zero bits are padded in its place.
     * Returns false only at the end of the data.
     */
    private boolean fillBits(DecoderState state) {
        int[] holder = {0};
        // Stops once more than 24 bits are held. At most 32 are then held, which still fits in the
        // int.
        while (state.bitCount <= 24) {
            int value = 0;
            // While a marker is pending, no byte is read and zero bytes are shifted in instead.
            if (reader.getPendingByte() == 0) {
                if (!reader.readUInt8(holder)) {
                    return false;
                }
                value = holder[0];
                if (value == 0xFF) {
                    // Extra 0xFF bytes before a marker code are fill and are skipped.
                    do {
                        if (!reader.readUInt8(holder)) {
                            return false;
                        }
                    } while (holder[0] == 0xFF);
                    if (holder[0] != 0) {
                        reader.setPendingByte(holder[0]);
                        value = 0;
                    }
                }
            }
            state.bits = (state.bits << 8) | value;
            state.bitCount += 8;
        }
        return true;
    }

    protected final boolean ensureBits(int count, DecoderState[] state) {
        if (state[0].bitCount >= count) {
            return true;
        }
        // The result of fillBits is ignored; only the bit count decides success.
        fillBits(state[0]);
        return state[0].bitCount >= count;
    }

    /**
     * Takes count bits from the top of the valid bits; ensureBits must have made them available.
     */
    protected final int readBits(int count, DecoderState[] state) {
        state[0].bitCount -= count;
        // With 10 bits held and count 3, bits 9..7 are returned and 7 bits remain.
        return (state[0].bits >> state[0].bitCount) & ((1 << count) - 1);
    }

    /**
     * Sign-extends a size-bit magnitude: with size 3, value 2 gives -5 and value 6 stays 6.
     */
    protected static int extend(int value, int size) {
        return value < (1 << (size - 1)) ? value - (1 << size) + 1 : value;
    }

    /**
     * Decodes one Huffman symbol into value[0]: codes up to 8 bits come from the lookup tables,
     * longer ones from the canonical code search. Returns false when the data ran out.
     */
    protected final boolean decodeSymbol(HuffmanTable table, int[] value, DecoderState[] state) {
        if (ensureBits(8, state)) {
            // Peeks at the top 8 held bits without consuming them. A lookup length of 0 means the
            // code is longer than 8 bits.
            int look = (state[0].bits >> (state[0].bitCount - 8)) & 0xFF;
            int length = table.getLookupLength()[look];
            if (length != 0) {
                state[0].bitCount -= length;
                value[0] = table.getLookupValue()[look];
                return true;
            }
        }
        if (!ensureBits(1, state)) {
            return false;
        }
        int code = readBits(1, state);
        int length = 1;
        // Grows the code one bit at a time until it is no greater than the largest code of that
        // length.
        while (code > table.getMaxCodes()[length]) {
            if (!ensureBits(1, state)) {
                return false;
            }
            code = (code << 1) | readBits(1, state);
            length++;
        }
        // A code longer than 16 bits matches nothing and yields symbol 0.
        value[0] = length > 16 ? 0 : table.getHuffValues()[code + table.getValPtrs()[length]] & 0xFF;
        return true;
    }
}
