package com.aspose.barcode.internal.yyd;

import com.aspose.barcode.barcoderecognition.BarCodeRecognitionException;
import com.aspose.barcode.internal.ccq.ee;
import com.aspose.barcode.internal.ffe.ww;
import com.aspose.barcode.internal.drawing3.lld;
import com.aspose.barcode.internal.collections2.jj;
import com.aspose.barcode.internal.ms.System.Text.bbd;
import com.aspose.barcode.internal.arrays.aad;
import com.aspose.barcode.internal.arrays.xxt;
import com.aspose.barcode.internal.arrays.yyr;

import java.util.Iterator;

/**
 * Reads the bits of a layered square symbol outward from its center, corrects them and returns
 * them joined into one bit string. Returns null when correction fails.
 */
class tt {
    tt() {
    }

    /**
     * Each side of each layer is two lines wide. Cells of the outer line go to firstBits and cells
     * of the inner line to secondBits, so both strings always grow by the same count.
     */
    public static String a(com.aspose.barcode.internal.ttd.qq image, ii desc) {
        jj<String> bitsCode = new jj<>();
        bbd firstBits = new bbd();
        bbd secondBits = new bbd();
        // Word length follows the layer count: 6 bits for 1 to 2 layers, 8 for 3 to 8, 10 for 9 to
        // 22 and 12 for 23 to 32. Any other count throws.
        int wordLength = a(desc.b());
        int halfWordLength = wordLength / 2;
        lld center = new lld((image.a() - 1) / 2, (image.b() - 1) / 2);
        // In mode 0 the first layer starts 4 cells from the center; in any other mode it starts 6
        // cells out.
        int offset = desc.a() == 0 ? 4 : 6;
        lld leftTop = new lld(center.b() - offset, center.c() - offset);
        lld rightTop = new lld(center.b() + offset, center.c() - offset);
        lld leftBottom = new lld(center.b() - offset, center.c() + offset);
        lld rightBottom = new lld(center.b() + offset, center.c() + offset);
        ww skippedLines = new ww();
        // Only mode 1 fills the set. In other modes it stays empty and every skip adjustment below
        // leaves indices unchanged. The one set serves both rows and columns but is built from the
        // x center only.
        if (desc.a() == 1) {
            // every 16th line from the center belongs to the reference grid
            for (int i = 0; i < image.a(); i++) {
                if (xxt.a(center.b() - i) % 16 == 0) {
                    skippedLines.b(Integer.valueOf(i));
                }
            }
        }
        // Each layer is walked down the left side, right along the bottom, up the right side and
        // left along the top.
        for (int layer = 1; layer <= desc.b(); layer++) {
            // Cells per side are 13 + 4 × (layer − 1) in mode 0 and 16 + 4 × (layer − 1)
            // otherwise. For example, layer 3 in mode 0 reads 21 cells per line on each side.
            int count = a(desc.a(), layer);

            // The outer line moves 2 further out per layer. The helper then pushes it past any
            // reference lines between it and the center.
            int leftOuter = a(skippedLines, (leftTop.b() - 1) - (layer * 2), center.b() - 1);
            int leftInner = leftOuter + 1;
            // The inner line sits next to the outer one, toward the center. If that position is a
            // reference line, it moves one more step inward.
            if (a(skippedLines, leftInner)) {
                leftInner++;
            }
            if (leftOuter == leftInner) {
                leftOuter--;
            }
            int leftPos = a(skippedLines, (leftTop.c() - 1) - ((layer - 1) * 2), center.c() - 1);
            if (a(skippedLines, leftPos)) {
                leftPos--;
            }
            int leftRead = 0;
            // Reference lines met during the walk are stepped over without counting, so each line
            // still yields exactly count bits.
            while (leftRead < count) {
                if (a(skippedLines, leftPos)) {
                    leftPos++;
                } else {
                    firstBits.f(image.d(leftOuter, leftPos));
                    secondBits.f(image.d(leftInner, leftPos));
                    leftPos++;
                    leftRead++;
                }
            }

            // Mirror of the left side: the outer line grows downward and the inner line moves up
            // toward the center.
            int bottomOuter = a(skippedLines, (leftBottom.c() + 1) + (layer * 2), center.c() + 1);
            int bottomInner = bottomOuter - 1;
            if (a(skippedLines, bottomInner)) {
                bottomInner--;
            }
            if (bottomOuter == bottomInner) {
                bottomOuter++;
            }
            int bottomPos = a(skippedLines, (leftBottom.b() - 1) - ((layer - 1) * 2), center.b() - 1);
            if (a(skippedLines, bottomPos)) {
                bottomPos--;
            }
            int bottomRead = 0;
            while (bottomRead < count) {
                if (a(skippedLines, bottomPos)) {
                    bottomPos++;
                } else {
                    firstBits.f(image.d(bottomPos, bottomOuter));
                    secondBits.f(image.d(bottomPos, bottomInner));
                    bottomPos++;
                    bottomRead++;
                }
            }

            // Mirror of the bottom side. This walk runs toward smaller indices, so a skipped start
            // moves up instead of down.
            int rightOuter = a(skippedLines, (rightBottom.b() + 1) + (layer * 2), center.b() + 1);
            int rightInner = rightOuter - 1;
            if (a(skippedLines, rightInner)) {
                rightInner--;
            }
            if (rightOuter == rightInner) {
                rightOuter++;
            }
            int rightPos = a(skippedLines, (rightBottom.c() + 1) + ((layer - 1) * 2), center.c() + 1);
            if (a(skippedLines, rightPos)) {
                rightPos++;
            }
            int rightRead = 0;
            while (rightRead < count) {
                if (a(skippedLines, rightPos)) {
                    rightPos--;
                } else {
                    firstBits.f(image.d(rightOuter, rightPos));
                    secondBits.f(image.d(rightInner, rightPos));
                    rightPos--;
                    rightRead++;
                }
            }

            // Mirror of the left side. The walk runs right to left along the row.
            int topOuter = a(skippedLines, (rightTop.c() - 1) - (layer * 2), center.c() - 1);
            int topInner = topOuter + 1;
            if (a(skippedLines, topInner)) {
                topInner++;
            }
            if (topOuter == topInner) {
                topOuter--;
            }
            int topPos = a(skippedLines, (rightTop.b() + 1) + ((layer - 1) * 2), center.b() + 1);
            if (a(skippedLines, topPos)) {
                topPos++;
            }
            int topRead = 0;
            while (topRead < count) {
                if (a(skippedLines, topPos)) {
                    topPos--;
                } else {
                    firstBits.f(image.d(topPos, topOuter));
                    secondBits.f(image.d(topPos, topInner));
                    topPos--;
                    topRead++;
                }
            }
        }
        if (firstBits.c() != secondBits.c()) {
            throw new BarCodeRecognitionException("Unexpected code bits length.");
        }
        String b1 = firstBits.toString();
        String b2 = secondBits.toString();
        StringBuilderHolder:
        {
        }
        bbd codeWords = new bbd();
        // Each word takes halfWordLength cells from both strings, interleaved from the last cell
        // back, with the outer bit first. With a half of 3, cells 2, 1, 0 give f2 s2 f1 s1 f0 s0.
        // Trailing cells fewer than halfWordLength are dropped.
        for (int n = 0; n <= firstBits.c() - halfWordLength; n += halfWordLength) {
            String left1 = yyr.b(b1, 0, halfWordLength);
            String left2 = yyr.b(b2, 0, halfWordLength);
            b1 = yyr.a(b1, 0, halfWordLength);
            b2 = yyr.a(b2, 0, halfWordLength);
            for (int i = left1.length() - 1; i >= 0; i--) {
                codeWords.a(left1.charAt(i));
                codeWords.a(left2.charAt(i));
            }
        }
        String codeWordStr = codeWords.toString();
        for (int n = 0; n <= firstBits.c() - halfWordLength; n += halfWordLength) {
            String substring = yyr.b(codeWordStr, 0, halfWordLength * 2);
            codeWordStr = yyr.a(codeWordStr, 0, halfWordLength * 2);
            bitsCode.b(substring);
        }
        bitsCode.s();
        int[] codeWordValues = new int[bitsCode.size()];
        jj<Integer> erasures = new jj<>();
        // Erased positions keep the value 0 in codeWordValues.
        for (int i = 0; i < bitsCode.size(); i++) {
            // words made only of ones or only of zeros are treated as erasures
            if (yyr.i(bitsCode.b(i), "1") && yyr.i(bitsCode.b(i), "0")) {
                int value = 0;
                // Bits are read most significant first, so "010011" is 19.
                for (int j = 0; j < bitsCode.b(i).length(); j++) {
                    value <<= 1;
                    if (bitsCode.b(i).charAt(j) == '1') {
                        value++;
                    }
                }
                codeWordValues[i] = value;
            } else {
                erasures.b(Integer.valueOf(i));
            }
        }
        int[] erasurePositions = new int[erasures.size()];
        for (int i = 0; i < erasurePositions.length; i++) {
            erasurePositions[i] = erasures.get(i).intValue();
        }
        // The field must suit the word length; both are chosen from the same layer bands.
        int[] corrected = a(codeWordValues, desc.g(), erasurePositions, desc.b());
        // A null from the decoder means the words could not be corrected.
        if (corrected == null) {
            return null;
        }
        bitsCode.clear();
        for (int codeWord : corrected) {
            int k = codeWord;
            bbd binaryRepresentation = new bbd(wordLength);
            // Rebuilds each word most significant bit first at a fixed wordLength width, keeping
            // leading zeros: 19 at width 6 is "010011".
            for (int j = 0; j < wordLength; j++) {
                binaryRepresentation.a(0, (k & 1) == 1 ? "1" : "0");
                k >>= 1;
            }
            bitsCode.b(binaryRepresentation.toString());
        }
        String result = "";
        bitsCode.g(bitsCode.size() - desc.g(), desc.g());
        // drop the stuffed last bit of words whose other bits are all equal
        for (int i = 0; i < bitsCode.size(); i++) {
            String word = bitsCode.b(i);
            // A word of all ones followed by a final 0, such as "111110", becomes "11111". A word
            // ending in 0 never reaches the second check.
            if (word.charAt(word.length() - 1) == '0') {
                boolean extra = true;
                for (int j = 0; j < word.length() - 1; j++) {
                    if (word.charAt(j) != '1') {
                        extra = false;
                    }
                }
                if (extra) {
                    bitsCode.a_(i, yyr.a(word, word.length() - 1, 1));
                }
            } else if (aad.e(word, 2) == 1) {
                bitsCode.a_(i, yyr.a(word, word.length() - 1, 1));
            }
        }
        Iterator<String> it = bitsCode.q();
        while (it.hasNext()) {
            String word = it.next();
            result = yyr.a(result, word);
        }
        return result;
    }

    /**
     * These bands must stay in step with the field choice in the decoder helper.
     */
    private static int a(int layers) {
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

    private static int a(int mode, int layer) {
        return (mode != 0 ? 16 : 13) + ((layer - 1) * 4);
    }

    /**
     * Moves index away from toIdx by one step for each reference line crossed. The loop bound
     * follows idx, so lines reached by the shift itself also count. With toIdx 10 and index 5, the
     * set {8} gives 4 and the set {8, 4} gives 3.
     */
    private static int a(ww skipped, int index, int toIdx) {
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
     * Linear membership test over the skipped lines.
     */
    private static boolean a(com.aspose.barcode.internal.iit.oo<Integer> skipped, int item) {
        Iterator<Integer> it = skipped.d();
        while (it.hasNext()) {
            Integer skippedItem = it.next();
            if (item == skippedItem.intValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The field is picked by the layer bands 1 to 2, 3 to 8, 9 to 22 and above 22. These match the
     * word lengths 6, 8, 10 and 12 from the word-length helper.
     */
    private static int[] a(int[] codewords, int checkWords, int[] erasures, int layers) {
        com.aspose.barcode.internal.ccq.qq field = com.aspose.barcode.internal.ccq.qq.c();
        if (layers > 2) {
            if (layers <= 8) {
                field = com.aspose.barcode.internal.ccq.qq.g();
            } else if (layers <= 22) {
                field = com.aspose.barcode.internal.ccq.qq.b();
            } else {
                field = com.aspose.barcode.internal.ccq.qq.a();
            }
        }
        ee decoder = new ee(field);
        int[] corrected = decoder.a(codewords, checkWords, erasures);
        return corrected;
    }
}
