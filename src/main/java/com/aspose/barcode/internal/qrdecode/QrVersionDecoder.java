/*
 * Decodes Micro QR symbols from an image in two stages. decodeFormat samples 15 format modules
 * from a 9x9 corner grid, matches them against the format table and unpacks version, error level
 * and mask. readSymbol or readSymbolBinarized then resamples the full symbol to one pixel per
 * module, and decodeFromBitmap unmasks it, reads the data modules in a zigzag that skips the
 * reserved template, corrects them with Reed-Solomon and turns the data bytes into text. The
 * static helpers share formatPositions and the MicroQrTables lookups, which are indexed by version
 * minus one.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.generation.MicroQRVersion;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.text.ByteArrayUtils;
import com.aspose.barcode.internal.bitstream.BitStream;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.reedsolomon.GaloisField;
import com.aspose.barcode.internal.reedsolomon.ReedSolomonDecoder;
import com.aspose.barcode.internal.qrdecoder.MicroVersionDecoder;
import com.aspose.barcode.internal.tuples.Pair;

import java.util.List;

/**
 * Decodes Micro QR format information and symbol content
 */
class QrVersionDecoder {
    /**
     * Fifteen sampling positions, eight with second coordinate 8 and then seven with first
     * coordinate 8, matching the 15-entry format buffers; both format readers sample this same
     * list.
     */
    protected static ObjectList<IntPoint> formatPositions = new ObjectList<>();

    static {
        //left part
        formatPositions.addItem(new IntPoint(1, 8));
        formatPositions.addItem(new IntPoint(2, 8));
        formatPositions.addItem(new IntPoint(3, 8));
        formatPositions.addItem(new IntPoint(4, 8));
        formatPositions.addItem(new IntPoint(5, 8));
        formatPositions.addItem(new IntPoint(6, 8));
        formatPositions.addItem(new IntPoint(7, 8));
        formatPositions.addItem(new IntPoint(8, 8));
        //top part
        formatPositions.addItem(new IntPoint(8, 7));
        formatPositions.addItem(new IntPoint(8, 6));
        formatPositions.addItem(new IntPoint(8, 5));
        formatPositions.addItem(new IntPoint(8, 4));
        formatPositions.addItem(new IntPoint(8, 3));
        formatPositions.addItem(new IntPoint(8, 2));
        formatPositions.addItem(new IntPoint(8, 1));
    }

    /**
     * Decodes the format words
     *
     * @param symbol  qr decoded symbol
     * @param bitmap Original Image bitmap
     *
     * @return decoded format info
     */
    public static QRSymbol.PatternIndices decodeFormat(QRSymbol symbol, ByteBitmap2 bitmap) {
        // Column 0 of each format-table row holds the code to match; column 1 holds the ordinal
        // unpacked below.
        int[] checks = new int[MicroQrTables.formatTable.length];
        for (int i = 0; i < MicroQrTables.formatTable.length; i++) {
            checks[i] = MicroQrTables.formatTable[i][0];
        }

        // try left format:
        byte[] input1 = readPrimaryFormat(symbol, bitmap);
        // Accepts an integer distance of up to 2, or up to 5 differing bits in the bitwise
        // fallback.
        Pair<Integer, Integer> p = matchFormat(input1, 15, checks, 2, 5);

        // A second read is made when the first found nothing or needed more than one corrected
        // bit, and its result replaces the first one.
        if (p.first <= 0 || p.second > 1) {
            // try top format:
            input1 = readSecondaryFormat(symbol, bitmap);
            p = matchFormat(input1, 15, checks, 2, 5);
        }

        // A failed match returns -1, so any non-positive code means no format.
        if (p.first <= 0) {
            return null;
        }

        // If no row matches, ordinal stays 0; with duplicate codes the last row wins.
        int ordinal = 0;
        for (int idx = 0; idx < MicroQrTables.formatTable.length; idx++) {
            if (MicroQrTables.formatTable[idx][0] == p.first) {
                ordinal = MicroQrTables.formatTable[idx][1];
            }
        }

        // The ordinal packs the mask in its low two bits and the symbol type in the next three;
        // e.g. 27 gives mask 3 and type 6, which is version 4 with error level 1.
        int maskPattern = ordinal & 0x3;
        int size = 0;
        int errorLevel = 0;

        // All eight type values are covered, so size always ends between 1 and 4.
        switch ((ordinal >> 2) & 0x7) {
            // m1
            case 0:
                size = 1;
                errorLevel = 0;
                break;
            case 1:
                size = 2;
                errorLevel = 0;
                break;
            case 2:
                size = 2;
                errorLevel = 1;
                break;
            case 3:
                size = 3;
                errorLevel = 0;
                break;
            case 4:
                size = 3;
                errorLevel = 1;
                break;
            case 5:
                size = 4;
                errorLevel = 0;
                break;
            case 6:
                size = 4;
                errorLevel = 1;
                break;
            case 7:
                size = 4;
                errorLevel = 2;
                break;
        }

        // decodeFromBitmap later reads this object's row as the version, column as the error level
        // and index as the mask.
        return new QRSymbol.PatternIndices(size, errorLevel, maskPattern);
    }

    /**
     * Decodes the symbol content
     *
     * @param symbol       qr decoded symbol
     * @param indices format indices
     * @param bitmap      Original Image bitmap
     *
     * @return decoded symbol
     */
    public static MicroQRSymbolInfo readSymbol(QRSymbol symbol, QRSymbol.PatternIndices indices, ByteBitmap2 bitmap) {
        int quiet = 5;
        // indices.row is a version from 1 to 4, used as an index into the side-length table.
        int size = MicroQrTables.symbolSizes[indices.row - 1];

        Quadrilateral q = new Quadrilateral(symbol.topLeft, symbol.topRight, symbol.bottomRight, symbol.bottomLeft);
        ByteBitmap2 unwarped = BitmapOps.warpAndFilter(q, bitmap, size, size, quiet, 1, 0, 0, PatternLocator.isValidFrame(symbol), true);
        // The resampled grid is inverted before decoding.
        MicroQRSymbolInfo result = decodeFromBitmap(QRDecoder.invert(unwarped), indices);

        return result;
    }

    /**
     * Decodes the symbol content using resampling and Sauvola binarization
     *
     * @param symbol       qr decoded symbol
     * @param indices format indices
     * @param bitmap      Original Image bitmap
     *
     * @return decoded symbol
     */
    public static MicroQRSymbolInfo readSymbolBinarized(QRSymbol symbol, QRSymbol.PatternIndices indices, ByteBitmap2 bitmap) {
        int quiet = 5;
        int size = MicroQrTables.symbolSizes[indices.row - 1];

        Quadrilateral q = new Quadrilateral(symbol.topLeft, symbol.topRight, symbol.bottomRight, symbol.bottomLeft);
        ByteBitmap2 unwarped = RectMicroQRDetector.detectMatrix(q, bitmap, size, size, quiet, PatternLocator.isValidFrame(symbol));

        // Sauvola binarization with these two fixed parameters stands in for readSymbol's plain
        // filtering, before the same inversion and decoding.
        unwarped = Binarizer.binarizeSauvola(unwarped, 0.05f, 8);
        unwarped = QRDecoder.invert(unwarped);
        MicroQRSymbolInfo result = decodeFromBitmap(unwarped, indices);

        return result;
    }

    /**
     * Runs the data pipeline on a grid with one pixel per module: extract and unmask codewords,
     * correct them in detect-and-correct mode 2, decode the text, then stamp version and error
     * level; returns null if correction or text decoding fails.
     */
    public static MicroQRSymbolInfo decodeFromBitmap(ByteBitmap2 bitmap, QRSymbol.PatternIndices indices) {
        byte[] rawCodewords = QrVersionDecoder.extractCodewords(bitmap, indices.row, indices.index);

        DecodedData decoded = QrVersionDecoder.decodeCodewords(rawCodewords, indices.row, indices.column, 2);

        if (decoded == null) return null;

        MicroQRSymbolInfo info = toSymbolInfo(decoded, indices.row);

        if (info == null) return null;

        info.microVersion = MicroQRVersion.fromValue(indices.row);
        info.errorLevel = QRErrorLevel.fromValue(indices.column);

        return info;
    }

    /**
     * Splits the codewords into data and error correction parts and corrects them
     */
    protected static DecodedData decodeCodewords(byte[] rawCodewords, int size, int ecLevel, int fixCodes) {
        if (rawCodewords == null) {
            return null;
        }

        // Table lookups use version minus one, so size must be 1 to 4 and ecLevel a valid column
        // for that version.
        int bytes = MicroQrTables.dataCodewords[size - 1][ecLevel];
        int total = MicroQrTables.totalCodewords[size - 1];
        int maxErrorCount = MicroQrTables.maxErrors[size - 1][ecLevel];
        byte[] eccBytes = new byte[total - bytes];
        byte[] dataBytes = new byte[bytes];
        // The first bytes entries are data and the rest error correction, so rawCodewords must
        // hold at least total entries.
        System.arraycopy(rawCodewords, 0, dataBytes, 0, bytes);
        System.arraycopy(rawCodewords, bytes, eccBytes, 0, eccBytes.length);

        // Both parts are regrouped by toGroupBytes with a group size of 8 before the data and
        // correction groups are joined into one message.
        List<Byte> dataByteList = ByteArrayUtils.toGroupBytes(dataBytes, 8);
        List<Byte> eccByteList = ByteArrayUtils.toGroupBytes(eccBytes, 8);

        byte[] data = new byte[dataByteList.size()];
        byte[] ecc = new byte[eccByteList.size()];

        for (int i = 0; i < data.length; i++) {
            data[i] = dataByteList.get(i);
        }
        for (int i = 0; i < ecc.length; i++) {
            ecc[i] = eccByteList.get(i);
        }

        byte[] message = new byte[data.length + ecc.length];

        System.arraycopy(data, 0, message, 0, data.length);
        System.arraycopy(ecc, 0, message, data.length, ecc.length);

        byte[] corrected = applyReedSolomon(message, ecc.length, fixCodes);

        if (corrected == null) {
            return null;
        }
        // Counts changed bytes; e.g. three changed bytes against a table limit of 2 reject the
        // symbol even though Reed-Solomon succeeded.
        int errors = 0;
        for (int i = 0; i < corrected.length; i++) {
            if (corrected[i] != message[i]) {
                errors++;
            }
        }
        if (errors > maxErrorCount) return null;
        // Only the data part of the corrected message is kept.
        System.arraycopy(corrected, 0, data, 0, data.length);

        // dataLength is the table's data count, not data.length, and goes into the bit stream
        // built in toSymbolInfo.
        return new DecodedData(data, bytes);
    }


    /**
     * Applies one of  mask patterns to bitmap
     *
     * @param mask   mask type
     * @param bitmap input bitmap
     */
    protected static void applyMask(int mask, ByteBitmap2 bitmap) {
        // Flips cells in place between 0 and 1 by keeping only the low bit of the inverted value,
        // so cells must already be 0 or 1; mask values other than 0 to 3 leave the bitmap
        // unchanged.
        byte[] data = bitmap.data;
        int j = bitmap.width;

        switch (mask) {
            case 0: {
                for (int y1 = 0; y1 < bitmap.height; y1++) {
                    for (int x1 = 0; x1 < bitmap.width; x1++) {
                        // Mask 0 flips every even row across its full width.
                        if (y1 % 2 == 0) {
                            int index = y1 * j + x1;
                            int i = data[index] & 0xFF;
                            data[index] = (byte) (~i & 1);
                        }
                    }
                }
                break;
            }
            case 1: {
                for (int y1 = 0; y1 < bitmap.height; y1++) {
                    for (int x1 = 0; x1 < bitmap.width; x1++) {
                        // e.g. at y1 = 3, x1 = 4 the sum is 1 + 1 = 2, which is even, so that cell
                        // flips.
                        if ((y1 / 2 + x1 / 3) % 2 == 0) {
                            int index = y1 * j + x1;
                            int i = data[index] & 0xFF;
                            data[index] = (byte) (~i & 1);
                        }
                    }
                }
                break;
            }
            case 2: {
                for (int y1 = 0; y1 < bitmap.height; y1++) {
                    for (int x1 = 0; x1 < bitmap.width; x1++) {
                        // e.g. at y1 = 2, x1 = 3 the product is 6, giving 0 + 0, so the cell
                        // flips.
                        int prod = y1 * x1;
                        if ((prod % 2 + prod % 3) % 2 == 0) {
                            int index = y1 * j + x1;
                            int i = data[index] & 0xFF;
                            data[index] = (byte) (~i & 1);
                        }
                    }
                }
                break;
            }
            case 3: {
                for (int y1 = 0; y1 < bitmap.height; y1++) {
                    for (int x1 = 0; x1 < bitmap.width; x1++) {
                        // e.g. at y1 = 1, x1 = 2 this is 1 + 2 = 3, odd, so the cell stays.
                        if (((y1 + x1) % 2 + y1 * x1 % 3) % 2 == 0) {
                            int index = y1 * j + x1;
                            int i = data[index] & 0xFF;
                            data[index] = (byte) (~i & 1);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Builds bitmap template for reserved modules
     *
     * @param size Microqr version
     *
     * @return 1 for reserved, 0 for data modules
     */
    protected static ByteBitmap2 buildTemplate(int size) {
        // The argument is a version and is replaced here by its side length in modules.
        size = MicroQrTables.symbolSizes[size - 1];
        ByteBitmap2 result = new ByteBitmap2(size, size);

        // left top format info
        fillModules(result, 0, 0, 9, 9);
        // Row 0 and column 0 beyond the 9x9 block are reserved as well, so only the rest of the
        // grid stays 0 as data.
        fillModules(result, 0, 9, 1, size - 9);
        fillModules(result, 9, 0, size - 9, 1);

        return result;
    }

    /**
     * Sets to 1 the rectangle of height rows from top and width columns from left; nothing checks
     * bounds, so the rectangle must lie inside the bitmap.
     */
    protected static void fillModules(ByteBitmap2 bitmap, int top, int left, int height, int width) {
        int right = left + width;
        int bottom = top + height;

        byte[] data = bitmap.data;
        int j = bitmap.width;

        for (int y1 = top; y1 < bottom; y1++) {
            for (int x1 = left; x1 < right; x1++) {
                data[y1 * j + x1] = 1;
            }
        }
    }

    /**
     * Restores the codewords from bitmap
     */
    protected static byte[] extractCodewords(ByteBitmap2 bitmap, int size, int mask) {
        // The output length comes from the total-codeword table for the version, and each data
        // module read fills one entry.
        byte[] codewords = new byte[MicroQrTables.totalCodewords[size - 1]];
        // Masking is applied to a new ByteBitmap2 built from the argument, not to the argument
        // itself.
        bitmap = new ByteBitmap2(bitmap);

        applyMask(mask, bitmap);

        // get reserved modules template
        ByteBitmap2 reservedBitmap = buildTemplate(size);

        // From here on size is the side length in modules, not the version.
        size = MicroQrTables.symbolSizes[size - 1];

        int readDirection = -1;
        int column = size - 1;

        // Modules are read in strips of two rows from the bottom, rows row and row - 1, while row
        // is above 1; each strip is swept across all columns, lower row first at each column.
        for (int idx = 0, row = size - 1; row > 1; row -= 2) {
            while (column >= 0 && column < size) {
                for (int y = 0; y < 2; y++) {
                    int r = row - y;

                    // Template cells marked 1 are skipped, so idx advances only on data modules.
                    if (0 == (reservedBitmap.getCell(r, column) & 0xFF)) {
                        codewords[idx++] = bitmap.getCell(r, column);
                    }
                }

                column += readDirection;
            }

            // A sweep ends with column at -1 or size; flipping the direction and stepping once
            // puts it back on the edge column, e.g. from -1 to 0 for the next left-to-right sweep.
            readDirection *= -1;
            column += readDirection;
        }

        return codewords;
    }

    /**
     * Uses GaloisField Reed-Solomon error decoding to correct the input, returns corrected bytes
     *
     * @param bytes   input bytes to correct
     * @param ecc     error correction length
     * @param correct whether should be used correct, detect or no corrections
     *
     * @return corrected byte array
     */
    protected static byte[] applyReedSolomon(byte[] bytes, int ecc, int correct) {
        GaloisField galoisField = GaloisField.getField256();
        ReedSolomonDecoder decoder = new ReedSolomonDecoder(galoisField);

        int[] message = new int[bytes.length];

        for (int i = 0; i < bytes.length; i++) {
            // Bytes are widened to unsigned ints so negative Java bytes become GF(256) values from
            // 128 to 255.
            int m = (int) bytes[i] & 0xFF;
            message[i] = m;
        }


        // Mode 0 returns the input unchanged, 1 uses decodeChecked with 0 as its second argument,
        // and 2 or any other value uses decode with the correction length as both limits.
        switch (correct) {
            // no correction
            case 0:
                break;
            // detection only
            case 1:
                message = decoder.decodeChecked(message, 0, ecc);
                break;
            // error detection and correction
            case 2:
                message = decoder.decode(message, ecc, ecc);
                break;
            default:
                message = decoder.decode(message, ecc, ecc);
                break;
        }

        // A null from the decoder means the message was not accepted, and null is passed on.
        if (message == null) {
            return null;
        }

        byte[] r = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            r[i] = (byte) (message[i] & 0xFF);
        }

        return r;
    }

    /**
     * Compares input format bits value with possible values
     * Returns (-1, -1) if didn't find a match
     *
     * @param formatBits    Format bits
     * @param symbolSize    Format bit length
     * @param possibilities Valid format values
     * @param maxDistance   Maximum difference between the value and best possibility
     * @param fallback      Fallback for slightly invalid input
     *
     * @return Corrected format info and its distance
     */
    protected static Pair<Integer, Integer> matchFormat(byte[] formatBits, int symbolSize, int[] possibilities, int maxDistance, int fallback) {
        int max = 0;
        // The 15 format bits are packed into one integer for the exact and integer-distance
        // comparisons.
        int value = ByteArrayUtils.readFirstValue(formatBits, symbolSize, -1);
        int index = -1;
        for (int i = 0; i < possibilities.length; i++) {
            if (value == possibilities[i]) {
                index = i;
                break;
            }
        }
        if (0 <= index) {
            return new Pair<>(possibilities[index], 0);
        }

        // process format normally:
        max = 0;
        // index holds the best distance so far and max its position, both seeded from the first
        // possibility.
        index = BitDistance.distance(possibilities[max], value);
        for (int i = 0; i < possibilities.length; i++) {
            int dist = BitDistance.distance(possibilities[i], value);

            if (dist < index) {
                index = dist;
                max = i;
            }
            // An exact match was already ruled out, so distance 1 is the best possible and the
            // search stops there.
            if (index <= 1) break;
        }

        // e.g. with maxDistance 2, a best distance of 2 is accepted here while 3 moves on to the
        // bitwise pass.
        if (index <= maxDistance) {
            return new Pair<>(possibilities[max], index);
        }

        // compare bit by bit with the encoded possibilities
        int maxBack = 0;
        // The bitwise pass starts from the full bit count as the worst distance and compares
        // formatBits with each possibility expanded to symbolSize bits.
        index = symbolSize;

        for (int i = 0; i < possibilities.length; i++) {
            int dist = BitDistance.countDifferences(formatBits, ByteArrayUtils.toBitArray(possibilities[i], symbolSize));

            if (dist < index) {
                index = dist;
                maxBack = i;
            }
            if (index <= 1) break;
        }

        // Accepted only within fallback differing bits; otherwise (-1, -1) signals no match.
        if (index <= fallback) {
            return new Pair<>(possibilities[maxBack], index);
        }

        return new Pair<>(-1, -1);
    }

    /**
     * Reads bits from the left format squares
     *
     * @param symbol symbol to read
     * @param bitmap input bitmap
     *
     * @return format bits
     */
    protected static byte[] readPrimaryFormat(QRSymbol symbol, ByteBitmap2 bitmap) {
        byte[] formatBits = new byte[15];

        // A 9x9 module grid is fitted from all four corners and the bit matrix, then resampled to
        // one pixel per module.
        Quadrilateral q = PatternLocator.gridFromCorners(symbol.bitMatrix, symbol.topLeft, symbol.topRight, symbol.bottomLeft, symbol.bottomRight, 9, 9);
        ByteBitmap2 unwarped = BitmapOps.warpAndFilter(q, bitmap, 9, 9, 5, 1, 0, 0, PatternLocator.isValidFrame(symbol), true);

        // Inverted before sampling, as the full symbol is in readSymbol.
        unwarped = QRDecoder.invert(unwarped);

        QrFormatHelper.writeBits(unwarped, formatPositions, 0, formatBits);

        return formatBits;
    }

    /**
     * Reads bits from the secondary format squares
     *
     * @param symbol symbol to read
     * @param bitmap input bitmap
     *
     * @return format bits
     */
    protected static byte[] readSecondaryFormat(QRSymbol symbol, ByteBitmap2 bitmap) {
        byte[] formatBits = new byte[15];

        // The same format modules are sampled again, this time from a grid that refineGrid fits
        // from the image and three corners, without bottom-right.
        Quadrilateral g = PatternLocator.refineGrid(bitmap, symbol.bitMatrix, symbol.topLeft, symbol.topRight, symbol.bottomLeft, 9, 9);
        ByteBitmap2 unwarped = BitmapOps.warpAndFilter(g, bitmap, 9, 9, 5, 1, 0, 0, PatternLocator.isValidFrame(symbol), true);

        unwarped = QRDecoder.invert(unwarped);

        QrFormatHelper.writeBits(unwarped, formatPositions, 0, formatBits);

        return formatBits;
    }

    private static MicroQRSymbolInfo toSymbolInfo(DecodedData data, int microVersion) {
        final MicroQRSymbolInfo symbol = new MicroQRSymbolInfo();

        // The version selects the bit-stream decoder, which reads the corrected data bytes with
        // the data count; a null line makes the whole symbol fail.
        StringBuilder line = new MicroVersionDecoder(microVersion)
                .decode(new BitStream(data.data, data.dataLength, false));

        if (line == null) {
            return null;
        }

        symbol.text = line.toString();

        return symbol;
    }

    /**
     * Internal class for storing data segment information
     */
    static class DecodedData {
        /**
         * Corrected data bytes together with the data-codeword count taken from the table for the
         * version.
         */
        public byte[] data = null;
        public int dataLength = 0;

        public DecodedData(byte[] value, int length) {
            data = value;
            dataLength = length;
        }
    }
}
