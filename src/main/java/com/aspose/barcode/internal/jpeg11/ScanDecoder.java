/*
 * Decodes scan samples coded with context-modelled Golomb codes and run lengths, reading bits
 * through symbolWriter cast to BitReader. decodeResidual covers regular mode: it predicts from the
 * context correction and reads the error either from a 256-entry table of codes up to 8 bits or
 * through readRemainder. fillRun and fillRunAll cover run mode for one component or for all of
 * them: they read the run with readRun and then predict one interruption sample with predictByte.
 * The lookup tables for parameters 0 to 15 are built when the class loads.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.support.Diagnostics;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.runtime.ObjectFactory;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.xmp.XmpException;

public class ScanDecoder extends BlockDecoder2 {
    /**
     * One lookup table per Golomb parameter 0 to 15, indexed by context.getGolombParameter().
     */
    private static CodeTable[] codeTables = {buildTable(0), buildTable(1), buildTable(2), buildTable(3),
            buildTable(4), buildTable(5), buildTable(6), buildTable(7), buildTable(8), buildTable(9), buildTable(10),
            buildTable(11), buildTable(12), buildTable(13), buildTable(14), buildTable(15)};

    public ScanDecoder(BlockDecoder decoder, ChannelLayout layout, ScanWriter writer) {
        super(decoder, layout, writer);
    }

    @Override
    protected int decodeResidual(int position, int unused, int base) {
        int shift = BitMath.signMask(position);

        // The sign mask of position picks the context through applySign and is also applied to the
        // correction and the decoded error.
        DecodeContext context = contexts[applySign(position, shift)];

        int code = context.getGolombParameter();

        int predicted = getDecoder().lookupValue(base + applySign(context.getCorrection(), shift));
        // Peeks one byte without consuming it; an entry of length 0 means no code of at most 8
        // bits starts with that byte.
        GolombCode golomb = codeTables[code].get(((BitReader) symbolWriter).peekByte()).copy();
        int error;

        // On a table hit, only the code's own bits are consumed.
        if (golomb.getLength() != 0) {
            ((BitReader) symbolWriter).skipBits(golomb.getLength());

            error = golomb.getValue();

            Diagnostics.assertTrue(MathUtil.abs(error) < 65535,
                    "The prediction error must be less than 65535.");
        } else {
            // On a miss, the longer code is read with the decoder's channels as the limit and its
            // offset as the escape width, then unzigzagged.
            error = unzigzag(readRemainder(code, getDecoder().getChannels(), getDecoder().getOffset()));
            if (MathUtil.abs(error) > 65535) {
                throw new XmpException("InvalidCompressedData");
            }
        }

        // With parameter 0 the error is XORed with the context's mask for the decoder's stride.
        if (code == 0) {
            error ^= context.getErrorMask(getDecoder().getStride());
        }

        // The context is updated before the sign mask is applied back.
        context.update(error, getDecoder().getStride(), getDecoder().getRowCount());

        int decoded = applySign(error, shift);

        return getDecoder().combine(predicted, decoded);
    }

    /**
     * Repeats the byte before start over the decoded run, clipped to the line width. If the run
     * stops short, the next byte is predicted from that byte and the byte at getOffsetA() + end,
     * the level drops, and the count includes it. For example, a run of 3 from start 5 on a
     * 20-wide line fills 5 to 7, predicts 8 and returns 4.
     */
    @Override
    protected int fillRun(int component, byte[] data, int start) {
        byte fill = data[getOffsetB() + start - 1];

        int run = readRun(params.getLineWidths()[component] - start);

        for (int k = 0; k < run; k++) {
            data[getOffsetB() + start + k] = fill;
        }

        int end = start + run;

        if (end == params.getLineWidths()[component]) {
            return end - start;
        }

        byte next = data[getOffsetA() + end];

        data[getOffsetB() + end] = predictByte(fill & 255, next & 255);

        decreaseLevel();

        return end - start + 1;
    }

    /**
     * Like fillRun, but one run length over params.getWidth() covers every component; each
     * component repeats and predicts its own bytes, and decreaseLevel runs once.
     */
    @Override
    protected int fillRunAll(byte[][] planes, int start) {
        int run = readRun(params.getWidth() - start);

        for (int i1 = 0; i1 < params.getComponentCount(); i1++) {
            byte[] plane = planes[i1];

            byte fill = plane[getOffsetB() + start - 1];

            for (int k = 0; k < run; k++)
                plane[getOffsetB() + start + k] = fill;
        }
        int end = start + run;
        if (end == params.getWidth()) {
            return end - start;
        }

        for (int k = 0; k < params.getComponentCount(); k++) {
            byte[] plane = planes[k];
            byte fill = plane[getOffsetB() + start - 1];
            byte next = plane[getOffsetA() + end];
            plane[getOffsetB() + end] = predictByte(fill & 255, next & 255);
        }
        decreaseLevel();
        return end - start + 1;
    }

    /**
     * Undoes zigzag folding: even n gives n/2 and odd n gives -(n+1)/2, so 4 gives 2 and 5 gives
     * -3.
     */
    private static int unzigzag(int value) {
        return value << 31 >> 31 ^ value >> 1;
    }

    // Precomputes the Golomb codes of at most 8 bits, looked up by the next input byte.
    private static CodeTable buildTable(int shift) {
        // prefix and suffix are outputs of splitCode; prefix ends up holding the total code
        // length.
        int prefix = 0, suffix = 0;

        CodeTable table = new CodeTable();

        short index = 0;

        // Walks indices 0, 1, 2 and so on until a code would need more than 8 bits, so every entry
        // fits in one peeked byte.
        while (true) {
            int code = foldSign(index);

            int[] prefixOut = {prefix};
            int[] suffixOut = {suffix};

            splitCode(shift, code, prefixOut, suffixOut);

            prefix = prefixOut[0];
            suffix = suffixOut[0];

            if (prefix > 8) {
                break;
            }

            table.assign((byte) suffix, new GolombCode(index, prefix).copy());

            index++;
        }

        // Repeats the walk for -1, -2 and so on, so negative values also get table entries.
        short negIndex = -1;

        while (true) {
            int code = foldSign(negIndex);

            int[] prefixOut = {prefix};
            int[] suffixOut = {suffix};

            splitCode(shift, code, prefixOut, suffixOut);

            prefix = prefixOut[0];
            suffix = suffixOut[0];

            if (prefix > 8) {
                break;
            }

            table.assign((byte) suffix, new GolombCode(negIndex, prefix).copy());

            negIndex--;
        }

        return table;
    }

    /**
     * The length is the unary count code >> shift, plus one terminating 1 bit, plus shift low
     * bits; suffix is that 1 bit followed by the low bits. For shift 2 and code 5, the length is 1
     * + 1 + 2 = 4 and suffix is 0b101, giving the code 0101.
     */
    private static void splitCode(int shift, int code, int[] prefixOut, int[] suffixOut) {
        prefixOut[0] = (code >> shift) + shift + 1;

        suffixOut[0] = 1 << shift | code & (1 << shift) - 1;
    }

    /**
     * If interleave mode is 2, or the two bytes differ by more than the stride, the golombStats[0]
     * error is added to other with the sign of other - value. Otherwise the golombStats[1] error
     * is added to value.
     */
    private byte predictByte(int value, int other) {
        if (params.getInterleaveMode() == 2 || MathUtil.abs(value - other) > getDecoder().getStride()) {
            int sel = readGolomb(golombStats[0]);

            return (byte) getDecoder().combine(other, sel * BitMath.signOrOne(other - value));
        }

        int sel = readGolomb(golombStats[1]);

        return (byte) getDecoder().combine(value, sel);
    }

    /**
     * computeK gives the bit count, and the limit shrinks with the current run level; the
     * remainder plus the reader's scale is mapped to an error, which update then feeds back.
     */
    private int readGolomb(CodeReader reader) {
        int bits = reader.computeK();

        int remainder = readRemainder(bits, getDecoder().getChannels() - quantMap[getCounter()] - 1,
                getDecoder().getOffset());

        int value = reader.mapToError(remainder + reader.getScale(), bits);

        reader.update(value, remainder);

        return value;
    }

    /**
     * Reads a unary count followed by bits low bits. Once the count reaches limit - (offset + 1),
     * it escapes to offset raw bits plus one. For example, bits 2, count 3 and low bits 01 give
     * 13.
     */
    private int readRemainder(int bits, int limit, int offset) {
        int high = ((BitReader) symbolWriter).readCodeLength();

        if (high >= limit - (offset + 1)) {
            return ((BitReader) symbolWriter).readBits(offset) + 1;
        }
        if (bits == 0) {
            return high;
        }
        return (high << bits) + ((BitReader) symbolWriter).readBits(bits);
    }

    /**
     * Each 1 bit adds a step of 2^quantMap[getCounter()], cut to what remains, and raises the
     * level only after a full step; after a 0 bit, that many more bits give the rest. For example,
     * with total 3 and step 4, one 1 bit adds 3 and ends the run with the level unchanged.
     */
    private int readRun(int total) {
        int read = 0;

        while (((BitReader) symbolWriter).readBit()) {
            int step = MathUtil.min(1 << quantMap[getCounter()], total - read);

            read += step;

            Diagnostics.assertTrue(read <= total, "InvalidCompressedData");

            if (step == 1 << quantMap[getCounter()]) {
                increaseLevel();
            }

            if (read == total) {
                break;
            }
        }

        if (read != total) {
            read += quantMap[getCounter()] > 0 ? ((BitReader) symbolWriter).readBits(quantMap[getCounter()]) : 0;
        }

        // A run that passes the line end is rejected as corrupt data.
        if (read > total) {
            throw new XmpException("InvalidCompressedData");
        }

        return read;
    }

    static class CodeTable {
        public static final int MAX_LENGTH = 8;

        private final GolombCode[] codes = (GolombCode[]) SystemArray.unwrap(
                SystemArray.createInstance(TypeUtils.getType(GolombCode.class), 256));

        public CodeTable() {
        }

        static {
            com.aspose.barcode.internal.util.BitUtil.registerFactory(GolombCode.class, new ObjectFactory() {
                public GolombCode create() {
                    return new GolombCode();
                }

                @Override
                public Object newInstance() {
                    return create();
                }
            });
        }

        /**
         * Fills every slot whose top length bits equal key; with length 4 and key 5 these are
         * slots 80 to 95. The assertion stops two codes from claiming the same slot.
         */
        public final void assign(byte key, GolombCode code) {
            Diagnostics.assertTrue(code.getLength() <= 8, "Invalid length of the Golomb code.");
            for (int index = 0; index < 1 << 8 - code.getLength(); index++) {
                int slot = ((key & 255) << 8 - code.getLength()) + index;

                Diagnostics.assertTrue(this.codes[slot].getLength() == 0,
                        "The length of the unintialized Golomb code must be equal to zero.");

                code.copyTo(this.codes[slot]);
            }
        }

        public final GolombCode get(int index) {
            return this.codes[index];
        }
    }

    /**
     * The decoded value and the bit length of one short Golomb code; equality compares both.
     */
    static class GolombCode extends BaseRecord {
        private int value;

        private int length;

        public GolombCode() {
        }

        public GolombCode(int value, int length) {

            this.value = value;

            this.length = length;
        }

        public final int getValue() {
            return value;
        }

        public final int getLength() {
            return length;
        }

        public void copyTo(GolombCode target) {
            GolombCode dest = target == null ? new GolombCode() : target;

            dest.value = value;

            dest.length = length;
        }

        public GolombCode copy() {
            GolombCode copy = new GolombCode();

            copyTo(copy);

            return copy;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean sameAs(GolombCode other) {

            return other.value == value && other.length == length;
        }

        @Override
        public boolean equals(Object obj) {
            if (TypeUtils.referenceEquals(null, obj)) {
                return false;
            }
            if (TypeUtils.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof GolombCode)) {
                return false;
            }

            return sameAs((GolombCode) obj);
        }

        public static boolean equalCodes(GolombCode first, GolombCode second) {

            return first.equals(second);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object o) {
            copyTo((GolombCode) o);
        }
    }
}
