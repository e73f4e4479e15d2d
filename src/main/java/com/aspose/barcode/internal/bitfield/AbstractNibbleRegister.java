/*
 * Reads and writes a four-bit field in the inherited 16-bit word for FloatPair and PaddedRegister.
 */
package com.aspose.barcode.internal.bitfield;

public abstract class AbstractNibbleRegister extends BitWord {
    protected AbstractNibbleRegister(BitWord stream) {
        super(stream);
    }
    
    // The nibble occupies bits 8-11 of the word.
    final byte getNibble()
    {
        // Example: word 0x0A53 masks to 0x0A00 and shifts down to 10.
        return (byte)((getWord() & 0xf00) >> 8);
    }
    
    final void setNibble(byte value)
    {
        int nibbleVal = (com.aspose.barcode.internal.util.BitUtil.castToInt(value, 6) & 0xf) << 8;
        int mask = ~0xf00;
        // Clearing first stops old nibble bits from merging with the new ones, as an old 3 and a
        // new 4 would OR to 7.
        setWord((short)(getWord() & mask));
        setWord((short)(getWord() | nibbleVal));
    }

}
