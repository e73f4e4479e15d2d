/*
 * Exposes one AztecParameters object to a UI component. Each setter writes to that object and then
 * repaints the parent component, while each getter reads straight from the object. Changes made to
 * the object through other references are therefore seen by the getters.
 */
package com.aspose.barcode.barcodecontrol;

import com.aspose.barcode.generation.AztecParameters;
import com.aspose.barcode.generation.AztecSymbolMode;

import java.awt.Component;

/**
 * Facade over an AztecParameters object; every setter writes the shared object, then calls
 * parentPanel.repaint() so the preview redraws.
 */
public class AztecParametersUI {

  private AztecParameters aztecParameters;
  private Component parentPanel;

  /**
   * The parameters object is shared, not copied, and parentPanel must not be null because every
   * setter repaints it.
   */
  AztecParametersUI(AztecParameters aztec, Component parentPanel) {
    this.parentPanel = parentPanel;
    aztecParameters = aztec;
  }

  public final int getAztecErrorLevel() {
    return aztecParameters.getAztecErrorLevel();
  }

  public final void setAztecErrorLevel(int value) {
    aztecParameters.setAztecErrorLevel(value);
    parentPanel.repaint();
  }

  public final AztecSymbolMode getAztecSymbolMode() {
    return aztecParameters.getAztecSymbolMode();
  }

  public final void setAztecSymbolMode(AztecSymbolMode value) {
    aztecParameters.setAztecSymbolMode(value);
    parentPanel.repaint();
  }

  public final float getAspectRatio() {
    return aztecParameters.getAspectRatio();
  }

  public final void setAspectRatio(float value) {
    aztecParameters.setAspectRatio(value);
    parentPanel.repaint();
  }

  @Override
  public String toString() {
    // The text is mode, error level and aspect ratio separated by "; ".
    return getAztecSymbolMode() + "; " + getAztecErrorLevel() + "; " + getAspectRatio();
  }
}
