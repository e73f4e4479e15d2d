/*
 * Builds the bit rows of a PDF417-style symbol from layout tables in Rss14Tables. buildPayload
 * checks the data codeword count, appends Reed–Solomon error correction over the PDF417 Galois
 * field and takes the row and column counts from the data character. find then picks the matching
 * SymbolSize, whose three index arrays select the bar patterns for each column. encode emits one
 * text line per column, ending in "1\n", built from an optional left pattern, 17-bit codewords
 * from a cluster table, an optional middle pattern and a right pattern.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.reedsolomon.ReedSolomonEncoder;
import com.aspose.barcode.internal.layout.BarPattern;
import com.aspose.barcode.internal.datamatrix.layout.SymbolSize;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.composite2.Rss14Tables;
import com.aspose.barcode.internal.galois.GaloisField;
import com.aspose.barcode.internal.pdf417.SymbolTables;

import java.util.Iterator;

/**
 * Raw iterators and casts over ObjectList are used below, hence the suppression.
 */
@SuppressWarnings("unchecked")
class Pdf417Encoder {

    /**
     * Codewords are consumed in order through position; with rows 2, 3 or 4 each column takes that
     * many, e.g. rows 4 and columns 3 use 12 codewords, indexes 0 to 11.
     */
    public String encode(ObjectList codewords, Rss14Tables.DataCharacter dataCharacter) {
        var payload = buildPayload(codewords, dataCharacter);
        SymbolSize symbolSize = find(payload.getRows(), payload.getColumns());

        int[] first = symbolSize.getFirstRegionIndices();
        int[] second = symbolSize.getSecondRegionIndices();
        int[] third = symbolSize.getThirdRegionIndices();

        int position = 0;
        StringBuilder bit = new StringBuilder();
        for (int i = 0; i < payload.getColumns(); i++) {
            int group = i % 3;
            // With 3 rows no left pattern is written and the cluster comes from the right-hand
            // pattern's value; otherwise the left pattern's value decides it. The % 52 keeps each
            // index within the first 52 sequence entries.
            if (payload.getRows() != 3) {
                int index = first[i] % 52;
                BarPattern pattern = Rss14Tables.getEvenSequences().get(index);
                bit.append(widthsToBits(pattern.getWidths()));

                // (value - 1) % 3 maps values 1, 2 and 3 to clusters 0, 1 and 2, and value 4 wraps
                // back to 0.
                group = (pattern.getValue() - 1) % 3;
            } else {
                group = (Rss14Tables.getEvenSequences().get((second[i] % 52)).getValue() - 1) % 3;
            }
            int[] cluster = SymbolTables.CLUSTERS[group];
            if (payload.getRows() == 2) {
                bit.append(SymbolTables.toBits(cluster[((Integer) payload.getCodewords().get(position++)).intValue()], 17));
                bit.append(SymbolTables.toBits(cluster[((Integer) payload.getCodewords().get(position++)).intValue()], 17));
            }
            if (payload.getRows() == 3) {
                bit.append(SymbolTables.toBits(cluster[((Integer) payload.getCodewords().get(position++)).intValue()], 17));
                // In three- and four-row layouts a pattern from the odd sequence table, chosen by
                // the third region index, sits between the codewords.
                bit.append(widthsToBits(Rss14Tables.getOddSequences().get((third[i] % 52)).getWidths()));
                bit.append(SymbolTables.toBits(cluster[((Integer) payload.getCodewords().get(position++)).intValue()], 17));
                bit.append(SymbolTables.toBits(cluster[((Integer) payload.getCodewords().get(position++)).intValue()], 17));
            }
            if (payload.getRows() == 4) {
                bit.append(SymbolTables.toBits(cluster[((Integer) payload.getCodewords().get(position++)).intValue()], 17));
                bit.append(SymbolTables.toBits(cluster[((Integer) payload.getCodewords().get(position++)).intValue()], 17));
                bit.append(widthsToBits(Rss14Tables.getOddSequences().get((third[i] % 52)).getWidths()));
                bit.append(SymbolTables.toBits(cluster[((Integer) payload.getCodewords().get(position++)).intValue()], 17));
                bit.append(SymbolTables.toBits(cluster[((Integer) payload.getCodewords().get(position++)).intValue()], 17));
            }
            // Each column ends with the even-sequence pattern for its second region index, then a
            // closing bar and a newline.
            bit.append(widthsToBits(Rss14Tables.getEvenSequences().get((second[i] % 52)).getWidths()));
            bit.append("1\n");
        }

        return bit.toString();
    }

    /**
     * Linear search over the pair tables; any rows and columns pair without an entry raises
     * BarCodeException.
     */
    private SymbolSize find(int rows, int columns) {
        Iterator iterator = Rss14Tables.getPairTables().iterator();
        while (iterator.hasNext()) {
            SymbolSize symbol = (SymbolSize) iterator.next();
            if (symbol.rows == rows && symbol.columns == columns) {
                return symbol;
            }
        }
        throw new BarCodeException("Incorrect rows and columns numbers");
    }

    /**
     * Expands run widths into modules, starting with bars: even positions give runs of '1' and odd
     * positions runs of '0', e.g. {2, 1, 3} becomes "110111".
     */
    private static String widthsToBits(int[] widths) {
        StringBuilder bits = new StringBuilder();
        for (int i = 0; i < widths.length; i++) {
            if (i % 2 == 0) {
                for (int j = 0; j < widths[i]; j++) {
                    bits.append("1");
                }
            } else {
                for (int j = 0; j < widths[i]; j++) {
                    bits.append("0");
                }
            }
        }
        return bits.toString();
    }

    PayloadInfo buildPayload(ObjectList codewords, Rss14Tables.DataCharacter dataCharacter) {
        // The data count must equal getOrder() exactly; the message reports the expected and the
        // actual counts.
        if (codewords.size() != dataCharacter.getOrder()) {
            throw new BarCodeException(StringUtil.concat(new String[]{"Data Codewords count must be:", Int32Utils.formatInt(dataCharacter.getOrder()), "but:", Int32Utils.formatInt(codewords.size())}));
        }

        ObjectList codewordWithECC = new ObjectList();
        codewordWithECC.addRange((Iterable) codewords);

        // getWidth() zero slots are appended, and the same count is passed as the error-correction
        // length, so the array holds the data followed by that many check positions.
        for (int i = 0; i < dataCharacter.getWidth(); i++) {
            codewordWithECC.add(0);
        }

        // The array handed to the encoder is the one wrapped into the payload afterwards, so its
        // contents after encode become the codewords.
        Integer[] codewordsArray = (Integer[]) codewordWithECC.toArray(new Integer[0]);
        ReedSolomonEncoder encoder = new ReedSolomonEncoder(GaloisField.getPdf417Field());
        encoder.encode(codewordsArray, dataCharacter.getWidth());

        var codewordsList = new ObjectList();
        codewordsList.addRange(SystemArray.toGenericList(SystemArray.wrap((Object) codewordsArray)));
        var payload = new PayloadInfo();
        payload.setCodewords(codewordsList);
        // Rows come from getGroup() and columns from getValue(); find later requires this pair to
        // exist in the pair tables.
        payload.setRows(dataCharacter.getGroup());
        payload.setColumns(dataCharacter.getValue());

        return payload;
    }

    /**
     * Holder that carries the codewords and the row and column counts from buildPayload to encode.
     */
    static class PayloadInfo {
        private ObjectList codewords;
        private int rows;
        private int columns;

        public ObjectList getCodewords() {
            return codewords;
        }

        public void setCodewords(ObjectList codewords) {
            this.codewords = codewords;
        }

        public int getRows() {
            return rows;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public int getColumns() {
            return columns;
        }

        public void setColumns(int columns) {
            this.columns = columns;
        }
    }
}
