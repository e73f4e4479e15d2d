/*
 * Wraps a Pdf417Parameters object so the PDF417 and Macro PDF417 settings can be read and changed
 * through plain getters and setters. Each getter reads from the wrapped object, directly or
 * through the current getter of the same property. Each setter first stores the value in the
 * wrapped object and then calls repaint on the component passed to the constructor, so the
 * component can be redrawn with the new setting. Deprecated names stay beside the current ones and
 * reach the same properties. toString summarises the layout and error settings on one line.
 */
package com.aspose.barcode.barcodecontrol;

import com.aspose.barcode.generation.MacroCharacter;
import com.aspose.barcode.generation.Pdf417CompactionMode;
import com.aspose.barcode.generation.Pdf417EncodeMode;
import com.aspose.barcode.generation.Pdf417ErrorLevel;
import com.aspose.barcode.generation.Pdf417MacroTerminator;
import com.aspose.barcode.generation.Pdf417Parameters;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.awt.Component;
import java.time.LocalDateTime;

public class Pdf417ParametersUI {

  /**
   * The settings being edited; this class holds no copies of its values, so what a getter reports
   * is always the current state of this object.
   */
  private Pdf417Parameters pdf417Parameters;

  /**
   * Package-private, so only this package can create one. parentPanel should be non-null: every
   * setter calls parentPanel.repaint() after storing its value, so with null the value is stored
   * and then a NullPointerException is thrown.
   */
  Pdf417ParametersUI(Pdf417Parameters pdf417, Component parentPanel) {
    // The field is final, so the language requires it to be assigned here, in the constructor.
    this.parentPanel = parentPanel;
    pdf417Parameters = pdf417;
  }

  /**
   * Pdf417EncodeMode.
   */
  public final Pdf417EncodeMode getEncodeMode() {
    return pdf417Parameters.getEncodeMode();
  }

  /**
   * Pdf417EncodeMode.
   */
  public final void setEncodeMode(Pdf417EncodeMode value) {
    pdf417Parameters.setEncodeMode(value);
    // Called after the store so any redraw sees the new mode; repaint asks AWT to redraw the
    // component later rather than painting during this call.
    parentPanel.repaint();
  }

  /**
   * Pdf417EncodeMode.
   *
   * @deprecated Use getEncodeMode() instead.
   */
  @Deprecated
  public final Pdf417EncodeMode getPdf417EncodeMode() {
    return pdf417Parameters.getEncodeMode();
  }

  /**
   * Pdf417EncodeMode.
   *
   * @deprecated Use setEncodeMode(Pdf417EncodeMode) instead.
   */
  @Deprecated
  public final void setPdf417EncodeMode(Pdf417EncodeMode value) {
    // Does the same two steps as setEncodeMode, so the old name behaves identically.
    pdf417Parameters.setEncodeMode(value);
    parentPanel.repaint();
  }

  /**
   * Gets PDF417 compaction mode.
   */
  public final Pdf417CompactionMode getPdf417CompactionMode() {
    // Compaction mode has only this one name, without a deprecated alias; its value is the fourth
    // field printed by toString.
    return pdf417Parameters.getPdf417CompactionMode();
  }

  /**
   * Sets PDF417 compaction mode.
   */
  public final void setPdf417CompactionMode(Pdf417CompactionMode value) {
    // Stored before the repaint, the same order used by every setter.
    pdf417Parameters.setPdf417CompactionMode(value);
    parentPanel.repaint();
  }

  /**
   * Pdf417ErrorLevel.
   */
  public final Pdf417ErrorLevel getErrorLevel() {
    return pdf417Parameters.getErrorLevel();
  }

  /**
   * Pdf417ErrorLevel.
   */
  public final void setErrorLevel(Pdf417ErrorLevel value) {
    // Error level is the last field in toString, so a change here alters that text as well.
    pdf417Parameters.setErrorLevel(value);
    parentPanel.repaint();
  }

  /**
   * Pdf417ErrorLevel.
   *
   * @deprecated Use getErrorLevel() instead.
   */
  @Deprecated
  public final Pdf417ErrorLevel getPdf417ErrorLevel() {
    return pdf417Parameters.getErrorLevel();
  }

  /**
   * Pdf417ErrorLevel.
   *
   * @deprecated Use setErrorLevel(Pdf417ErrorLevel) instead.
   */
  @Deprecated
  public final void setPdf417ErrorLevel(Pdf417ErrorLevel value) {
    pdf417Parameters.setErrorLevel(value);
    parentPanel.repaint();
  }

  /**
   * Pdf417Truncation.
   */
  public final boolean getTruncate() {
    return pdf417Parameters.getTruncate();
  }

  /**
   * Pdf417Truncation.
   */
  public final void setTruncate(boolean value) {
    // The boolean is passed on unchanged; no other setting is adjusted to match it.
    pdf417Parameters.setTruncate(value);
    parentPanel.repaint();
  }

  /**
   * Pdf417Truncation.
   *
   * @deprecated Use getTruncate() instead.
   */
  @Deprecated
  public final boolean getPdf417Truncate() {
    return pdf417Parameters.getTruncate();
  }

  /**
   * Pdf417Truncation.
   *
   * @deprecated Use setTruncate(boolean) instead.
   */
  @Deprecated
  public final void setPdf417Truncate(boolean value) {
    pdf417Parameters.setTruncate(value);
    parentPanel.repaint();
  }

  /**
   * Component redrawn after each change. It is final and set only in the constructor;
   * SpecificParametersUI passes the same component to the QR, Data Matrix and Aztec wrappers it
   * builds alongside this one.
   */
  private final Component parentPanel;

  /**
   * Pdf417Columns.
   */
  public final int getColumns() {
    return pdf417Parameters.getColumns();
  }

  /**
   * No range check is made here; the value goes to the wrapped object unchanged, and then the
   * panel is asked to redraw.
   */
  public final void setColumns(int value) {
    pdf417Parameters.setColumns(value);
    parentPanel.repaint();
  }

  /**
   * Pdf417Rows.
   */
  public final int getRows() {
    return pdf417Parameters.getRows();
  }

  /**
   * Like setColumns, the row count is forwarded without any check on this side.
   */
  public final void setRows(int value) {
    pdf417Parameters.setRows(value);
    parentPanel.repaint();
  }

  public final float getAspectRatio() {
    return pdf417Parameters.getAspectRatio();
  }

  /**
   * The float is forwarded as is; NaN or a negative value is not rejected by this class.
   */
  public final void setAspectRatio(float value) {
    pdf417Parameters.setAspectRatio(value);
    parentPanel.repaint();
  }

  /**
   * MacroPdf417FileID.
   */
  public final int getMacroPdf417FileID() {
    return pdf417Parameters.getMacroPdf417FileID();
  }

  /**
   * The file id is a plain int handed over unchanged; this class adds no validation.
   */
  public final void setMacroPdf417FileID(int value) {
    pdf417Parameters.setMacroPdf417FileID(value);
    parentPanel.repaint();
  }

  /**
   * MacroPdf417FileID.
   *
   * @deprecated Use getMacroPdf417FileID() instead.
   */
  @Deprecated
  public final int getPdf417MacroFileID() {
    return pdf417Parameters.getMacroPdf417FileID();
  }

  /**
   * MacroPdf417FileID.
   *
   * @deprecated Use setMacroPdf417FileID(int) instead.
   */
  @Deprecated
  public final void setPdf417MacroFileID(int value) {
    pdf417Parameters.setMacroPdf417FileID(value);
    parentPanel.repaint();
  }

  /**
   * MacroPdf417SegmentID.
   */
  public final int getMacroPdf417SegmentID() {
    return pdf417Parameters.getMacroPdf417SegmentID();
  }

  /**
   * Segment id and segment count are set separately; nothing in this class checks that the id is
   * less than the count, or sets them together.
   */
  public final void setMacroPdf417SegmentID(int value) {
    pdf417Parameters.setMacroPdf417SegmentID(value);
    parentPanel.repaint();
  }

  /**
   * MacroPdf417SegmentID.
   *
   * @deprecated Use getMacroPdf417SegmentID() instead.
   */
  @Deprecated
  public final int getPdf417MacroSegmentID() {
    return pdf417Parameters.getMacroPdf417SegmentID();
  }

  /**
   * MacroPdf417SegmentID.
   *
   * @deprecated Use setMacroPdf417SegmentID(int) instead.
   */
  @Deprecated
  public final void setPdf417MacroSegmentID(int value) {
    pdf417Parameters.setMacroPdf417SegmentID(value);
    parentPanel.repaint();
  }

  /**
   * MacroPdf417SegmentsCount.
   */
  public final int getMacroPdf417SegmentsCount() {
    return pdf417Parameters.getMacroPdf417SegmentsCount();
  }

  public final void setMacroPdf417SegmentsCount(int value) {
    pdf417Parameters.setMacroPdf417SegmentsCount(value);
    parentPanel.repaint();
  }

  /**
   * MacroPdf417SegmentsCount.
   *
   * @deprecated Use getMacroPdf417SegmentsCount() instead.
   */
  @Deprecated
  public final int getPdf417MacroSegmentsCount() {
    return pdf417Parameters.getMacroPdf417SegmentsCount();
  }

  /**
   * MacroPdf417SegmentsCount.
   *
   * @deprecated Use setMacroPdf417SegmentsCount(int) instead.
   */
  @Deprecated
  public final void setPdf417MacroSegmentsCount(int value) {
    pdf417Parameters.setMacroPdf417SegmentsCount(value);
    parentPanel.repaint();
  }

  /**
   * MacroPdf417FileName.
   */
  public final String getMacroPdf417FileName() {
    return pdf417Parameters.getMacroPdf417FileName();
  }

  /**
   * A null or empty file name is passed on as given; this class does no checking of its own.
   */
  public final void setMacroPdf417FileName(String value) {
    pdf417Parameters.setMacroPdf417FileName(value);
    parentPanel.repaint();
  }

  /**
   * MacroPdf417FileName.
   *
   * @deprecated Use getMacroPdf417FileName() instead.
   */
  @Deprecated
  public final String getPdf417MacroFileName() {
    return pdf417Parameters.getMacroPdf417FileName();
  }

  /**
   * MacroPdf417FileName.
   *
   * @deprecated Use setMacroPdf417FileName(String) instead.
   */
  @Deprecated
  public final void setPdf417MacroFileName(String value) {
    pdf417Parameters.setMacroPdf417FileName(value);
    parentPanel.repaint();
  }

  /**
   * MacroPdf417TimeStamp.
   */
  public final LocalDateTime getMacroPdf417TimeStamp() {
    return pdf417Parameters.getMacroPdf417TimeStamp();
  }

  /**
   * LocalDateTime has no time zone or offset, so the value is handed over without any zone
   * conversion on this side.
   */
  public final void setMacroPdf417TimeStamp(LocalDateTime value) {
    pdf417Parameters.setMacroPdf417TimeStamp(value);
    parentPanel.repaint();
  }

  /**
   * MacroPdf417TimeStamp.
   *
   * @deprecated Use getMacroPdf417TimeStamp() instead.
   */
  @Deprecated
  public final LocalDateTime getPdf417MacroTimeStamp() {
    // Unlike the other deprecated getters, this one goes through getMacroPdf417TimeStamp rather
    // than the wrapped object, so the two names always return the same value.
    return getMacroPdf417TimeStamp();
  }

  /**
   * MacroPdf417TimeStamp.
   *
   * @deprecated Use setMacroPdf417TimeStamp(LocalDateTime) instead.
   */
  @Deprecated
  public final void setPdf417MacroTimeStamp(LocalDateTime value) {
    // Delegates to setMacroPdf417TimeStamp, so the value is stored through the same path as the
    // current name.
    setMacroPdf417TimeStamp(value);
    parentPanel.repaint();
  }

  /**
   * MacroPdf417Sender.
   */
  public final String getMacroPdf417Sender() {
    return pdf417Parameters.getMacroPdf417Sender();
  }

  /**
   * Sender and addressee are separate strings; each goes to its own property of the wrapped object
   * unchanged.
   */
  public final void setMacroPdf417Sender(String value) {
    pdf417Parameters.setMacroPdf417Sender(value);
    parentPanel.repaint();
  }

  /**
   * MacroPdf417Sender.
   *
   * @deprecated Use getMacroPdf417Sender() instead.
   */
  @Deprecated
  public final String getPdf417MacroSender() {
    return pdf417Parameters.getMacroPdf417Sender();
  }

  /**
   * MacroPdf417Sender.
   *
   * @deprecated Use setMacroPdf417Sender(String) instead.
   */
  @Deprecated
  public final void setPdf417MacroSender(String value) {
    pdf417Parameters.setMacroPdf417Sender(value);
    parentPanel.repaint();
  }

  /**
   * MacroPdf417Addressee.
   */
  public final String getMacroPdf417Addressee() {
    return pdf417Parameters.getMacroPdf417Addressee();
  }

  public final void setMacroPdf417Addressee(String value) {
    pdf417Parameters.setMacroPdf417Addressee(value);
    parentPanel.repaint();
  }

  /**
   * MacroPdf417Addressee.
   *
   * @deprecated Use getMacroPdf417Addressee() instead.
   */
  @Deprecated
  public final String getPdf417MacroAddressee() {
    return pdf417Parameters.getMacroPdf417Addressee();
  }

  /**
   * MacroPdf417Addressee.
   *
   * @deprecated Use setMacroPdf417Addressee(String) instead.
   */
  @Deprecated
  public final void setPdf417MacroAddressee(String value) {
    pdf417Parameters.setMacroPdf417Addressee(value);
    parentPanel.repaint();
  }

  /**
   * MacroPdf417FileSize.
   */
  public final int getMacroPdf417FileSize() {
    return pdf417Parameters.getMacroPdf417FileSize();
  }

  /**
   * File size is an int, so values above Integer.MAX_VALUE (2147483647) cannot be set through this
   * method or its deprecated alias.
   */
  public final void setMacroPdf417FileSize(int value) {
    pdf417Parameters.setMacroPdf417FileSize(value);
    parentPanel.repaint();
  }

  /**
   * MacroPdf417FileSize.
   *
   * @deprecated Use getMacroPdf417FileSize() instead.
   */
  @Deprecated
  public final int getPdf417MacroFileSize() {
    return pdf417Parameters.getMacroPdf417FileSize();
  }

  /**
   * MacroPdf417FileSize.
   *
   * @deprecated Use setMacroPdf417FileSize(int) instead.
   */
  @Deprecated
  public final void setPdf417MacroFileSize(int value) {
    pdf417Parameters.setMacroPdf417FileSize(value);
    parentPanel.repaint();
  }

  /**
   * MacroPdf417Checksum.
   */
  public final int getMacroPdf417Checksum() {
    return pdf417Parameters.getMacroPdf417Checksum();
  }

  /**
   * The checksum is forwarded as given; this class does not compute or verify it.
   */
  public final void setMacroPdf417Checksum(int value) {
    pdf417Parameters.setMacroPdf417Checksum(value);
    parentPanel.repaint();
  }

  /**
   * MacroPdf417Checksum.
   *
   * @deprecated Use getMacroPdf417Checksum() instead.
   */
  @Deprecated
  public final int getPdf417MacroChecksum() {
    return pdf417Parameters.getMacroPdf417Checksum();
  }

  /**
   * MacroPdf417Checksum.
   *
   * @deprecated Use setMacroPdf417Checksum(int) instead.
   */
  @Deprecated
  public final void setPdf417MacroChecksum(int value) {
    pdf417Parameters.setMacroPdf417Checksum(value);
    parentPanel.repaint();
  }

  /**
   * ECIEncoding.
   */
  public final int getECIEncoding() {
    return pdf417Parameters.getECIEncoding();
  }

  /**
   * This ECI value is read and written through different methods of the wrapped object than the
   * macro ECI value below, so setting one does not set the other from here.
   */
  public final void setECIEncoding(int value) {
    pdf417Parameters.setECIEncoding(value);
    parentPanel.repaint();
  }

  /**
   * ECIEncoding.
   *
   * @deprecated Use getECIEncoding() instead.
   */
  @Deprecated
  public final int getPdf417ECIEncoding() {
    return pdf417Parameters.getECIEncoding();
  }

  /**
   * ECIEncoding.
   *
   * @deprecated Use setECIEncoding(int) instead.
   */
  @Deprecated
  public final void setPdf417ECIEncoding(int value) {
    pdf417Parameters.setECIEncoding(value);
    parentPanel.repaint();
  }

  /**
   * MacroPdf417ECIEncoding.
   */
  public final int getMacroPdf417ECIEncoding() {
    return pdf417Parameters.getMacroPdf417ECIEncoding();
  }

  /**
   * Macro ECI encoding; see setECIEncoding for how it relates to the plain ECI value.
   */
  public final void setMacroPdf417ECIEncoding(int value) {
    pdf417Parameters.setMacroPdf417ECIEncoding(value);
    parentPanel.repaint();
  }

  /**
   * MacroPdf417ECIEncoding.
   *
   * @deprecated Use getMacroPdf417ECIEncoding() instead.
   */
  @Deprecated
  public final int getPdf417MacroECIEncoding() {
    return pdf417Parameters.getMacroPdf417ECIEncoding();
  }

  /**
   * MacroPdf417ECIEncoding.
   *
   * @deprecated Use setMacroPdf417ECIEncoding(int) instead.
   */
  @Deprecated
  public final void setPdf417MacroECIEncoding(int value) {
    pdf417Parameters.setMacroPdf417ECIEncoding(value);
    parentPanel.repaint();
  }

  /**
   * MacroPdf417Terminator.
   */
  public final Pdf417MacroTerminator getMacroPdf417Terminator() {
    return pdf417Parameters.getMacroPdf417Terminator();
  }

  /**
   * Terminator choice is forwarded unchanged, followed by the usual repaint request.
   */
  public final void setMacroPdf417Terminator(Pdf417MacroTerminator value) {
    pdf417Parameters.setMacroPdf417Terminator(value);
    parentPanel.repaint();
  }

  /**
   * MacroPdf417Terminator.
   *
   * @deprecated Use getMacroPdf417Terminator() instead.
   */
  @Deprecated
  public final Pdf417MacroTerminator getPdf417MacroTerminator() {
    return pdf417Parameters.getMacroPdf417Terminator();
  }

  /**
   * MacroPdf417Terminator.
   *
   * @deprecated Use setMacroPdf417Terminator(Pdf417MacroTerminator)
   * instead.
   */
  @Deprecated
  public final void setPdf417MacroTerminator(Pdf417MacroTerminator value) {
    pdf417Parameters.setMacroPdf417Terminator(value);
    parentPanel.repaint();
  }

  /**
   * ReaderInitialization.
   */
  public final boolean isReaderInitialization() {
    return pdf417Parameters.isReaderInitialization();
  }

  /**
   * Reader initialization has no deprecated alias; like the flags below it is a plain boolean
   * pass-through.
   */
  public final void setReaderInitialization(boolean value) {
    pdf417Parameters.setReaderInitialization(value);
    parentPanel.repaint();
  }

  /**
   * MacroCharacters.
   */
  public final MacroCharacter getMacroCharacters() {
    return pdf417Parameters.getMacroCharacters();
  }

  /**
   * Same macro character type as the Data Matrix wrapper uses, forwarded without change.
   */
  public final void setMacroCharacters(MacroCharacter value) {
    pdf417Parameters.setMacroCharacters(value);
    parentPanel.repaint();
  }

  /**
   * Linked.
   */
  public final boolean isLinked() {
    return pdf417Parameters.isLinked();
  }

  public final void setLinked(boolean value) {
    pdf417Parameters.setLinked(value);
    parentPanel.repaint();
  }

  /**
   * Code128Emulation.
   */
  public final boolean isCode128Emulation() {
    return pdf417Parameters.isCode128Emulation();
  }

  public final void setCode128Emulation(boolean value) {
    pdf417Parameters.setCode128Emulation(value);
    parentPanel.repaint();
  }

  @Override
  public String toString() {
    // Summarises only five settings, in this order: columns, rows, aspect ratio, compaction mode
    // and error level; the macro fields are not included. Each {n} marker lines up with the n-th
    // array entry, so with 5 columns and 10 rows the text begins 'Col: 5; Row: 10; '.
    return StringUtil.format("Col: {0}; Row: {1}; {2}; {3}; {4}",
        new Object[]{getColumns(), getRows(), getAspectRatio(), getPdf417CompactionMode(),
            getErrorLevel()});
  }
}
