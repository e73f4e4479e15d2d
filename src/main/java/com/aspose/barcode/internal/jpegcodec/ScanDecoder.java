package com.aspose.barcode.internal.jpegcodec;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import com.aspose.barcode.internal.jpeg12.Constants;
import com.aspose.barcode.internal.jpeg6.HuffmanTable;
import com.aspose.barcode.internal.jpeg6.JpegState;
import com.aspose.barcode.internal.jpeg6.Mcu;
import com.aspose.barcode.internal.jpeg6.ScanReader;

/**
 * Base of the Huffman scan decoders: reads entropy-coded bits from the scan reader, and keeps the
 * DC predictions and the restart count. Bit streams travel as one-element arrays so helpers can
 * update them in place.
 */
public abstract class ScanDecoder {
    protected JpegState jpegState;
    protected ScanReader reader;
    protected BitStream bitStream = new BitStream();
    protected int[] dcPredictions = new int[Constants.threshold];
    protected int restartCounter;
    /** Set when the stream ended inside the scan; the rest of the scan is left empty. */
    protected boolean finished;

    protected ScanDecoder(JpegState jpegState) {
        this.jpegState = jpegState;
        this.reader = jpegState.getReader();
    }

    public abstract boolean decode(Mcu mcu);

    public abstract void prepare();

    /**
     * Drops the buffered bits, reads the expected restart marker and clears the DC predictions.
     */
    protected void resetRestart() {
        // Counts the whole bytes still buffered as skipped; this has to come before the buffer is
        // replaced, which loses the count.
        reader.addSkipped(bitStream.count / 8);
        bitStream = new BitStream();
        // A missing restart marker aborts decoding with an exception.
        if (!reader.readRestartMarker()) {
            throw new RuntimeSystemException("Invalid jpeg marker");
        }
        for (int i = 0; i < dcPredictions.length; i++) {
            dcPredictions[i] = 0;
        }
        restartCounter = jpegState.getRestartInterval();
        finished = false;
    }

    /**
     * Makes at least count bits available. A marker ends the entropy-coded data: it is left pending
     * in the reader and zero bits are padded in its place. Returns false when the stream ended.
     */
    protected boolean readBits(int count, BitStream[] stream) {
        BitStream bits = stream[0];
        int[] holder = {0};
        // Bytes enter at the low end and older bits shift off the top. At most count + 7 bits are
        // held, so a count above 24 would lose unread bits.
        while (bits.count < count) {
            int value = 0;
            // Once a marker is pending no byte is read, and each pass adds eight zero bits.
            if (reader.getPendingMarker() == 0) {
                if (!reader.readUint8(holder)) {
                    finished = true;
                    return false;
                }
                value = holder[0];
                if (value == 0xFF) {
                    // Repeated 0xFF fill bytes are skipped; 0xFF then 0x00 is a stuffed data byte
                    // 0xFF, and any other byte is a marker.
                    do {
                        if (!reader.readUint8(holder)) {
                            return false;
                        }
                    } while (holder[0] == 0xFF);
                    if (holder[0] != 0) {
                        reader.setPendingMarker(holder[0]);
                        value = 0;
                    }
                }
            }
            bits.bits = (bits.bits << 8) | value;
            bits.count += 8;
        }
        return true;
    }

    /**
     * Takes count bits made available by readBits.
     */
    protected int receiveValue(int count, BitStream[] stream) {
        BitStream bits = stream[0];
        // Must follow a successful readBits(count). With bits 0b1011 and count 4, taking 2 leaves
        // count 2 and returns 0b10.
        bits.count -= count;
        return (bits.bits >> bits.count) & ((1 << count) - 1);
    }

    /**
     * Sign-extends a size-bit magnitude: with size 3, value 2 gives -5 and value 6 stays 6.
     */
    protected static int extend(int value, int size) {
        return value < (1 << (size - 1)) ? value - (1 << size) + 1 : value;
    }

    /**
     * Decodes one Huffman symbol into value[0]: short codes come from the lookup tables, longer
     * ones from the canonical code search.
     */
    protected boolean decodeSymbol(HuffmanTable table, int[] value, BitStream[] stream) {
        BitStream bits = stream[0];
        if (readBits(Constants.stepC, stream)) {
            // Peeks at the next stepC bits without consuming them; only the matched code's length
            // is consumed.
            int look = (bits.bits >> (bits.count - Constants.stepC)) & ((1 << Constants.stepC) - 1);
            int length = table.getLookupLength()[look];
            // A zero length means no code of at most stepC bits matched, so the bit-by-bit search
            // below restarts from the same buffered bits.
            if (length != 0) {
                bits.count -= length;
                value[0] = table.getLookupValue()[look];
                return true;
            }
        }
        if (!readBits(1, stream)) {
            return false;
        }
        int code = receiveValue(1, stream);
        int length = 1;
        while (length <= 16 && code > table.getMaxcode()[length]) {
            if (!readBits(1, stream)) {
                return false;
            }
            code = (code << 1) | receiveValue(1, stream);
            length++;
        }
        // A code longer than 16 bits matches nothing and yields symbol 0, not an error.
        value[0] = length > 16 ? 0 : table.getHuffVal()[code + table.getValptr()[length]] & 0xFF;
        return true;
    }

    /**
     * bits keeps the newest byte at its low end; count is how many of its low bits are still
     * unread.
     */
    protected static class BitStream {
        public int bits;
        public int count;

        public void copyFrom(BitStream source) {
            bits = source.bits;
            count = source.count;
        }
    }
}
