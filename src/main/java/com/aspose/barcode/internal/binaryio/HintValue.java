package com.aspose.barcode.internal.binaryio;

/**
 * Marks a value accepted by the colour map rendering hint key besides a Map or ColorMap.
 */
public interface HintValue {
}
