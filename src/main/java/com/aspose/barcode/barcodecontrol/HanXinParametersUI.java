package com.aspose.barcode.barcodecontrol;

import com.aspose.barcode.generation.HanXinEncodeMode;
import com.aspose.barcode.generation.HanXinErrorLevel;
import com.aspose.barcode.generation.HanXinParameters;
import com.aspose.barcode.generation.HanXinVersion;
import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * Facade over a HanXinParameters object; it takes no parent component, so none of its setters can
 * repaint anything.
 */
public class HanXinParametersUI {

  private HanXinParameters hanXinParameters;

  /**
   * Keeps a reference to the given parameters, so edits here change that shared object.
   */
  public HanXinParametersUI(HanXinParameters HanXin) {
    hanXinParameters = HanXin;
  }

  /**
   * Gets ECIEncoding.
   */
  public final int getECIEncoding() {
    return hanXinParameters.getECIEncoding();
  }

  /**
   * Sets ECIEncoding.
   */
  public final void setECIEncoding(int value) {
    hanXinParameters.setECIEncoding(value);
  }

  /**
   * Gets ECIEncoding.
   *
   * @deprecated Use getECIEncoding() instead.
   */
  @Deprecated
  public final int getHanXinECIEncoding() {
    return hanXinParameters.getECIEncoding();
  }

  /**
   * Sets ECIEncoding.
   *
   * @deprecated Use setECIEncoding(int) instead.
   */
  @Deprecated
  public final void setHanXinECIEncoding(int value) {
    hanXinParameters.setECIEncoding(value);
  }

  /**
   * Gets HanXinEncodeMode.
   */
  public final HanXinEncodeMode getEncodeMode() {
    return hanXinParameters.getEncodeMode();
  }

  /**
   * Sets HanXinEncodeMode.
   */
  public final void setEncodeMode(HanXinEncodeMode value) {
    hanXinParameters.setEncodeMode(value);
  }

  /**
   * Gets HanXinEncodeMode.
   *
   * @deprecated Use getEncodeMode() instead.
   */
  @Deprecated
  public final HanXinEncodeMode getHanXinEncodeMode() {
    return hanXinParameters.getEncodeMode();
  }

  /**
   * Sets HanXinEncodeMode.
   *
   * @deprecated Use setEncodeMode(HanXinEncodeMode) instead.
   */
  @Deprecated
  public final void setHanXinEncodeMode(HanXinEncodeMode value) {
    hanXinParameters.setEncodeMode(value);
  }

  /**
   * Gets HanXinErrorLevel.
   */
  public final HanXinErrorLevel getErrorLevel() {
    return hanXinParameters.getErrorLevel();
  }

  /**
   * Sets HanXinErrorLevel.
   */
  public final void setErrorLevel(HanXinErrorLevel value) {
    hanXinParameters.setErrorLevel(value);
  }

  /**
   * Gets HanXinErrorLevel.
   *
   * @deprecated Use getErrorLevel() instead.
   */
  @Deprecated
  public final HanXinErrorLevel getHanXinErrorLevel() {
    return hanXinParameters.getErrorLevel();
  }

  /**
   * Sets HanXinErrorLevel.
   *
   * @deprecated Use setErrorLevel(HanXinErrorLevel) instead.
   */
  @Deprecated
  public final void setHanXinErrorLevel(HanXinErrorLevel value) {
    hanXinParameters.setErrorLevel(value);
  }

  /**
   * Gets HanXinVersion.
   */
  public final HanXinVersion getVersion() {
    return hanXinParameters.getVersion();
  }

  /**
   * Sets HanXinVersion.
   */
  public final void setVersion(HanXinVersion value) {
    hanXinParameters.setVersion(value);
  }

  /**
   * Gets HanXinVersion.
   *
   * @deprecated Use getVersion() instead.
   */
  @Deprecated
  public final HanXinVersion getHanXinVersion() {
    return hanXinParameters.getVersion();
  }

  /**
   * Sets HanXinVersion.
   *
   * @deprecated Use setVersion(HanXinVersion) instead.
   */
  @Deprecated
  public final void setHanXinVersion(HanXinVersion value) {
    hanXinParameters.setVersion(value);
  }

  @Override
  public String toString() {
    // Shows only version, encode mode and error level; ECI encoding is left out of the text.
    return StringUtil.format("{0}; {1}; {2};",
        new Object[]{getVersion(), getEncodeMode(), getErrorLevel()});
  }
}
