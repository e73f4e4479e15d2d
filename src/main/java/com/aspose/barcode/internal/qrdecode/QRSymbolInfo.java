/*
 * Result record for a decoded QR symbol: its text, error level, four integer corner points and
 * whether the image was mirrored.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.internal.drawing3.IntPoint;

class QRSymbolInfo 
{
    public String text = null;
    public QRErrorLevel errorLevel;
    public IntPoint topLeft = new IntPoint(0, 0);
    public IntPoint topRight = new IntPoint(0, 0);
    public IntPoint bottomLeft = new IntPoint(0, 0);
    public IntPoint bottomRight = new IntPoint(0, 0);
    public boolean mirrored = false;
}
