/*
 * Exercises runtime helpers: a byte-level block copy between arrays of different element types,
 * reflective lookup of methods and fields on Java classes, and a Decimal that reads itself.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.reflection.FieldBase;
import com.aspose.barcode.internal.reflection.MethodBase;
import com.aspose.barcode.internal.util.BitUtil;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class CoreRuntimeTest
{
    /**
     * Read reflectively from a new instance, so the initial value 3 is what the lookup must
     * return.
     */
    public int field = 3;

    @Test
    public void blockCopyBetweenElementTypesIsLittleEndianAndByteExact()
    {
        byte[] bytes = new byte[8];
        // The count is in bytes: 8 bytes cover both ints, each laid out low byte first, so
        // 0x01020304 becomes 4, 3, 2, 1.
        ArrayCopy.copy((Object) new int[] { 0x01020304, 0x05060708 }, 0, (Object) bytes, 0, 8);
        assertArrayEquals(new byte[] { 4, 3, 2, 1, 8, 7, 6, 5 }, bytes);
        short[] shorts = new short[3];
        // Offsets are byte offsets too. Bytes 3, 2, 1, 8 fill destination bytes 1 to 4, so short 0
        // gets 3 as its high byte (0x0300), short 1 is 0x0102, and short 2 takes only its low
        // byte, 8.
        ArrayCopy.copy((Object) bytes, 1, (Object) shorts, 1, 4);
        assertArrayEquals(new short[] { 0x0300, 0x0102, 8 }, shorts);
    }

    @Test
    public void typesFindMethodsAndFieldsOfJavaClasses()
    {
        MethodBase append = BitUtil.typeOf(StringBuilder.class).getMethod("append", new SystemType[] { BitUtil.typeOf(String.class) });
        assertEquals("xyz", append.invoke(new StringBuilder("x"), new Object[] { "yz" }).toString());
        FieldBase f = BitUtil.typeOf(CoreRuntimeTest.class).getField("field");
        assertEquals(3, f.getValue(new CoreRuntimeTest()));
    }

    @Test
    public void decimalReadsItselfAsDecimal()
    {
        Decimal five = Decimal.fromLong(5);
        // Even with a null argument the same instance comes back, not a copy.
        assertSame(five, five.readDecimal(null));
    }
}
