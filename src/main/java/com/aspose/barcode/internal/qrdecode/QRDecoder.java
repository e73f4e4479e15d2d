/*
 * Turns a located QR symbol image into decoded text. Each public entry point first samples the
 * symbol into a grayscale grid with one cell per module, each in its own way. It then tries one or
 * more binarizations, each followed by invert and decodeBits, and returns the first non-null
 * result. decodeBits unmasks the grid, reads the data modules in zigzag order using a template of
 * function patterns, splits the codewords into Reed-Solomon blocks, corrects each block and hands
 * the joined data codewords to StandardDecoder. Version, mask and level come from the FormatInfo
 * fields type, extra and subtype; a failed stage returns null, which makes the caller try its next
 * variant.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.generation.QRVersion;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.ComplexBitmap;
import com.aspose.barcode.internal.bitmap3.VectorGrid;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarize.BlockBinarizer;
import com.aspose.barcode.internal.binarize.ImageWarper;
import com.aspose.barcode.internal.reedsolomon.GaloisField;
import com.aspose.barcode.internal.reedsolomon.ReedSolomonDecoder;
import com.aspose.barcode.internal.decoding.ModuleTables;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.qrdecoder.StandardDecoder;
import com.aspose.barcode.internal.support.Diagnostics;
import com.aspose.barcode.internal.bitstream.BitStream;

class QRDecoder
{
    /**
     * Rectifies the matrix to one cell per module, then tries Sauvola binarization and, only if
     * that does not decode, a fixed global threshold of 170 on the same rectified grid; both
     * attempts use correction mode 2, and null means both failed.
     */
    public static QrSymbolInfo decode(SymbolLayout layout)
    {
        int quietZone = layout.margin;
        // The module count per side comes from the version table, indexed from version 1, and the
        // symbol is taken as square.
        int wModules = ModuleTables.sizes[layout.info.type - 1];
        int hModules = wModules;
        ByteBitmap2 inputT = RectMicroQRDetector.rectifyMatrix(layout.matrix, layout.getScaledMatrix(),
            wModules, hModules, quietZone);
        ByteBitmap2 inputV = Binarizer.binarizeSauvola(inputT, 0.05f, 8);
        // invert leaves 1 where the binarizer produced 0, and readCodewords reads exactly those 1
        // cells as set bits.
        inputV = invert(inputV);
        QrSymbolInfo symbol = decodeBits(inputV, layout.info, 2);
        if (symbol != null)
            return symbol;

        inputT = Binarizer.applyGlobalThreshold(inputT, (byte)170);
        inputT = invert(inputT);
        symbol = decodeBits(inputT, layout.info, 2);
        return symbol;
    }

    /**
     * Resamples the quadrilateral at five offsets in the order (0,0), (-1,0), (1,0), (0,-1), (0,1)
     * and stops at the first that decodes. Each offset tries Sauvola first and Otsu only if
     * Sauvola fails, so up to ten decode attempts run; null is returned when all of them fail.
     */
    public static QrSymbolInfo decodeShifted(DetectionResult src, DetectionResult.FormatInfo info, ByteBitmap2 input)
    {
        QrSymbolInfo symbol = null;
        int version = info.type;
        int mod_size = ModuleTables.sizes[version - 1];
        // Corners are passed in the order A, B, D, C.
        Quadrilateral sample = new Quadrilateral(src.pointA, src.pointB, src.pointD, src.pointC);
        ByteBitmap2 inputF, inputT;
        PointF[] shifts = new PointF[5];
        shifts[0] = new PointF(0, 0);
        shifts[1] = new PointF(-1, 0);
        shifts[2] = new PointF(1, 0);
        shifts[3] = new PointF(0, -1);
        shifts[4] = new PointF(0, 1);
        for (int i = 0; i < shifts.length; ++i)
        {
            PointF v = shifts[i];

            // Each pass rebuilds the grid from the same quad; only the two offset arguments change
            // between passes.
            inputT = ImageWarper.sampleNearest(input,
                ImageWarper.warpToQuad(sample, mod_size, mod_size, 5.0, v.getX(), v.getY()), (byte)255);
            inputF = Binarizer.binarizeSauvola(inputT, 0.05f, 8);
            inputF = invert(inputF);
            symbol = decodeBits(inputF, info, 2);
            if (symbol == null)
            {
                inputF = Binarizer.binarizeOtsu(inputT);
                inputF = invert(inputF);
                symbol = decodeBits(inputF, info, 2);
            }

            if (symbol != null) break;
        }
        return symbol;
    }
    
    /**
     * Makes a single attempt: it averages gray values over sample regions (factor 3.0) around each
     * module cell of a grid built for this module count and margin, then binarizes with Sauvola,
     * inverts and decodes with the caller's correction mode.
     */
    public static QrSymbolInfo decodeWithMode(SymbolLayout layout, int mode)    
    {
        int quietZone = layout.margin;
        int wModules = ModuleTables.sizes[layout.info.type - 1];
        int hModules = wModules;
        ByteBitmap2 output = BlockBinarizer.meanGrayBlocks(
            BlockBinarizer.buildSampleRegions(ImageWarper.buildGrid(wModules, hModules, quietZone, 0, 0),
                3.0, new Dimension2(layout.matrix.width, layout.matrix.height)),
            layout.matrix, 0);
        output = Binarizer.binarizeSauvola(output, 0.05f, 8);
        output = invert(output);
        return decodeBits(output, layout.info, mode);
    }

    /**
     * Samples module runs from the scaled matrix and returns null at once if that fails. It then
     * tries four grids in order: nearest-pixel samples at the cell centers with Sauvola, then with
     * Otsu, then block values from the same runs with Sauvola, then with Otsu.
     */
    public static QrSymbolInfo decodeWithFallbacks(SymbolLayout layout, int mode)
    {
        QrSymbolInfo symbol;
        int quietZone = layout.margin;
        int wModules = ModuleTables.sizes[layout.info.type - 1];
        int hModules = wModules;
        ComplexBitmap runs = RectMicroQRDetector.sampleModules(layout.getScaledMatrix(), wModules, hModules, quietZone);
        if (runs == null) return null;
        VectorGrid grid = ImageWarper.cellCenters(runs);
        ByteBitmap2 inputT = ImageWarper.sampleNearest(layout.matrix, grid, (byte)0);
        ByteBitmap2 inputV = Binarizer.binarizeSauvola(inputT, 0.05f, 8);
        inputV = invert(inputV);
        symbol = decodeBits(inputV, layout.info, mode);
        if (symbol != null) return symbol;

        inputV = Binarizer.binarizeOtsu(inputT);
        inputV = invert(inputV);
        symbol = decodeBits(inputV, layout.info, mode);
        if (symbol != null) return symbol;

        // The second source grid is built from the same runs by weightedGrayBlocks over the
        // unscaled matrix, not from single nearest pixels.
        ByteBitmap2 inputF = BlockBinarizer.weightedGrayBlocks(runs, layout.matrix, 0);
        inputV = Binarizer.binarizeSauvola(inputF, 0.05f, 8);
        inputV = invert(inputV);
        symbol = decodeBits(inputV, layout.info, mode);
        if (symbol != null) return symbol;

        inputV = Binarizer.binarizeOtsu(inputF);
        inputV = invert(inputV);
        symbol = decodeBits(inputV, layout.info, mode);
        return symbol;
    }

    /**
     * Samples a grid from the detection and format info, then tries Sauvola, Otsu and a global
     * threshold of 60, in that order, always with correction mode 2.
     */
    public static QrSymbolInfo decodeWithTransforms(DetectionResult info, DetectionResult.FormatInfo fInfo, ByteBitmap2 input)
    {
        QrSymbolInfo symbol = null;
        ByteBitmap2 inputT, inputV;
        inputT = RectMicroQRDetector.sampleVersionMatrix(info, fInfo, input);
        inputV = Binarizer.binarizeSauvola(inputT, 0.05f, 8);
        inputV = invert(inputV);
        symbol = decodeBits(inputV, fInfo, 2);
        if (symbol != null) return symbol;

        inputV = Binarizer.binarizeOtsu(inputT);
        inputV = invert(inputV);
        symbol = decodeBits(inputV, fInfo, 2);
        if (symbol != null) return symbol;

        inputV = Binarizer.applyGlobalThreshold(inputT, (byte)60);
        inputV = invert(inputV);
        symbol = decodeBits(inputV, fInfo, 2);
        return symbol;
    }

    /**
     * Removes a data mask in place by flipping each cell where the pattern's expression is zero; i
     * is the row and j the column. For example, mask 4 at row 2, column 3 gives (1 + 1) % 2 = 0,
     * so that cell flips. Cells must already hold 0 or 1, and a maskPattern outside 0 to 7 matches
     * no case and leaves the grid unchanged. Function-pattern cells are flipped as well, but
     * readCodewords skips them.
     */
    private static void applyMask(int maskPattern, ByteBitmap2 bmat)
    {
        byte mask_bit;
        byte[] bits = bmat.data;
        int w = bmat.width;
        // flip every module for which the mask condition evaluates to zero
        switch (maskPattern)
        {
            case 0:
                for (int i = 0; i < bmat.height; ++i)
                    for (int j = 0; j < bmat.width; ++j)
                    {
                        mask_bit = (byte)((i + j) % 2);
                        if (mask_bit != 0) continue;
                        // The flip keeps only the inverted low bit: ~0 & 1 is 1 and ~1 & 1 is 0.
                        mask_bit = (byte)(~(0xff & bits[j + i * w]) & 1);
                        bits[j + i * w] = mask_bit;
                    }
                break;

            case 1:
                for (int i = 0; i < bmat.height; ++i)
                    for (int j = 0; j < bmat.width; ++j)
                    {
                        mask_bit = (byte)(i % 2);
                        if (mask_bit != 0) continue;
                        mask_bit = (byte)(~(0xff & bits[j + i * w]) & 1);
                        bits[j + i * w] = mask_bit;
                    }
                break;

            case 2:
                for (int i = 0; i < bmat.height; ++i)
                    for (int j = 0; j < bmat.width; ++j)
                    {
                        mask_bit = (byte)(j % 3);
                        if (mask_bit != 0) continue;
                        mask_bit = (byte)(~(0xff & bits[j + i * w]) & 1);
                        bits[j + i * w] = mask_bit;
                    }
                break;

            case 3:
                for (int i = 0; i < bmat.height; ++i)
                    for (int j = 0; j < bmat.width; ++j)
                    {
                        mask_bit = (byte)((i + j) % 3);
                        if (mask_bit != 0) continue;
                        mask_bit = (byte)(~(0xff & bits[j + i * w]) & 1);
                        bits[j + i * w] = mask_bit;
                    }
                break;

            case 4:
                for (int i = 0; i < bmat.height; ++i)
                    for (int j = 0; j < bmat.width; ++j)
                    {
                        mask_bit = (byte)((i / 2 + j / 3) % 2);
                        if (mask_bit != 0) continue;
                        mask_bit = (byte)(~(0xff & bits[j + i * w]) & 1);
                        bits[j + i * w] = mask_bit;
                    }
                break;

            case 5:
                for (int i = 0; i < bmat.height; ++i)
                    for (int j = 0; j < bmat.width; ++j)
                    {
                        int v = (i * j);
                        // Both remainders are non-negative, so the sum is zero only when i*j is a
                        // multiple of 6.
                        mask_bit = (byte)(v % 2 + v % 3);
                        if (mask_bit != 0) continue;
                        mask_bit = (byte)(~(0xff & bits[j + i * w]) & 1);
                        bits[j + i * w] = mask_bit;
                    }
                break;

            case 6:
                for (int i = 0; i < bmat.height; ++i)
                    for (int j = 0; j < bmat.width; ++j)
                    {
                        int v = (i * j);
                        // Taking the sum mod 2 also flips cells such as i*j = 2, where (0 + 2) % 2
                        // = 0, which mask 5 leaves alone.
                        mask_bit = (byte)((v % 2 + v % 3) % 2);
                        if (mask_bit != 0) continue;
                        mask_bit = (byte)(~(0xff & bits[j + i * w]) & 1);
                        bits[j + i * w] = mask_bit;
                    }
                break;

            case 7:
                for (int i = 0; i < bmat.height; ++i)
                    for (int j = 0; j < bmat.width; ++j)
                    {
                        mask_bit = (byte)((((i + j) % 2) + (i * j) % 3) % 2);
                        if (mask_bit != 0) continue;
                        mask_bit = (byte)(~(0xff & bits[j + i * w]) & 1);
                        bits[j + i * w] = mask_bit;
                    }
                break;
        }
    }

    /**
     * Sets a block to 1 to mark it reserved, writing index j + i*width for i from x to x + w - 1
     * and j from y to y + h - 1. So x and w step through rows of the data array and y and h
     * through columns. No bounds are checked.
     */
    private static void fillRect(ByteBitmap2 bmat, int x, int y, int w, int h)
    {
        int xend = x + w;
        int yend = y + h;
        byte[] bits = bmat.data;
        int width = bmat.width;
        for (int i = x; i < xend; i++)
        {
            for (int j = y; j < yend; j++)
                bits[j + i * width] = (byte)1;
        }
    }

    /**
     * Copies the version's alignment coordinates from the table and stops at the first negative
     * entry, which ends the list; a negative first entry gives an empty list, and then no
     * alignment patterns are drawn.
     */
    private static ObjectList<Integer> getAlignmentPositions(int version)
    {
        int[] positions = ModuleTables.alignmentPatterns[version - 1];
        ObjectList<Integer> result = new ObjectList<>();
        for (int i = 0; i < positions.length; i++)
        {
            if (positions[i] < 0) break;
            result.add(positions[i]);
        }
        return result;
    }

    /**
     * Builds a size-by-size map with 1 on every function or reserved module and 0 on data modules.
     * size is 17 + 4*version, so version 1 gives 21 and version 7 gives 45.
     */
    private static ByteBitmap2 buildTemplate(int version)
    {
        int size = 17 + 4 * version;
        ByteBitmap2 template = new ByteBitmap2(size, size);
        // draw finders
        fillRect(template, 0, 0, 9, 9);
        // Each block covers a finder, its separator and the adjacent format-information modules;
        // the two outer blocks start 8 modules from the edge and run to it.
        fillRect(template, 0, size - 8, 9, 8);
        fillRect(template, size - 8, 0, 8, 9);
        // draw alignment
        ObjectList<Integer> positions = getAlignmentPositions(version);       
        int sz = positions.size();
        for (int i = 0; i < sz; i++)
            for (int j = 0; j < sz; j++)
            {
                // skip positions too close to finders
                if ((i == 0) && ((j == 0) || (j == sz - 1))) continue;
                // With the coordinate list running from first to last, the skipped pairs are
                // (first, first), (first, last) and (last, first), the corners taken by the
                // finders; (last, last) is kept.
                if ((i == sz - 1) && (j == 0)) continue;
                int h = positions.get(i).intValue();
                int w = positions.get(j).intValue();
                // Each alignment pattern is 5 by 5 and centered on the coordinate pair, hence the
                // -2 offsets.
                fillRect(template, h - 2, w - 2, 5, 5);
            }
        // draw timing patterns
        fillRect(template, 9, 6, size - 17, 1);
        fillRect(template, 6, 9, 1, size - 17);
        // reserve version information areas
        if (version > 6)
        {
            // Version information, reserved only from version 7 on, takes two 6 by 3 blocks that
            // end with 8 modules left before the far edge.
            fillRect(template, 0, size - 11, 6, 3);
            fillRect(template, size - 11, 0, 3, 6);
        }
        return template;
    }

    /**
     * Unmasks the grid, then walks two-column strips from the right edge leftward, alternating
     * upward and downward passes. Within each row the right column is read before the left, and
     * each data cell (template 0) is packed into bytes, most significant bit first. Bits left over
     * after the last full byte are dropped, because a byte is stored only when 8 bits have
     * gathered.
     */
    private static byte[] readCodewords(ByteBitmap2 input, int version, int mask)
    {
        input = new ByteBitmap2(input);
        applyMask(mask, input);
        ByteBitmap2 tmpl = buildTemplate(version);
        // The height serves as the side length, so the grid is taken as square.
        int width = input.height;
        int j = width - 1;
        int dir = 1;
        int acc = 0;
        int bitsTaken = 0;
        // With n total codewords, the template may hold at most 8*n + 7 data cells or the write
        // runs past the array end; fewer cells leave trailing bytes at zero.
        byte[] result = new byte[ModuleTables.totalCodewords[version - 1]];
        int baindex = 0;
        while (j > 0)
        {
            // Column 6 holds the vertical timing pattern, so the strip shifts one column left. For
            // width 21 the strips start at 20, 18, ..., 8, then 5, 3 and 1, and the last strip
            // covers columns 1 and 0.
            if (j == 6) j--;
            for (int kidx = 0; kidx < width; kidx++)
            {
                int k = (dir != 0) ? (width - 1 - kidx) : (kidx);
                for (int gidx = 0; gidx < 2; gidx++)
                {
                    int g = j - gidx;
                    if ((0xff & tmpl.getCell(g, k)) == 0)
                    {
                        ++bitsTaken;
                        acc <<= 1;
                        if (1 == (0xff & input.getCell(g, k)))
                        {
                            acc |= 1;
                        }
                        if (bitsTaken == 8)
                        {
                            result[baindex++] = (byte)acc;
                            acc = bitsTaken = 0;
                        }
                    }
                }
            }
            j -= 2;
            // The next strip runs in the opposite vertical direction.
            dir = (dir == 0 ? 1 : 0);
        }
        return result;
    }


    /**
     * One Reed-Solomon block: bytes holds dataLength data codewords followed by that block's
     * error-correction codewords.
     */
    static class DataBlock
    {
        DataBlock(int dataLength, byte[] more)
        {
            this.dataLength = dataLength;
            this.bytes = more;
        }

        final int dataLength;

        final byte[] bytes;
    }

    /**
     * Divides the level's total error-correction codewords by the block count of both groups,
     * which gives the EC codewords per block; for example 72 over 2 + 2 blocks gives 18.
     */
    private static int getDataPerBlock(int version, int idx)
    {
        int ecCodewords = ModuleTables.ecCodewords[version - 1][idx];
        int group1 = ModuleTables.group1Blocks[version - 1][idx];
        int group2 = ModuleTables.group2Blocks[version - 1][idx];
        return ecCodewords / (group1 + group2);
    }

    /**
     * Returns the data codewords per block: total minus EC, divided by the block count, plus one
     * when group1 is true and the division leaves a remainder. For total 134, EC 72 and 2 + 2
     * blocks, 62 / 4 is 15 with remainder 2, so the result is 15 or 16. deinterleaveBlocks passes
     * true for the group2 blocks, which therefore get the longer length.
     */
    private static int getBlockLength(int version, int idx, boolean group1)
    {
        int r = (ModuleTables.totalCodewords[version - 1] - ModuleTables.ecCodewords[version - 1][idx])
            / (ModuleTables.group1Blocks[version - 1][idx] + ModuleTables.group2Blocks[version - 1][idx]);
        if (group1 &&
            ((ModuleTables.totalCodewords[version - 1] - ModuleTables.ecCodewords[version - 1][idx])
            % (ModuleTables.group1Blocks[version - 1][idx] + ModuleTables.group2Blocks[version - 1][idx]) != 0))
        {
            ++r;
        }

        return r;
    }

    /**
     * Splits interleaved codewords into blocks, short blocks first and then long ones, each sized
     * data plus EC per block. The input holds data codewords round-robin across all blocks, then
     * the extra data codeword of each long block, then the EC codewords round-robin. With data 15,
     * 15, 16, 16 and 18 EC each, 60 bytes fill index 0 to 14 of every block, 2 bytes fill index 15
     * of the long ones, and 72 EC bytes follow, 134 in all.
     */
    private static DataBlock[] deinterleaveBlocks(byte[] input, int version, int idx)
    {
        int codewords = ModuleTables.totalCodewords[version - 1];
        Diagnostics.assertTrue(input.length == codewords);
        int ecCodeCount = 0;
        int group1Count = ModuleTables.group1Blocks[version - 1][idx];
        int group2Count = ModuleTables.group2Blocks[version - 1][idx];
        int totalBlocks = ecCodeCount + group1Count + group2Count;
        DataBlock[] result = new DataBlock[totalBlocks];
        int bindex = 0;
        for (int j = 0; j < group1Count; ++j)
        {
            int blockLength = getBlockLength(version, idx, false);
            result[bindex++] = (new DataBlock(blockLength,
                new byte[blockLength + getDataPerBlock(version, idx)]));
        }
        for (int j = 0; j < group2Count; ++j)
        {
            int blockLength = getBlockLength(version, idx, true);
            result[bindex++] = (new DataBlock(blockLength,
                new byte[blockLength + getDataPerBlock(version, idx)]));
        }
        // find the first of the longer blocks
        int longSize = result[0].bytes.length;
        // longSize takes block 0's length, which is the short length whenever the groups differ.
        // The scan from the end stops at the last block of that length, so firstLong ends as the
        // index of the first longer block, or as the block count if all blocks are equal.
        int firstLong = result.length - 1;
        while (firstLong >= 0 && result[firstLong].bytes.length != longSize) --firstLong;
        firstLong++;
        // deinterleave data codewords
        int shorterBLS = longSize - getDataPerBlock(version, idx);
        int ndx = 0;
        // shorterBLS is the data length of the short blocks, and every block receives that many
        // codewords in round-robin order.
        for (int j = 0; j < shorterBLS; ++j)
            for (int i = 0; i < bindex; ++i)
            {
                result[i].bytes[j] = input[ndx++];
            }
        // Only the long blocks take one more data codeword, at index shorterBLS.
        for (int j = firstLong; j < bindex; ++j)
            result[j].bytes[shorterBLS] = input[ndx++];
        // deinterleave error codes separately to place them after the data codes
        longSize = result[0].bytes.length;
        // In the EC rows a long block's index is one higher because its data part is one codeword
        // longer; this layout takes long blocks to exceed short ones by exactly one data codeword.
        for (int j = shorterBLS; j < longSize; ++j)
            for (int i = 0; i < bindex; ++i)
            {
                int max = (i < firstLong) ? j : j + 1;
                result[i].bytes[max] = input[ndx++];
            }
        return result;
    }

    /**
     * Runs Reed-Solomon over the 256-element field on one block of data plus ecc codewords, with
     * the call chosen by errors_size. 0 skips correction and returns the same byte values, 1 uses
     * the two-argument decode, and 2, 3 and any other value also pass ecc as the third argument. A
     * null from the decoder is returned as null.
     */
    private static byte[] correctBlock(byte[] data_ecc, int ecc, int errors_size)
    {
        GaloisField qrf = GaloisField.getField256();
        ReedSolomonDecoder rsd = new ReedSolomonDecoder(qrf);
        int[] data_ecc_i = new int[data_ecc.length];
        // Bytes are read without sign, so the codewords lie in 0 to 255.
        for (int j = 0; j < data_ecc.length; ++j)
            data_ecc_i[j] = (0xff & data_ecc[j]);
        switch (errors_size)
        {
            case 0:
                break;
            case 1:
                data_ecc_i = rsd.decode(data_ecc_i, ecc);
                break;
            case 2:
                data_ecc_i = rsd.decode(data_ecc_i, ecc, ecc);
                break;

            case 3:
                // Case 3 makes the same call as case 2.
                errors_size = ecc;
                data_ecc_i = rsd.decode(data_ecc_i, ecc, errors_size);
                break;
            default:
                data_ecc_i = rsd.decode(data_ecc_i, ecc, ecc);
                break;
        }
        if (data_ecc_i == null) return null;

        byte[] result = new byte[(data_ecc.length)];
        for (int j = 0; j < data_ecc.length; ++j)
            result[j] = (byte)data_ecc_i[j];
        return result;
    }

    /**
     * Deinterleaves, corrects each block with the given mode and concatenates only the data parts
     * in block order. One uncorrectable block makes the whole result null, and a null input is
     * returned as null.
     */
    private static byte[] correctCodewords(byte[] codewords, int version, int idx, int max)
    {
        if (codewords == null) return null;
        DataBlock[] blocks = deinterleaveBlocks(codewords, version, idx);
        int totalDataLength = 0;
        for (int j = 0; j < blocks.length; j++)
        {
            totalDataLength += (blocks[j].dataLength);
        }
        byte[] datacodewords = new byte[totalDataLength];
        int di = 0;
        for (int j = 0; j < blocks.length; j++)
        {
            DataBlock bk = blocks[j];
            byte[] data_ecc = bk.bytes;
            int dataLen = bk.dataLength;
            int ecc = data_ecc.length - dataLen;
            data_ecc = correctBlock(data_ecc, ecc, max);
            if (data_ecc == null) return null;

            // copy data over
            for (int ii = 0; ii < dataLen; ii++)
            {
                datacodewords[di++] = data_ecc[ii];
            }
        }
        return datacodewords;
    }

    /**
     * Runs the whole pipeline on one binarized grid. fInfo.type is the version and extra the mask,
     * while subtype serves both as the level column for the block tables and as the QRErrorLevel
     * value.
     */
    private static QrSymbolInfo decodeBits(ByteBitmap2 input, DetectionResult.FormatInfo fInfo, int max)
    {
        byte[] codewords = correctCodewords(readCodewords(input, fInfo.type, fInfo.extra), fInfo.type, fInfo.subtype, max);
        if (codewords == null) return null;

        QrSymbolInfo symbol = parseText(codewords, fInfo.type);
        if (symbol == null) return null;
        // version and errorLevel are taken from the format info, not from the parsed payload.
        symbol.version = QRVersion.fromValue(fInfo.type);
        symbol.errorLevel = QRErrorLevel.fromValue(fInfo.subtype);

        return symbol;
    }

    /**
     * Maps 0 to 1 and every non-zero cell to 0, so the result holds only 0 and 1, which the bit
     * flip in applyMask and the test for 1 in readCodewords rely on.
     */
    public static ByteBitmap2 invert(ByteBitmap2 input)
    {
        ByteBitmap2 inverted = new ByteBitmap2(input.width, input.height);
        for (int i = 0; i < inverted.height; ++i)
            for (int j = 0; j < inverted.width; ++j)
            {
                int bitmapValue = 0xFF & input.getCell(j, i);
                int invVal = (0 != bitmapValue) ? 0 : 1;
                byte value = (byte)invVal;
                inverted.setCell(j, i, value);
            }
        return inverted;
    }

    /**
     * Parses the corrected data codewords with a StandardDecoder for this version and returns null
     * when it yields no text. size, ecLevel and maskPattern are filled afterwards from the
     * decoder's getTotal, getIndex and getParity.
     */
    private static QrSymbolInfo parseText(byte[] codewords, int version)
    {
        QrSymbolInfo result = new QrSymbolInfo();
        StandardDecoder standardDecoder = new StandardDecoder(version);
        StringBuilder sb = standardDecoder.decode(new BitStream(codewords, false));
        if (sb == null) return null;

        result.text = sb.toString();
        result.size = standardDecoder.getTotal();
        result.ecLevel = standardDecoder.getIndex();
        result.maskPattern = standardDecoder.getParity();
        return result;
    }
}
