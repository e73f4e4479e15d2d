/*
 * Reads the data bits of an Aztec symbol from a module grid, corrects them with Reed–Solomon and
 * returns the data words joined into one bit string with stuffed bits removed. readBits walks each
 * layer outward from the core as four runs, each two modules wide, and collects the outer and
 * inner module of each step into two parallel strings, which it then interleaves into codewords.
 * getWordLength and correctErrors both choose by layer count, so the word width (6, 8, 10 or 12
 * bits) matches the Galois field size. For type 1, lines at multiples of 16 from the center are
 * reference grid, and shiftPastSkipped and isSkipped step coordinates over them. When the decoder
 * gives up, readBits returns null.
 */
package com.aspose.barcode.internal.yyd;

import com.aspose.barcode.barcoderecognition.BarCodeRecognitionException;
import com.aspose.barcode.internal.common.BitMatrix;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.reedsolomon.GaloisField;
import com.aspose.barcode.internal.reedsolomon.ReedSolomonDecoder;
import com.aspose.barcode.internal.settings.DecodeSettings;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class AztecLayerReader {
    AztecLayerReader() {
    }

    /**
     * Needs desc to carry the layer count, the type (0 or 1) and the data word count; throws for a
     * layer count outside 1–32 or when the two bit strings differ in length.
     */
    public static String readBits(BitMatrix image, DecodeSettings desc) {
        ArrayList<String> bitsCode = new ArrayList<>();
        StringBuilder firstBits = new StringBuilder();
        StringBuilder secondBits = new StringBuilder();
        // Each codeword takes halfWordLength bits from the outer string and halfWordLength from
        // the inner string, so a 6-bit word takes 3 from each.
        int wordLength = getWordLength(desc.getLayerCount());
        int halfWordLength = wordLength / 2;
        // With 15 rows and columns the center is (7, 7); the four core corners sit offset modules
        // from it on each axis.
        IntPoint center = new IntPoint((image.getRowCount() - 1) / 2, (image.getColumnCount() - 1) / 2);
        int offset = desc.getType() == 0 ? 4 : 6;
        IntPoint leftTop = new IntPoint(center.getX() - offset, center.getY() - offset);
        IntPoint rightTop = new IntPoint(center.getX() + offset, center.getY() - offset);
        IntPoint leftBottom = new IntPoint(center.getX() - offset, center.getY() + offset);
        IntPoint rightBottom = new IntPoint(center.getX() + offset, center.getY() + offset);
        Set<Integer> skippedLines = new HashSet<>();
        if (desc.getType() == 1) {
            // every 16th line from the center belongs to the reference grid
            for (int i = 0; i < image.getRowCount(); i++) {
                if (MathUtil.abs(center.getX() - i) % 16 == 0) {
                    skippedLines.add(Integer.valueOf(i));
                }
            }
        }
        for (int layer = 1; layer <= desc.getLayerCount(); layer++) {
            int count = getCellsPerSide(desc.getType(), layer);

            // The nominal outer line is moved outward once for each reference line between it and
            // the center, so layers keep their two-module spacing across the grid lines.
            int leftOuter = shiftPastSkipped(skippedLines, (leftTop.getX() - 1) - (layer * 2), center.getX() - 1);
            int leftInner = leftOuter + 1;
            // The inner line is one step toward the center; if that lands on a reference line it
            // moves one further.
            if (isSkipped(skippedLines, leftInner)) {
                leftInner++;
            }
            if (leftOuter == leftInner) {
                leftOuter--;
            }
            // The run starts at the corner of the previous layer's ring; if the start is on a
            // reference line it moves one cell outward.
            int leftPos = shiftPastSkipped(skippedLines, (leftTop.getY() - 1) - ((layer - 1) * 2), center.getY() - 1);
            if (isSkipped(skippedLines, leftPos)) {
                leftPos--;
            }
            int leftRead = 0;
            // Reference lines are passed over without counting, so each run still yields exactly
            // count modules.
            while (leftRead < count) {
                if (isSkipped(skippedLines, leftPos)) {
                    leftPos++;
                } else {
                    firstBits.append(image.getBitAsInt(leftOuter, leftPos));
                    secondBits.append(image.getBitAsInt(leftInner, leftPos));
                    leftPos++;
                    leftRead++;
                }
            }

            // The bottom run mirrors the left run with the axes swapped; the outer line now lies
            // beyond the core on the positive side, so inner is outer minus one.
            int bottomOuter = shiftPastSkipped(skippedLines, (leftBottom.getY() + 1) + (layer * 2), center.getY() + 1);
            int bottomInner = bottomOuter - 1;
            if (isSkipped(skippedLines, bottomInner)) {
                bottomInner--;
            }
            if (bottomOuter == bottomInner) {
                bottomOuter++;
            }
            int bottomPos = shiftPastSkipped(skippedLines, (leftBottom.getX() - 1) - ((layer - 1) * 2), center.getX() - 1);
            if (isSkipped(skippedLines, bottomPos)) {
                bottomPos--;
            }
            int bottomRead = 0;
            while (bottomRead < count) {
                if (isSkipped(skippedLines, bottomPos)) {
                    bottomPos++;
                } else {
                    firstBits.append(image.getBitAsInt(bottomPos, bottomOuter));
                    secondBits.append(image.getBitAsInt(bottomPos, bottomInner));
                    bottomPos++;
                    bottomRead++;
                }
            }

            // The right and top runs walk their positions downward, so the four runs form one loop
            // around the center.
            int rightOuter = shiftPastSkipped(skippedLines, (rightBottom.getX() + 1) + (layer * 2), center.getX() + 1);
            int rightInner = rightOuter - 1;
            if (isSkipped(skippedLines, rightInner)) {
                rightInner--;
            }
            if (rightOuter == rightInner) {
                rightOuter++;
            }
            int rightPos = shiftPastSkipped(skippedLines, (rightBottom.getY() + 1) + ((layer - 1) * 2), center.getY() + 1);
            if (isSkipped(skippedLines, rightPos)) {
                rightPos++;
            }
            int rightRead = 0;
            while (rightRead < count) {
                if (isSkipped(skippedLines, rightPos)) {
                    rightPos--;
                } else {
                    firstBits.append(image.getBitAsInt(rightOuter, rightPos));
                    secondBits.append(image.getBitAsInt(rightInner, rightPos));
                    rightPos--;
                    rightRead++;
                }
            }

            int topOuter = shiftPastSkipped(skippedLines, (rightTop.getY() - 1) - (layer * 2), center.getY() - 1);
            int topInner = topOuter + 1;
            if (isSkipped(skippedLines, topInner)) {
                topInner++;
            }
            if (topOuter == topInner) {
                topOuter--;
            }
            int topPos = shiftPastSkipped(skippedLines, (rightTop.getX() + 1) + ((layer - 1) * 2), center.getX() + 1);
            if (isSkipped(skippedLines, topPos)) {
                topPos++;
            }
            int topRead = 0;
            while (topRead < count) {
                if (isSkipped(skippedLines, topPos)) {
                    topPos--;
                } else {
                    firstBits.append(image.getBitAsInt(topPos, topOuter));
                    secondBits.append(image.getBitAsInt(topPos, topInner));
                    topPos--;
                    topRead++;
                }
            }
        }
        // Both strings grow in step, one bit each per module pair.
        if (firstBits.length() != secondBits.length()) {
            throw new BarCodeRecognitionException("Unexpected code bits length.");
        }
        String b1 = firstBits.toString();
        String b2 = secondBits.toString();
        StringBuilderHolder:
        {
        }
        StringBuilder codeWords = new StringBuilder();
        // Takes halfWordLength bits from each string and appends them last to first, alternating
        // outer and inner: outer "abc" with inner "xyz" gives "czbyax". Leftover bits shorter than
        // halfWordLength are dropped.
        for (int n = 0; n <= firstBits.length() - halfWordLength; n += halfWordLength) {
            String left1 = StringUtil.substring(b1, 0, halfWordLength);
            String left2 = StringUtil.substring(b2, 0, halfWordLength);
            b1 = StringUtil.removeRange(b1, 0, halfWordLength);
            b2 = StringUtil.removeRange(b2, 0, halfWordLength);
            for (int i = left1.length() - 1; i >= 0; i--) {
                codeWords.append(left1.charAt(i));
                codeWords.append(left2.charAt(i));
            }
        }
        String codeWordStr = codeWords.toString();
        // Cuts the interleaved string into words of wordLength bits. Type 0 with one layer reads
        // 52 bits per string, which gives 17 words of 6 bits.
        for (int n = 0; n <= firstBits.length() - halfWordLength; n += halfWordLength) {
            String substring = StringUtil.substring(codeWordStr, 0, halfWordLength * 2);
            codeWordStr = StringUtil.removeRange(codeWordStr, 0, halfWordLength * 2);
            bitsCode.add(substring);
        }
        // Reversed so the last word read comes first; erasure positions below refer to this order.
        Collections.reverse(bitsCode);
        int[] codeWordValues = new int[bitsCode.size()];
        ArrayList<Integer> erasures = new ArrayList<>();
        for (int i = 0; i < bitsCode.size(); i++) {
            // words made only of ones or only of zeros are treated as erasures
            if (StringUtil.containsValue(bitsCode.get(i), "1") && StringUtil.containsValue(bitsCode.get(i), "0")) {
                int value = 0;
                // Bits are read most significant first: "011010" gives 26.
                for (int j = 0; j < bitsCode.get(i).length(); j++) {
                    value <<= 1;
                    if (bitsCode.get(i).charAt(j) == '1') {
                        value++;
                    }
                }
                codeWordValues[i] = value;
            } else {
                erasures.add(Integer.valueOf(i));
            }
        }
        int[] erasurePositions = new int[erasures.size()];
        for (int i = 0; i < erasurePositions.length; i++) {
            erasurePositions[i] = erasures.get(i).intValue();
        }
        // Every word beyond the data word count is treated as a check word.
        int checkWords = codeWordValues.length - desc.getDataWords();
        int[] corrected = correctErrors(codeWordValues, checkWords, erasurePositions, desc.getLayerCount());
        if (corrected == null) {
            return null;
        }
        bitsCode.clear();
        for (int codeWord : corrected) {
            int k = codeWord;
            StringBuilder binaryRepresentation = new StringBuilder(wordLength);
            // Rebuilds each corrected value as exactly wordLength bits, padding with zeros on the
            // left: with 6 bits, 5 becomes "000101".
            for (int j = 0; j < wordLength; j++) {
                binaryRepresentation.insert(0, (k & 1) == 1 ? "1" : "0");
                k >>= 1;
            }
            bitsCode.add(binaryRepresentation.toString());
        }
        String result = "";
        // Only data words remain after this.
        bitsCode.subList(bitsCode.size() - checkWords, bitsCode.size()).clear();
        // drop the stuffed last bit of words whose other bits are all equal
        for (int i = 0; i < bitsCode.size(); i++) {
            String word = bitsCode.get(i);
            // With 6-bit words, "111110" becomes "11111" and "000001" (value 1) becomes "00000";
            // other words stay whole.
            if (word.charAt(word.length() - 1) == '0') {
                boolean extra = true;
                for (int j = 0; j < word.length() - 1; j++) {
                    if (word.charAt(j) != '1') {
                        extra = false;
                    }
                }
                if (extra) {
                    bitsCode.set(i, StringUtil.removeRange(word, word.length() - 1, 1));
                }
            } else if (Integer.parseInt(word, 2) == 1) {
                bitsCode.set(i, StringUtil.removeRange(word, word.length() - 1, 1));
            }
        }
        Iterator<String> it = bitsCode.iterator();
        while (it.hasNext()) {
            String word = it.next();
            result = StringUtil.concat2(result, word);
        }
        return result;
    }

    /**
     * Layers 1–2 give 6 bits, 3–8 give 8, 9–22 give 10 and 23–32 give 12; any other count throws.
     */
    private static int getWordLength(int layers) {
        if (layers == 1 || layers == 2) {
            return 6;
        }
        if (layers < 3 || layers > 8) {
            if (layers < 9 || layers > 22) {
                if (layers >= 23 && layers <= 32) {
                    return 12;
                }
                throw new BarCodeRecognitionException("Unexpected layer number");
            }
            return 10;
        }
        return 8;
    }

    /**
     * Type 0 starts at 13 cells per side and type 1 at 16, with 4 more per layer: type 0 layer 2
     * gives 17.
     */
    private static int getCellsPerSide(int mode, int layer) {
        return (mode != 0 ? 16 : 13) + ((layer - 1) * 4);
    }

    /**
     * Walks from toIdx toward index and moves index one step further out for each skipped line
     * crossed; the loop bound reads the moving idx, so lines passed after a shift are counted too.
     * With skipped {4}, toIdx 19 and index 4, the result is 3.
     */
    private static int shiftPastSkipped(Set<Integer> skipped, int index, int toIdx) {
        int idx = index;
        if (index < toIdx) {
            for (int i = toIdx; i >= idx; i--) {
                Iterator<Integer> it = skipped.iterator();
                while (it.hasNext()) {
                    if (it.next().intValue() == i) {
                        idx--;
                    }
                }
            }
        } else {
            for (int i = toIdx; i <= idx; i++) {
                Iterator<Integer> it = skipped.iterator();
                while (it.hasNext()) {
                    if (it.next().intValue() == i) {
                        idx++;
                    }
                }
            }
        }
        return idx;
    }

    /**
     * Linear scan of the set, with the same result as a membership test.
     */
    private static boolean isSkipped(Set<Integer> skipped, int item) {
        Iterator<Integer> it = skipped.iterator();
        while (it.hasNext()) {
            Integer skippedItem = it.next();
            if (item == skippedItem.intValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The field follows getWordLength: 2 or fewer layers use the 64-element field, up to 8 the
     * 256-element one, up to 22 the 1024-element one and above that the 4096-element one. The
     * decoder's result, null included, is returned as is.
     */
    private static int[] correctErrors(int[] codewords, int checkWords, int[] erasures, int layers) {
        GaloisField field = GaloisField.getField64();
        if (layers > 2) {
            if (layers <= 8) {
                field = GaloisField.getField256Alt();
            } else if (layers <= 22) {
                field = GaloisField.getField1024();
            } else {
                field = GaloisField.getField4096();
            }
        }
        ReedSolomonDecoder decoder = new ReedSolomonDecoder(field);
        int[] corrected = decoder.decodeWithErasures(codewords, checkWords, erasures);
        return corrected;
    }
}
