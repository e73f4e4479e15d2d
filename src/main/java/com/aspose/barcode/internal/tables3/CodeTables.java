/*
 * Holds one table built once at class load by copying the primary table and then the secondary
 * table right after it, so secondary entries start at the primary length. getTable returns that
 * shared array itself, not a copy.
 */
package com.aspose.barcode.internal.tables3;

class CodeTables {
    private static final int[] table;

    static {
        int[] primary = PrimaryTables.getTable();
        int[] secondary = SecondaryTables.getTable();
        int[] combined = new int[primary.length + secondary.length];
        com.aspose.barcode.internal.arrays.SystemArray.wrap(primary).copyTo(com.aspose.barcode.internal.arrays.SystemArray.wrap(combined), 0);
        com.aspose.barcode.internal.arrays.SystemArray.wrap(secondary).copyTo(com.aspose.barcode.internal.arrays.SystemArray.wrap(combined), primary.length);
        table = combined;
    }

    public static int[] getTable() { return table; }
}
