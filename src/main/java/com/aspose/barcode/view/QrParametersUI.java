package com.aspose.barcode.view;

import com.aspose.barcode.generation.QREncodeMode;
import com.aspose.barcode.generation.QREncodeType;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.generation.QRVersion;
import com.aspose.barcode.generation.QrParameters;

import java.nio.charset.Charset;

/**
 * Use this class to set properties of QR barcodes.
 * Every change is applied to the wrapped parameters and the view is then updated.
 */
public class QrParametersUI {
    /**
     * Shared with the other parameter UIs built by SpecificParametersUI, so every QR change
     * refreshes the same view.
     */
    private final BarCodeGeneratorView view;
    private QrParameters parameters;

    QrParametersUI(QrParameters parameters, BarCodeGeneratorView view) {
        this.view = view;
        this.parameters = parameters;

    }

    public QREncodeMode getQrEncodeMode() {
        return parameters.getQrEncodeMode();
    }

    /**
     * The new mode is written before view.refresh() runs, so the refresh renders with it.
     */
    public void setQrEncodeMode(QREncodeMode mode) {
        parameters.setEncodeMode(mode);
        view.refresh();
    }

    public QREncodeType getQrEncodeType() {
        return parameters.getQrEncodeType();
    }

    public void setQrEncodeType(QREncodeType type)
    {
        parameters.setQrEncodeType(type);
        view.refresh();
    }

    /**
     * This attribute sets or gets QR error level.
     */
    public QRErrorLevel getQrErrorLevel() {
        return parameters.getQrErrorLevel();
    }

    public void setQrErrorLevel(QRErrorLevel value) {
        parameters.setErrorLevel(value);
        view.refresh();
    }

    /**
     * This attribute sets or gets QR version.
     */
    public QRVersion getQrVersion() {
        return parameters.getQrVersion();
    }

    /**
     * Passed through as given; any check on the version belongs to the wrapped parameters, not to
     * this class.
     */
    public void setQrVersion(QRVersion value) {
        parameters.setVersion(value);
        view.refresh();
    }

    public float getAspectRatio() {
        return parameters.getAspectRatio();
    }

    public void setAspectRatio(float value) {
        parameters.setAspectRatio(value);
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
        // Lists version, encode type, mode, error level and aspect ratio, separated by "; ", as
        // read at call time.
        return getQrVersion() + "; " + getQrEncodeType() + "; " + getQrEncodeMode() + "; " + getQrErrorLevel() + "; " + getAspectRatio();
    }
}
