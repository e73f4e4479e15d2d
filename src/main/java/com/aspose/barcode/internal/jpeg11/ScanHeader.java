/*
 * Models a JPEG start-of-scan header: which frame components a scan covers, the spectral range,
 * and one byte packing two 4-bit values. read parses the segment from a ByteReader and resolves
 * each scan component id against the components of an already-read FrameHeader. It also stores the
 * byte that follows each id on the matching frame component, so the frame header must be read
 * first and is changed by the call. write emits the 0xDA segment using the frame's components; the
 * scale, restart and quant fields are only carried.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.xmp.XmpCharsetException;
import com.aspose.barcode.internal.xmp.XmpException;
import com.aspose.barcode.internal.arrays.StringUtil;

public class ScanHeader {
    /**
     * Allocates a zero-filled index array of length iN.
     */
    public ScanHeader(byte bStart, byte bEnd, int bHi, int bLo, int iN) {
        this(bStart, bEnd, bHi, bLo, new int[iN]);
    }

    /**
     * The high nibble is set first and setLoNibble keeps the upper four bits, so the high value
     * survives. setHiNibble ORs into the current byte without clearing it, so this order relies on
     * packedNibbles still being zero.
     */
    public ScanHeader(byte bStart, byte bEnd, int bHi, int bLo, int[] rIdx) {
        setHiNibble(bHi);
        setLoNibble(bLo);
        this.spectralStart = bStart;
        this.spectralEnd = bEnd;
        this.componentIndices = rIdx;
    }

    public ScanHeader() {
    }

    public int[] componentIndices;
    public byte spectralStart;
    /**
     * Defaults to 63, the last coefficient index of an 8x8 block, so a header from the no-argument
     * constructor covers the full spectral range starting at 0.
     */
    public byte spectralEnd = 63;
    public byte packedNibbles;

    /**
     * Example: packedNibbles 0x5A gives a high value of 5 and a low value of 10; the & 0xff stops
     * a negative byte from sign-extending before the shift.
     */
    public final int getHiNibble() {
        return ((byte) ((this.packedNibbles & 0xff) >> 4)) & 0xff;
    }

    public final void setHiNibble(int value) {
        // Only the low four bits of value count; anything shifted above bit 7 is dropped by the
        // byte cast.
        this.packedNibbles = (byte) ((this.packedNibbles & 0xff) | (value << 4));
    }

    public final int getLoNibble() {
        return ((byte) ((this.packedNibbles & 0xff) & 0x0F)) & 0xff;
    }

    public final void setLoNibble(int value) {
        // Clears the low four bits and ORs value in; a value above 15 would also set bits in the
        // high nibble.
        this.packedNibbles = (byte) (((this.packedNibbles & 0xff) & 0xF0) | value);
    }

    private int[] quantValues = new int[10];

    public final int[] getQuantValues() {
        return quantValues;
    }

    public final void setQuantValues(int[] value) {
        quantValues = value;
    }

    private int hScale;

    public final int getHScale() {
        return hScale;
    }

    public final void setHScale(int value) {
        hScale = value;
    }

    private int vScale;

    public final int getVScale() {
        return vScale;
    }

    public final void setVScale(int value) {
        vScale = value;
    }

    private int restartCount;

    public final int getRestartCount() {
        return restartCount;
    }

    public final void setRestartCount(int value) {
        restartCount = value;
    }

    public static ScanHeader read(ByteReader reader, FrameHeader frameHeader) {
        ScanHeader result = new ScanHeader();
        // Skips the two-byte segment length; the count byte that follows decides how many
        // component entries are read.
        reader.skip(2);
        int i = 0;
        int[] j = new int[]{0};
        reader.readByte(j);
        int scanComponentCount = j[0];
        int k = 0;
        int l = 0;
        result.componentIndices = new int[scanComponentCount];
        for (i = 0; i < scanComponentCount; i++) {
            j[0] = 0;
            reader.readByte(j);
            k = j[0];
            l = 0;
            boolean found = false;
            // Linear search for the frame component whose stored first byte equals this scan id;
            // if ids repeat, the first match wins.
            for (int m = 0; m < frameHeader.getComponents().length; m++) {
                if ((frameHeader.getComponents()[m].getPrecision() & 0xff) == k) {
                    found = true;
                    l = m;
                    break;
                }
            }
            // An id with no matching frame component stops the load with an XmpException that
            // wraps the message.
            if (!found) {
                throw new XmpException(StringUtil.EMPTY, new XmpCharsetException(
                        "Corrupted Jpeg scan component id definition. Cannot load image."));
            }

            // The raw id, not the matched position l, goes into componentIndices.
            result.componentIndices[i] = k;
            k = 0;
            j[0] = 0;
            reader.readByte(j);
            k = j[0];
            // The next byte is stored whole on the matched frame component through setLowNibble,
            // which changes the shared FrameHeader.
            frameHeader.getComponents()[l].setLowNibble((byte) (k & 0xff));
        }

        i = 0;
        k = 0;
        l = 0;
        j[0] = 0;
        reader.readByte(j);
        i = j[0];
        j[0] = 0;
        reader.readByte(j);
        k = j[0];
        j[0] = 0;
        reader.readByte(j);
        l = j[0];
        // The last three bytes are the spectral start, the spectral end and the packed byte,
        // stored without range checks.
        result.spectralStart = (byte) i;
        result.spectralEnd = (byte) k;
        result.packedNibbles = (byte) l;
        return result;
    }

    public static void write(WordOutputStream stream, FrameHeader frame, ScanHeader header) {
        stream.writeByte((byte) 0xFF);
        stream.writeByte((byte) 0xDA);
        // The length counts its own field: 2 length + 1 count + 3 trailing bytes = 6, plus 2 per
        // component, so three components give 12.
        int length = (6 + (2 * header.componentIndices.length));
        stream.writeShort(length & 0xffff);
        stream.writeByte((byte) header.componentIndices.length);
        for (int i = 0; i < header.componentIndices.length; i++) {
            // Each componentIndices entry is used here as a position in the frame's component
            // array, so it must be below that array's length or the access throws.
            ComponentInfo comp = frame.getComponents()[header.componentIndices[i]];
            // Recombines the component's two stored values into one byte with the high value in
            // the upper four bits; for example, 1 and 1 give 0x11.
            byte indices =
                    (byte) (((comp.getHighNibble() & 0xff) << 4) | (comp.getLowNibble() & 0xff));
            stream.writeByte(comp.getPrecision());
            stream.writeByte(indices);
        }
        stream.writeByte(header.spectralStart);
        stream.writeByte(header.spectralEnd);
        stream.writeByte(header.packedNibbles);
    }
}
