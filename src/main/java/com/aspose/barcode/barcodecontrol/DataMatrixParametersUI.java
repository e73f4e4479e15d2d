/*
 * Exposes the Data Matrix settings held in a DataMatrixParameters object through plain getters and
 * setters. Every accessor reads or writes straight through to that object, so what a caller sets
 * here is exactly what the wrapped settings hold. Deprecated names sit beside the current ones and
 * reach the same properties. The setters only store values and do not call repaint on any
 * component. toString joins all twelve settings into one labelled line.
 */
package com.aspose.barcode.barcodecontrol;

import com.aspose.barcode.generation.DataMatrixEccType;
import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.generation.DataMatrixParameters;
import com.aspose.barcode.generation.DataMatrixVersion;
import com.aspose.barcode.generation.MacroCharacter;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.awt.Component;

public class DataMatrixParametersUI {

  /**
   * The settings being edited; every accessor of this class reads or writes this object, and no
   * values are copied into fields here.
   */
  private DataMatrixParameters dataMatrixParameters;

  /**
   * Package-private, so only classes in this package can build one; SpecificParametersUI does so
   * with the barcode's Data Matrix settings.
   */
  DataMatrixParametersUI(DataMatrixParameters dataMatrix, Component parentPanel) {
    this.parentPanel = parentPanel;
    dataMatrixParameters = dataMatrix;
  }

  public final DataMatrixEccType getEccType() {
    return dataMatrixParameters.getEccType();
  }

  /**
   * Writes the same property as setDataMatrixEcc, so whichever of the two is called last wins.
   */
  public final void setEccType(DataMatrixEccType value) {
    dataMatrixParameters.setEccType(value);
  }

  /**
   * Gets DataMatrixEccType.
   *
   * @deprecated Use getEccType() instead.
   */
  @Deprecated
  public final DataMatrixEccType getDataMatrixEcc() {
    return dataMatrixParameters.getEccType();
  }

  /**
   * Sets DataMatrixEccType.
   *
   * @deprecated Use setEccType() instead.
   */
  @Deprecated
  public final void setDataMatrixEcc(DataMatrixEccType value) {
    dataMatrixParameters.setEccType(value);
  }

  /**
   * DataMatrixEncodeMode.
   */
  public final DataMatrixEncodeMode getEncodeMode() {
    return dataMatrixParameters.getEncodeMode();
  }

  /**
   * Also reachable through the deprecated setDataMatrixEncodeMode, which writes the same property.
   */
  public final void setEncodeMode(DataMatrixEncodeMode value) {
    dataMatrixParameters.setEncodeMode(value);
  }

  /**
   * DataMatrixEncodeMode.
   *
   * @deprecated Use getEncodeMode() instead.
   */
  @Deprecated
  public final DataMatrixEncodeMode getDataMatrixEncodeMode() {
    return dataMatrixParameters.getEncodeMode();
  }

  /**
   * Older name for setEncodeMode; both store into the same encode mode property.
   */
  @Deprecated
  public final void setDataMatrixEncodeMode(DataMatrixEncodeMode value) {
    dataMatrixParameters.setEncodeMode(value);
  }

  /**
   * Columns.
   */
  public final int getColumns() {
    return dataMatrixParameters.getColumns();
  }

  /**
   * No range check is made on this side; the value reaches the wrapped object unchanged.
   */
  public final void setColumns(int value) {
    dataMatrixParameters.setColumns(value);
  }

  /**
   * Final and assigned only in the constructor, so it cannot be replaced afterwards.
   */
  private final Component parentPanel;

  /**
   * Rows.
   */
  public final int getRows() {
    return dataMatrixParameters.getRows();
  }

  public final void setRows(int value) {
    dataMatrixParameters.setRows(value);
  }

  /**
   * DataMatrixVersion.
   */
  public final DataMatrixVersion getVersion() {
    return dataMatrixParameters.getVersion();
  }

  /**
   * Shares its target with the deprecated setDataMatrixVersion.
   */
  public final void setVersion(DataMatrixVersion value) {
    dataMatrixParameters.setVersion(value);
  }

  /**
   * DataMatrixVersion.
   *
   * @deprecated Use getVersion() instead.
   */
  @Deprecated
  public final DataMatrixVersion getDataMatrixVersion() {
    return dataMatrixParameters.getVersion();
  }

  /**
   * Sets value.
   *
   * @deprecated Use setVersion(DataMatrixVersion value) instead.
   */
  @Deprecated
  public final void setDataMatrixVersion(DataMatrixVersion value) {
    dataMatrixParameters.setVersion(value);
  }

  /**
   * ReaderProgramming.
   */
  public final boolean isReaderProgramming() {
    return dataMatrixParameters.isReaderProgramming();
  }

  public final void setReaderProgramming(boolean value) {
    dataMatrixParameters.setReaderProgramming(value);
  }

  /**
   * StructuredAppendBarcodeId.
   */
  public final int getStructuredAppendBarcodeId() {
    return dataMatrixParameters.getStructuredAppendBarcodeId();
  }

  /**
   * Barcode id, barcode count and file id are stored independently; this class does not check that
   * the id fits within the count.
   */
  public final void setStructuredAppendBarcodeId(int value) {
    dataMatrixParameters.setStructuredAppendBarcodeId(value);
  }

  /**
   * StructuredAppendBarcodesCount.
   */
  public final int getStructuredAppendBarcodesCount() {
    return dataMatrixParameters.getStructuredAppendBarcodesCount();
  }

  public final void setStructuredAppendBarcodesCount(int value) {
    dataMatrixParameters.setStructuredAppendBarcodesCount(value);
  }

  /**
   * StructuredAppendFileId.
   */
  public final int getStructuredAppendFileId() {
    return dataMatrixParameters.getStructuredAppendFileId();
  }

  public final void setStructuredAppendFileId(int value) {
    dataMatrixParameters.setStructuredAppendFileId(value);
  }

  /**
   * ECIEncoding.
   */
  public final int getECIEncoding() {
    return dataMatrixParameters.getECIEncoding();
  }

  public final void setECIEncoding(int value) {
    dataMatrixParameters.setECIEncoding(value);
  }

  /**
   * MacroCharacters.
   */
  public final MacroCharacter getMacroCharacters() {
    return dataMatrixParameters.getMacroCharacters();
  }

  public final void setMacroCharacters(MacroCharacter value) {
    dataMatrixParameters.setMacroCharacters(value);
  }

  public final float getAspectRatio() {
    return dataMatrixParameters.getAspectRatio();
  }

  public final void setAspectRatio(float value) {
    dataMatrixParameters.setAspectRatio(value);
  }

  @Override
  public String toString() {
    // Lists all twelve settings on one line. Each {n} marker lines up with the n-th array entry,
    // and int, float and boolean values are boxed into the Object array; with 16 columns and 16
    // rows the text starts 'Col: 16; Row: 16; '.
    return StringUtil.format(
        "Col: {0}; Row: {1}; Aspect Ratio: {2}; ECC type: {3}; Version: {4}; Encode mode: {5}; "
            + "Macro characters: {6}; StructuredAppendBarcodeId {7}; StructuredAppendBarcodesCount"
            + " {8}; StructuredAppendFileId {9}; ECIEncoding: {10}; Reader programming: {11}",
        new Object[]{getColumns(), getRows(), getAspectRatio(), getEccType(), getVersion(),
            getEncodeMode(), getMacroCharacters(), getStructuredAppendBarcodeId(),
            getStructuredAppendBarcodesCount(), getStructuredAppendFileId(), getECIEncoding(),
            isReaderProgramming()});
  }
}
