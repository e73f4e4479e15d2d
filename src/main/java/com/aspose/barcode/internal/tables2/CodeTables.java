/*
 * Holds static lookup tables for a character-pattern scheme and computes check symbols over GF(32)
 * by polynomial division. The maps and lists are built once by private builders during class
 * initialization. encodeCheck7 and encodeCheck6 each rebuild a 32 by 32 multiplication table on
 * every call, divide the reversed data by a fixed coefficient row and return the remainder as
 * check symbols. CheckState is a standalone holder of five ints and a BigInteger total.
 */
package com.aspose.barcode.internal.tables2;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;

import java.math.BigInteger;

/**
 * Code tables and check symbol calculation over GF(32).
 */
public class CodeTables {
    /**
     * Allowed characters for each pattern type
     */
    public static ByteKeyMap<Character, String> patternTypes = buildPatternTypes();

    /**
     * Pattern type sequences
     */
    public static ObjectList<String> sequencePatterns = buildSequencePatterns();

    /**
     * Returns odd value list
     */
    public static ObjectList<Integer> oddValues = buildOddValues();

    /**
     * Returns even value list
     */
    public static ObjectList<Integer> evenValues = buildEvenValues();

    public static final BigInteger factorA = BigInteger.valueOf(140608000000L);
    public static final BigInteger factorB = BigInteger.valueOf(54080000000L);
    public static final BigInteger factorC = BigInteger.valueOf(5408000000L);
    public static final BigInteger factorD = BigInteger.valueOf(208000000);

    /**
     * Holds five integer values and a total.
     */
    public static class CheckState {
        /**
         * Plain value holder; nothing in it computes total from the five ints.
         */
        private int first;
        private int second;
        private int third;
        private int fourth;
        private int fifth;
        private BigInteger total;

        public final int getFirst() {
            return first;
        }

        public final void setFirst(int first) {
            this.first = first;
        }

        public final int getSecond() {
            return second;
        }

        public final void setSecond(int second) {
            this.second = second;
        }

        public final int getThird() {
            return third;
        }

        public final void setThird(int third) {
            this.third = third;
        }

        public final int getFourth() {
            return fourth;
        }

        public final void setFourth(int fourth) {
            this.fourth = fourth;
        }

        public final int getFifth() {
            return fifth;
        }

        public final void setFifth(int fifth) {
            this.fifth = fifth;
        }

        public final BigInteger getTotal() {
            return total;
        }

        public final void setTotal(BigInteger total) {
            this.total = total;
        }
    }

    /**
     * Computes 7 check symbols over GF(32) for the given data symbols.
     */
    public static int[] encodeCheck7(int[] data) {
        // multiplication table over GF(32)
        int[][] tableLog = new int[32][32];
        // Row 0 is all zero and row 1 is the identity, since multiplying by 0 or 1 needs no
        // reduction.
        for (int j = 0; j < 32; j++) {
            tableLog[0][j] = 0;
            tableLog[1][j] = j;
        }

        int i = 1;
        int modValue = 32;
        int magic = 32 + 5;
        // Each pass doubles i and fills its row by doubling every entry of the previous row; a
        // value reaching 32 is XORed with 37, which clears bit 5 and folds it back into 0..31.
        // Example: i runs 1, 2, 4, 8, 16, then 32 ^ 37 = 5, and row 5 column 1 is 16 * 2 = 32,
        // reduced to 5.
        for (int j = 1; j < 32; j++) {
            int prevRow = i;
            i *= 2;
            if (i >= modValue) {
                i ^= magic;
            }

            for (int col = 0; col < modValue; col++) {
                tableLog[i][col] = tableLog[prevRow][col] * 2;
                if (tableLog[i][col] >= modValue) {
                    tableLog[i][col] ^= magic;
                }
            }
        }

        // Divisor coefficients, lowest at index 0; index 7 holds the leading 1, which the division
        // loop never reads because j stops below checkLen.
        int[] powTable = new int[7 + 1];
        powTable[7] = 1;
        powTable[6] = 5;
        powTable[5] = 9;
        powTable[4] = 5;
        powTable[3] = 26;
        powTable[2] = 17;
        powTable[1] = 25;
        powTable[0] = 22;

        int checkLen = 7;
        // Data goes in reversed above checkLen zero slots, so data[0] becomes the highest
        // coefficient at d[d.length - 1]; with two data symbols d is
        // {0,0,0,0,0,0,0,data[1],data[0]}.
        int[] d = new int[data.length + checkLen];
        for (int i2 = checkLen; i2 < d.length; i2++) {
            d[i2] = data[d.length - i2 - 1];
        }

        // Long division from the top: the current leading value d[k + checkLen] scales each
        // coefficient and is XORed into the slots below it. Every data symbol must lie in 0..31,
        // since one outside that range indexes past the table's columns and throws
        // ArrayIndexOutOfBoundsException; XOR of 5-bit values stays in range.
        for (int k = data.length - 1; k >= 0; k--) {
            for (int j = 0; j < checkLen; j++) {
                d[k + j] = d[k + j] ^ tableLog[powTable[j]][d[k + checkLen]];
            }
        }

        // The remainder left in d[0..6] is returned reversed, highest coefficient first; empty
        // data leaves all seven symbols zero.
        int[] checksum = new int[checkLen];
        for (int k = 0; k < checkLen; k++) {
            checksum[checkLen - 1 - k] = d[k];
        }
        return checksum;
    }

    /**
     * Computes 6 check symbols over GF(32) for the given data symbols.
     */
    public static int[] encodeCheck6(int[] data) {
        // multiplication table over GF(32)
        int[][] tableLog = new int[32][32];
        for (int j = 0; j < 32; j++) {
            tableLog[0][j] = 0;
            tableLog[1][j] = j;
        }

        // Same table construction as in encodeCheck7.
        int i = 1;
        int modValue = 32;
        int magic = 32 + 5;
        for (int j = 1; j < 32; j++) {
            int prevRow = i;
            i *= 2;
            if (i >= modValue) {
                i ^= magic;
            }

            for (int col = 0; col < modValue; col++) {
                tableLog[i][col] = tableLog[prevRow][col] * 2;
                if (tableLog[i][col] >= modValue) {
                    tableLog[i][col] ^= magic;
                }
            }
        }

        // Six-symbol divisor coefficients; the leading 1 at index 6 is again never read.
        int[] powTable = new int[6 + 1];
        powTable[6] = 1;
        powTable[5] = 17;
        powTable[4] = 26;
        powTable[3] = 30;
        powTable[2] = 27;
        powTable[1] = 30;
        powTable[0] = 24;

        int checkLen = 6;
        int[] d = new int[data.length + checkLen];
        for (int i2 = checkLen; i2 < d.length; i2++) {
            d[i2] = data[d.length - i2 - 1];
        }

        for (int k = data.length - 1; k >= 0; k--) {
            for (int j = 0; j < checkLen; j++) {
                d[k + j] = d[k + j] ^ tableLog[powTable[j]][d[k + checkLen]];
            }
        }

        // Returns the six-slot remainder reversed, highest coefficient first.
        int[] checksum = new int[checkLen];
        for (int k = 0; k < checkLen; k++) {
            checksum[checkLen - 1 - k] = d[k];
        }
        return checksum;
    }

    /**
     * Keys are the letters used in sequencePatterns: F allows all 26 capitals, L a 20-letter
     * subset of them, N the digits and S only a space.
     */
    private static ByteKeyMap<Character, String> buildPatternTypes() {
        ByteKeyMap<Character, String> map = new ByteKeyMap<Character, String>();

        map.put('F', "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        map.put('L', "ABDEFGHJLNPQRSTUWXYZ");
        map.put('N', "0123456789");
        map.put('S', " ");

        return map;
    }

    /**
     * Each entry is nine characters long and uses only keys of patternTypes, one key per character
     * position.
     */
    private static ObjectList<String> buildSequencePatterns() {
        ObjectList<String> list = new ObjectList<String>();
        list.add("FNFNLLNLS");
        list.add("FFNNLLNLS");
        list.add("FFNNNLLNL");
        list.add("FFNFNLLNL");
        list.add("FNNLLNLSS");
        list.add("FNNNLLNLS");

        return list;
    }

    /**
     * Together with evenValues this list splits 1 through 62 with no overlap: 32 values here, 30
     * there, and neither holds 0 or 63.
     */
    private static ObjectList<Integer> buildOddValues() {
        ObjectList<Integer> list = new ObjectList<Integer>();
        list.add(1);
        list.add(2);
        list.add(4);
        list.add(7);
        list.add(8);
        list.add(11);
        list.add(13);
        list.add(14);
        list.add(16);
        list.add(19);
        list.add(21);
        list.add(22);
        list.add(25);
        list.add(26);
        list.add(28);
        list.add(31);
        list.add(32);
        list.add(35);
        list.add(37);
        list.add(38);
        list.add(41);
        list.add(42);
        list.add(44);
        list.add(47);
        list.add(49);
        list.add(50);
        list.add(52);
        list.add(55);
        list.add(56);
        list.add(59);
        list.add(61);
        list.add(62);

        return list;
    }

    /**
     * Holds, in ascending order, the 30 values of 1..62 that are not in oddValues.
     */
    private static ObjectList<Integer> buildEvenValues() {
        ObjectList<Integer> list = new ObjectList<Integer>();
        list.add(3);
        list.add(5);
        list.add(6);
        list.add(9);
        list.add(10);
        list.add(12);
        list.add(15);
        list.add(17);
        list.add(18);
        list.add(20);
        list.add(23);
        list.add(24);
        list.add(27);
        list.add(29);
        list.add(30);
        list.add(33);
        list.add(34);
        list.add(36);
        list.add(39);
        list.add(40);
        list.add(43);
        list.add(45);
        list.add(46);
        list.add(48);
        list.add(51);
        list.add(53);
        list.add(54);
        list.add(57);
        list.add(58);
        list.add(60);

        return list;
    }
}
