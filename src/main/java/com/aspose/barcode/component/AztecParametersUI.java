package com.aspose.barcode.component;

import com.aspose.barcode.generation.AztecParameters;
import com.aspose.barcode.generation.AztecSymbolMode;

import java.nio.charset.Charset;

/**
 * User interface implementation for 'AztecParameters' entity
 */
public class AztecParametersUI {

    public BarcodeGeneratorView parent;
    public AztecParameters parameters;


    /**
     * Creates a new instance that keeps a reference to parameters and a parent component
     *
     * @param aztec  parameters to work with
     * @param parent a parent component
     */
    public AztecParametersUI(AztecParameters aztec, BarcodeGeneratorView parent) {
        this.parent = parent;
        this.parameters = aztec;
    }

    /**
     * Gets the error-correction level.
     *
     * @return The error-correction level
     */
    public int getAztecErrorLevel() {
        return parameters.getAztecErrorLevel();
    }

    /**
     * Sets error-correction level.
     *
     * @param value The error-correction level.
     */
    public void setAztecErrorLevel(int value) {
        // The parameter is written before the refresh, so the redraw sees the new level.
        parameters.setAztecErrorLevel(value);
        parent.refresh();
    }

    /**
     * Gets symbol mode
     * @return The symbol mode
     */
    public AztecSymbolMode getAztecSymbolMode() {
        return parameters.getAztecSymbolMode();
    }

    /**
     * Sets aztec symbol mode.
     *
     * @param value The aztec symbol mode.
     */
    public void setAztecSymbolMode(AztecSymbolMode value) {
        parameters.setAztecSymbolMode(value);
        parent.refresh();
    }

    /**
     * Gets aspect ratio.
     * @return The aspect ratio.
     */
    public float getAspectRatio() {
        return parameters.getAspectRatio();
    }

    /**
     * Sets aspect ratio.
     *
     * @param value The Aztec aspect ratio.
     */
    public void setAspectRatio(float value) {
        parameters.setAspectRatio(value);
        parent.refresh();
    }

    /**
     * Gets code text encoding
     * @return The code text encoding
     */
    public Charset getCodeTextEncoding() {
        return parameters.getCodeTextEncoding();
    }

    /**
     * Sets code text encoding
     *
     * @param value The code text encoding
     */
    public void setCodeTextEncoding(Charset value) {
        parameters.setCodeTextEncoding(value);
        parent.refresh();
    }

    @Override
    public String toString() {
        // Shows mode, error level and aspect ratio separated by "; ", for example "FULL_RANGE; 23;
        // 1.0" when those are the current values.
        return getAztecSymbolMode()+"; "+getAztecErrorLevel()+"; "+getAspectRatio();
    }
}
