package com.aspose.barcode.internal.datamatrix3;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.DataMatrixEccType;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.binarization.DistanceUtil;
import com.aspose.barcode.internal.correction.Ecc000Corrector;
import com.aspose.barcode.internal.correction.EccCorrector;
import com.aspose.barcode.internal.correction.ErrorCorrector;
import com.aspose.barcode.internal.datamatrix4.CheckCodewordCalculator;
import com.aspose.barcode.internal.decoding.BitMatrix;
import com.aspose.barcode.internal.ecclevels.Ecc050;
import com.aspose.barcode.internal.ecclevels.Ecc080;
import com.aspose.barcode.internal.ecclevels.Ecc100;
import com.aspose.barcode.internal.ecclevels.Ecc140;
import com.aspose.barcode.internal.encoding.BitMatrixSerializer;
import com.aspose.barcode.internal.util.ListUtil;
import com.aspose.barcode.internal.matrix.MatrixUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * DataMatrix decoder.
 */
public class DataMatrixDecoder {
    /**
     * Decodes DataMatrix barcode.
     *
     * @param img
     *            Image.
     * @return The decoded value.
     */
    public static String decode(BitMatrix img) {

        return decode(img, false);
    }

    /**
     * Decodes DataMatrix barcode.
     *
     * @param img
     *            Image.
     * @param allowErrors
     *            If set to <c>true</c> allow errors during
     *            decoding. For example, errors related with checksum
     *            calculation are skipped.
     * @return The decoded value.
     */
    public static String decode(BitMatrix img, boolean allowErrors) {
        // Any RuntimeException from the stages below, including a BarCodeException, an index error
        // on short data or a null corrector, becomes a null result.
        try {
            return decodeChecked(img, allowErrors);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /**
     * Performs checked decode.
     *
     * @see decode
     */
    private static String decodeChecked(BitMatrix img, boolean allowErrors) {
        // Determine symbol size
        SymbolSize symbSize = SymbolSize.ofSize(img.getHeight(), img.getWidth());
        // Height is passed as the width argument; this makes no difference because ofSize accepts
        // only square sizes.
        if (null == symbSize) {
            return null;
        }

        // Passed to extractData as its limit on bytes after parsing.
        int bytesAfterParseLimit = 50000;
        // The one-module border on every side is removed before the data bits are flattened and
        // deserialized.
        byte[][] data = extractDataRegion(img);
        List<Byte> dataList = MatrixUtil.flatten(data);

        BitMatrixSerializer bms = new BitMatrixSerializer();
        List<Byte> d = new ArrayList<Byte>(dataList);
        bms.deserialize(d);

        // Reads the first 19 entries of d, so fewer than 19 makes get throw, which decode turns
        // into null.
        DataMatrixEccType eccType = selectEccType(d);

        // ECC_AUTO here means no signature matched closely enough, so there is no corrector to
        // choose.
        if (eccType == DataMatrixEccType.ECC_AUTO) {
            return null;
        }

        // Shift according to error correction level
        prepareCodewords(eccType, d);

        // Correct errors
        ErrorCorrector ecDecoder = createCorrector(eccType);
        ecDecoder.correct(d);

        // At this step we have corrected data in d
        List<Byte> dataCorrected = ecDecoder.extractData(d, bytesAfterParseLimit);

        // Used only for its length: the displayed data length is the 9 bits at indices 21 to 29,
        // least significant first.
        Byte[] res = new Byte[9];

        int displayedDataLen = fromBytes(dataCorrected.subList(21, 21 + res.length).toArray(new Byte[0]));

        // Indices 0..4 hold the format bits, 5..20 the check bits, 21..29 the length; all 30 are
        // dropped before payload decoding.
        List<Byte> f = dataCorrected.subList(0, 5);
        byte[] format = new byte[f.size()];

        for (int i = 0; i < format.length; i++) {
            format[i] = f.get(i).byteValue();
        }

        // Always in 1..N, where N is the size of the format table; a format with no exact match
        // takes the closest by Hamming distance.
        int formatID = findBestMatch(format);

        List<Byte> checkCodewords = new ArrayList<Byte>(dataCorrected.subList(5, 21));

        ListUtil.removeRange(dataCorrected, 0, 30);

        String res1 = "";

        if (formatID >= 1 && formatID <= 4) {
            // 1. Unpack codewords to bits

            List<Integer> codewords = unpackCodewords(formatID, displayedDataLen, dataCorrected);

            // Step 2. Decode per Table 28
            switch (formatID) {
                case 1:
                    res1 = decodeDigits(codewords); break;
                case 2:
                    res1 = decodeUpper(codewords); break;
                case 3:
                    res1 = decodeText(codewords); break;
                case 4:
                    res1 = decodeMixed(codewords); break;
                default:
                    throw new BarCodeException("Unexpected format ID");
            }
        } else if (formatID == 5) {
            res1 = "";
            for (int i = 0; i < displayedDataLen; i++) {
                // Format 5 stores one character in each run of 7 bits, least significant bit
                // first, so character i occupies bits 7i to 7i+6.
                res1 = StringUtil.concat(res1, (char) fromBytes(dataCorrected.subList(i * 7, i * 7 + 7).toArray(new Byte[0])));
            }
        } else if (formatID == 6) {
            res1 = "";
            for (int i = 0; i < displayedDataLen; i++) {
                // Format 6 uses 8 bits per character in the same order.
                res1 = StringUtil.concat(res1, (char)fromBytes(dataCorrected.subList(i * 8, i * 8 + 8).toArray(new Byte[0])));
            }
        }

        // Check if not corrected all and return accordingly such thing

        List<Byte> correctedData = CheckCodewordCalculator.calculate(res1, formatID);
        // The check codewords are rebuilt from the decoded text and compared with those read from
        // the symbol; any difference means correction did not restore everything.
        int errors = DistanceUtil.countDifferences(correctedData, checkCodewords, checkCodewords.size());

        if (errors > 0) {
            if (!allowErrors) {
                return null;
            }
        }

        return res1;
    }

    /**
     * Transforms integer codewords to string.
     *
     * @param codewords
     * @return The string in Digits format
     * (AIM ITS/06-003 DataMatrix (International Symbology Specification), Issue 2 (2006), Section 5.2.5.1).
     */
    private static String decodeDigits(List<Integer> codewords) {
        String res = "";

        for (int i = 0; i < codewords.size(); i++) {
            // Value 0 decodes to a space; 1..10 map to '0'..'9'; anything else is dropped without
            // output.
            char ch = (char) codewords.get(i).intValue();

            if (ch == 0) {
                res = StringUtil.concat(res, ' ');
            } else if (codewords.get(i) >= 1 && codewords.get(i) <= 10) {
                res = StringUtil.concat(res, (char) (ch + '0' - 1));
            }
        }

        return res;
    }

    /**
     * Transforms integer codewords to string.
     *
     * @param codewords
     * @return The string in uppercase format
     * (AIM ITS/06-003 DataMatrix (International Symbology Specification), Issue 2 (2006), Section 5.2.5.2).
     */
    private static String decodeUpper(List<Integer> codewords) {
        String res = "";

        for (int i = 0; i < codewords.size(); i++) {
            char ch = (char) codewords.get(i).intValue();

            if (ch == 0) {
                res = StringUtil.concat(res, ' ');
            } else if (codewords.get(i) >= 1 && codewords.get(i) <= 26) {
                res = StringUtil.concat(res, (char) (ch + 'A' - 1));
            }
        }

        return res;
    }

    /**
     * Transforms integer codewords to string.
     *
     * @param codewords
     * @return The string in mixed format
     * (AIM ITS/06-003 DataMatrix (International Symbology Specification), Issue 2 (2006), Section 5.2.5.4).
     */
    private static String decodeMixed(List<Integer> codewords) {
        String res = "";

        for (int i = 0; i < codewords.size(); i++) {
            char ch = (char) codewords.get(i).intValue();

            if (ch == 0) {
                res = StringUtil.concat(res, ' ');
            } else if (codewords.get(i) >= 27 && codewords.get(i) <= 36) {
                res = StringUtil.concat(res, (char) (ch + '0' - 27));
            } else if (codewords.get(i) >= 1 && codewords.get(i) <= 26) {
                res = StringUtil.concat(res, (char) (ch + 'A' - 1));
            }
        }

        return res;
    }

    /**
     * Transforms integer codewords to string.
     *
     * @param codewords
     * @return The string in text format
     * (AIM ITS/06-003 DataMatrix (International Symbology Specification), Issue 2 (2006), Section 5.2.5.5).
     */
    private static String decodeText(List<Integer> codewords) {
        String res = "";

        for (int i = 0; i < codewords.size(); i++) {
            char ch = (char) codewords.get(i).intValue();

            if (ch == 0) {
                res = StringUtil.concat(res, ' ');
            } else if (ch == '&' || ch == '\'') {
                res = StringUtil.concat(res, (char) (ch + 6));
            } else if (ch == '%') {
                res = StringUtil.concat(res, '.');
            } else if (ch == '(') {
                res = StringUtil.concat(res, '/');
            } else if (codewords.get(i) >= 27 && codewords.get(i) <= 36) {
                res = StringUtil.concat(res, (char) (ch + '0' - 27));
            } else if (codewords.get(i) >= 1 && codewords.get(i) <= 26) {
                res = StringUtil.concat(res, (char) (ch + 'A' - 1));
            }
        }

        return res;
    }

    /**
     * Unpacks codeword sequence to integers sequense.
     *
     * @param encMode
     *            Encode format ID
     * @param codewordsNum
     *            Number of codewords in displayed data region (calculated from format)
     * @return Integer codewords sequence
     */
    private static List<Integer> unpackCodewords(int encMode, int codewordsNum, List<Byte> codewords) {
        // Table 20.
        int unsufGroupSize = com.aspose.barcode.internal.encoding.EncodingTables.unsufGroupSizes[encMode - 1];
        int sufGroupSize = com.aspose.barcode.internal.encoding.EncodingTables.sufGroupSizes[encMode - 1];
        int groupOctets = com.aspose.barcode.internal.encoding.EncodingTables.groupOctets[encMode - 1];

        List<Integer> res = new ArrayList<Integer>();

        // Each full group packs sufGroupSize symbols of base unsufGroupSize into groupOctets bits.
        int fullGroupsNum = codewordsNum / sufGroupSize;

        for (int i = 0; i < fullGroupsNum; i++) {
            // A group that would run past the end of the list is skipped, which shifts every
            // later symbol.
            if (i * groupOctets + groupOctets <= codewords.size()) {
                int value = fromBytes(codewords.subList(i * groupOctets, i * groupOctets + groupOctets).toArray(new Byte[0]));

                Integer[] digitGroup = new Integer[sufGroupSize];

                for (int j = 0; j < sufGroupSize; j++) {
                    // Extracts base-unsufGroupSize digits, least significant first; in base 10,
                    // value 345 gives 5, 4, 3.
                    int deg = (int) MathUtil.pow(unsufGroupSize, j);
                    int digit = value % (deg * unsufGroupSize);
                    digitGroup[j] = digit / deg;
                    value -= digit;
                }

                res.addAll(Arrays.asList(digitGroup));
            }
        }

        // Now remained groups
        int charsInRemainedGroupNum = codewordsNum % sufGroupSize;
        // Assumes res grew by exactly sufGroupSize per group, so any group skipped above changes
        // this start index.
        int firstRemainedCodewordIndex = res.size() * groupOctets / sufGroupSize;
        int curIdx = firstRemainedCodewordIndex;
        // Clamped to the bits that remain, so a short list yields a smaller value rather than an
        // exception.
        int e = curIdx + MathUtil.min(com.aspose.barcode.internal.encoding.EncodingTables.remainedGroupOctets[encMode - 1][charsInRemainedGroupNum],
                codewords.size() - curIdx);
        int value = fromBytes(codewords.subList(curIdx, e).toArray(new Byte[0]));

        for (int i = 0; i < charsInRemainedGroupNum; i++) {
            int deg = (int) MathUtil.pow(unsufGroupSize, i);
            int digit = value % (deg * unsufGroupSize);
            res.add(digit / deg);
            value -= digit;
        }

        return res;
    }

    /**
     * Extracts data region from matrix of bytes (avoids alignment bits).
     *
     * @param img
     *            Symbol matrix
     * @return Data cells matrix
     */
    private static byte[][] extractDataRegion(BitMatrix img) {

    	byte[][] symbol = img.toByteArray();
        // Rows are sized from the width and columns from the height, which works because the
        // symbol is square.
        byte[][] res = new byte[img.getWidth() - 2][];

        for (int i = 0; i < res.length; ++i) {
            res[i] = new byte[img.getHeight() - 2];
        }

        for (int i = 0; i < res.length; ++i) {
            for (int j = 0; j < res[0].length; ++j) {
                res[i][j] = symbol[i + 1][j + 1];
            }
        }

        return res;
    }

    /**
     * Shifts list according to error correction mode
     * 
     * @param ecc
     * @param codewords
     */
    private static void prepareCodewords(DataMatrixEccType ecc, List<Byte> codewords) {
        if (ecc != DataMatrixEccType.ECC_AUTO) {

            if (ecc == DataMatrixEccType.ECC_000) {
                // ECC_000 drops 7 leading signature bits; the other levels drop 19.
                ListUtil.removeRange(codewords, 0, 7);
            }

            if (ecc == DataMatrixEccType.ECC_050 || ecc == DataMatrixEccType.ECC_080 || ecc == DataMatrixEccType.ECC_100
                    || ecc == DataMatrixEccType.ECC_140) {
                ListUtil.removeRange(codewords, 0, 19);
            }
        }
    }

    /**
     * Converts array of bits to integer (unsigned)
     *
     * @param arr
     *            Array of bits
     * @return Integer representation
     */
    private static int fromBytes(Byte[] arr) {
        int res = 0;

        for (int i = 0; i < arr.length; i++) {
            // Bit i has weight 2^i, least significant first; for the bits 1,0,1 the result is 5.
            res += (int) MathUtil.pow(2, i) * (arr[i] & 0x000000FF);
        }

        return res;
    }

    /**
     * Finds best matching format ID
     * (AIM ITS/06-003 DataMatrix (International Symbology Specification), Issue 2 (2006), Section 5.2.3, Table 25)
     *
     * @param format
     *            Format from barcode
     * @return Best matching format ID
     */
    private static int findBestMatch(byte[] format) {
        byte[][] et = com.aspose.barcode.internal.encoding.EncodingTables.formats;

        // Starts at 6 but is replaced by the first entry with a finite distance, so 6 is kept only
        // if the table is empty.
        int bestidx = 6;
        int bestdist = Integer.MAX_VALUE;

        for (int i = 0; i < et.length; ++i) {
            int dist = DistanceUtil.hammingDistance(format, et[i]);

            if (dist < bestdist) {
                if (dist == 0) {
                    return i + 1;
                }

                bestdist = dist;
                bestidx = i;
            }
        }

        return bestidx + 1;
    }

    /**
     * Chooses ECC type.
     *
     * @param data
     *            Input data
     * @return First decoder to try
     */
    private static DataMatrixEccType selectEccType(List<Byte> data) {
        List<Byte> firstErrorDetectionBytes = new ArrayList<Byte>();

        for (int i = 0; i < 19; ++i) {
            firstErrorDetectionBytes.add(data.get(i));
        }

        List<Byte> empty = new com.aspose.barcode.internal.ecclevels.Ecc000().getSignature();
        List<Byte> ecc050 = new com.aspose.barcode.internal.ecclevels.Ecc050().getSignature();
        List<Byte> ecc080 = new com.aspose.barcode.internal.ecclevels.Ecc080().getSignature();
        List<Byte> ecc100 = new com.aspose.barcode.internal.ecclevels.Ecc100().getSignature();
        List<Byte> ecc140 = new com.aspose.barcode.internal.ecclevels.Ecc140().getSignature();

        // Up to 3 differing bits still accept an ECC level; ECC_000 allows only 1 and is tried
        // only after every level has failed.
        final int maxForcePresentDecodeError = 3;
        final int maxForceAbsentDecodeError = 1;

        // Find minimal distance from data

        List<com.aspose.barcode.internal.tuples.Pair<DataMatrixEccType, Integer>> dists = new ArrayList<com.aspose.barcode.internal.tuples.Pair<DataMatrixEccType, Integer>>();
        dists.add(new com.aspose.barcode.internal.tuples.Pair<DataMatrixEccType, Integer>(DataMatrixEccType.ECC_050,
                DistanceUtil.countDifferences(firstErrorDetectionBytes, ecc050, ecc050.size())));
        dists.add(new com.aspose.barcode.internal.tuples.Pair<DataMatrixEccType, Integer>(DataMatrixEccType.ECC_080,
                DistanceUtil.countDifferences(firstErrorDetectionBytes, ecc080, ecc080.size())));
        dists.add(new com.aspose.barcode.internal.tuples.Pair<DataMatrixEccType, Integer>(DataMatrixEccType.ECC_100,
                DistanceUtil.countDifferences(firstErrorDetectionBytes, ecc100, ecc100.size())));
        dists.add(new com.aspose.barcode.internal.tuples.Pair<DataMatrixEccType, Integer>(DataMatrixEccType.ECC_140,
                DistanceUtil.countDifferences(firstErrorDetectionBytes, ecc140, ecc140.size())));

        com.aspose.barcode.internal.tuples.Pair<DataMatrixEccType, Integer> minPair = dists.get(0);
        for (int i = 0; i < dists.size(); ++i) {
            // On equal distances the earlier entry wins, so the order 050, 080, 100, 140 breaks
            // ties.
            if (dists.get(i).second < minPair.second) {
                minPair = dists.get(i);
            }
        }

        if (minPair.second <= maxForcePresentDecodeError) {
            return minPair.first;
        }

        // Check for empty ECC

        if (DistanceUtil.countDifferences(firstErrorDetectionBytes, empty, empty.size()) <= maxForceAbsentDecodeError) {
            return DataMatrixEccType.ECC_000;
        }

        // Otherwise return auto

        return DataMatrixEccType.ECC_AUTO;
    }

    /**
     * Creates error corrector according to eccType
     *
     * @param eccType
     *            ECC type
     * @return Instantiated corrector or null
     */
    private static ErrorCorrector createCorrector(DataMatrixEccType eccType) {
        // ECC_AUTO falls through to return null, which callers must exclude beforehand.
        switch (eccType) {
            case ECC_000:
                return new Ecc000Corrector();

            case ECC_050:
                return new EccCorrector(new Ecc050());

            case ECC_080:
                return new EccCorrector(new Ecc080());

            case ECC_100:
                return new EccCorrector(new Ecc100());

            case ECC_140:
                return new EccCorrector(new Ecc140());
        }

        return null;
    }
}
