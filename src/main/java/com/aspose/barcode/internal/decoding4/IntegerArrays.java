/*
 * Converts boxed integer values into sub-arrays or strings, turning each value into a char code.
 * Ranges are inclusive at both ends. An empty source, a negative start or an end before the start
 * gives an empty result instead of an exception.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.arrays.StringUtil;

class IntegerArrays
{
    public static String toCharString(final Integer[] array)
    {
        return prefixToString(array, array.length);
    }


    /**
     * Copies source[startIndex..endIndex] inclusive; for example, start 2 and end 4 give a
     * three-element array. endIndex is not checked against source.length, so callers must keep it
     * in range.
     */
    public static Integer[] subArray(final Integer[] source, int startIndex, int endIndex)
    {
        Integer[] result = new Integer[0];
        if (source.length <= 0)
            return result;
        if (startIndex < 0)
            return result;
        int length = endIndex - startIndex + 1;
        if (length <= 0)
            return result;
        Integer[] subarray = new Integer[length];
        int j = 0;

        for (int i = startIndex; i <= endIndex; i++)
        {
            subarray[j] = source[i];
            j++;
        }
        return subarray;
    }

    public static String rangeToString(final Integer[] source, int startIndex, int endIndex)
    {
        String result = "";
        if (source.length <= 0)
            return result;
        if (startIndex < 0)
            return result;
        int length = endIndex - startIndex + 1;
        if (length <= 0)
            return result;
        char[] subarray = new char[length];
        int j = 0;
        for (int i = startIndex; i <= endIndex; i++)
        {
            // Each element is unboxed, so it must not be null, and is then narrowed to a 16-bit
            // char.
            subarray[j] = (char)(int)source[i];
            j++;
        }
        return StringUtil.fromChars(subarray);
    }

    /**
     * Builds a string from the first count elements. count must not exceed array.length, and an
     * empty array gives "" whatever count is.
     */
    public static String prefixToString(final Integer[] array, int count)
    {
        String result = "";
        if (array.length <= 0)
            return result;
        char[] resultCharArray = new char[count];
        for (int i = 0; i < resultCharArray.length; i++)
        {
            resultCharArray[i] = (char)(int)array[i];
        }
        return StringUtil.fromChars(resultCharArray);
    }
}
