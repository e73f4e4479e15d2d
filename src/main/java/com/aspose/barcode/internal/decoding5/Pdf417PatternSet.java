package com.aspose.barcode.internal.decoding5;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.grouping.ZebraPatternSet;
import com.aspose.barcode.internal.grouping.ZebraPattern;
import com.aspose.barcode.internal.collections.ObjectList;

/**
 * PDF417 barcode pattern set.
 */
public class Pdf417PatternSet {
    public float getRunTolerance() {
        return 0.9f;
    }

    public float getMinConfidence() {
        return 0.7f;
    }

    public float getMinConfidenceDelta() {
        return 0;
    }

    public SingleDecodeType decodeType = DecodeType.NONE; //type of decoding pattern sets

    public ZebraPatternSet mainPatterns = null; //array of all patterns that can be in pdf417 barcode
    private ZebraPatternSet startPatterns = null; //array of patterns which can be used for start
    private ZebraPatternSet stopPatterns = null; //array of patterns which can be used for stop

    /**
     * Shared instance; the constructor builds all three sets, so callers can use INSTANCE instead
     * of rebuilding them.
     */
    public static final Pdf417PatternSet INSTANCE = new Pdf417PatternSet();

    public Pdf417PatternSet() {
        decodeType = DecodeType.PDF_417;

        // Both patterns hold eight widths, alternating bar and space, so each module count is read
        // in that order.
        ZebraPattern startPattern = new ZebraPattern(new byte[]{8, 1, 1, 1, 1, 1, 1, 3}, 1, true);
        ZebraPattern stopPattern = new ZebraPattern(new byte[]{7, 1, 1, 3, 1, 1, 1, 2}, 10, true);

        ObjectList<ZebraPattern> pdf417Patterns = new ObjectList<>();
        pdf417Patterns.add(startPattern);
        pdf417Patterns.add(stopPattern);
        // The main set holds start first and stop second, so index 0 is start and index 1 is stop
        // for anything reading it by position.
        mainPatterns = new ZebraPatternSet(pdf417Patterns, decodeType);

        // A fresh list is built for each set because each ZebraPatternSet is given its own list,
        // and reusing one list would mix start and stop.
        pdf417Patterns = new ObjectList<>();
        pdf417Patterns.add(startPattern);
        startPatterns = new ZebraPatternSet(pdf417Patterns, decodeType);

        pdf417Patterns = new ObjectList<>();
        pdf417Patterns.add(stopPattern);
        stopPatterns = new ZebraPatternSet(pdf417Patterns, decodeType);
    }

    /**
     * Select appropriate pdf417 patterns by pattern type.
     *
     * @param type type of pattern
     * @return pattern set that can be used with such type
     */

    final ZebraPatternSet selectPatterns(int type) {
        // Type 1 selects the start-pattern set; every other value, including 0 and negatives,
        // falls through to the stop-pattern set.
        if (type == 1) {
            return startPatterns;
        }
        return stopPatterns;
    }
}
