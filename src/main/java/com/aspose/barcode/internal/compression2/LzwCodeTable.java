/*
 * Keeps the code-size bookkeeping an LZW decoder needs: the clear, end and first table codes
 * derived from the root bit size, the current code width with its mask, and the table limit at
 * which the width must grow. Subclasses call resetCodeBits after a clear code and increaseCodeBits
 * when the table reaches its limit; both cap the width at 12 bits. For a root size of 8, clear is
 * 256, end 257, first 258, the width starts at 9 with mask 511, and after a reset the limit is 512
 * - 258 = 254.
 */
package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;

abstract class LzwCodeTable {
    public static final int MAX_LITERAL = 255;
    
    public static final int MAX_CODE_BITS = 12;
    
    private int codeBits;
    
    private final int clearCode;
    
    private final int endCode;
    
    private final int firstCode;
    
    private final int earlyChange;
    
    private int currentBits;
    
    private int tableLimit;

    private int codeMask;

    public final int getEarlyChange() {
        return earlyChange;
    }

    public final int getEndCode() {
        return endCode;
    }

    public final int getClearCode() {
        return clearCode;
    }

    public final int getFirstCode() {
        return firstCode;
    }

    public final int getCodeBits() {
        return codeBits;
    }

    protected final int getCurrentBits() {
        return currentBits;
    }

    protected final void setCurrentBits(int value) {
        // Widths outside 2 to 12 bits are rejected.
        if (value > 12) {
            throw new ArgumentOutOfRangeException("value", StringUtil.format("Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits",
                    12));
        }

        if (value < 2)
            throw new ArgumentOutOfRangeException("value", "Too small code size. The minimal allowed is 2 bits.");

        // The mask is recomputed only when the width changes, e.g. 10 bits gives 1023.
        if (currentBits != value) {
            currentBits = value;
            codeMask = (1 << currentBits) - 1;
        }
    }

    protected final int getCodeMask() {
        return codeMask;
    }

    protected final int getTableLimit() {
        return tableLimit;
    }

    /**
     * The limit is the number of table entries the current width can address beyond the fixed
     * codes, passed through adjustCode so subclasses can shift it.
     */
    protected final void updateLimit() {
        tableLimit = adjustCode((1 << getCurrentBits()) - getFirstCode());
    }

    protected final void resetCodeBits() {
        // A reset returns to the root width plus one, not to the width in use.
        int bits = codeBits + 1;
        if (bits > 12)
            bits = MAX_CODE_BITS;

        setCurrentBits(bits);
        tableLimit = adjustCode((1 << getCurrentBits()) - getFirstCode());
    }

    protected int adjustCode(int code) {
        return code;
    }

    protected final void increaseCodeBits() {
        int bits = currentBits + 1;
        // At 12 bits the width stays put, so the limit stays at 4096 minus the first code.
        if (bits > 12)
            bits = MAX_CODE_BITS;

        setCurrentBits(bits);
        tableLimit = adjustCode((1 << getCurrentBits()) - getFirstCode());
    }

    protected LzwCodeTable(int tableBitsSize, int earlyChange) {
        // Only root sizes 2 to 8 get past these checks; a size of 1 is first widened to 2 but then
        // rejected below.
        if (tableBitsSize > 8)
            throw new ArgumentOutOfRangeException("tableBitsSize", "Too big code size. The maximal allowed is 8 bits.");

        if (tableBitsSize < 1)
            throw new ArgumentOutOfRangeException("tableBitsSize", "Too small code size. The minimal allowed is 1 bit.");

        codeBits = tableBitsSize;
        if (codeBits == 1) {
            codeBits = 2;
        }

        if (tableBitsSize + 1 > 12)
            throw new ArgumentOutOfRangeException("tableBitsSize", StringUtil.format("Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits",
                    12));

        if (tableBitsSize < 2)
            throw new ArgumentOutOfRangeException("tableBitsSize", "Too small code size. The minimal allowed is 2 bits.");

        // Width, mask and special codes are derived from the size as given.
        currentBits = tableBitsSize + 1;
        codeMask = (1 << currentBits) - 1;
        clearCode = 1 << tableBitsSize;
        endCode = clearCode + 1;
        firstCode = endCode + 1;
        this.earlyChange = earlyChange;
    }
}
