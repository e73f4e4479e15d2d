/*
 * Wraps an AztecParameters object for a BarCodeGeneratorView. Getters read straight through, and
 * each setter writes the value and then asks the view to refresh, so a change becomes visible
 * without any extra call.
 */
package com.aspose.barcode.view;

import com.aspose.barcode.generation.AztecParameters;
import com.aspose.barcode.generation.AztecSymbolMode;

import java.nio.charset.Charset;

public class AztecParametersUI {
    private AztecParameters aztecParameters;
    BarCodeGeneratorView barCodeGeneratorView;

    /**
     * Package-private, so instances are created in this package, presumably by the view that owns
     * the parameters.
     */
    AztecParametersUI(AztecParameters aztecParameters, BarCodeGeneratorView barCodeGeneratorView) {
        this.barCodeGeneratorView = barCodeGeneratorView;
        this.aztecParameters = aztecParameters;
    }

    public int getAztecErrorLevel() {
        return aztecParameters.getAztecErrorLevel();
    }

    public void setAztecErrorLevel(int aztecErrorLevel) {
        aztecParameters.setAztecErrorLevel(aztecErrorLevel);
        // The refresh comes after the write, so the view works from the new value.
        barCodeGeneratorView.refresh();
    }

    public AztecSymbolMode getAztecSymbolMode() {
        return aztecParameters.getAztecSymbolMode();
    }

    public void setAztecSymbolMode(AztecSymbolMode aztecSymbolMode) {
        aztecParameters.setAztecSymbolMode(aztecSymbolMode);
        barCodeGeneratorView.refresh();
    }

    public float getAspectRatio() {
        return aztecParameters.getAspectRatio();
    }

    public void setAspectRatio(float aspectRatio) {
        aztecParameters.setAspectRatio(aspectRatio);
        barCodeGeneratorView.refresh();
    }

    public Charset getCodeTextEncoding() {
        return aztecParameters.getCodeTextEncoding();
    }

    public void setCodeTextEncoding(Charset codeTextEncoding) {
        aztecParameters.setCodeTextEncoding(codeTextEncoding);
        barCodeGeneratorView.refresh();
    }

    /**
     * Joins symbol mode, error level and aspect ratio with "; ", reading live values each time it
     * is called.
     */
    @Override
    public String toString() {
        return getAztecSymbolMode() + "; " + getAztecErrorLevel() +"; " + getAspectRatio();
    }
}
