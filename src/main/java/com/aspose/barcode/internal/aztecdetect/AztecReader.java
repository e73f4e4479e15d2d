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
import com.aspose.barcode.internal.reedsolomon.GaloisField;
import com.aspose.barcode.internal.reedsolomon.ReedSolomonDecoder;
import com.aspose.barcode.internal.settings.DecodeSettings;
import com.aspose.barcode.internal.settings.RecognitionOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds Aztec bullseyes in a gray image, reads their mode messages, samples the symbols and
 * decodes their data layers.
 */
public class AztecReader {
    public static List<DecodeResult> read(ByteBitmap2 gray, RecognitionOptions settings) {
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
        ByteBitmap2 invGray = BitmapOps.invert(gray);
        ByteBitmap2 invBinary = BitmapOps.invert(binary);
        List<DetectionResult> found = new AztecDetector.ParallelSampler(gray, binary, invGray, invBinary, settings,
                candidates).collectResults();
        List<DecodeResult> items = new ArrayList<DecodeResult>();
        for (DetectionResult symbol : found) {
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
        for (int m = 0; m < 2; m++) {
            boolean mirror = m == 1;
            VectorGrid grid = info.getType() == 1 && info.getLayerCount() > 4
                    ? AztecGrid.sampleFromResult(binary, symbol, mirror) : AztecGrid.sampleFullGrid(region, mirror);
            if (grid == null) {
                continue;
            }
            int[] margins = {0, Math.round((symbol.getSize() + symbol.getConfidence()) / 4.0f)};
            for (int margin : margins) {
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
     * The data layers from the outermost inward, each read as two-module wide bands (the matrix
     * is addressed as row, column, so the first band runs along the top row), skipping reference
     * grid lines; then Reed-Solomon correction and removal of stuffed bits. Null when correction
     * fails.
     */
    static String readData(BitMatrix matrix, DecodeSettings info) {
        boolean compact = info.getType() == 0;
        int layers = info.getLayerCount();
        int baseSize = (compact ? 11 : 14) + layers * 4;
        int[] map = new int[baseSize];
        int half = baseSize / 2;
        int center = matrix.getColumnCount() / 2;
        for (int i = 0; i < baseSize; i++) {
            map[i] = i;
        }
        if (!compact) {
            for (int i = 0; i < half; i++) {
                int offset = i + i / 15;
                map[half - i - 1] = center - offset - 1;
                map[half + i] = center + offset + 1;
            }
        }
        boolean[] raw = new boolean[((compact ? 88 : 112) + 16 * layers) * layers];
        for (int i = 0, rowOffset = 0; i < layers; i++) {
            int rowSize = (layers - i) * 4 + (compact ? 9 : 12);
            int low = i * 2;
            int high = baseSize - 1 - low;
            for (int j = 0; j < rowSize; j++) {
                for (int k = 0; k < 2; k++) {
                    raw[rowOffset + j * 2 + k] = matrix.isSet(map[low + j], map[low + k]);
                    raw[rowOffset + 2 * rowSize + j * 2 + k] = matrix.isSet(map[high - k], map[low + j]);
                    raw[rowOffset + 4 * rowSize + j * 2 + k] = matrix.isSet(map[high - j], map[high - k]);
                    raw[rowOffset + 6 * rowSize + j * 2 + k] = matrix.isSet(map[low + k], map[high - j]);
                }
            }
            rowOffset += rowSize * 8;
        }

        int wordSize = layers <= 2 ? 6 : layers <= 8 ? 8 : layers <= 22 ? 10 : 12;
        GaloisField field = wordSize == 6 ? GaloisField.getField64() : wordSize == 8 ? GaloisField.getField256Alt()
                : wordSize == 10 ? GaloisField.getField1024() : GaloisField.getField4096();
        int count = raw.length / wordSize;
        int dataWords = info.getDataWords();
        if (count < dataWords) {
            return null;
        }
        int[] words = new int[count];
        for (int i = 0, offset = raw.length % wordSize; i < count; i++, offset += wordSize) {
            for (int b = 0; b < wordSize; b++) {
                words[i] = (words[i] << 1) | (raw[offset + b] ? 1 : 0);
            }
        }
        int[] corrected = new ReedSolomonDecoder(field).decode(words, count - dataWords);
        if (corrected == null) {
            return null;
        }
        int mask = (1 << wordSize) - 1;
        StringBuilder bits = new StringBuilder();
        for (int i = 0; i < dataWords; i++) {
            int word = corrected[i];
            if (word == 0 || word == mask) {
                return null;
            }
            int n = word == 1 || word == mask - 1 ? wordSize - 1 : wordSize;
            for (int b = wordSize - 1; b > wordSize - 1 - n; b--) {
                bits.append((word >> b & 1) == 1 ? '1' : '0');
            }
        }
        return bits.toString();
    }
}
