package com.aspose.barcode.view;

import com.aspose.barcode.generation.Pdf417CompactionMode;
import com.aspose.barcode.generation.Pdf417ErrorLevel;
import com.aspose.barcode.generation.Pdf417Parameters;

import java.nio.charset.Charset;

/**
 * Use this class to set properties of PDF417 barcodes.
 * Every change is applied to the wrapped parameters and the view is then updated.
 */
public class Pdf417ParametersUI {
    /**
     * The view is final and refreshed after every setter, so one UI object always reports to the
     * same view.
     */
    private final BarCodeGeneratorView view;
    /**
     * Getters read straight from this object rather than a cached copy, so values set elsewhere on
     * the same parameters show up here too.
     */
    private Pdf417Parameters parameters;

    Pdf417ParametersUI(Pdf417Parameters parameters, BarCodeGeneratorView view) {
        this.view = view;
        this.parameters = parameters;
    }

    public Pdf417CompactionMode getPdf417CompactionMode() {
        return parameters.getPdf417CompactionMode();
    }

    /**
     * Each setter stores the value first and only then calls view.refresh(), so the refresh sees the new
     * value; swapping the two lines would show the old one.
     */
    public void setPdf417CompactionMode(Pdf417CompactionMode value) {
        parameters.setPdf417CompactionMode(value);
        view.refresh();
    }

    public Pdf417ErrorLevel getPdf417ErrorLevel() {
        return (parameters.getPdf417ErrorLevel());
    }

    public void setPdf417ErrorLevel(Pdf417ErrorLevel value) {
        parameters.setPdf417ErrorLevel(value);
        view.refresh();
    }

    public boolean getPdf417Truncate() {
        return parameters.getPdf417Truncate();
    }

    public void setPdf417Truncate(boolean value) {
        parameters.setPdf417Truncate(value);
        view.refresh();
    }

    /**
     * The attribute sets or gets the number of columns (data codewords per row).
     */
    public int getColumns() {
        return parameters.getColumns();
    }

    /**
     * No range check is made here; whatever the wrapped parameters accept or reject on an
     * out-of-range count passes through unchanged.
     */
    public void setColumns(int value) {
        parameters.setColumns(value);
        view.refresh();
    }

    /**
     * The attribute sets or gets the number of rows.
     */
    public int getRows() {
        return parameters.getRows();
    }

    public void setRows(int value) {
        parameters.setRows(value);
        view.refresh();
    }

    public float getAspectRatio() {
        return parameters.getAspectRatio();
    }

    public void setAspectRatio(float value) {
        parameters.setAspectRatio(value);
        view.refresh();
    }

    public int getPdf417MacroFileID() {
        return parameters.getPdf417MacroFileID();
    }

    public void setPdf417MacroFileID(int value) {
        parameters.setPdf417MacroFileID(value);
        view.refresh();
    }

    /**
     * Sequential number of the segment in the sequence of segments.
     */
    public int getPdf417MacroSegmentID() {
        return parameters.getPdf417MacroSegmentID();
    }

    /**
     * Meant to be read together with the segments count; this class does not check the segment
     * number against that total.
     */
    public void setPdf417MacroSegmentID(int value) {
        parameters.setPdf417MacroSegmentID(value);
        view.refresh();
    }

    /**
     * Total number of segments.
     */
    public int getPdf417MacroSegmentsCount() {
        return parameters.getPdf417MacroSegmentsCount();
    }

    public void setPdf417MacroSegmentsCount(int value) {
        parameters.setPdf417MacroSegmentsCount(value);
        view.refresh();
    }

    public Charset getCodeTextEncoding() {
        return parameters.getCodeTextEncoding();
    }

    public void setCodeTextEncoding(Charset value) {
        parameters.setCodeTextEncoding(value);
        view.refresh();
    }

    @Override
    public String toString() {
        // Builds a short summary such as "Col: 3; Row: 10; 0.5; ..." from the live getters, so it
        // always matches the current parameters.
        return "Col: " + getColumns() + "; Row: " + getRows() + "; " + getAspectRatio() + "; " + getPdf417CompactionMode() + "; " + getPdf417ErrorLevel();
    }
}
