package com.aspose.barcode.internal.jpeg12;

public class BitMath
{
    // Shifts right by n2 bits, rounding to the nearest value.
    public static int roundShiftRight(int n, int n2) {
        return shiftRight(n + (1 << n2 - 1), n2);
    }
    
    /**
     * Rounds the quotient up for positive n2, e.g. divideCeil(10, 4) is 3; n plus n2 must stay
     * within int range.
     */
    public static int divideCeil(int n, int n2) {
        return (n + n2 - 1) / n2;
    }
    
    public static int shiftRight(int n, int n2) {
        return n >> n2;
    }
    
    /**
     * Rounds n up to the next multiple of n2, e.g. alignUp(10, 8) is 16 and alignUp(16, 8) stays
     * 16.
     */
    public static int alignUp(int n, int n2) {
        final int n3 = n + (n2 - 1);
        return n3 - n3 % n2;
    }
}
