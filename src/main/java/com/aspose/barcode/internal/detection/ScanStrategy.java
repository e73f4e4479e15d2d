/*
 * Transform that turns the run records of a scan line into pattern elements by template matching.
 * Settings come from a MaxiCodeSettings built from the decode options, and the color comes from
 * options.binarization. copy() returns a new strategy that shares the same settings object, which
 * gives ThreadedScanTask one transform per loop range.
 */
package com.aspose.barcode.internal.detection;

import com.aspose.barcode.internal.binarization.RunList.BarcodeRecord;
import com.aspose.barcode.internal.ellipse.DecodeOptions;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.grouping.BarPatternUtils;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.Transform;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds pattern matches in the runs of a scan line.
 *
 */
class ScanStrategy implements Transform {
    protected MaxiCodeSettings config;
    private ColorMode color = ColorMode.Black;
    private float scale;

    public ScanStrategy(DecodeOptions options) {
        this.config = new MaxiCodeSettings(options);
        this.color = options.binarization;
        this.scale = options.xDimension * config.primaryPattern.elementWidth;
    }

    /**
     * config is shared by reference, so every copy sees the same settings object.
     */
    public ScanStrategy(ScanStrategy strategy) {
        config = strategy.config;
        this.color = strategy.color;
        this.scale = strategy.scale;
    }

    /**
     * Two independent sweeps, primary pattern then secondary, try a match at every run index and
     * append all matches, so one position can yield elements from both. Each element's point x is
     * moved to the middle pixel of the run half a primary pattern length past i. Example:
     * patternLength 5 and i = 3 use run 5; start 100 and length 8 give x = 104.
     */
    @Override
    public List<ScanElement> transform(List<BarcodeRecord> record) {

        List<ScanElement> elements = new ArrayList<ScanElement>(); // coordinates of found locations
        for (int i = 0; i < record.size(); i++) {
            List<ScanElement> detection = BarPatternUtils.matchTemplateAt(
                    record, i,
                    config.primaryPattern,
                    color,
                    config.runTolerance,
                    config.minConfidence,
                    0);

            if (null == detection) {
                continue;
            }

            for (int j = 0; j < detection.size(); j++) {
                ScanElement locator = detection.get(j);

                int scanX = i + (config.primaryPattern.patternLength / 2);
                locator.point.setX(record.get(scanX).start + (record.get(scanX).length / 2));
                elements.add(locator);
            }
        }

        for (int i = 0; i < record.size(); i++) {
            List<ScanElement> results = BarPatternUtils.matchTemplateAt(
                    record, i,
                    config.secondaryPattern,
                    color,
                    config.runTolerance,
                    config.minConfidence,
                    0);

            if (null == results) {
                continue;
            }

            for (int j = 0; j < results.size(); j++) {
                ScanElement locator = results.get(j);

                int scanX = i + (config.primaryPattern.patternLength / 2);
                locator.point.setX(record.get(scanX).start + (record.get(scanX).length / 2));
                elements.add(locator);
            }
        }

        return elements;
    }

    @Override
    public double getValue() {
        return 4;
    }

    @Override
    public Transform copy() {
        return new ScanStrategy(this);
    }

}
