/*
 * Exposes the QR settings of a QrParameters object, including QR, Micro QR and rectangular Micro
 * QR versions, through plain getters and setters. Every accessor reads or writes the wrapped
 * object directly, and setters store the value without calling repaint on any component.
 * Deprecated names reach the same properties as the current ones. toString lists five of the
 * settings without labels.
 */
package com.aspose.barcode.barcodecontrol;

import com.aspose.barcode.generation.MicroQRVersion;
import com.aspose.barcode.generation.QREncodeMode;
import com.aspose.barcode.generation.QREncodeType;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.generation.QRVersion;
import com.aspose.barcode.generation.QrParameters;
import com.aspose.barcode.generation.RectMicroQRVersion;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.awt.Component;

public class QrParametersUI {

  /**
   * The wrapped settings; no values are copied, so getters always report its current state.
   */
  private QrParameters qrParameters;

  /**
   * Package-private; SpecificParametersUI builds it from the barcode's QR settings.
   */
  QrParametersUI(QrParameters qr, Component parentPanel) {
    this.parentPanel = parentPanel;
    qrParameters = qr;
  }

  /**
   * QREncodeMode.
   */
  public final QREncodeMode getEncodeMode() {
    return qrParameters.getEncodeMode();
  }

  public final void setEncodeMode(QREncodeMode value) {
    qrParameters.setEncodeMode(value);
  }

  /**
   * QREncodeMode.
   *
   * @deprecated Use getEncodeMode() instead.
   */
  @Deprecated
  public final QREncodeMode getQrEncodeMode() {
    return qrParameters.getEncodeMode();
  }

  /**
   * Older name for setEncodeMode; both store into the same encode mode property.
   */
  @Deprecated
  public final void setQrEncodeMode(QREncodeMode value) {
    qrParameters.setEncodeMode(value);
  }

  /**
   * Encode type has no deprecated alias and keeps the Qr prefix in its name.
   */
  public final QREncodeType getQrEncodeType() {
    return qrParameters.getQrEncodeType();
  }

  public final void setQrEncodeType(QREncodeType value) {
    qrParameters.setQrEncodeType(value);
  }

  /**
   * QRErrorLevel.
   */
  public final QRErrorLevel getErrorLevel() {
    return qrParameters.getErrorLevel();
  }

  public final void setErrorLevel(QRErrorLevel value) {
    qrParameters.setErrorLevel(value);
  }

  /**
   * QRErrorLevel.
   *
   * @deprecated Use getErrorLevel() instead.
   */
  @Deprecated
  public final QRErrorLevel getQrErrorLevel() {
    return qrParameters.getErrorLevel();
  }

  @Deprecated
  public final void setQrErrorLevel(QRErrorLevel value) {
    qrParameters.setErrorLevel(value);
  }

  private final Component parentPanel;

  public final QRVersion getVersion() {
    return qrParameters.getVersion();
  }

  public final void setVersion(QRVersion value) {
    qrParameters.setVersion(value);
  }

  /**
   * Gets QR code version.
   *
   * @deprecated Use getVersion() instead.
   */
  @Deprecated
  public final QRVersion getQrVersion() {
    return qrParameters.getVersion();
  }

  /**
   * Sets QR code version.
   *
   * @deprecated Use setVersion(QRVersion value) instead.
   */
  @Deprecated
  public final void setQrVersion(QRVersion value) {
    qrParameters.setVersion(value);
  }

  /**
   * Micro QR and rectangular Micro QR versions use their own getters on the wrapped object,
   * separate from getVersion, so each is set on its own.
   */
  public final MicroQRVersion getMicroQrVersion() {
    return qrParameters.getMicroQRVersion();
  }

  public final void setMicroQrVersion(MicroQRVersion value) {
    qrParameters.setMicroQRVersion(value);
  }

  public final RectMicroQRVersion getRectMicroQrVersion() {
    return qrParameters.getRectMicroQrVersion();
  }

  public final void setRectMicroQrVersion(RectMicroQRVersion value) {
    qrParameters.setRectMicroQrVersion(value);
  }

  public final float getAspectRatio() {
    return qrParameters.getAspectRatio();
  }

  public final void setAspectRatio(float value) {
    qrParameters.setAspectRatio(value);
  }

  @Override
  public String toString() {
    // Prints version, encode type, encode mode, error level and aspect ratio in that order, joined
    // by '; ' with no labels, matching the array order.
    return StringUtil.format("{0}; {1}; {2}; {3}; {4}",
        new Object[]{getVersion(), getQrEncodeType(), getEncodeMode(), getErrorLevel(),
            getAspectRatio()});
  }
}
