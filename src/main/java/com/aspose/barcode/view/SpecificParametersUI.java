/*
 * Exposes the symbology-specific settings of one set of generation parameters, all reached through
 * parameters.getBarcode(). The constructor builds four wrappers (Aztec, QR, PDF417, DataMatrix)
 * around sub-objects fetched once and shares the view with them. The QR and PDF417 wrappers shown
 * call view.refresh() after each setter. The other getters fetch the library's own parameter
 * object on every call.
 */
package com.aspose.barcode.view;

import com.aspose.barcode.generation.AustralianPostParameters;
import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.CodabarParameters;
import com.aspose.barcode.generation.CodablockParameters;
import com.aspose.barcode.generation.Code16KParameters;
import com.aspose.barcode.generation.CouponParameters;
import com.aspose.barcode.generation.DataBarParameters;
import com.aspose.barcode.generation.DotCodeParameters;
import com.aspose.barcode.generation.ITFParameters;
import com.aspose.barcode.generation.MaxiCodeParameters;
import com.aspose.barcode.generation.PostalParameters;
import com.aspose.barcode.generation.SupplementParameters;

public class SpecificParametersUI {
    private BaseGenerationParameters parameters;
    private AztecParametersUI aztec;
    private QrParametersUI qr;
    private Pdf417ParametersUI pdf417;
    private DataMatrixParametersUI dataMatrix;

    /**
     * The wrappers keep the sub-objects fetched here for their whole life, while the plain getters
     * below look theirs up anew on each call.
     */
    SpecificParametersUI(BaseGenerationParameters parameters, BarCodeGeneratorView view) {
        this.parameters = parameters;
        aztec = new AztecParametersUI(this.parameters.getBarcode().getAztec(), view);
        qr = new QrParametersUI(this.parameters.getBarcode().getQR(), view);
        pdf417 = new Pdf417ParametersUI(this.parameters.getBarcode().getPdf417(), view);
        dataMatrix = new DataMatrixParametersUI(this.parameters.getBarcode().getDataMatrix(), view);
    }

    @Override
    public String toString() {
        // A fixed label is returned, unlike the QR and PDF417 wrappers, whose toString lists their
        // current values.
        return "Specific parameters";
    }

    /**
     * Returned directly, so changes made through it do not call view.refresh(); the caller must trigger
     * the refresh.
     */
    public PostalParameters getPostal() {
        return parameters.getBarcode().getPostal();
    }

    /**
     * Like getPostal, this returns the library object itself, so edits through it are not followed
     * by view.refresh().
     */
    public AustralianPostParameters getAustralianPost() {
        return parameters.getBarcode().getAustralianPost();
    }

    public DataBarParameters getDataBar() {
        return parameters.getBarcode().getDataBar();
    }

    public CodablockParameters getCodablock() {
        return parameters.getBarcode().getCodablock();
    }

    /**
     * The same wrapper built in the constructor is returned on every call, so setters on it act on
     * the sub-object captured then.
     */
    public DataMatrixParametersUI getDataMatrix() {
        return dataMatrix;
    }

    public Code16KParameters getCode16K() {
        return parameters.getBarcode().getCode16K();
    }

    public DotCodeParameters getDotCode() {
        return parameters.getBarcode().getDotCode();
    }

    public ITFParameters getITF() {
        return parameters.getBarcode().getITF();
    }

    public Pdf417ParametersUI getPdf417() {
        return pdf417;
    }

    public QrParametersUI getQR() {
        return qr;
    }

    public MaxiCodeParameters getMaxiCode() {
        return parameters.getBarcode().getMaxiCode();
    }

    public AztecParametersUI getAztec() {
        return aztec;
    }

    public CodabarParameters getCodabar() {
        return parameters.getBarcode().getCodabar();
    }

    public CouponParameters getCoupon() {
        return parameters.getBarcode().getCoupon();
    }

    public SupplementParameters getSupplement() {
        return parameters.getBarcode().getSupplement();
    }
}
