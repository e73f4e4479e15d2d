/*
 * Adds public size, version, ecLevel and maskPattern fields to QRSymbolInfo.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.generation.QRVersion;

class QrSymbolInfo
extends QRSymbolInfo {
    public int size;
    public QRVersion version;
    public int ecLevel;
    public int maskPattern;
}
