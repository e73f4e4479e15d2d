/*
 * Converts between sequences of bit values and the integers they spell, most significant bit
 * first. The grouping methods cut the input into runs of bitsPerValue elements and sum each
 * element times its place weight. readFirstValue keeps only the first group, packBooleans applies
 * the same grouping to booleans, and toBitArray goes the other way. fromBits and toBits only
 * delegate.
 */
package com.aspose.barcode.internal.text;

import com.aspose.barcode.internal.arrays.ByteConverter2;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

import java.util.Iterator;

/**
 * Byte Array utils.
 */
public class ByteArrayUtils {

    /**
     * Returns the first group, or defaultValue when values is empty and no group is produced;
     * {1,1,0} with 3 bits gives 6.
     */
    public static int readFirstValue(byte[] values, int bitsPerValue, int defaultValue) {
        ObjectList<Integer> result = toGroupValues(values, bitsPerValue);
        if (result.size() <= 0) {
            return defaultValue;
        }

        return result.getItem(0);
    }

    public static int fromBits(byte[] values, int bitsPerValue, int defaultValue) {
        return readFirstValue(values, bitsPerValue, defaultValue);
    }

    public static int readFirstValue(Byte[] values, int bitsPerValue, int defaultValue) {
        ObjectList<Integer> result = toGroupValues(values, bitsPerValue);
        if (result.size() <= 0) {
            return defaultValue;
        }

        return result.getItem(0);
    }
    
    /**
     * Works like the byte[] overload below, but each element is unboxed, so a null element throws
     * NullPointerException.
     */
    public static ObjectList<Integer> toGroupValues(Byte[] values, int bitsPerValue) {
        ObjectList<Integer> result = new ObjectList<Integer>();
        int i = 0;
        while (i < values.length) {
            int m = 1 << (bitsPerValue - 1);
            int t = 0;

            for (int j = 0; j < bitsPerValue && values.length > i; j++) {
                t += (values[i++] & 0xFF) * m;
                m = m >> 1;
            }

            result.addItem(Integer.valueOf(t));
        }

        return result;
    }
    
    public static ObjectList<Integer> toGroupValues(byte[] values, int bitsPerValue) {
        ObjectList<Integer> result = new ObjectList<Integer>();
        int i = 0;
        while (i < values.length) {
            // The weight restarts at 2^(bitsPerValue-1) for each group and halves per element.
            // Elements are not masked to one bit, so a 2 counts double. A short last group keeps
            // its high weights: {1,0,1,1,0} with 3 bits gives 5, then 1*4+0*2 = 4. bitsPerValue
            // must be at least 1 for each pass to consume an element.
            int m = 1 << (bitsPerValue - 1);
            int t = 0;

            for (int j = 0; j < bitsPerValue && values.length > i; j++) {
                t += (values[i++] & 0xFF) * m;
                m = m >> 1;
            }

            result.addItem(Integer.valueOf(t));
        }

        return result;
    }

    public static ObjectList<Byte> toGroupBytes(byte[] values, int bitsPerValue) {
        ObjectList<Byte> result = new ObjectList<Byte>();
        int i = 0;
        while (i < values.length) {
            int m = 1 << (bitsPerValue - 1);
            int t = 0;

            for (int j = 0; j < bitsPerValue && values.length > i; j++) {
                t += (values[i++] & 0xFF) * m;
                m = m >> 1;
            }

            // The cast keeps only the low 8 bits: eight bits {1,0,0,0,0,0,0,1} sum to 129 and are
            // stored as -127.
            result.addItem(Byte.valueOf((byte) t));
        }

        return result;
    }
    
    public static ObjectList<Byte> toGroupBytes(Byte[] values, int bitsPerValue) {
        ObjectList<Byte> result = new ObjectList<Byte>();
        int i = 0;
        while (i < values.length) {
            int m = 1 << (bitsPerValue - 1);
            int t = 0;

            for (int j = 0; j < bitsPerValue && values.length > i; j++) {
                t += (values[i++] & 0xFF) * m;
                m = m >> 1;
            }

            result.addItem(Byte.valueOf((byte) t));
        }

        return result;
    }
    
    /**
     * {true,false,true} with 2 bits gives {2, 2}, because the short last group is again weighted
     * from the top.
     */
    public static byte[] packBooleans(boolean[] boolValues, int bitsPerValue) {
        ObjectList<Byte> result = new ObjectList<Byte>();
        int i = 0;
        while (i < boolValues.length) {
            int m = 1 << (bitsPerValue - 1);
            int t = 0;

            for (int j = 0; j < bitsPerValue && boolValues.length > i; j++) {
                t += (boolValues[i++] ? 1 : 0) * m;
                m = m >> 1;
            }

            result.addItem(Byte.valueOf((byte) t));
        }
        
        byte[] byteValues = new byte[result.size()];
        
        for (int j = 0; j < byteValues.length; j++) {
            byteValues[j] = result.get(j);
        }

        return byteValues;
    }

    /**
     * Writes the low length bits of value, most significant first: 5 with length 4 gives
     * {0,1,0,1}. Any higher bits are dropped.
     */
    public static byte[] toBitArray(int value, int length) {
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = (byte) ((value >> ((length - i) - 1)) & 0x01);
        }

        return result;
    }

    public static byte[] toBits(int value, int length) {
        return toBitArray(value, length);
    }

    /**
     * Every entry is followed by a comma, so the text ends with one, and an empty list gives an
     * empty string.
     */
    public static String toCommaSeparated(ObjectList<Byte> values) {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = values.getEnumerator();
        while (iterator.hasNext()) {
            sb.append(ByteConverter2.byteToString(((Byte) iterator.next()).byteValue())).append(",");
        }

        return sb.toString();
    }
}
