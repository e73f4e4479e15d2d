/*
 * Maps between small type indexes and runtime types for serialization. typeTable turns an index
 * into a SystemType, and typeCodes turns a SystemType.getTypeCode result into such an index. The
 * static initializer fills both tables before setting initialized to true. The remaining methods
 * are standalone helpers: a serializability test, a check that throws SerializationException, and
 * an in-place byte reversal for 2-, 4- and 8-byte elements.
 */
package com.aspose.barcode.internal.serialization;

import com.aspose.barcode.internal.arrays.Clock;
import com.aspose.barcode.internal.arrays.Decimal;
import com.aspose.barcode.internal.arrays.PixelBuffer;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.arrays.TimeSpan;
import com.aspose.barcode.internal.exceptions3.SerializationException;
import com.aspose.barcode.internal.ms.System.Runtime.Serialization.StreamingContext;
import com.aspose.barcode.internal.runtime.SurrogateSelector;
import com.aspose.barcode.internal.util.BitUtil;

class SerializationTypes {
    public static byte[] primitiveKinds = new byte[]{0, 1, 0, 0, 0, -1, -1, -1, -1, 1, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Slots 0 and 4 are never assigned and stay null, and slot 17 is set to null explicitly.
     */
    static SystemType[] typeTable = new SystemType[19];
    /**
     * Unassigned entries stay 0, so typeCodeOf returns 0 for type codes 0, 1, 2, 17 and 19 to 29.
     * Codes above 29 throw ArrayIndexOutOfBoundsException.
     */
    static byte[] typeCodes = new byte[30];
    public static boolean initialized = false;

    static {
        typeTable[1] = BitUtil.typeOf(Boolean.TYPE);
        typeTable[2] = BitUtil.typeOf(Byte.TYPE);
        typeTable[3] = BitUtil.typeOf(Character.TYPE);
        typeTable[12] = BitUtil.typeOf(TimeSpan.class);
        typeTable[13] = BitUtil.typeOf(Clock.class);
        typeTable[5] = BitUtil.typeOf(Decimal.class);
        typeTable[6] = BitUtil.typeOf(Double.TYPE);
        typeTable[7] = BitUtil.typeOf(Short.TYPE);
        typeTable[8] = BitUtil.typeOf(Integer.TYPE);
        typeTable[9] = BitUtil.typeOf(Long.TYPE);
        typeTable[10] = BitUtil.typeOf(Byte.TYPE);
        typeTable[11] = BitUtil.typeOf(Float.TYPE);
        typeTable[14] = BitUtil.typeOf(Integer.TYPE);
        typeTable[15] = BitUtil.typeOf(Long.TYPE);
        typeTable[16] = BitUtil.typeOf(Long.TYPE);
        typeTable[17] = null;
        typeTable[18] = BitUtil.typeOf(String.class);
        typeCodes[3] = 1;
        typeCodes[6] = 2;
        typeCodes[4] = 3;
        typeCodes[16] = 13;
        typeCodes[15] = 5;
        typeCodes[14] = 6;
        typeCodes[7] = 7;
        typeCodes[9] = 8;
        typeCodes[11] = 9;
        typeCodes[5] = 10;
        typeCodes[13] = 11;
        typeCodes[8] = 14;
        typeCodes[10] = 15;
        typeCodes[12] = 16;
        typeCodes[18] = 18;
        initialized = true;
    }

    public static boolean isSerializable(SystemType type) {
        // && binds tighter than ||, so a native-stub type passes unless it is PixelBuffer. Clock,
        // TimeSpan and Decimal pass whatever isNativeStub returns.
        return type.isNativeStub() && type != BitUtil.typeOf(PixelBuffer.class) || type == BitUtil.typeOf(Clock.class) || type == BitUtil.typeOf(TimeSpan.class) || type == BitUtil.typeOf(Decimal.class);
    }

    public static byte typeCodeOf(SystemType type) {
        // TimeSpan is mapped to 12 before the table lookup. Example: a type whose getTypeCode is
        // 18 maps to 18, which typeAt(18) turns back into String.
        return type == BitUtil.typeOf(TimeSpan.class) ? 12 : typeCodes[SystemType.getTypeCode(type)];
    }

    public static SystemType typeAt(int index) {
        // There is no bounds check: an index outside 0..18 throws, and indexes 0, 4 and 17 return
        // null.
        return typeTable[index];
    }

    public static void checkSerializable(SystemType type, SurrogateSelector surrogateSelector, StreamingContext context) {
        // Types with the marker annotation or nested visibility are accepted without consulting
        // any surrogate.
        if (!type.hasMarkerAnnotation() && !type.isNestedVisibility()) {
            SurrogateSelector[] selector = new SurrogateSelector[]{surrogateSelector};
            // Otherwise a non-null surrogate is required, so a null selector always leads to the
            // exception.
            boolean isSerializable = surrogateSelector != null && surrogateSelector.getSurrogate(type, context, selector) != null;
            if (!isSerializable) {
                throw new SerializationException(StringUtil.concat(new Object[]{"Type ", type, " is not marked as Serializable."}));
            }
        }
    }

    /**
     * size is a byte count covered from index 0 in whole element steps. It should be a multiple of
     * elementSize and within the array, or the last swap indexes past size. Any other element size
     * leaves the array unchanged. Example: with elementSize 4, bytes 01 02 03 04 become 04 03 02
     * 01.
     */
    public static void reverseByteOrder(byte[] array, final int size, final int elementSize) {
        byte sw;
        if (elementSize == 8) {
            // Swaps the outer pair and moves inward: 0 with 7, 1 with 6, 2 with 5, then 3 with 4.
            for (int i = 0; i < size; i += 8) {
                sw = array[i];
                array[i] = array[7 + i];
                array[7 + i] = sw;
                sw = array[1 + i];
                array[1 + i] = array[6 + i];
                array[6 + i] = sw;
                sw = array[2 + i];
                array[2 + i] = array[5 + i];
                array[5 + i] = sw;
                sw = array[3 + i];
                array[3 + i] = array[4 + i];
                array[4 + i] = sw;
            }
        } else if (elementSize == 4) {
            for (int i = 0; i < size; i += 4) {
                sw = array[i];
                array[i] = array[3 + i];
                array[3 + i] = sw;
                sw = array[1 + i];
                array[1 + i] = array[2 + i];
                array[2 + i] = sw;
            }
        } else if (elementSize == 2) {
            for (int i = 0; i < size; i += 2) {
                sw = array[i];
                array[i] = array[1 + i];
                array[1 + i] = sw;
            }
        }

    }
}
