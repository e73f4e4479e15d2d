/*
 * Provides single and counted Int32 reads shared by the other record readers.
 */
package com.aspose.barcode.internal.metafile2;

public class IntReader {
    public static int readInt(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        return contextReader.readInt32();
    }

    public static int[] readIntArray(int count, com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        // Capacity starts at the smaller of count and 1024 and doubles toward count as values
        // arrive. For example, a count of 3000 grows 1024, 2048, 3000.
        int[] res = new int[Math.min(count, 1024)];
        for (int i = 0; i < count; ++i) {
            if (i == res.length) {
                res = java.util.Arrays.copyOf(res, (int) Math.min((long) count, 2L * res.length));
            }
            res[i] = contextReader.readInt32();
        }
        return res;
    }
}
