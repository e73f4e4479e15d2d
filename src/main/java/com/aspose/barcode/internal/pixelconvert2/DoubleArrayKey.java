/*
 * Wraps a double array so it can be a hash key compared by element bit patterns. equals and
 * hashCode both delegate to the static arraysEqual and hashArray helpers, which can also be called
 * on bare arrays.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.arrays.ByteConverter;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ArrayUtils;

class DoubleArrayKey
{
    private double[] values;

    public DoubleArrayKey(double[] values)
    {
        this.values = ArrayUtils.cloneDoubles(values);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // Equality also requires the same type as reported by TypeUtils.getTypeOf, not just a
        // DoubleArrayKey cast target.
        if (obj == null || (TypeUtils.getTypeOf(this) != TypeUtils.getTypeOf(obj)))
        {
            return false;
        }
        DoubleArrayKey that = (DoubleArrayKey) obj;
        return arraysEqual(values, that.values);
    }

    @Override
    public int hashCode()
    {
        return hashArray(values);
    }

    public static int hashArray(double[] array)
    {
        // A null array hashes to 0 and an empty array to 1, so the two are distinguished.
        if (array == null)
        {
            return 0;
        }
        int result = 1;
        for (int i = 0; i < array.length; i++)
        {
            long temp = ByteConverter.doubleToBits(array[i]);
            // Folds each 64-bit pattern to 32 bits by XOR of its halves and mixes with multiplier
            // 31, so element order changes the hash.
            result = 31 * result + (int) (temp ^ (temp >> 32));
        }
        return result;
    }

    public static boolean arraysEqual(double[] arr1, double[] arr2)
    {
        // The same reference, including two nulls, is equal; exactly one null is not.
        if (arr1 == arr2)
        {
            return true;
        }

        if (arr1 == null || arr2 == null)
        {
            return false;
        }

        if (arr1.length != arr2.length)
        {
            return false;
        }

        for (int i = 0; i < arr1.length; i++)
        {
            double a = arr1[i];
            double b = arr2[i];
            // Comparing the same bit values that hashArray hashes keeps the hashes of equal keys
            // equal.
            if (ByteConverter.doubleToBits(a) != ByteConverter.doubleToBits(b))
            {
                return false;
            }
        }
        return true;
    }

}
