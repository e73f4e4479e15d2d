/*
 * Holds one JPEG Huffman table as given in a DHT segment, and derives the canonical codes and the
 * encode/decode arrays from its per-length code counts and symbol list. readTables parses every
 * table in a DHT segment and calls buildTables on each one; writeTables serializes tables back
 * into one segment and marks each one written. buildTables must run before the derived arrays are
 * read, and its steps run in a fixed order: sizes feed codes, and codes feed the max-code and
 * value-pointer arrays, the reverse value maps and the 8-bit lookup. copyFields returns a copy
 * holding fresh arrays.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.imaging.ObjectCloner;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.xmp.XmpCharsetException;
import com.aspose.barcode.internal.xmp.XmpException;

@AnnotationMarker
public class HuffmanTable {
    /**
     * Packs the table class in the high nibble and the table id in the low nibble, as in the DHT
     * byte; for example, 0x11 is class 1, id 1.
     */
    public byte tableSlot;
    /**
     * Index l in 1..16 holds the number of codes of length l; index 0 is not used, hence 17
     * entries.
     */
    private byte[] bitCounts;

    public final byte[] getBitCounts() {
        return bitCounts;
    }

    public final void setBitCounts(byte[] value) {
        bitCounts = value;
    }

    public final byte getTableId() {
        return (byte) ((tableSlot & 0xff) & 0x0F);
    }

    public final void setTableId(byte bId) {
        tableSlot = (byte) (((tableSlot & 0xff) & 0xF0) | (bId & 0xff));
    }

    private int[] codeByValue = new int[256];

    public final int[] getCodeByValue() {
        return codeByValue;
    }

    public final void setCodeByValue(int[] value) {
        codeByValue = value;
    }

    private int[] lengthByValue = new int[256];

    public final int[] getLengthByValue() {
        return lengthByValue;
    }

    public final void setLengthByValue(int[] value) {
        lengthByValue = value;
    }

    private int[] huffCodes;

    public final int[] getHuffCodes() {
        return huffCodes;
    }

    public final void setHuffCodes(int[] value) {
        huffCodes = value;
    }

    private byte[] huffSizes;

    public final byte[] getHuffSizes() {
        return huffSizes;
    }

    public final void setHuffSizes(byte[] value) {
        huffSizes = value;
    }

    private byte[] huffValues = new byte[256];

    public final byte[] getHuffValues() {
        return huffValues;
    }

    public final void setHuffValues(byte[] value) {
        huffValues = value;
    }

    private int huffCount;

    public final int getHuffCount() {
        return huffCount;
    }

    public final void setHuffCount(int value) {
        huffCount = value;
    }

    private int[] lookupLength = new int[256];

    public final int[] getLookupLength() {
        return lookupLength;
    }

    public final void setLookupLength(int[] value) {
        lookupLength = value;
    }

    private int[] lookupValue = new int[256];

    public final int[] getLookupValue() {
        return lookupValue;
    }

    public final void setLookupValue(int[] value) {
        lookupValue = value;
    }

    private int[] maxCodes;

    public final int[] getMaxCodes() {
        return maxCodes;
    }

    public final void setMaxCodes(int[] value) {
        maxCodes = value;
    }

    private short[] spans;

    public final short[] getSpans() {
        return spans;
    }

    public final void setSpans(short[] value) {
        spans = value;
    }

    private boolean written;

    public final boolean isWritten() {
        return written;
    }

    public final void setWritten(boolean value) {
        written = value;
    }

    public final byte getTableClass() {
        return (byte) ((tableSlot & 0xff) >> 4);
    }

    /**
     * ORs the class into the high nibble without clearing bits already there, so it yields exactly
     * the given class only on a slot whose high nibble is zero, as in the four-argument
     * constructor.
     */
    public final void setTableClass(byte bClass) {
        tableSlot = (byte) ((tableSlot & 0xff) | ((bClass & 0xff) << 4));
    }

    private int[] valPtrs;

    public final int[] getValPtrs() {
        return valPtrs;
    }

    public final void setValPtrs(int[] value) {
        valPtrs = value;
    }

    public final HuffmanTable deepCopy() {
        return (HuffmanTable) ObjectCloner.deepCopy(this);
    }

    public final Object copyFields() {
        // Every array must be non-null, so this works only after buildTables has run; each array
        // is copied into a newly allocated one.
        byte[] bcs = new byte[getBitCounts().length];
        System.arraycopy(getBitCounts(), 0, bcs, 0, bcs.length);
        int[] cbv = new int[getCodeByValue().length];
        System.arraycopy(getCodeByValue(), 0, cbv, 0, cbv.length);
        int[] lbv = new int[getLengthByValue().length];
        System.arraycopy(getLengthByValue(), 0, lbv, 0, lbv.length);
        int[] hcd = new int[getHuffCodes().length];
        System.arraycopy(getHuffCodes(), 0, hcd, 0, hcd.length);
        byte[] hsz = new byte[getHuffSizes().length];
        System.arraycopy(getHuffSizes(), 0, hsz, 0, hsz.length);
        byte[] hvl = new byte[getHuffValues().length];
        System.arraycopy(getHuffValues(), 0, hvl, 0, hvl.length);
        int[] lkl = new int[getLookupLength().length];
        System.arraycopy(getLookupLength(), 0, lkl, 0, lkl.length);
        int[] lkv = new int[getLookupValue().length];
        System.arraycopy(getLookupValue(), 0, lkv, 0, lkv.length);
        int[] mxc = new int[getMaxCodes().length];
        System.arraycopy(getMaxCodes(), 0, mxc, 0, mxc.length);
        short[] spns = new short[getSpans().length];
        System.arraycopy(getSpans(), 0, spns, 0, spns.length);
        int[] vpts = new int[getValPtrs().length];
        System.arraycopy(getValPtrs(), 0, vpts, 0, vpts.length);
        HuffmanTable copy = new HuffmanTable();
        copy.tableSlot = this.tableSlot;
        copy.setHuffCount(getHuffCount());
        copy.setWritten(isWritten());
        copy.setBitCounts(bcs);
        copy.setCodeByValue(cbv);
        copy.setLengthByValue(lbv);
        copy.setHuffCodes(hcd);
        copy.setHuffSizes(hsz);
        copy.setHuffValues(hvl);
        copy.setLookupLength(lkl);
        copy.setLookupValue(lkv);
        copy.setMaxCodes(mxc);
        copy.setSpans(spns);
        copy.setValPtrs(vpts);
        return copy;
    }

    public HuffmanTable() {
        this.bitCounts = new byte[17];
    }

    /**
     * Stores the arrays without building the derived tables, so buildTables has to be called
     * before those arrays are used.
     */
    public HuffmanTable(byte[] bCounts, byte[] bC) {
        this.bitCounts = bCounts;
        this.huffValues = bC;
    }

    public HuffmanTable(byte tableClass, byte tbId, byte[] bitCt, byte[] huffV) {
        this.setTableId(tbId);
        this.setTableClass(tableClass);
        this.bitCounts = bitCt;
        this.huffValues = huffV;
        buildTables();
    }

    /**
     * The order matters: buildCodes walks huffSizes, buildMaxCodes and buildLookup read huffCodes,
     * and buildValueMaps needs huffCount from buildSizes.
     */
    public final void buildTables() {
        buildSizes();
        buildCodes();
        buildMaxCodes();
        buildValueMaps();
        buildLookup();
    }

    public static HuffmanTable[] readTables(ByteReader reader) {
        int i, c, cn, key, val;
        ObjectList tables = new ObjectList();
        c = 0;
        final int[] iHolder = new int[1];
        int sz = 0;
        // The segment length word counts its own two bytes, so the byte count c starts at 2. Each
        // table then uses 1 + 16 + cn bytes until c reaches the length; for example, length 31
        // holds one table with 12 values, since 2 + 1 + 16 + 12 = 31.
        c = 2;
        iHolder[0] = 0;
        reader.readWord(iHolder);
        sz = iHolder[0];

        while (c < sz) {
            HuffmanTable table = new HuffmanTable();
            iHolder[0] = 0;
            reader.readByte(iHolder);
            key = iHolder[0];
            table.tableSlot = (byte) key;
            c++;
            for (i = 1, cn = 0; i <= 16; i++) {
                iHolder[0] = 0;
                reader.readByte(iHolder);
                val = iHolder[0];
                table.bitCounts[i] = (byte) val;
                cn += table.bitCounts[i] & 0xff;
            }
            c += 16;
            // More than 256 symbols would not fit in huffValues, so such a table is rejected
            // before its values are read.
            if (cn > table.huffValues.length) {
                throw new XmpException(StringUtil.EMPTY, new XmpCharsetException(
                        "Corrupted Jpeg huffman table definition. Cannot load image."));
            }
            for (i = 0; i < cn; i++) {
                iHolder[0] = 0;
                reader.readByte(iHolder);
                val = iHolder[0];
                table.huffValues[i] = (byte) val;
            }
            c += cn;

            table.buildTables();
            tables.addItem(table);
        }
        return (HuffmanTable[]) tables.toArray(new HuffmanTable[0]);
    }

    public static void writeTables(WordOutputStream stream, HuffmanTable[] huff) {
        ByteBuffer2 tables = new ByteBuffer2();
        try {
            stream.writeByte((byte) 0xFF);
            stream.writeByte((byte) 0xC4);

            for (HuffmanTable table : huff) {
                tables.writeByte(table.tableSlot);
                int i, n;

                for (i = 1, n = 0; i <= 16; i++) {
                    tables.writeByte(table.bitCounts[i]);
                    n += table.bitCounts[i] & 0xff;
                }

                for (i = 0; i < n; i++)
                    tables.writeByte(table.huffValues[i]);

                table.written = true;
            }

            // The tables are buffered first because the segment length, which precedes them, must
            // equal 2 plus their byte count.
            stream.writeShort((int) (2 + tables.getLength()));
            stream.write(tables.toArray());
        } finally {
            if (tables != null)
                tables.close();
        }
    }

    private void buildCodes() {
        int j, code;
        // 257 entries cover up to 256 codes plus the slot matching the size sentinel.
        huffCodes = new int[257];
        code = 0;
        // Assigns canonical codes by walking the zero-terminated huffSizes list. With one 2-bit
        // and two 3-bit codes, the sizes are 2, 3, 3 and the codes become 00, then after the shift
        // 010 and 011. An empty table stops at once on the sentinel.
        j = huffSizes[0] & 0xff;
        int huffSizesIndex = 0;
        byte[] hs = huffSizes;
        int[] hc = getHuffCodes();
        // Codes of equal length are consecutive; each longer length doubles the code
        while ((hs[huffSizesIndex] & 0xff) != 0) {
            while ((hs[huffSizesIndex] & 0xff) == j) {
                hc[huffSizesIndex++] = code;
                code++;
            }
            code <<= 1;
            j++;
        }
    }

    private void buildLookup() {
        int j;
        int nlu;
        j = 0;
        nlu = 8;
        // Only lookupLength is cleared, so a zero length marks an 8-bit prefix that no code of up
        // to 8 bits covers.
        SystemArray.clear(getLookupLength(), 0, getLookupLength().length);
        int[] hcs = this.huffCodes;
        int[] lkl = this.lookupLength;
        int[] lkv = this.lookupValue;
        byte[] hv = this.huffValues;
        // Fill every 8-bit prefix slot of the codes up to 8 bits long
        for (int l = 1; l <= 8; l++) {
            // j runs through the codes in size order, the same order as huffCodes and huffValues.
            for (int m = 1; m <= (this.bitCounts[l] & 0xff); m++, j++) {
                // The code is left-aligned in 8 bits and all 2^(8-l) possible endings are filled:
                // the 2-bit code 01 starts at 64 and fills slots 64 to 127 with length 2.
                int i = hcs[j] << (nlu - l);
                for (int n = 1 << (nlu - l); n > 0; n--) {
                    lkl[i] = (short) l;
                    lkv[i] = hv[j] & 0xff;
                    i++;
                }
            }
        }
    }

    private void buildSizes() {
        // 257 bytes hold up to 256 sizes plus the terminating zero that buildCodes stops on.
        final byte[] byteHuffSizes = new byte[257];
        int k;
        int l, i;

        for (l = 1, k = 0; l <= 16; l++) {
            // Lists each code's length in code order: counts of one 2-bit and two 3-bit codes give
            // sizes 2, 3, 3 and huffCount 3.
            for (i = 1; i <= (this.bitCounts[l] & 0xff); i++, k++) {
                byteHuffSizes[k] = (byte) l;
            }
        }

        byteHuffSizes[k] = 0;
        this.huffCount = k;
        huffSizes = byteHuffSizes;
    }

    private void buildMaxCodes() {
        spans = new short[18];
        // These arrays are indexed by code length 1..16, with index 17 as an end sentinel.
        final int[] maxcodes = new int[18];
        final int[] vptr = new int[18];
        int q = 0;
        int[] hc = this.huffCodes;
        byte[] bc = this.bitCounts;
        for (int i = 1; i <= 16; i++) {
            if ((bc[i] & 0xff) != 0) {
                // valPtrs[l] is the index of the first symbol of length l minus its code, so code
                // c of length l maps to huffValues[c + valPtrs[l]]. With codes 00, 010, 011 the
                // 3-bit entry is 1 - 2 = -1, and code 011 maps to index 2.
                vptr[i] = q - hc[q];
                q += bc[i] & 0xff;
                // maxCodes[l] holds the largest code of length l; a length with no codes gets -1,
                // which every non-negative code exceeds.
                maxcodes[i] = hc[q - 1];
            } else {
                maxcodes[i] = -1;
            }
        }
        // Index 17 holds Integer.MAX_VALUE, which no code value exceeds.
        maxcodes[17] = Integer.MAX_VALUE;
        this.maxCodes = maxcodes;
        this.valPtrs = vptr;
    }

    private void buildValueMaps() {
        int i, key;
        // Builds reverse maps from symbol byte to its code and length. A symbol listed twice keeps
        // the code of its last occurrence, and symbols absent from the table keep code and length
        // 0.
        codeByValue = new int[257];
        lengthByValue = new int[257];
        for (i = 0; i < this.huffCount; i++) {
            key = this.huffValues[i] & 0xff;
            this.codeByValue[key] = this.huffCodes[i];
            this.lengthByValue[key] = this.huffSizes[i] & 0xff;
        }
    }
}
