/*
 * Finds and decodes square symbols in a bitmap, starting from pattern pairs. detect runs a
 * PatternDetector once per rotation, and selectBestQuads ranks the pairs and enumerates four-pair
 * quads. sampleCandidates then binarizes the image, refines each quad's corners on the binarized
 * pixels, and warps the quad onto a fixed 1000-pixel square inside a 100-pixel frame. For each
 * warped quad, decodeCandidate uses readEdgeBits to read and Reed-Solomon-correct corner bits that
 * fix the grid size, sampleMatrix to turn the warped image into a module grid, and
 * AztecDecoder.readMatrix to decode that grid. removeDuplicates is a separate public step that
 * filters overlapping results.
 */
package com.aspose.barcode.internal.aztec;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.internal.arrays.DoubleHelper;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.text.ByteArrayUtils;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.ExtremePoints;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.Warper;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.reedsolomon.GaloisField;
import com.aspose.barcode.internal.reedsolomon.ReedSolomonDecoder;
import com.aspose.barcode.internal.binary.BitPacker;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Comparator;

/**
 * Holds only static methods and no fields, so every call works on its own lists and bitmaps and
 * nothing is shared between calls.
 */
class CandidateFinder
{
    /**
     * Returns an empty list when hanXinEnabled is off. Otherwise HIGH quality tries only rotation
     * 0, and every other mode tries 0 and 45. Each rotation gets a fresh PatternDetector, and its
     * decoded results are appended without deduplication, so one symbol can appear once per
     * rotation.
     */
    public static java.util.List<DetectionResult> detect(
        final ByteBitmap2 bitmap,
        DecodeSettings settings)
    {
        java.util.List<DetectionResult> output = new java.util.ArrayList();
        // Cancellation checkpoint through the processor before any work; it is repeated after each
        // pattern detection pass.
        settings.processor.isCancelled(true);
        if (!settings.hanXinEnabled)
        {
            return output;
        }

        java.util.List<Integer> rotations = new java.util.ArrayList<Integer>();
        switch(settings.barcodeQuality)
        {
            case HIGH:
                rotations = new java.util.ArrayList<Integer> ();
                rotations.add(0);
                break;
            default:
                rotations = new java.util.ArrayList<Integer> ();
                rotations.add(0);
                rotations.add(45);
                break;
        }
        for (Integer rotation : rotations)
        {
            PatternDetector detector = new PatternDetector(settings.processor);
            java.util.List<PatternPair> patterns = detector.detectPatterns(
                bitmap, settings, rotation, settings.binarizationMode);

            settings.processor.isCancelled(true);

            // removeDuplicateQuads is passed as true here, so enumerateQuads tries all four
            // polarity orders.
            java.util.List<DetectionResult> results = sampleCandidates(
                bitmap, selectBestQuads(patterns, true, settings.barcodeQuality), settings.processor);
            output.addAll(results);
        }

        return output;
    }

    /**
     * Decodes each quad candidate in list order and keeps only the non-null results, so the output
     * order follows the candidate ranking.
     */
    private static java.util.List<DetectionResult> sampleCandidates(
        ByteBitmap2 bitmap,
        java.util.List<QuadCandidate> candidates,
        Cancelable token)
    {
        java.util.List<DetectionResult> output = new java.util.ArrayList();
        // The Otsu binarization is computed once and shared by every candidate for corner
        // refinement.
        ByteBitmap2 binarization = Binarizer.binarizeOtsu(bitmap);

        ByteBitmap2 mirroredBitmap = null;
        ByteBitmap2 mirroredBinarization = null;
        // Inverted copies of the bitmap and its binarization are built at most once, and only when
        // some candidate's first pair is mirrored; otherwise both stay null.
        for (int i = 0; i < candidates.size(); i++)
        {
            if (candidates.get(i).firstPair().mirrored)
            {
                mirroredBitmap = BitmapOps.invert(bitmap);
                mirroredBinarization = BitmapOps.invert(binarization);
                break;
            }
        }

        for (int i = 0; i < candidates.size(); i++)
        {
            QuadCandidate quadCandidate = candidates.get(i);

            ByteBitmap2 src = quadCandidate.isMirrored() ? mirroredBitmap : bitmap;
            ByteBitmap2 bin = quadCandidate.isMirrored() ? mirroredBinarization : binarization;
            // Corners are refined on the binarization that matches the candidate's polarity, while
            // the warp below samples the unbinarized source.
            Quadrangle quad = cornerQuad(bin, quadCandidate);

            // The quad is mapped onto a 1000 by 1000 square offset 100 pixels into the warped
            // image, leaving a margin on every side. These numbers must match what warpPerspective
            // receives, because imageQuad then locates the symbol inside the warped image.
            int imageFrame = 100;
            int imageSize = 1000;
            Quadrilateral imageQuad = new Quadrilateral(
                new IntPoint(imageFrame, imageFrame),
                new IntPoint(imageFrame + imageSize, imageFrame),
                new IntPoint(imageFrame + imageSize, imageFrame + imageSize),
                new IntPoint(imageFrame, imageFrame + imageSize));

            ByteBitmap2 supersampling = warpPerspective(src, quad, imageFrame, imageSize);

            // moduleSize starts as the ratio of the warped side to the mean side of the source
            // quad and is then multiplied by the candidate's scale. For a perimeter of 400 pixels
            // the mean side is 100, giving 4 * 1000 / 400 = 10 before scaling.
            float perimeter =
                GeometryUtils.distanceF(quad.topLeft, quad.topRight) +
                GeometryUtils.distanceF(quad.topRight, quad.bottomRight) +
                GeometryUtils.distanceF(quad.bottomRight, quad.bottomLeft) +
                GeometryUtils.distanceF(quad.bottomLeft, quad.topLeft);
            float moduleSize = 4.0F * imageSize / perimeter;
            moduleSize *= quadCandidate.getScale();

            DetectionResult result = decodeCandidate(supersampling, imageQuad, moduleSize, token);
            if (result != null)
            {
                output.add(result);
            }
        }

        return output;
    }

    /**
     * The first three corners come straight from their own pairs, while the fourth is pushed away
     * from corner1 through the fourth pair's center. corner1 must therefore be computed before
     * corner3.
     */
    private static Quadrangle cornerQuad(ByteBitmap2 binarization, QuadCandidate quadCandidate)
    {
        IntPoint corner0 = findCornerPoint(binarization, quadCandidate.firstPair());
        IntPoint corner1 = findCornerPoint(binarization, quadCandidate.secondPair());
        IntPoint corner2 = findCornerPoint(binarization, quadCandidate.thirdPair());
        IntPoint corner3 = extrapolateCorner(binarization, quadCandidate.fourthPair(), corner1);

        return new Quadrangle(corner0, corner1, corner2, corner3);
    }

    /**
     * Returns null when readMatrix fails. On success the corners written into the result are those
     * of imageQuad, that is (100,100), (1100,100), (1100,1100) and (100,1100) in the warped image,
     * not positions in the input bitmap.
     */
    private static DetectionResult decodeCandidate(ByteBitmap2 supersampling, Quadrilateral imageQuad, float moduleSize, Cancelable token)
    {
        token.isCancelled(true);
        Pair<ByteBitmap2, java.util.List<Byte>> gridRes = sampleGrid(supersampling, imageQuad, moduleSize);
        ByteBitmap2 grid = gridRes.first;
        java.util.List<Byte> layer = gridRes.second;

        // The second argument tells readMatrix whether edge bits were recovered, since layer may
        // be null.
        DetectionResult symbol = AztecDecoder.readMatrix(grid, layer != null, layer);
        if (symbol == null)
        {
            return null;
        }
        symbol.topLeft = GeometryUtils.toIntPoint(imageQuad.topLeft);
        symbol.topRight = GeometryUtils.toIntPoint(imageQuad.topRight);
        symbol.bottomRight = GeometryUtils.toIntPoint(imageQuad.bottomRight);
        symbol.bottomLeft = GeometryUtils.toIntPoint(imageQuad.bottomLeft);
        return symbol;

    }

    /**
     * Returns the sampled module grid together with the corrected edge bits, with null in place of
     * the bits when readEdgeBits fails.
     */
    private static Pair<ByteBitmap2, java.util.List<Byte>> sampleGrid(
        ByteBitmap2 supersampling, Quadrilateral imageQuad, float moduleSize)
    {
        int patternRadius = BitUtil.roundClamped(moduleSize, 13);

        // first, try optimistic reading
        java.util.List<Byte> layer = readEdgeBits(supersampling, imageQuad, moduleSize);
        int gridSize;
        // With recovered edge bits, the packed bits are read by readFirstValue into
        // numberOfLayers, and the grid side follows from it; for example, numberOfLayers 25 gives
        // 21 + 2 * 5 = 31.
        if (layer != null)
        {
            byte[] bytes = BitPacker.pack(layer.toArray(new Byte[0]));
            int numberOfLayers = ByteArrayUtils.readFirstValue(bytes, 8, 0) ;
            gridSize = 21 + 2 * (numberOfLayers - 20);
        }
        else
        {
            // Without edge bits the side is estimated from the warped top edge, 1000 pixels long,
            // divided by moduleSize. With moduleSize 16 that is 62.5, and 62.5 / 2 + 0.5 = 31.75
            // is rounded and doubled before 11 is added. Both branches produce an odd grid side.
            float layers = (float)GeometryUtils.distance(imageQuad.getPoint(0), imageQuad.getPoint(1)) / moduleSize;

            // lost pattern - estimate layers
            if (layers < 0)
            {
                layers *= -1;
            }
            gridSize = 11 + 2 * BitUtil.roundClamped(layers / 2.0 + 0.5, 14);
        }

        // patternRadius is the module size rounded and sampleRadius about half of it, so each cell
        // votes over a window roughly one module across.
        ByteBitmap2 grid = sampleMatrix(imageQuad, supersampling,
            gridSize, gridSize, patternRadius, BitUtil.roundClamped(Double.valueOf(moduleSize / 2.0F + 0.5), 14), false);

        return new Pair(grid, layer);
    }

    /**
     * Builds a canvas of imageSize + 2 * imageFrame pixels per side, 1200 with the values used
     * here, whose inner square maps to the source corners. The quad therefore ends up axis-aligned
     * whatever its perspective in the input. The corners are passed from topLeft round to
     * bottomLeft to match the square's point order.
     */
    private static ByteBitmap2 warpPerspective(ByteBitmap2 src, Quadrangle corners, int imageFrame, int imageSize)
    {
        Quadrilateral imageQuad = new Quadrilateral(
            new IntPoint(imageFrame, imageFrame),
            new IntPoint(imageFrame + imageSize, imageFrame),
            new IntPoint(imageFrame + imageSize, imageFrame + imageSize),
            new IntPoint(imageFrame, imageFrame + imageSize));
        return Warper.warp(src, new Dimension2(imageSize + imageFrame * 2, imageSize + imageFrame * 2),
            new Warper.Matrix(imageQuad, new Quadrilateral(corners.topLeft, corners.topRight, corners.bottomRight, corners.bottomLeft)), (byte)255);
    }

    /**
     * Flood-fills from the middle element of the pair's first pattern and returns the blob pixel
     * lying farthest beyond pair.center along the direction from start to pair.center. If start
     * equals pair.center the length is zero, the direction becomes NaN, no comparison succeeds,
     * and the blob's middle pixel is returned. An empty blob makes the first get throw.
     */
    private static IntPoint extrapolateCorner(ByteBitmap2 binarization, PatternPair pair, IntPoint start)
    {
        // find enclosing blob
        IntPoint seed = ((PatternCandidate) pair.firstPattern.elements.get(pair.firstPattern.elements.size() / 2)).point.copy();
        java.util.List<IntPoint> blob = PatternDetector.floodFill(seed, binarization);

        // continue corner extrapolation towards blob end
        IntPoint line = new IntPoint(pair.center.getX() - start.getX(), pair.center.getY() - start.getY());
        float length = (float)GeometryUtils.distance(pair.center, start);
        float dirX = line.getX() / length;
        float dirY = line.getY() / length;

        // The middle pixel is only a fallback: every blob pixel is tested, and because the
        // comparison is strict, ties keep the first pixel found.
        IntPoint output = blob.get(blob.size() / 2).copy();
        float dist = -Float.MAX_VALUE;
        for (int i = 0; i < blob.size(); i++)
        {
            float dotProduct = dirX * (blob.get(i).getX() - pair.center.getX()) +
                dirY * (blob.get(i).getY() - pair.center.getY());
            if (dotProduct > dist)
            {
                output = blob.get(i).copy();
                dist = dotProduct;
            }
        }

        return output;
    }

    /**
     * Seeds a flood fill just inside one end of the pair's middle pattern element. It then returns
     * the blob pixel with the largest absolute projection onto the line from pair.center through
     * the blob's centroid, which is the pixel farthest from the center along that axis, on either
     * side.
     */
    private static IntPoint findCornerPoint(ByteBitmap2 binarization, PatternPair pair)
    {
        // find black blob
        PatternCandidate candidate = (PatternCandidate) pair.firstPattern.elements.get(pair.firstPattern.elements.size() / 2);
        IntPoint line = new IntPoint();
        // The seed lies 7% of the way from startPoint towards endPoint, or from endPoint towards
        // startPoint when startPoint and startPoint2 are the same object. For startPoint (100, 50)
        // and endPoint (200, 50) the first case gives (107, 50).
        if (candidate.startPoint != candidate.startPoint2)
        {
            line = new IntPoint(
                candidate.startPoint.getX() + BitUtil.roundClamped(Double.valueOf(0.07 * (candidate.endPoint.getX() - candidate.startPoint.getX())), 14),
                candidate.startPoint.getY() + BitUtil.roundClamped(Double.valueOf(0.07 * (candidate.endPoint.getY() - candidate.startPoint.getY())), 14));
        }
        else
        {
            line = new IntPoint(
                candidate.endPoint.getX() + BitUtil.roundClamped(Double.valueOf(0.07 * (candidate.startPoint.getX() - candidate.endPoint.getX())), 14),
                candidate.endPoint.getY() + BitUtil.roundClamped(Double.valueOf(0.07 * (candidate.startPoint.getY() - candidate.endPoint.getY())), 14));
        }

        java.util.List<IntPoint> blob = PatternDetector.floodFill(line, binarization);

        // continue extrapolation
        IntPoint center = PatternDetector.average(blob);
        line = new IntPoint(center.getX() - pair.center.getX(), center.getY() - pair.center.getY());
        float length = (float)GeometryUtils.distance(pair.center, center);
        float dirX = line.getX() / length;
        float dirY = line.getY() / length;

        IntPoint output = blob.get(blob.size() / 2).copy();
        float dist = -Float.MAX_VALUE;
        for (int i = 0; i < blob.size(); i++)
        {
            float dotProduct = dirX * (blob.get(i).getX() - pair.center.getX()) +
                dirY * (blob.get(i).getY() - pair.center.getY());
            // Taking the absolute value lets pixels on the near side of pair.center win as well,
            // unlike extrapolateCorner, which keeps the sign.
            dotProduct = MathUtil.abs(dotProduct);
            if (dotProduct > dist)
            {
                output = blob.get(i).copy();
                dist = dotProduct;
            }
        }

        return output;
    }

    /**
     * Samples a 9 by 9 module window inside each corner of imageQuad. Twenty-eight cells from the
     * top-left and top-right windows go into edge1, and 28 from the bottom-right and bottom-left
     * windows go into edge2. Each array is cut into seven 4-bit codewords and corrected over
     * GaloisField.getField16. The first three corrected codewords of whichever copy decodes, edge1
     * tried first, are each expanded by toBitArray to four entries. When neither copy decodes, the
     * method returns null.
     */
    private static java.util.List<Byte> readEdgeBits(ByteBitmap2 supersampling, Quadrilateral imageQuad, float moduleSize)
    {
        final float EDGESIZE = 9;
        // apothem is nine module sizes, so each window spans 9 by 9 modules of the warped image.
        float apothem = EDGESIZE * moduleSize;
        int patternRadius = BitUtil.roundClamped(moduleSize + 0.5, 14);
        int sampleRadius = BitUtil.roundClamped(moduleSize / 2.0F + 0.5, 14);

        {
            // 9 + 8 + 9 + 2 = 28 cells, exactly seven groups of four.
            byte[] edge1 = new byte[(9 + 8 + 9 + 2)];

            // top
            Quadrilateral subset = new Quadrilateral(
                new PointF(imageQuad.getPoint(0).getX(), imageQuad.getPoint(0).getY()),
                new PointF(imageQuad.getPoint(0).getX() + apothem, imageQuad.getPoint(0).getY()),
                new PointF(imageQuad.getPoint(0).getX() + apothem, imageQuad.getPoint(0).getY() + apothem),
                new PointF(imageQuad.getPoint(0).getX(), imageQuad.getPoint(0).getY() + apothem));
            // The top-left window starts at point 0 and extends right and down; edge1 takes its
            // cells (0..8, 8) and then (8, 7..0).
            ByteBitmap2 matrix = sampleMatrix(subset, supersampling, 9, 9, patternRadius, sampleRadius, false);
            for (int i = 0; i < 9; i += 1)
            {
                edge1[i] = matrix.getCell(i, 8);
            }
            for (int i = 0; i < 8; i += 1)
            {
                edge1[i + 9] = matrix.getCell(8, 7 - i);
            }
            // right
            subset = new Quadrilateral(
                new PointF(imageQuad.getPoint(1).getX() - apothem, imageQuad.getPoint(1).getY()),
                new PointF(imageQuad.getPoint(1).getX(), imageQuad.getPoint(1).getY()),
                new PointF(imageQuad.getPoint(1).getX(), imageQuad.getPoint(1).getY() + apothem),
                new PointF(imageQuad.getPoint(1).getX() - apothem, imageQuad.getPoint(1).getY() + apothem));
            // The top-right window extends left and down from point 1; edge1 continues with cells
            // (0, 0..8) and then (1, 8) and (2, 8).
            matrix = sampleMatrix(subset, supersampling, 9, 9, patternRadius, sampleRadius, false);
            for (int i = 0; i < 9; i += 1)
            {
                edge1[i + 17] = matrix.getCell(0, i);
            }
            for (int i = 0; i < 2; i += 1)
            {
                edge1[i + 26] = matrix.getCell(i + 1, 8);
            }

            byte[] edge2 = new byte[(9 + 8 + 9 + 2)];
            // bottom
            subset = new Quadrilateral(
                new PointF(imageQuad.getPoint(2).getX() - apothem, imageQuad.getPoint(2).getY() - apothem),
                new PointF(imageQuad.getPoint(2).getX(), imageQuad.getPoint(2).getY() - apothem),
                new PointF(imageQuad.getPoint(2).getX(), imageQuad.getPoint(2).getY()),
                new PointF(imageQuad.getPoint(2).getX() - apothem, imageQuad.getPoint(2).getY()));
            // The bottom-right window extends left and up from point 2; edge2 gets cells (8..0, 0)
            // and then (0, 1..8).
            matrix = sampleMatrix(subset, supersampling, 9, 9, patternRadius, sampleRadius, false);
            for (int i = 0; i < 9; i += 1)
            {
                edge2[i] = matrix.getCell(8 - i, 0);
            }
            for (int i = 0; i < 8; i += 1)
            {
                edge2[i + 9] = matrix.getCell(0, i + 1);
            }
            // left
            subset = new Quadrilateral(
                new PointF(imageQuad.getPoint(3).getX(), imageQuad.getPoint(3).getY() - apothem),
                new PointF(imageQuad.getPoint(3).getX() + apothem, imageQuad.getPoint(3).getY() - apothem),
                new PointF(imageQuad.getPoint(3).getX() + apothem, imageQuad.getPoint(3).getY()),
                new PointF(imageQuad.getPoint(3).getX(), imageQuad.getPoint(3).getY()));
            // The bottom-left window extends right and up from point 3; edge2 ends with cells (8,
            // 8..0), then (7, 0) and (6, 0).
            matrix = sampleMatrix(subset, supersampling, 9, 9, patternRadius, sampleRadius, false);
            for (int i = 0; i < 9; i += 1)
            {
                edge2[i + 17] = matrix.getCell(8, 8 - i);
            }
            for (int i = 0; i < 2; i += 1)
            {
                edge2[i + 26] = matrix.getCell(7 - i, 0);
            }

            java.util.List<Byte> codewords1 = ByteArrayUtils.toGroupBytes(edge1, 4);
            java.util.List<Byte> codewords2 = ByteArrayUtils.toGroupBytes(edge2, 4);

            int[] data1 = new int[7];
            int[] data2 = new int[7];
            for (int i = 0; i < 7; i++)
            {
                // Masking with 0xFF turns the signed byte codewords into non-negative ints for the
                // decoder.
                data1[i] = codewords1.get(i) & 0xFF;
                data2[i] = codewords2.get(i) & 0xFF;
            }

            ReedSolomonDecoder decoder = new ReedSolomonDecoder(GaloisField.getField16());

            // Both copies are decoded independently so that the second can stand in when the first
            // cannot be corrected; a null result is treated as failure.
            int[] result1 = decoder.decode(data1, 2, 4);
            int[] result2 = decoder.decode(data2, 2, 4);

            java.util.List<Byte> layer = new java.util.ArrayList<Byte>();

            if (result1 != null)
            {
                for (int i = 0; i < 3; i++)
                {
                    byte[] digits = ByteArrayUtils.toBitArray(result1[i], 4);
                    for (byte digit : digits)
                    {
                        layer.add(digit);
                    }
                }
            }
            else if (result2 != null)
            {
                for (int i = 0; i < 3; i++)
                {
                    byte[] digits = ByteArrayUtils.toBitArray(result2[i], 4);
                    for (byte digit : digits)
                    {
                        layer.add(digit);
                    }
                }
            }
            else
            {
                return null;
            }

            return layer;
        }
    }

    /**
     * Returns the input list itself when it holds at most maxCount pairs. Otherwise it sorts a
     * copy by score * moduleSize, largest first, and returns a new list of the first maxCount. For
     * scores 0.5 and 0.8 with module sizes 10 and 4, the products 5 and 3.2 put the first pair
     * ahead.
     */
    private static java.util.List<PatternPair> keepTopCandidates(java.util.List<PatternPair> pairs, int maxCount)
    {
        if (pairs.size() <= maxCount)
        {
            return pairs;
        }

        // rank pairs, best first
        java.util.List<PatternPair> comparer = new java.util.ArrayList<PatternPair>(pairs);
        comparer.sort(new Comparator<PatternPair>()
        {
            public int compare(PatternPair lhs, PatternPair rhs)
            {
                float lhs_estimate = (lhs.score * lhs.moduleSize);
                float rhs_estimate = (rhs.score * rhs.moduleSize);
                return MathUtil.sign(rhs_estimate - lhs_estimate);
            }
        });

        java.util.List<PatternPair> output = new java.util.ArrayList<PatternPair>();
        for (int i = 0; i < maxCount; i++)
        {
            output.add(comparer.get(i));
        }
        return output;
    }

    /**
     * Needs at least four pairs, since a quad uses four distinct ones; fewer yields an empty list.
     * The pairs are trimmed to the best 100 because enumerateQuads nests four loops over them. The
     * quads are then ordered by DoubleHelper.compare on getScore, and at most the first 25 are
     * kept.
     */
    private static java.util.List<QuadCandidate> selectBestQuads(
            java.util.List<PatternPair> pairs,
            boolean removeDuplicateQuads,
            final BarcodeQualityMode quality
    )
    {
        java.util.List<QuadCandidate> selected = new java.util.ArrayList<QuadCandidate>();

        if (pairs.size() < 4)
            return selected;

        int topCount = 100;
        java.util.List<PatternPair> topAngles = keepTopCandidates(pairs, topCount);
        java.util.List<QuadCandidate> candidates = enumerateQuads(topAngles, removeDuplicateQuads, quality);

        // sort candidates
        candidates.sort(new Comparator<QuadCandidate>()
        {
            public int compare(QuadCandidate lhs, QuadCandidate rhs)
            {
                double lhsScore = lhs.getScore();
                double rhsScore = rhs.getScore();
                return DoubleHelper.compare(lhsScore, rhsScore);
            }
        });

        // store best quads
        for (int i = 0, index = 0; i < MathUtil.min(25, candidates.size()); i++, index++)
        {
            selected.add(candidates.get(index));
        }

        return selected;
    }

    /**
     * Tries every ordered choice of four distinct pairs whose polarity flags match an order
     * pattern, whose first three centers form a strict triangle, whose four centers pass isDiamond
     * and whose mirrored flags all agree. With removeDuplicateQuads false only order0 is tried;
     * with true all four are, and each quad is tagged with its order index so that makeQuad can
     * rotate the pairs.
     */
    private static java.util.List<QuadCandidate> enumerateQuads(
        java.util.List<PatternPair> pairs,
        boolean removeDuplicateQuads,
        BarcodeQualityMode barcodeQuality)
    {
        java.util.List<QuadCandidate> candidates = new java.util.ArrayList<QuadCandidate>();

        {
            // Each order lists the required firstPolarized and secondPolarized values slot by
            // slot: entries 0 and 1 for pair i, 2 and 3 for j, 4 and 5 for k, and 6 and 7 for l.
            java.util.List<Boolean> order0 = new java.util.ArrayList<Boolean>();
            order0.add(false);
            order0.add(false);
            order0.add(true);
            order0.add(false);
            order0.add(true);
            order0.add(true);
            order0.add(true);
            order0.add(false);

            java.util.List<Boolean> order1 = new java.util.ArrayList<Boolean>();
            order1.add(true);
            order1.add(true);
            order1.add(true);
            order1.add(false);
            order1.add(true);
            order1.add(true);
            order1.add(false);
            order1.add(true);

            java.util.List<Boolean> order2 = new java.util.ArrayList<Boolean>();
            order2.add(false);
            order2.add(false);
            order2.add(false);
            order2.add(true);
            order2.add(true);
            order2.add(true);
            order2.add(false);
            order2.add(true);

            java.util.List<Boolean> order3 = new java.util.ArrayList<Boolean>();
            order3.add(false);
            order3.add(false);
            order3.add(true);
            order3.add(false);
            order3.add(false);
            order3.add(false);
            order3.add(false);
            order3.add(true);

            java.util.List<java.util.List<Boolean>> orders = new java.util.ArrayList<java.util.List<Boolean>>();
            orders.add(order0);
            orders.add(order1);
            orders.add(order2);
            orders.add(order3);

            int orderSelector = removeDuplicateQuads ? 4 : 1;
            for (int rotation = 0; rotation < orderSelector; rotation++)
            {
                java.util.List<Boolean> order = orders.get(rotation);

                for (int i = 0; i < pairs.size(); i++)
                {
                    if (pairs.get(i).firstPolarized != order.get(0))
                        continue;
                    if (pairs.get(i).secondPolarized != order.get(1))
                        continue;

                    for (int j = 0; j < pairs.size(); j++)
                    {
                        if (j == i)
                            continue;
                        if (pairs.get(j).firstPolarized != order.get(2))
                            continue;
                        if (pairs.get(j).secondPolarized != order.get(3))
                            continue;

                        for (int k = 0; k < pairs.size(); k++)
                        {
                            if (k == i || k == j)
                                continue;
                            // Testing the triangle of i, j and k here prunes the innermost loop
                            // before any l is tried.
                            if (!GeometryUtils.isTriangleStrict(pairs.get(i).center, pairs.get(j).center, pairs.get(k).center))
                                continue;
                            if (pairs.get(k).firstPolarized != order.get(4))
                                continue;
                            if (pairs.get(k).secondPolarized != order.get(5))
                                continue;

                            for (int l = 0; l < pairs.size(); l++)
                            {
                                if (l == i || l == j || l == k)
                                    continue;
                                if (pairs.get(l).firstPolarized != order.get(6))
                                    continue;
                                if (pairs.get(l).secondPolarized != order.get(7))
                                    continue;

                                PatternPair pair0 = pairs.get(i);
                                PatternPair pair1 = pairs.get(j);
                                PatternPair pair2 = pairs.get(k);
                                PatternPair pair3 = pairs.get(l);

                                Quadrangle corner = new  Quadrangle(pair0.center, pair1.center, pair2.center, pair3.center);
                                if (!GeometryUtils.isDiamond(corner))
                                    continue;

                                if (pair0.mirrored != pair1.mirrored || pair0.mirrored != pair2.mirrored || pair0.mirrored != pair3.mirrored)
                                    continue;

                                QuadCandidate quad = makeQuad(pair0, pair1, pair2, pair3, rotation, barcodeQuality);
                                if (quad != null)
                                {
                                    candidates.add(quad);
                                }
                            }

                        }
                    }
                }
            }
        }

        return candidates;
    }

    /**
     * Rotation r shifts the pairs left by r places, so the pair found in slot r comes first; for r
     * = 2 the order is pair2, pair3, pair0, pair1. Rotations outside 0..3, and quads whose
     * getScore is not above zero, give null.
     */
    private static QuadCandidate makeQuad(
            PatternPair pair0,
            PatternPair pair1,
            PatternPair pair2,
            PatternPair pair3,
            int rotation,
            BarcodeQualityMode quality)
    {
        QuadCandidate quad = null;
        switch (rotation)
        {
            case 0:
                quad = new QuadCandidate(pair0, pair1, pair2, pair3, quality);
                break;
            case 1:
                quad = new QuadCandidate(pair1, pair2, pair3, pair0, quality);
                break;
            case 2:
                quad = new QuadCandidate(pair2, pair3, pair0, pair1, quality);
                break;
            case 3:
                quad = new QuadCandidate(pair3, pair0, pair1, pair2, quality);
                break;
            default:
                break;
        }
        if (quad != null)
        {
            double score = quad.getScore();
            if (score > 0.0)
            {
                return quad;
            }
        }
        return null;
    }

    /**
     * Keeps every result whose reversed flag is false. A reversed result is dropped when the
     * bounds of its four corners intersect those of any earlier result in the list, whether or not
     * that result was kept, so list order decides which overlapping result survives.
     */
    public static java.util.List<DetectionResult> removeDuplicates(java.util.List<DetectionResult> hanxins, Cancelable token)
    {
        java.util.List<DetectionResult> cleaned = new java.util.ArrayList<DetectionResult>();

        java.util.List<Bounds> bounds = new java.util.ArrayList<Bounds>(hanxins.size());
        for (int i = 0; i < hanxins.size(); i++)
        {
            DetectionResult symbol = hanxins.get(i);
            java.util.List<IntPoint> cornerPoints = new java.util.ArrayList<IntPoint>();
            cornerPoints.add(symbol.topLeft);
            cornerPoints.add(symbol.topRight);
            cornerPoints.add(symbol.bottomRight);
            cornerPoints.add(symbol.bottomLeft);
            ExtremePoints extremes = new ExtremePoints(cornerPoints);
            bounds.add(extremes.toRect());
        }

        for (int i = 0; i < hanxins.size(); i++)
        {
            // Cancellation checkpoint once per result.
            token.isCancelled(true);

            DetectionResult symbol = hanxins.get(i);
            if (!symbol.reversed)
            {
                cleaned.add(symbol);
                continue;
            }

            Bounds bound = bounds.get(i).copy();
            boolean collision = false;
            for (int j = 0; j < i; j++)
            {
                if (!bound.intersects(bounds.get(j).copy()))
                    continue;

                collision = true;
                break;
            }

            if (collision)
                continue;

            cleaned.add(symbol);
        }

        return cleaned;
    }

    /**
     * Turns a region of the warped image into a gridWidth by gridHeight module matrix in three
     * passes. Sauvola binarization runs with 0.05 and a window of patternRadius * 3, between the
     * warp and the cell vote. patternRadius serves both as the warp argument and as the cell step
     * in adaptiveThreshold, which keeps the two aligned.
     */
    private static ByteBitmap2 sampleMatrix(
        Quadrilateral imageQuad,
        ByteBitmap2 supersampling,
        int gridWidth,
        int gridHeight,
        int patternRadius,
        int sampleRadius,
        boolean transposed)
    {
        // Supersampling effect
        ByteBitmap2 extrapolation = BitmapOps.warpBitmap(
                imageQuad, supersampling, gridWidth, gridHeight, patternRadius, transposed);

        // Binarize supersampled
        ByteBitmap2 binarization = Binarizer.binarizeSauvola(extrapolation, 0.05F, patternRadius * 3);

        // downsampling effect
        ByteBitmap2 matrix = adaptiveThreshold(
                binarization, gridWidth, gridHeight, patternRadius, sampleRadius);

        return matrix;
    }

    private static ByteBitmap2 adaptiveThreshold(
        ByteBitmap2 bitmap, int width, int height, int step, int radius)
    {
        // A cell becomes 1 when at least half of the samples around its center are black;
        // samples outside the bitmap count as half black
        ByteBitmap2 output = new ByteBitmap2(width, height);

        // Cell (x, y) is centred at x * step + shift; with step 10 the shift is 5, so cell 2 sits
        // at pixel 25.
        int shift = BitUtil.roundClamped(step / 2.0F, 13);

        // With radius 2 the window has 5 * 5 = 25 samples, and a cell becomes 1 once the score
        // reaches 12.5.
        int samples = radius * 2 + 1;
        samples *= samples;
        byte[] data = bitmap.data;
        byte[] grid = output.data;
        for (int y = 0; y < output.height; y++)
        {
            for (int x = 0; x < output.width; x++)
            {
                int ox = x * step + shift;
                int oy = y * step + shift;

                float score = 0;
                for (int v = -radius; v <= radius; v++)
                {
                    for (int u = -radius; u <= radius; u++)
                    {
                        // Only the flat index is range-checked, so a sample past the left or right
                        // edge reads a pixel of the neighbouring row. Only indices before the
                        // start or past the end of the data add 0.5.
                        int idx = (oy + v) * bitmap.width + (ox + u);
                        if (idx < 0 || idx >= data.length)
                        {
                            score += 0.5F;
                            continue;
                        }

                        // Only a value of exactly 0 counts as black; every other value adds
                        // nothing.
                        if ((data[idx] & 0xFF) == 0)
                        {
                            score += 1;
                        }
                    }
                }

                int gridIdx = y * output.width + x;
                // Cells are written as 0 or 1, not as 0 or 255.
                grid[gridIdx] = 0;
                if (samples <= score * 2)
                {
                    grid[gridIdx] = 1;
                }
            }
        }

        return output;
    }

};
