/*
 * Runs the whole Aztec path: Otsu binarization, candidate search, bullseye detection, sampling and
 * bit decoding. read feeds decode, which samples every candidate in parallel and then reads each
 * found symbol in turn. For a symbol flagged corrected, reading uses inverted copies of the
 * images. readSymbol tries unmirrored and then mirrored grids, each with two margins, and returns
 * the first text AztecDecoder produces. readData reuses ZXing's Aztec decoder for error correction
 * and returns its corrected bits as a '0'/'1' string.
 */
package com.aspose.barcode.internal.aztecdetect;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.VectorGrid;
import com.aspose.barcode.internal.common.BitMatrix;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decode2.GeometryUtils;
import com.aspose.barcode.internal.decode2.TypedResult;
import com.aspose.barcode.internal.detection4.CandidateFinder;
import com.aspose.barcode.internal.detection4.DetectionResult;
import com.aspose.barcode.internal.detection4.PatternLocator;
import com.aspose.barcode.internal.settings.DecodeSettings;
import com.aspose.barcode.internal.settings.RecognitionOptions;
import com.google.zxing.FormatException;
import com.google.zxing.ResultPoint;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.common.DecoderResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds Aztec bullseyes in a gray image, reads their mode messages, samples the symbols and
 * decodes their data layers.
 */
public class AztecReader {
    public static List<DecodeResult> read(ByteBitmap2 gray, RecognitionOptions settings) {
        // The one binary image serves both candidate finding and detection, and it is later handed
        // to decode with the gray image.
        ByteBitmap2 binary = Binarizer.binarizeOtsu(gray);
        List<DetectionResult> candidates = new PatternLocator.LocatorTask(binary,
                CandidateFinder.findCandidates(binary, settings), settings.cancelable).detectAll();
        return decode(gray, binary, candidates, settings);
    }

    /**
     * Decodes the located bullseyes; binary is the binarized gray image they were found in.
     */
    static List<DecodeResult> decode(ByteBitmap2 gray, ByteBitmap2 binary, List<DetectionResult> candidates,
            RecognitionOptions settings) {
        // Inverted copies are built once per call, whether or not any symbol needs them.
        ByteBitmap2 invGray = BitmapOps.invert(gray);
        ByteBitmap2 invBinary = BitmapOps.invert(binary);
        List<DetectionResult> found = new AztecDetector.ParallelSampler(gray, binary, invGray, invBinary, settings,
                candidates).collectResults();
        List<DecodeResult> items = new ArrayList<DecodeResult>();
        for (DetectionResult symbol : found) {
            // The cancellation check runs before each symbol is read.
            settings.cancelable.isCancelled(true);
            DecodeResult item = symbol.corrected ? readSymbol(invGray, invBinary, symbol, settings)
                    : readSymbol(gray, binary, symbol, settings);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    private static DecodeResult readSymbol(ByteBitmap2 gray, ByteBitmap2 binary, DetectionResult symbol,
            RecognitionOptions settings) {
        DecodeSettings info = symbol.decodeSettings;
        if (info.getType() == 2) {
            return null;
        }
        CandidateRegion region = CandidateRegion.create(gray, binary, info.getMatrixSize(), symbol, settings);
        if (region == null) {
            return null;
        }
        // The unmirrored pass runs first, and the first decoded text returns at once, so a
        // mirrored reading is tried only after every unmirrored attempt fails.
        for (int m = 0; m < 2; m++) {
            boolean mirror = m == 1;
            // Type 1 symbols with more than four layers are sampled from the detection result in
            // the binary image. All others are sampled as a full grid from the region.
            VectorGrid grid = info.getType() == 1 && info.getLayerCount() > 4
                    ? AztecGrid.sampleFromResult(binary, symbol, mirror) : AztecGrid.sampleFullGrid(region, mirror);
            if (grid == null) {
                continue;
            }
            // The second margin is a quarter of size plus confidence, rounded. For size 10 and
            // confidence 6, that is 16 / 4 = 4.
            int[] margins = {0, Math.round((symbol.getSize() + symbol.getConfidence()) / 4.0f)};
            for (int margin : margins) {
                // The quad in corners[0] after extraction becomes the reported location of a
                // successful result.
                Quadrangle[] corners = {PatternLocator.findCorners(grid, null, false)};
                BitMatrix matrix = AztecGrid.extractBits(region, grid, margin, corners);
                String bits = matrix == null ? null : readData(matrix, info);
                String text = bits == null ? null : new AztecDecoder().decode(bits);
                if (text != null) {
                    TypedResult item = new TypedResult(DecodeType.AZTEC, text);
                    item.location = corners[0];
                    item.score = GeometryUtils.angleOf(item.location);
                    item.scale = 100;
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * The data layers, Reed-Solomon corrected and unstuffed by ZXing's Aztec decoder, as the bit
     * string AztecDecoder reads. Null when correction fails.
     */
    static String readData(BitMatrix matrix, DecodeSettings info) {
        int size = matrix.getColumnCount();
        // ZXing's BitMatrix takes width and height and sets by (x, y), so column and row swap
        // places when copying.
        com.google.zxing.common.BitMatrix bits = new com.google.zxing.common.BitMatrix(size, matrix.getRowCount());
        for (int row = 0; row < matrix.getRowCount(); row++) {
            for (int column = 0; column < size; column++) {
                if (matrix.isSet(row, column)) {
                    bits.set(column, row);
                }
            }
        }
        DecoderResult result;
        try {
            // The compact flag passed to ZXing is true only for type 0. An exception other than
            // FormatException propagates.
            result = new Decoder().decode(new AztecDetectorResult(bits, new ResultPoint[0], info.getType() == 0,
                    info.getDataWords(), info.getLayerCount()));
        } catch (FormatException e) {
            return null;
        }
        byte[] raw = result.getRawBytes();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < result.getNumBits(); i++) {
            // Bits are read most significant first. Bit i sits in byte i >> 3 at shift 7 - (i &
            // 7), so i = 10 reads byte 1, shift 5. Unused low bits of the last byte are ignored.
            text.append((raw[i >> 3] >> (7 - (i & 7)) & 1) == 1 ? '1' : '0');
        }
        return text.toString();
    }
}
