/*
 * Serves as a Transform that finds the finder pattern in a row of runs. At every run index it
 * matches the pattern from DetectionSettings and keeps candidates that are long enough or
 * confident enough. It then moves each survivor's middle point to the center of the run at the
 * middle of the pattern. forceScan, stored as strict, disables the confidence shortcut, so only
 * length counts.
 */
package com.aspose.barcode.internal.detection4;

import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.grouping.BarPatternUtils;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.Transform;
import com.aspose.barcode.internal.settings.RecognitionOptions;

import java.util.List;

class RowScanner implements Transform {
    private DetectionSettings settings;
    private float minSize;
    private final boolean strict;
    private ColorMode color = ColorMode.Black;

    public RowScanner(RecognitionOptions options, float minSize, ColorMode color, DetectionSettings settings) {
        strict = options.forceScan;

        this.settings = settings;
        // The minimum length scales with the pattern's elementWidth, so 2 times 7 gives 14.
        this.minSize = minSize * this.settings.finderPattern.elementWidth;
        this.color = color;

    }

    public RowScanner(RowScanner source) {
        this.settings = source.settings;
        this.minSize = source.minSize;
        strict = source.strict;
        this.color = source.color;
    }

    @Override
    public List<ScanElement> transform(List<RunList.BarcodeRecord> runs) {
        ObjectList<ScanElement> result = new ObjectList<>();

        for (int i = 0; i < runs.size(); i++) {
            List<ScanElement> candidates = BarPatternUtils.matchTemplateAt(
                    runs, i, settings.finderPattern, color, settings.runTolerance, settings.minConfidence, 0);
            if (null == candidates)
                continue;

            ObjectList<ScanElement> filtered = filterCandidates(candidates);

            for (int itemIndex = 0; itemIndex < filtered.size(); itemIndex++) {
                // bIdx is the middle run of the match: with elementWidth 7 and i at 10 it is run
                // 13, and a run starting at 40 with length 6 puts x at 43.
                int bIdx = i + settings.finderPattern.elementWidth / 2;

                filtered.getItem(itemIndex).point.setX(
                        runs.get(bIdx).start + runs.get(bIdx).length / 2);
            }

            result.addRange(filtered);
        }

        return result;
    }

    /**
     * When not strict, candidates with confidence of at least 0.85 and a length of at least 13
     * pass regardless of minSize; all others need a length of at least minSize.
     */
    private ObjectList<ScanElement> filterCandidates(List<ScanElement> candidates) {

        ObjectList<ScanElement> filtered = new ObjectList<>();

        for (int i = 0; i < candidates.size(); i++) {
            double itemLength = GeometryUtils.distance(candidates.get(i).startPoint, candidates.get(i).endPoint);

            if (!strict && candidates.get(i).confidence >= .85d && itemLength >= 13d) {
                filtered.addItem(candidates.get(i));
            } else if (GeometryUtils.distance(candidates.get(i).startPoint, candidates.get(i).endPoint) >= minSize) {
                filtered.addItem(candidates.get((i)));
            }
        }

        return filtered;
    }

    /**
     * Always returns 4, whatever runs were transformed.
     */
    @Override
    public double getValue() {
        return 4;
    }

    /**
     * The copy shares the same DetectionSettings instance with its source.
     */
    @Override
    public Transform copy() {
        return new RowScanner(this);
    }


}
