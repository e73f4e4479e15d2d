package com.aspose.barcode.internal.encoding;

/**
 * Packing of the ECC 000-140 character sets of format IDs 1 to 4: unsufGroupSizes is the base of
 * each set, sufGroupSizes the characters of a full group, groupOctets the bits of a full group and
 * remainedGroupOctets[f][k] the bits of a last group of k characters, the fewest bits that hold
 * base^k values.
 */
public class EncodingTables {
    public static final int[] unsufGroupSizes = {11, 27, 41, 37};
    public static final int[] sufGroupSizes = {6, 5, 4, 4};
    public static final int[] groupOctets = new int[4];
    public static final int[][] remainedGroupOctets = new int[4][];
    public static final byte[][] formats = new byte[0][];

    static {
        for (int f = 0; f < 4; f++) {
            // k runs up to the full group size minus 1, so a full group is never looked up here;
            // groupOctets covers it.
            remainedGroupOctets[f] = new int[sufGroupSizes[f]];
            for (int k = 0; k < sufGroupSizes[f]; k++) {
                remainedGroupOctets[f][k] = bitsFor(unsufGroupSizes[f], k);
            }
            groupOctets[f] = bitsFor(unsufGroupSizes[f], sufGroupSizes[f]);
        }
    }

    /**
     * Bit length of base^count - 1. Example: base 41, count 4 gives 2825761 values, which need 22
     * bits. Count 0 gives 0 bits.
     */
    private static int bitsFor(int base, int count) {
        java.math.BigInteger values = java.math.BigInteger.valueOf(base).pow(count);
        return values.subtract(java.math.BigInteger.ONE).bitLength();
    }
}
