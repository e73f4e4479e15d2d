/*
 * Matches bar records against pattern templates from Pdf417PatternSet.INSTANCE, using a color and
 * a pattern index fixed at construction. transform uses mainPatterns when the index is 0 and
 * selectPatterns(index) otherwise. It passes the set's run tolerance and minimum confidence on to
 * BarPatternUtils.findPatternCandidatesByTemplate.
 */
package com.aspose.barcode.internal.decoding5;

import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.grouping.BarPatternUtils;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.Transform;
import com.aspose.barcode.internal.grouping.ZebraPatternSet;

import java.util.List;

class ModuleRenderer implements Transform {

    protected ColorMode color;
    private int index;

    /**
     * Protected and non-final, so a subclass can supply a different pattern set; every pattern and
     * tolerance lookup in transform goes through this method.
     */
    protected Pdf417PatternSet getContext() {
        return Pdf417PatternSet.INSTANCE;
    }

    public ModuleRenderer(ColorMode color, int index) {
        this.color = ColorMode.Black;
        this.index = 0;
        this.color = color;
        this.index = index;
    }

    /**
     * Index 0 selects mainPatterns in transform.
     */
    public ModuleRenderer(ColorMode color) {
        this.color = ColorMode.Black;
        this.index = 0;
        this.color = color;
        this.index = 0;
    }

    /**
     * Takes over color and index, so copy() yields a separate renderer that matches the same
     * patterns.
     */
    public ModuleRenderer(ModuleRenderer other) {
        this.color = ColorMode.Black;
        this.index = 0;
        this.color = other.color;
        this.index = other.index;
    }

    @Override
    public List<ScanElement> transform(List<RunList.BarcodeRecord> records) {
        ZebraPatternSet patterns = this.index == 0 ? this.getContext().mainPatterns : this.getContext().selectPatterns(this.index);
        return BarPatternUtils.findPatternCandidatesByTemplate(records, patterns, this.color, this.getContext().getRunTolerance(), this.getContext().getMinConfidence(), 0.0F);
    }

    @Override
    public double getValue() {
        // Constant weight of 4.0, whatever the color or index.
        return 4.0D;
    }

    @Override
    public Transform copy() {
        return new ModuleRenderer(this);
    }
}
