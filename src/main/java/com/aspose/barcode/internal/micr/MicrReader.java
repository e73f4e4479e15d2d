/*
 * Reads MICR E-13B text from a grayscale bitmap. readMicr splits the image into bands of non-blank
 * rows with RowScanner.findTransitions, crops each band of at least 8 rows at full width and
 * passes it to decodeRow. decodeRow binarizes the band, cuts it into character boxes from a
 * projection, and matches each box against the SymbolTables templates with matchesPattern. It
 * returns the text, a similarity percentage and a quadrangle in full-image rows, or null.
 */
package com.aspose.barcode.internal.micr;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.Binarizer3;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.ImageScaler;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.RunSegment;
import com.aspose.barcode.internal.binarization.Triple;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decode2.GeometryUtils;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.tuples.Pair;

class MicrReader
{
    public static ObjectList<DecodeResult> readMicr(ByteBitmap2 input, Cancelable token)
    {
        ObjectList<DecodeResult> symbols = new ObjectList<DecodeResult> ();

        // The scan runs from index height-1 down to 0, so each pair holds the band's larger bound
        // first and its smaller bound second; second is the top row and first minus second the
        // height.
        ObjectList<Pair<Integer, Integer>> regions = RowScanner.findTransitions(input, input.height - 1, 0, token);

        for (int i = 0; i < regions.size(); i++)
        {
            token.isCancelled(true);

            Bounds rect = new Bounds();
            rect.setX(0);
            rect.setY(regions.getItem(i).second);
            rect.setWidth(input.width);
            rect.setHeight(regions.getItem(i).first - regions.getItem(i).second);

            // Bands under 8 rows are skipped.
            if (rect.getHeight() >= 8)
            {
                ByteBitmap2 bitmap = BitmapOps.crop(input, rect);

                token.isCancelled(true);

                MicrResult result = decodeRow(bitmap, rect.getY(), token);

                DecodeResult barcode = null;

                if (null != result)
                {
                    barcode = new DecodeResult(DecodeType.MICR_E_13_B, result.text);
                    barcode.scale = result.confidence;
                    barcode.location = new Quadrangle(result.bounds);
                    barcode.score = GeometryUtils.angleOf(result.bounds);
                }

                if (barcode != null)
                {
                    symbols.addItem(barcode);
                }
            }
        }

        return symbols;
    }

    private static MicrResult decodeRow(ByteBitmap2 input, int startRow, Cancelable token)
    {
        token.isCancelled(true);

        ByteBitmap2 bitmap = null;

        // if less than 14px, then double size and attempt to decode
        if (input.height < 14)
        {
            token.isCancelled(true);
            // Both dimensions are doubled before Otsu binarization, so boxes found later are
            // measured in the doubled bitmap.
            ByteBitmap2 sized = ImageScaler.resizeLinear(input, new Dimension2(input.width*2, input.height*2));

            token.isCancelled(true);
            bitmap = Binarizer.binarizeOtsu(sized);
        }
        else
        {
            bitmap = Binarizer.binarizeOtsu(input);
        }

        token.isCancelled(true);
        int[] proj = Binarizer3.buildProjection(bitmap);

        Triple[] rowTriples = null;
        ObjectList<RunSegment> segs = null;
        // Single-element arrays serve as out parameters: segment fills triplesRef with the row
        // triples and segsRef with the run segments.
        Triple[][] triplesRef = {rowTriples};
        ObjectList[] segsRef = {segs};
        Binarizer3.segment(proj, triplesRef, segsRef);
        rowTriples = triplesRef[0];

        // Neighbouring runs of the same group are joined before boxes are formed.
        ObjectList<RunSegment> segments = mergeRuns(segsRef[0]);

        token.isCancelled(true);
        ObjectList<Bounds> bounds = RowScanner.findSegments(rowTriples, segments, bitmap, token);

        // from left to right...
        ObjectList<Bounds> foundBounds = new ObjectList<Bounds>();
        String result = "";
        String temp = "";

        boolean found = false;
        int total = 0;
        int found_count = 0;
        int found_width = 0;
        // Each box is tried first against the whole-character templates in charMap, then against
        // digitPatterns; found_width and found_count feed the similarity score below.
        for (int i = 0; i < bounds.size(); i++)
        {
            token.isCancelled(true);

            found = false;
            for (int j = 0; j < SymbolTables.charMap.length; j++)
            {
                found = matchesPattern(bitmap, bounds.getItem(i), SymbolTables.charMap[j]);
                if (found)
                {
                    foundBounds.addItem(bounds.getItem(i).copy());
                    result = StringUtil.concat(result, SymbolTables.charMap[j].character);
                    found_count++;
                    found_width += bounds.getItem(i).getWidth();
                    break;
                }
            }

            token.isCancelled(true);

            if (!found)
            {
                for (int j = 0; j < SymbolTables.digitPatterns.length; j++)
                {
                    found = matchesPattern(bitmap, bounds.getItem(i), SymbolTables.digitPatterns[j]);
                    if (found)
                    {
                        // Check for sub sets
                        temp = StringUtil.concat(temp, SymbolTables.digitPatterns[j].character);
                        // digitPatterns matches build up in temp across boxes until the string is
                        // a key of controlPatterns; then the mapped text is appended, found_count
                        // grows by the number of pieces and temp restarts. A piece that does not
                        // yet complete a key still adds its width to found_width but adds no
                        // bounds.
                        if (SymbolTables.controlPatterns.containsKey(temp))
                        {
                            foundBounds.addItem(bounds.getItem(i).copy());
                            result = StringUtil.concat(result, SymbolTables.controlPatterns.get(temp));
                            found_count += temp.length();
                            temp = "";
                        }

                        found_width += bounds.getItem(i).getWidth();
                        break;
                    }
                }
            }
        }

        float similarity = 0;
        if (bounds.size() > 0)
        {
            for (int i = 0; i < bounds.size(); i++)
            {
                total += bounds.getItem(i).getWidth();
            }

            // Similarity is the larger of the matched share of box width and the matched share of
            // box count. Example: 10 boxes of total width 200 with 8 matched covering 150 gives
            // max(75, 80) = 80, which passes the 70 threshold below. findSegments only yields
            // boxes wider than 2, so total is positive here.
            similarity = MathUtil.max(((100f * found_width) / total), ((100f * found_count) / bounds.size()));
        }

        if (foundBounds.size() <= 0)
        {
            return null;
        }

        Bounds bound = foundBounds.getItem(0).copy();
        // Index 0 is unioned with itself, which leaves it unchanged; bound ends up enclosing every
        // matched box.
        for (int i = 0; i < foundBounds.size(); i++)
        {
            bound = Bounds.union(bound, foundBounds.getItem(i));
        }

        // make sure good similarity
        if (similarity > 70)
        {
            // startRow moves the band-relative top and bottom into image rows; x needs no shift
            // because bands are cropped at full width.
            Quadrangle quad = new Quadrangle(
                    new IntPoint(bound.getLeft(), bound.getTop() + startRow),
                    new IntPoint(bound.getRight(), bound.getTop() + startRow),
                    new IntPoint(bound.getRight(), bound.getBottom() + startRow),
                    new IntPoint(bound.getLeft(), bound.getBottom() + startRow));
            MicrResult micrResult = new MicrResult(result, similarity, quad);
            return micrResult;
        }
        else
        {
            return null;
        }
    }

    /**
     * Only neighbouring segments are merged: each run of equal group values yields its last
     * member, with start taken from the first member and length recomputed as end minus start.
     * Example: group 1 at 2..5 and 6..9 followed by group 2 at 10..12 gives 2..9 with length 7,
     * then 10..12 unchanged. A group split by another group yields separate entries.
     */
    protected static ObjectList<RunSegment> mergeRuns(ObjectList<RunSegment> segments)
    {
        int start = -1;
        ObjectList<RunSegment> merged = new ObjectList<RunSegment>(segments.size());
        for (int i = 0; i < segments.size(); i++)
        {
            // Runs of the same group are merged by keeping the last segment and setting its start
            // to the start of the first.
            if (((i != segments.size() - 1) && (segments.getItem(i).group == segments.getItem(i + 1).group)))
            {
                if (start == -1)
                {
                    start = segments.getItem(i).start;
                }
            }
            else
            {
                RunSegment s = segments.getItem(i).copy();
                if (start != -1)
                {
                    s.start = start;
                    s.length = s.end - s.start;
                }

                merged.addItem(s.copy());

                start = -1;
            }
        }

        return merged;
    }

    /**
     * Accepts a box only if its width-to-height ratio lies within 0.175 of pattern.score and every
     * probe bar shows its expected shade; the first miss returns false. Example: a 20x40 box has
     * ratio 0.5 and passes the ratio test for a score of 0.6.
     */
    public static boolean matchesPattern(ByteBitmap2 input, Bounds rect, MicrSymbol pattern)
    {
        int left, top, width, height, invalid = 0, valid = 0;
        left = rect.getX();
        top = rect.getY();
        width = rect.getWidth();
        height = rect.getHeight();

        // Simple ratio check
        if (MathUtil.abs(((float)(1 * rect.getWidth()) / (float) rect.getHeight()) - pattern.score) < 0.175)
        {
            valid++;
        }
        else
        {
            invalid++;
        }

        if (invalid >= 1) return false;

        // Simple pattern matching.
        for (int i = 0; i < pattern.bars.length; i++)
        {
            // Each probe sits at left + position*width and top + weight*height, rounded half up by
            // adding 0.5 before truncation, and is read through smoothPixel.
            byte val = BitmapOps.smoothPixel(input, (int) ((left + (1f * (pattern.bars[i].position) * width)) + 0.5f), (int) ((top + (1f *(pattern.bars[i].weight) * height)) + 0.5f));
            if ((pattern.bars[i].isDark && (val&0xff) > 0x99) || (!pattern.bars[i].isDark && (val&0xff) <= 0x99))
            {
                valid++;
            }
            else
            {
                invalid++;
            }

            if (invalid >= 1) return false;
        }

        if (invalid >= 1) return false;

        return true;
    }

    /**
     * Result of decodeRow: the decoded text, the similarity percentage and the symbol outline in
     * full-image rows.
     */
    protected static class MicrResult
    {
        public String text;

        public float confidence;

        public Quadrangle bounds;

        public MicrResult()
        {
        }

        public MicrResult(String text, float confidence, Quadrangle quad)
        {
            this.text = text;
            this.confidence = confidence;
            this.bounds = new Quadrangle(quad);
        }
    }
}
