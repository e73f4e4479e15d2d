/*
 * Finds barcodes in a grayscale image and decodes them into position results. The image is
 * binarized, grouped into candidate regions, and each region is processed by ScanWorker across a
 * parallel loop. For each region the locator fits a quadrangle, warps it into an upright
 * rectangle, and samples points along scan lines into bit strings. The bits are cut into 9-bit
 * patterns, mapped to codewords, corrected with interleaved Reed–Solomon blocks, and handed to
 * DataBarExpandedEncoder. settings.token is polled between stages, and results flow back through
 * local lists that the worker merges under the loop's lock.
 */
package com.aspose.barcode.internal.locator2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.ConvexHull;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Warper;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.decode2.PositionResult;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.reedsolomon.GaloisField;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.tuples.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class BarcodeLocator {
    /**
     * Entry point. Any RuntimeException from binarization, grouping or scanning is swallowed, so
     * the caller gets the initial empty list rather than an exception.
     */
    public static List<PositionResult> detect(ByteBitmap2 image, DecodeSettings settings) {
        List<PositionResult> results = new ArrayList();

        try {
            // Адаптивное бинарирование
            ByteBitmap2 binary = Binarizer.binarizeSauvolaMonitored(image, 0.15f, 20, settings.token);

            settings.token.isCancelled(true);

            // Each TraceSettings becomes one parallel work item, and its hull is later used to
            // skip overlapping candidates.
            List<TraceSettings> regions = RegionGrouper.findRegions(binary, settings);

            /// Поиск кандидатов на диапазоне.
            ScanWorker worker = new ScanWorker(image, regions, settings, binary);

            results = worker.collect();
        }
        catch (RuntimeException err) {
            // a failed detection yields no results
        }

        return results;
    }

    /**
     * Decodes one located candidate and returns every result from all of its scan lines, or an
     * empty list when it has no transform or rectification rejects it.
     */
    private static List<PositionResult> scanCandidate(ByteBitmap2 image, ScanRegion region, TraceSettings trace, DecodeSettings settings) {
        List<PositionResult> results = new ArrayList<>();
        if (trace.getTransform() == null) {
            return results;
        }
        // Single-element arrays act as out-parameters: rectifyImage replaces the region with its
        // rectified copy and updates the trace object in place.
        TraceSettings[] traceRef = new TraceSettings[]{ trace };
        ScanRegion[] regionRef = new ScanRegion[]{ region };

        ByteBitmap2 rectified = rectifyImage(image, traceRef, regionRef, settings.token);
        region = regionRef[0];
        trace = traceRef[0];
        // From here on, all coordinates and pixels are in the rectified image's space, not the
        // caller's.
        image = rectified;
        if (image == null) {
            return results;
        }

        settings.token.isCancelled(true);
        // Scan lines are decoded independently and their results concatenated, so one candidate
        // can yield several results.
        for (Pair<List<IntPoint>, Integer> scanLine : ScanLineGenerator.generateScanLines(image, trace, region, settings.token)) {
            settings.token.isCancelled(true);
            List<PositionResult> decoded = decodeCluster(image, scanLine, trace, settings);
            if (decoded != null) {
                results.addAll(decoded);
            }
        }
        return results;
    }

    /**
     * Builds an upright rectangle whose width is the top edge length and whose height is the right
     * edge length of the expanded quadrangle. For example, a top edge of 100.4 gives width 100 and
     * corners (0,0) to (99,height-1).
     */
    private static ByteBitmap2 rectifyImage(ByteBitmap2 image, TraceSettings[] traceRef, ScanRegion[] regionRef, Cancelable token) {
        Quadrangle source = QuadLocator.expandQuadrangle(traceRef[0].getTransform(), traceRef[0].getTolerance());
        int width = MathUtil.round(GeometryUtils.distanceF(source.topLeft, source.topRight));
        int height = MathUtil.round(GeometryUtils.distanceF(source.topRight, source.bottomRight));
        Quadrangle target = new Quadrangle(new IntPoint(0, 0), new IntPoint(width - 1, 0), new IntPoint(width - 1, height - 1),
                new IntPoint(0, height - 1));

        Warper.Matrix forward = new Warper.Matrix(source, target);
        // The forward matrix maps the region and trace into the rectangle, while warping uses the
        // backward matrix so each target pixel is sampled from the source.
        Warper.Matrix backward = new Warper.Matrix(target, source);

        regionRef[0] = regionRef[0].transform(forward);
        // The region is checked before the trace is touched, so a rejected candidate leaves the
        // trace's points, hull and tolerance unchanged.
        if (!isPlausibleRegion(regionRef[0]))
            return null;

        traceRef[0].setPoints(forward.transformPoints(traceRef[0].getPoints()));
        traceRef[0].setSource(new ConvexHull(new ArrayList<IntPoint>(Arrays.asList(target.topLeft, target.topRight, target.bottomRight, target.bottomLeft))));
        // After warping, the tolerance becomes the module size estimated in rectified space, which
        // decodeCluster later uses to size its sampling disc.
        traceRef[0].setTolerance(regionRef[0].estimateModuleSize());

        // Pixels that map outside the source are filled with 0xFF, which averageAround and
        // readBits read as light.
        return Binarizer.binarizeSauvolaDefaultWith(Warper.warp(image, new Dimension2(width, height), backward, (byte) 0xFF), token);
    }

    /**
     * Accepts a rectified region only if it is close to axis-aligned and near-square with usable
     * size.
     */
    private static boolean isPlausibleRegion(ScanRegion region) {
        // 0.17453292519943295 rad = 10 degrees
        if ((region.angle1 + region.angle2) / 2.0 > 0.17453292519943295)
            return false;

        // Rejects when the angle difference falls more than 45 degrees short of a right angle, for
        // example a difference of 30 degrees gives 60, which is more than 45.
        if (Math.PI / 2 - GeometryUtils.angleDifference(region.angle1, region.angle2) > Math.PI / 4)
            return false;

        // Rejects when either side is more than 1.5 times the other.
        if (region.length1 / region.length2 > 1.5 || region.length2 / region.length1 > 1.5)
            return false;

        if (region.length1 < 5 || region.length2 < 5)
            return false;

        return true;
    }

    /**
     * Tries two sampling radii on the same scan line and returns the first that decodes, or null.
     */
    private static List<PositionResult> decodeCluster(ByteBitmap2 image, Pair<List<IntPoint>, Integer> scanLine, TraceSettings trace, DecodeSettings settings ){
        List<PositionResult> results = null;
        settings.token.isCancelled(true);

        List<IntPoint> points = scanLine.first;
        int step = scanLine.second;

        settings.token.isCancelled(true);
        // Radius 0 samples only the single pixel at each point.
        results = decodeBits(image, points, step, 0, trace.getTransform(), settings);
        if (results != null) {
            return results;
        }

        // The retry averages over a disc of one fifth of the module size, for example tolerance 12
        // gives round(2.4) = 2.
        results = decodeBits(image, points, step, (int) MathUtil.round(trace.getTolerance() / 5.0), trace.getTransform(), settings);
        if (results != null) {
            return results;
        }

        return null;
    }

    /**
     * Returns false when a hull point lies inside an already found location or a found corner lies
     * inside the hull. An empty list is always disjoint.
     */
    private static boolean isDisjoint(List<PositionResult> found, ConvexHull hull) {
        for (int index = 0; index < found.size(); index++) {
            for (int pointIndex = 0; pointIndex < hull.getPoints().size(); pointIndex++) {
                if (GeometryUtils.isInQuad(found.get(index).location, hull.getPoints().get(pointIndex))) {
                    return false;
                }
            }
            for (int corner = 0; corner < 4; corner++) {
                if (hull.containsPoint(found.get(index).location.getPoint(corner))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Bit strings where either ones or zeros make up under 28% are treated as noise and never
     * reach the decoder.
     */
    private static List<PositionResult> decodeBits(ByteBitmap2 image, List<IntPoint> points, int step, int radius, Quadrangle quad, DecodeSettings settings ) {
        String bits = readBits(image, points, radius, step);
        if (isUnbalanced(bits)) {
            return null;
        }
        return decodeBitString(bits, quad, settings);
    }

    /**
     * Returns null when the codewords are mostly zero, when the split leaves no data or no error
     * correction, or when correction fails and uncorrected output is not allowed.
     */
    private static List<PositionResult> decodeBitString(String bits, Quadrangle quad, DecodeSettings settings) {
        int[] erasures = null;
        int[] prefixRef = new int[] { 0 };
        int[][] erasuresRef = new int[][] { erasures };
        int[] codewords = parseBytes(bits, prefixRef, erasuresRef);
        int prefix = prefixRef[0];
        int[] erasurePositions = erasuresRef[0];

        if (isMostlyZero(codewords)) {
            return null;
        }

        int ecCount = 0;
        int dataCount = 0;
        int[] ecRef = new int[]{ ecCount };
        int[] dataRef = new int[]{ dataCount };
        computeSplit(codewords, ecRef, dataRef);
        ecCount = ecRef[0];
        dataCount = dataRef[0];
        if (ecCount > 0 && dataCount > 0) {
            // Slot 0 holds the two-bit prefix ahead of the codewords. This is why parseBytes
            // offsets its erasure positions by one.
            int[] message = new int[codewords.length + 1];
            System.arraycopy(codewords, 0, message, 1, codewords.length);
            message[0] = prefix;

            boolean uncorrected = false;
            int[] corrected = correctErrors(message, ecCount, erasurePositions);
            if (corrected == null) {
                if (!settings.allowIncorrect) {
                    return null;
                }
                // An uncorrected result is accepted only when the codeword count is 5 mod 6, for
                // example 11 codewords, and it is passed on flagged as uncorrected.
                if ((message.length - 1) % 6 != 5) {
                    return null;
                }
                corrected = message;
                uncorrected = true;
            }

            // The corrected prefix in slot 0 selects the variant that extractBytes uses to undo
            // the per-position shift.
            return DataBarExpandedEncoder.decode(extractBytes(dataCount, corrected[0], corrected), quad, uncorrected);
        }
        return null;
    }

    /**
     * More than 80% zeros counts as mostly zero: with 10 codewords, 9 zeros is rejected and 8 is
     * not.
     */
    private static boolean isMostlyZero(int[] values) {
        int zeros = 0;
        for (int index = 0; index < values.length; index++) {
            if (values[index] == 0) {
                zeros++;
            }
        }
        if (zeros > values.length * 0.8) {
            return true;
        }
        return false;
    }

    private static boolean isUnbalanced(String bits) {
        int ones = 0;
        for (int index = 0; index < bits.length(); index++) {
            if (bits.charAt(index) == '1') {
                ones++;
            }
        }
        int zeros = bits.length() - ones;
        if (ones < bits.length() * 0.28 || zeros < bits.length() * 0.28) {
            return true;
        }
        return false;
    }

    // splits the codeword count into error-correction and data parts
    private static void computeSplit(int[] codewords, int[] ecRef, int[] dataRef) {
        int length = codewords.length;
        dataRef[0] = (length - 3) * 2 / 3;
        if (dataRef[0] + 3 + dataRef[0] / 2 < length) {
            dataRef[0]++;
        }
        ecRef[0] = 3 + dataRef[0] / 2;
    }

    /**
     * The returned array has count bytes taken from codewords[1..count], skipping the prefix slot.
     */
    private static byte[] extractBytes(int count, int variant, int[] codewords) {
        byte[] bytes = new byte[count];

        if (variant == 0) {
            for (int i = 0; i < bytes.length; i++)
                bytes[i] = (byte) codewords[i+1];
            return bytes;
        }
        // For nonzero variants each byte after the first has i*factor mod 113 subtracted and is
        // wrapped back into range. With factor 3 at i = 40 the shift is 7, so codeword 5 becomes
        // -2 and then 111.
        int factor = com.aspose.barcode.internal.patterns.CodewordTable.clusterStarts[variant];

        bytes[0] = (byte) codewords[1];
        for (int i = 1; i < count; i++) {
            int shift = i * factor % 113;
            int value = codewords[i + 1] - shift;
            if (value < 0) {
                value = (value + 113) % 113;
            }
            bytes[i] = (byte) value;
        }

        return bytes;
    }

    /**
     * Treats all slots, prefix included, as one message with the last ecCount words as error
     * correction. The message is de-interleaved into blocks, each block is corrected, and the
     * words are written back to their original positions.
     */
    private static int[] correctErrors(int[] message, int ecCount, int[] erasures) {
        int dataLength = message.length - ecCount;
        int[] corrected = new int[message.length];

        GaloisField field = GaloisField.getField256Default();
        // This is ceiling(length / (size - 1)), so each block fits the field's codeword limit. For
        // a field of size 256, 300 words give (300+254)/255 = 2 blocks.
        int blocks = (message.length + field.getSize() - 2) / (field.getSize() - 1);

        for (int block = 0; block < blocks; block++) {
            int[] blockResult = correctInterleaved(message, erasures, dataLength, block, blocks);
            if (blockResult == null) {
                return null;
            }

            // Block b owns indices b, b+blocks, b+2*blocks and so on. Its data share is
            // ceiling((dataLength - b) / blocks), so earlier blocks take the extra word when the
            // division is uneven.
            int dataInBlock = (dataLength - block + blocks - 1) / blocks;
            int totalInBlock = (message.length - block + blocks - 1) / blocks;
            int ecInBlock = totalInBlock - dataInBlock;

            for (int position = 0; position < dataInBlock; position++) {
                corrected[block + position * blocks] = blockResult[position];
            }

            for (int position = dataInBlock; position < totalInBlock; position++) {
                corrected[block + position * blocks] = blockResult[position];
            }
        }

        // An all-zero output is reported as a failure, like a block that could not be decoded.
        if (isAllZero(corrected)) {
            return null;
        }
        return corrected;
    }

    private static boolean isAllZero(int[] values) {
        int zeros = 0;
        for (int index = 0; index < values.length; index++) {
            if (values[index] == 0) {
                zeros++;
            }
        }
        return zeros == values.length;
    }

    // decodes one interleaved block: every blocks-th codeword starting at block
    private static int[] correctInterleaved(int[] message, int[] erasures, int dataLength, int block, int blocks) {
        // Erasures arrive in ascending order from parseBytes, so a single index can walk them
        // alongside the block's rising global positions.
        GaloisField field = GaloisField.getField256Default();
        com.aspose.barcode.internal.reedsolomon.ReedSolomonDecoder decoder = new com.aspose.barcode.internal.reedsolomon.ReedSolomonDecoder(field);

        int dataInBlock = (dataLength - block + blocks - 1) / blocks;
        int totalInBlock = (message.length - block + blocks - 1) / blocks;
        int ecInBlock = totalInBlock - dataInBlock;
        int[] blockWords = new int[totalInBlock];
        List<Integer> blockErasures = new ArrayList();
        int erasureIndex = 0;

        for (int position = 0; position < dataInBlock; position++) {
            blockWords[position] = message[block + position * blocks];
            if (erasureIndex < erasures.length && erasures[erasureIndex] == block + position * blocks)
            {blockErasures.add(position);}

            // Moves past every erasure at or before the current global index, including those in
            // other blocks. Erasures that match this block are recorded by their position within
            // the block.
            while (erasureIndex < erasures.length && erasures[erasureIndex] <= block + position * blocks)
                erasureIndex++;
        }

        for (int position = dataInBlock; position < totalInBlock; position++) {
            blockWords[position] = message[block + position * blocks];
            if (erasureIndex < erasures.length && erasures[erasureIndex] == block + position * blocks)
            {blockErasures.add(position);}

            while (erasureIndex < erasures.length && erasures[erasureIndex] <= block + position * blocks)
                erasureIndex++;
        }

        return decoder.decode(blockWords, ecInBlock - 2, ecInBlock, blockErasures.stream().mapToInt(i -> i).toArray());
    }

    /**
     * The first two bits become a prefix from 0 to 3, and the rest is cut into 9-bit chunks with
     * any trailing remainder ignored.
     */
    private static int[] parseBytes(String bits, int[] prefixRef, int[][] erasuresRef) {
        prefixRef[0] = ObjectConverter.toInt32(StringUtil.substring(bits, 0, 2), 2);

        String content = StringUtil.remove(bits, 0, 2);
        char[] chars = StringUtil.toCharArray(content);
        int count = content.length() / 9;

        // One chunk is dropped when count + 1 is a multiple of 3, for example 51 content bits give
        // 5 chunks, and 6 % 3 == 0 reduces that to 4.
        if ((count + 1) % 3 == 0) {
            count--;
        }

        int[] codewords = new int[count];
        List<Integer> erasures = new ArrayList();
        ByteKeyMap patterns = com.aspose.barcode.internal.patterns.CodewordTable.patternIndex;

        // each codeword is a 9-bit pattern; unknown patterns become erasures
        for (int index = 0; index < codewords.length; index++) {
            String pattern = StringUtil.fromChars(chars, index * 9, 9);
            if (patterns.containsKey(pattern)) {
                codewords[index] = ((Byte) patterns.get(pattern)).byteValue() & 0xff;
            }
            else {
                // Unknown patterns are stored as 0 and marked as erasures at index + 1 to match
                // their slot after the prefix is inserted.
                erasures.add(index + 1);
                codewords[index] = 0;
            }
        }

        erasuresRef[0] = new int[erasures.size()];
        for (int index = 0; index < erasures.size(); index++) {
            erasuresRef[0][index] = erasures.get(index);
        }
        return codewords;
    }

    /**
     * A sample below 25 becomes '1' and anything else becomes '0'. Six positions tied to step are
     * held back and appended in marker order after the other bits.
     */
    private static String readBits(ByteBitmap2 image, List<IntPoint> points, int radius, int step) {
        // six marker positions are collected separately and appended at the end
        char[] markers = new char[6];
        StringBuilder bits = new StringBuilder();
        for (int index = 0; index < points.size(); index++) {
            byte value = averageAround(image, points.get(index), radius);
            int marker = -1;
            // With 20 points and step 5, indices 19, 4, 14, 9, 15 and 0 fill markers 0 to 5. If
            // two conditions hit the same index, the earlier branch wins.
            if (index == points.size() - 1)
            {marker = 0;}
            else if (index == step - 1)
            {marker = 1;}
            else if (index == points.size() - step - 1)
            {marker = 2;}
            else if (index == 2 * step - 1)
            {marker = 3;}
            else if (index == points.size() - step)
            {marker = 4;}
            else if (index == 0)
            {marker = 5;}

            if (marker < 0) {
                if ((value&0xFF) < 25)
                    bits.append("1");
                else
                    bits.append("0");
            }
            else {
                if ((value&0xFF) < 25)
                    markers[marker] = '1';
                else
                    markers[marker] = '0';
            }
        }
        bits.append(markers);

        return bits.toString();
    }

    // 0 when the disc around the point averages below 200, otherwise 255
    private static byte averageAround(ByteBitmap2 image, IntPoint center, int radius) {
        int sum = 0;
        int count = 0;

        for (int x = center.getX() - radius; x <= center.getX() + radius; x++) {
            for (int y = center.getY() - radius; y <= center.getY() + radius; y++) {
                if (com.aspose.barcode.internal.binarize.ScanLineUtils.isInside(image, x, y) && (x - center.getX()) * (x - center.getX()) + (y - center.getY()) * (y - center.getY()) <= radius * radius) {

                    sum += image.getCell(x, y)&0xFF;
                    count++;
                }
            }
        }

        // When the center lies off the image and no pixel qualifies, the clamped pixel is returned
        // as is instead of being thresholded.
        if (count == 0)
            return image.getCell(com.aspose.barcode.internal.binarize.ScanLineUtils.clampPoint(image, center));

        if ((sum / count) < 200) {
            return 0;
        }
        return (byte)255;
    }

    /**
     * Tries regions in order and returns the results of the first one that decodes anything, or
     * null if none do. Each stage may return null, which moves on to the next region.
     */
    public static List<PositionResult> scanCandidates(ByteBitmap2 image, ByteBitmap2 binary, DecodeSettings settings, List<ScanRegion> regions) {
        for (int index = 0; index < regions.size(); index++) {

            ByteBitmap2 current = binary;
            ScanRegion region = regions.get(index);

            settings.token.isCancelled(true);

            TraceSettings trace = com.aspose.barcode.internal.locator2.BarcodeLocator2.locateBarcode(current, region, settings.token);
            if (trace != null) {
                settings.token.isCancelled(true);

                Warper.Matrix perspective = null;
                ByteBitmap2[] imageRef = new ByteBitmap2[]{current};
                ScanRegion[] regionRef = new ScanRegion[]{region};
                Warper.Matrix[] perspectiveRef = new Warper.Matrix[]{perspective};

                // Refinement may replace the working image and set a perspective matrix, which is
                // later used to map locations back.
                trace = com.aspose.barcode.internal.locator2.BarcodeLocator2.refineLocation(imageRef, image, regionRef, trace, perspectiveRef, settings.token);
                current = imageRef[0];
                region = regionRef[0];
                perspective = perspectiveRef[0];

                if (trace != null) {
                    settings.token.isCancelled(true);

                    trace = com.aspose.barcode.internal.locator2.BarcodeLocator2.filterLargestClusters(trace, region);

                    if (trace != null) {
                        settings.token.isCancelled(true);
                        // The located quadrangle's hull becomes the trace source that
                        // scanCandidate expands and rectifies.
                        ConvexHull hull = new ConvexHull(QuadLocator.locateQuad(current, trace, region, settings.token).asList());
                        trace.setSource(hull);

                        settings.token.isCancelled(true);

                        List<PositionResult> found = scanCandidate(current, region, trace, settings);
                        if (found.size() != 0) {
                            applyPerspective(found, perspective);
                            return found;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Maps only the first result's location and gives every result that same quadrangle. The
     * caller guarantees the list is not empty.
     */
    private static void applyPerspective(List<PositionResult> results, Warper.Matrix transform) {
        if (transform == null) {
            return;
        }
        Quadrangle location = results.get(0).location;

        IntPoint[] corners = transform.transformPoints(new IntPoint[]{ location.topLeft, location.topRight, location.bottomRight, location.bottomLeft });
        Quadrangle mapped = new Quadrangle(corners[0], corners[1], corners[2], corners[3]);

        for (int index = 0; index < results.size(); index++) {
            results.get(index).location = mapped;
        }
    }

    /**
     * Runs candidates through ParallelLoop. Each range keeps its own list and appends it to the
     * shared results under the range's lock.
     */
    static class ScanWorker implements LoopBody {
        private List<TraceSettings> candidates;
        private ByteBitmap2 image;
        private ByteBitmap2 binary;
        private DecodeSettings options;

        public List<PositionResult> results = new ArrayList<>();

        public ScanWorker(ByteBitmap2 image, List<TraceSettings> candidates, DecodeSettings options, ByteBitmap2 binary) {
            this.image = image;
            this.candidates = candidates;
            this.options = options;
            this.binary = binary;
        }

        public List<PositionResult> collect() {
            // With no candidates the parallel loop is never started.
            if (candidates.size() <= 0) {
                return results;
            }

            options.token.isCancelled(true);

            ParallelLoop.instance.run(candidates.size(), this);

            options.token.isCancelled(true);
            return results;
        }

        @Override
        public void run(LoopRange range) {
            List<PositionResult> found = new ArrayList<>();
            // Handles indices start, start+step and so on. The overlap check sees only results
            // found within this range, not those from other ranges.
            for (int index = range.start; index < candidates.size(); index += range.step) {
                if (isDisjoint(found, candidates.get(index).getSource())) {
                    options.token.isCancelled(true);
                    List<ScanRegion> regions = FinderLocator.findCandidates(binary, candidates.get(index), options);
                    List<PositionResult> decoded = scanCandidates(image, binary, options, regions);
                    if (decoded != null) {
                        found.addAll(decoded);
                    }
                }
            }

            synchronized (range.lock) {
                results.addAll(found);
            }
        }
    }
}
