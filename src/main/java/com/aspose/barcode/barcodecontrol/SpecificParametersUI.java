/*
 * Groups the symbology-specific settings of one BaseGenerationParameters object. For Aztec, QR,
 * Pdf417, DataMatrix and HanXin it builds a wrapper once, in the constructor, and returns that
 * same instance on every call; for every other symbology the getter fetches the settings object
 * from parameters.getBarcode() on each call. The same component goes to all four wrappers that
 * accept one. toString ignores the settings and returns a fixed label.
 */
package com.aspose.barcode.barcodecontrol;

import com.aspose.barcode.generation.AustralianPostParameters;
import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.CodabarParameters;
import com.aspose.barcode.generation.CodablockParameters;
import com.aspose.barcode.generation.Code128Parameters;
import com.aspose.barcode.generation.Code16KParameters;
import com.aspose.barcode.generation.CouponParameters;
import com.aspose.barcode.generation.DataBarParameters;
import com.aspose.barcode.generation.DotCodeParameters;
import com.aspose.barcode.generation.ITFParameters;
import com.aspose.barcode.generation.MaxiCodeParameters;
import com.aspose.barcode.generation.PostalParameters;
import com.aspose.barcode.generation.SupplementParameters;

import java.awt.Component;

public class SpecificParametersUI {

  private BaseGenerationParameters parameters;
  private AztecParametersUI aztecParametersUI;
  private QrParametersUI qrParametersUI;
  private Pdf417ParametersUI pdf417ParametersUI;
  private DataMatrixParametersUI dataMatrixParametersUI;
  private HanXinParametersUI hanXinParametersUI;

  /**
   * If parameters is null, the first getBarcode() call throws NullPointerException and no wrapper
   * is built.
   */
  SpecificParametersUI(BaseGenerationParameters parameters, Component parentPanel) {
    this.parameters = parameters;
    aztecParametersUI = new AztecParametersUI(this.parameters.getBarcode().getAztec(), parentPanel);
    qrParametersUI = new QrParametersUI(this.parameters.getBarcode().getQR(), parentPanel);
    pdf417ParametersUI = new Pdf417ParametersUI(this.parameters.getBarcode().getPdf417(),
        parentPanel);
    dataMatrixParametersUI = new DataMatrixParametersUI(this.parameters.getBarcode().getDataMatrix(),
        parentPanel);
    // The HanXin wrapper takes no component, so changes made through it do not trigger a repaint
    // from this class.
    hanXinParametersUI = new HanXinParametersUI(this.parameters.getBarcode().getHanXin());
  }


  @Override
  public String toString() {
    // Same text whatever the settings hold, unlike the wrappers' toString methods.
    return "Specific parameters";
  }

  /**
   * Getters of this kind return the library's settings object itself rather than a wrapper, so
   * changes made through it do not ask the panel to redraw.
   */
  public PostalParameters getPostal() {
    return parameters.getBarcode().getPostal();
  }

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
   * Returns the wrapper built in the constructor; repeated calls yield the same object.
   */
  public DataMatrixParametersUI getDataMatrix() {
    return dataMatrixParametersUI;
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
    return pdf417ParametersUI;
  }

  public QrParametersUI getQR() {
    return qrParametersUI;
  }

  public HanXinParametersUI getHanXin() {
    return hanXinParametersUI;
  }

  public MaxiCodeParameters getMaxiCode() {
    return parameters.getBarcode().getMaxiCode();
  }

  public AztecParametersUI getAztec() {
    return aztecParametersUI;
  }

  public Code128Parameters getCode128() {
    return parameters.getBarcode().getCode128();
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
