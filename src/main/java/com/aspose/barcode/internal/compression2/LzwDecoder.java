/*
 * Turns the LZW codes returned by a subclass's readCode into bytes, filling the caller's buffer
 * across repeated decode calls. The first call must see the clear code, which creates a table of
 * 4096 minus the first code entries, or the end code, which decodes nothing; later calls begin by
 * writing the tail of a string that did not fit last time. Each table entry keeps its last byte
 * (mode), its length minus one (count), the backward distance to its prefix entry (index) and its
 * first byte (tag), so strings are rebuilt by walking back from their last entry. Errors come back
 * as a disabled OptionSet with a title; limit is the number of bytes written.
 */
package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.imaging.OptionSet;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.runtime.ObjectFactory;

abstract class LzwDecoder extends LzwCodeTable {
    /**
     * Bytes of the last expanded string still owed to the caller; stackTop is the table slot that
     * string ends at.
     */
    private int pendingLen;
    
    private int stackTop;
    
    private int tableCount;
    
    /**
     * Previous code: below maxCode it is a literal byte, otherwise maxCode plus a table slot; -1
     * right after a clear code.
     */
    private int lastCode;
    
    private IndexedPixel[] table;
    
    private int maxCode;
    
    private boolean first = true;
    
    static {
        // Registers a factory for IndexedPixel with BitUtil when the class loads.
        BitUtil.register(IndexedPixel.class,
                new ObjectFactory() {
                    public IndexedPixel create() {
                        return new IndexedPixel();
                    }

                    @Override
                    public Object createObject() {
                        return create();
                    }
                });
    }

    protected LzwDecoder(int tableBitsSize, int earlyChange) {
        super(tableBitsSize, earlyChange);
    }

    public void onInit() {
    }

    public final OptionSet decode(byte[] output, int dataLength) {
        boolean enabled = true;
        int pos = 0;
        String title = null;

        if (first) {
            OptionSet result = readCode().copy();
            if (!result.enabled) {
                enabled = false;
                title = result.title;
            } else {
                int index = result.limit;
                if (index == getClearCode()) {
                    resetCodeBits();
                    table = newTable(4096 - getFirstCode());
                    tableCount = 0;
                    lastCode = -1;
                    // maxCode equals the clear code value and is the offset that tells table slots
                    // from literals in lastCode.
                    maxCode = 1 << getCodeBits();
                } else if (index == getEndCode())
                    dataLength = 0;
                else {
                    enabled = false;
                    title = "Failed to decode. The first compression code should be <CC>. Table is not ready.";
                }
            }
            first = false;
        } else {
            int[] outVals = new int[]{0};
            outputPending(output, outVals, dataLength);
            pos = outVals[0];
        }

        if (enabled) {
            while (pos < dataLength) {
                // The width grows before reading once the table holds as many entries as the
                // current width allows.
                if (tableCount >= getTableLimit()) {
                    increaseCodeBits();
                }

                OptionSet result = readCode().copy();
                if (!result.enabled) {
                    enabled = false;
                    title = result.title;
                    break;
                }

                int index = result.limit;
                if (index == getClearCode()) {
                    resetCodeBits();
                    // With lastCode at -1, no entry is added for the next code because there is no
                    // previous string.
                    lastCode = -1;
                    tableCount = 0;
                    continue;
                }

                if (index == getEndCode()) {
                    break;
                }

                int code;
                // A code below the clear code is a literal byte: it is written directly and
                // extends the previous string by that byte.
                if (index < getClearCode()) {
                    code = index;
                    output[pos++] = (byte) index;

                    int[] outVals = new int[]{tableCount};
                    addEntry((byte) code, table, outVals, lastCode, maxCode);
                    tableCount = outVals[0];
                    lastCode = code;
                    continue;
                }

                code = index - getFirstCode();
                // Known entry: expand it, then add the previous string plus the expanded string's
                // first byte.
                if (code < tableCount) {

                    int[] outVals = new int[]{pos};
                    byte tag = expandEntry(code, output, outVals, dataLength);
                    pos = outVals[0];

                    int[] outVals1 = new int[]{tableCount};
                    addEntry(tag, table, outVals1, lastCode, maxCode);
                    tableCount = outVals1[0];
                } else {
                    // Code not yet in the table: the new entry is the previous string plus that
                    // string's own first byte, and it is expanded right after being added.
                    code = tableCount;
                    if (lastCode >= maxCode) {

                        IndexedPixel entry = table[lastCode - maxCode].copy();
                        int[] outVals1 = new int[]{tableCount};
                        addEntry(entry.tag, table, outVals1, lastCode, maxCode);
                        tableCount = outVals1[0];
                    } else if (lastCode < 0) {
                        enabled = false;
                        title = "The first compressed code is incorrect. String table is not created yet.";
                        break;
                    } else {

                        int[] outVals = new int[]{tableCount};
                        addEntry((byte) lastCode, table, outVals, lastCode, maxCode);
                        tableCount = outVals[0];
                    }

                    int[] outVals = new int[]{pos};
                    expandEntry(tableCount - 1, output, outVals, dataLength);
                    pos = outVals[0];
                }
                // Records the string just produced as maxCode plus its table slot, for building
                // the next entry.
                lastCode = maxCode + code;
            }
        }
        OptionSet result = new OptionSet();
        result.enabled = enabled;
        result.limit = pos;
        result.title = title;
        return result;
    }

    private static IndexedPixel[] newTable(int capacity) {
        IndexedPixel[] result = new IndexedPixel[capacity];
        for (int i = 0; i < capacity; i++)
            result[i] = new IndexedPixel();

        return result;
    }

    protected abstract OptionSet readCode();

    private static void addEntry(byte mode, IndexedPixel[] table, int[] tableCount, int lastCode, int maxCode) {
        // Once all slots are used no further entries are added and decoding continues with the
        // full table.
        if (tableCount[0] < table.length) {
            if (lastCode >= maxCode) {
                int index = lastCode - maxCode;
                IndexedPixel parent = table[index].copy();
                IndexedPixel item = new IndexedPixel();
                item.mode = mode;
                item.count = parent.count + 1;
                // Stores the distance back to the parent slot, e.g. slot 10 built on slot 4 gets
                // 6.
                item.index = tableCount[0] - index;
                item.tag = parent.tag;
                item.copyTo(table[tableCount[0]++]);
            } else {
                int index = lastCode;
                if (index >= 0) {
                    IndexedPixel item = new IndexedPixel();
                    item.mode = mode;
                    // For a literal prefix the distance reaches past slot 0, e.g. slot 3 on byte
                    // 65 gets 69, so the backward walk goes below zero right after this entry.
                    item.index = tableCount[0] + index + 1;
                    item.count = 1;
                    item.tag = (byte) index;
                    item.copyTo(table[tableCount[0]++]);
                }
            }
        }
    }

    private void outputPending(byte[] output, int[] pos, int bufferSize) {
        if (pendingLen > 0) {
            IndexedPixel[] items = table;
            IndexedPixel item = items[stackTop].copy();
            int pending = 0;
            int i = stackTop;
            // If the owed bytes exceed this buffer too, the highest ones are walked past and stay
            // owed.
            while (pendingLen > bufferSize) {
                --pendingLen;
                i -= item.index;
                pending++;
                if (i < 0)
                    break;

                items[i].copyTo(item);
            }

            // Writes the owed bytes from the end of the buffer back to its start, each step moving
            // to the prefix entry.
            pos[0] = pendingLen - 1;
            while (pos[0] >= 0) {
                output[pos[0]--] = item.mode;
                i -= item.index;
                if (i < 0)
                    break;

                items[i].copyTo(item);
            }
            pos[0] = pendingLen;
            // What stays owed is the part that did not fit this time.
            pendingLen = pending;
        }
    }

    private byte expandEntry(int index, byte[] output, int[] pos, int bufferSize) {
        IndexedPixel entry = table[index].copy();
        // i is where the string's last byte belongs; the string is count + 1 bytes long.
        int i = pos[0] + entry.count;

        int count = entry.count + 1;
        // Example: pos 8, buffer size 10 and a 4-byte string give i 11, so 2 bytes are owed, only
        // 2 are written and pos becomes 10.
        if (i >= bufferSize) {
            pendingLen = i - bufferSize + 1;
            count -= pendingLen;

            // Remembers the top entry so outputPending can resume from it; the walk then skips the
            // entries whose bytes fall past the buffer end.
            stackTop = index;
            while (i >= bufferSize) {
                --i;
                index -= entry.index;
                if (index < 0)
                    break;

                table[index].copyTo(entry);
            }
        } else {
            pendingLen = 0;
            output[i--] = entry.mode;
            index -= entry.index;
        }

        while (index >= 0) {
            table[index].copyTo(entry);
            output[i--] = entry.mode;
            index -= entry.index;
        }

        // The first byte comes from the tag, so the walk only has to write the later bytes.
        output[pos[0]] = entry.tag;
        pos[0] += count;

        return entry.tag;
    }
}
